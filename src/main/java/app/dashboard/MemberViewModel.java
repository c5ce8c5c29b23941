package app.dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.exlusoft.otoreport.library.MemberInfo;

/**
 * The signed-in member's info as the server last sent it; MainActivity sets it and both
 * fragments observe it.
 */
public class MemberViewModel extends ViewModel {
    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    /**
     * Handed out mutable so that MainActivity can post the server's reply from a worker thread.
     */
    public MutableLiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
