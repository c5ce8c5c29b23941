package app.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the activity and its fragments: the menu code waiting to be opened (a banner tap or
 * the side menu) and whether the banner slider may slide on its own.
 */
public class AlertViewModel extends ViewModel {
    private final MutableLiveData<String> pendingMenu = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoSlide = new MutableLiveData<>();

    public LiveData<String> getPendingMenu() {
        return pendingMenu;
    }

    public void setPendingMenu(String code) {
        // LiveData.setValue must be called on the main thread. The banner tap and the side menu
        // both call this from there; a worker thread would need postValue.
        pendingMenu.setValue(code);
    }

    public LiveData<Boolean> getAutoSlide() {
        return autoSlide;
    }

    /**
     * As with setPendingMenu, this has to be called on the main thread.
     */
    public void setAutoSlide(boolean on) {
        autoSlide.setValue(on);
    }
}
