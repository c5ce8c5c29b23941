// View binding for res/layout/home_menu.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.exlusoft.otoreport.R;

/**
 * Typed references to the home menu layout's shortcut tiles, found once at construction; the class
 * only locates views and attaches no behaviour.
 */
public final class HomeMenuBinding {
    /**
     * Root of the inflated layout; inflate casts it to LinearLayout, so the layout's root element
     * must be one.
     */
    private final LinearLayout rootView;
    /**
     * Each menu code has a tile LinearLayout and a separately found ImageView; the 16 pairs here
     * follow the same scheme as the dashboard binding.
     */
    public final LinearLayout menu8362;
    public final ImageView icon8362;
    public final LinearLayout menu8363;
    public final ImageView icon8363;
    public final LinearLayout menu8364;
    public final ImageView icon8364;
    public final LinearLayout menu8365;
    public final ImageView icon8365;
    public final LinearLayout menu242298;
    public final ImageView icon242298;
    public final LinearLayout menu2725;
    public final ImageView icon2725;
    public final LinearLayout menu2727;
    public final ImageView icon2727;
    public final LinearLayout menu2730;
    public final ImageView icon2730;
    public final LinearLayout menu2734;
    public final ImageView icon2734;
    public final LinearLayout menu2733;
    public final ImageView icon2733;
    public final LinearLayout menu2738;
    public final ImageView icon2738;
    public final LinearLayout menu2732;
    public final ImageView icon2732;
    public final LinearLayout menu242305;
    public final ImageView icon242305;
    public final LinearLayout menu236099;
    public final ImageView icon236099;
    public final LinearLayout menu236100;
    public final ImageView icon236100;
    public final LinearLayout menu236102;
    public final ImageView icon236102;

    /**
     * Private, so instances come only from inflate.
     */
    private HomeMenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A missing id yields a null field, and a mismatched view type throws ClassCastException
        // here, so ids and types must track the layout.
        menu8362 = (LinearLayout) rootView.findViewById(R.id.menu8362);
        icon8362 = (ImageView) rootView.findViewById(R.id.icon8362);
        menu8363 = (LinearLayout) rootView.findViewById(R.id.menu8363);
        icon8363 = (ImageView) rootView.findViewById(R.id.icon8363);
        menu8364 = (LinearLayout) rootView.findViewById(R.id.menu8364);
        icon8364 = (ImageView) rootView.findViewById(R.id.icon8364);
        menu8365 = (LinearLayout) rootView.findViewById(R.id.menu8365);
        icon8365 = (ImageView) rootView.findViewById(R.id.icon8365);
        menu242298 = (LinearLayout) rootView.findViewById(R.id.menu242298);
        icon242298 = (ImageView) rootView.findViewById(R.id.icon242298);
        menu2725 = (LinearLayout) rootView.findViewById(R.id.menu2725);
        icon2725 = (ImageView) rootView.findViewById(R.id.icon2725);
        menu2727 = (LinearLayout) rootView.findViewById(R.id.menu2727);
        icon2727 = (ImageView) rootView.findViewById(R.id.icon2727);
        menu2730 = (LinearLayout) rootView.findViewById(R.id.menu2730);
        icon2730 = (ImageView) rootView.findViewById(R.id.icon2730);
        menu2734 = (LinearLayout) rootView.findViewById(R.id.menu2734);
        icon2734 = (ImageView) rootView.findViewById(R.id.icon2734);
        menu2733 = (LinearLayout) rootView.findViewById(R.id.menu2733);
        icon2733 = (ImageView) rootView.findViewById(R.id.icon2733);
        menu2738 = (LinearLayout) rootView.findViewById(R.id.menu2738);
        icon2738 = (ImageView) rootView.findViewById(R.id.icon2738);
        menu2732 = (LinearLayout) rootView.findViewById(R.id.menu2732);
        icon2732 = (ImageView) rootView.findViewById(R.id.icon2732);
        // Adding a tile takes a field pair above and both lookups here; a final field left
        // unassigned stops the build.
        menu242305 = (LinearLayout) rootView.findViewById(R.id.menu242305);
        icon242305 = (ImageView) rootView.findViewById(R.id.icon242305);
        // The 16 pairs make 32 lookups, each a search of the whole tree.
        menu236099 = (LinearLayout) rootView.findViewById(R.id.menu236099);
        icon236099 = (ImageView) rootView.findViewById(R.id.icon236099);
        menu236100 = (LinearLayout) rootView.findViewById(R.id.menu236100);
        icon236100 = (ImageView) rootView.findViewById(R.id.icon236100);
        menu236102 = (LinearLayout) rootView.findViewById(R.id.menu236102);
        icon236102 = (ImageView) rootView.findViewById(R.id.icon236102);
    }

    /**
     * Same root on every call; the caller attaches it when inflate ran with attachToParent false.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is dereferenced only when attachToParent is true, so null is accepted otherwise.
     */
    public static HomeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed with false, so the root gets layout parameters suited to it while
        // staying detached.
        View root = inflater.inflate(R.layout.home_menu, parent, false);
        if (attachToParent) {
            // Added by hand so that, unlike inflate with true, the view bound below is the layout
            // root and not the parent.
            parent.addView(root);
        }
        return new HomeMenuBinding((LinearLayout) root);
    }
}
