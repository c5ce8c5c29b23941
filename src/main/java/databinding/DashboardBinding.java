// View binding for res/layout/dashboard.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.exlusoft.otoreport.R;

/**
 * Holds typed references to the dashboard layout's views, looked up once when the binding is
 * built, so callers read fields instead of searching the tree again.
 */
public final class DashboardBinding {
    /**
     * The layout's root, which must be a LinearLayout because inflate casts it; getRoot hands it
     * out to be placed on screen.
     */
    private final LinearLayout rootView;
    /**
     * Text views for the member details and the running text; the binding only finds them and
     * never sets their text.
     */
    public final TextView memberIdText;
    public final TextView nameText;
    public final TextView balanceText;
    public final TextView commissionText;
    public final TextView pointsText;
    public final TextView runningText;
    /**
     * The pager that a BannerAdapter can fill and the layout named as its indicator; neither is
     * set up here.
     */
    public final ViewPager bannerPager;
    public final LinearLayout bannerIndicator;
    /**
     * Buttons found by id only; this class attaches no listeners.
     */
    public final Button tukarKomisiButton;
    public final Button tiketDepositButton;
    public final Button tukarPoinButton;
    /**
     * From here on, each menu code has a pair of fields: the tile's LinearLayout, and an ImageView
     * found by its own id. Code that hides a tile by its code uses the menu field, and code that
     * changes its picture uses the icon field.
     */
    public final LinearLayout menu2711;
    public final ImageView icon2711;
    public final LinearLayout menu2712;
    public final ImageView icon2712;
    public final LinearLayout menu2713;
    public final ImageView icon2713;
    public final LinearLayout menu2715;
    public final ImageView icon2715;
    public final LinearLayout menu17123;
    public final ImageView icon17123;
    public final LinearLayout menu3179;
    public final ImageView icon3179;
    public final LinearLayout menu3182;
    public final ImageView icon3182;
    public final LinearLayout menu233466;
    public final ImageView icon233466;
    public final LinearLayout menu3051;
    public final ImageView icon3051;
    public final LinearLayout menu3052;
    public final ImageView icon3052;
    public final LinearLayout menu2721;
    public final ImageView icon2721;
    public final LinearLayout menu2722;
    public final ImageView icon2722;
    public final LinearLayout menu242724;
    public final ImageView icon242724;
    public final LinearLayout menu51829;
    public final ImageView icon51829;
    public final LinearLayout menu179959;
    public final ImageView icon179959;
    public final LinearLayout menu3178;
    public final ImageView icon3178;
    public final LinearLayout menu7919;
    public final ImageView icon7919;
    public final LinearLayout menu146036;
    public final ImageView icon146036;
    public final LinearLayout menu242974;
    public final ImageView icon242974;
    /**
     * Each final field must be assigned exactly once in the constructor, so adding a tile here
     * also means adding its two lookups below, or the class will not compile.
     */
    public final LinearLayout menu2714;
    public final ImageView icon2714;
    public final LinearLayout menu2717;
    public final ImageView icon2717;
    public final LinearLayout menu2718;
    public final ImageView icon2718;
    public final LinearLayout menu2716;
    public final ImageView icon2716;
    public final LinearLayout menu3719;
    public final ImageView icon3719;
    public final LinearLayout menu3049;
    public final ImageView icon3049;
    public final LinearLayout menu3048;
    public final ImageView icon3048;

    /**
     * Private, so instances come only from inflate, which guarantees that rootView is the inflated
     * dashboard layout.
     */
    private DashboardBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches rootView and its descendants and returns null when the id is
        // absent, so a layout that lacks any of these ids leaves that field null rather than
        // failing here.
        memberIdText = (TextView) rootView.findViewById(R.id.member_id_text);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        balanceText = (TextView) rootView.findViewById(R.id.balance_text);
        commissionText = (TextView) rootView.findViewById(R.id.commission_text);
        pointsText = (TextView) rootView.findViewById(R.id.points_text);
        runningText = (TextView) rootView.findViewById(R.id.running_text);
        // A view of a different type than the cast fails here with ClassCastException, so the
        // layout's view types must match these fields.
        bannerPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
        bannerIndicator = (LinearLayout) rootView.findViewById(R.id.banner_indicator);
        tukarKomisiButton = (Button) rootView.findViewById(R.id.tukar_komisi_button);
        tiketDepositButton = (Button) rootView.findViewById(R.id.tiket_deposit_button);
        tukarPoinButton = (Button) rootView.findViewById(R.id.tukar_poin_button);
        // The 26 tile-and-icon pairs make 52 separate tree searches, on top of the 11 lookups
        // above.
        menu2711 = (LinearLayout) rootView.findViewById(R.id.menu2711);
        icon2711 = (ImageView) rootView.findViewById(R.id.icon2711);
        menu2712 = (LinearLayout) rootView.findViewById(R.id.menu2712);
        icon2712 = (ImageView) rootView.findViewById(R.id.icon2712);
        menu2713 = (LinearLayout) rootView.findViewById(R.id.menu2713);
        icon2713 = (ImageView) rootView.findViewById(R.id.icon2713);
        menu2715 = (LinearLayout) rootView.findViewById(R.id.menu2715);
        icon2715 = (ImageView) rootView.findViewById(R.id.icon2715);
        menu17123 = (LinearLayout) rootView.findViewById(R.id.menu17123);
        icon17123 = (ImageView) rootView.findViewById(R.id.icon17123);
        menu3179 = (LinearLayout) rootView.findViewById(R.id.menu3179);
        icon3179 = (ImageView) rootView.findViewById(R.id.icon3179);
        menu3182 = (LinearLayout) rootView.findViewById(R.id.menu3182);
        icon3182 = (ImageView) rootView.findViewById(R.id.icon3182);
        menu233466 = (LinearLayout) rootView.findViewById(R.id.menu233466);
        icon233466 = (ImageView) rootView.findViewById(R.id.icon233466);
        menu3051 = (LinearLayout) rootView.findViewById(R.id.menu3051);
        icon3051 = (ImageView) rootView.findViewById(R.id.icon3051);
        menu3052 = (LinearLayout) rootView.findViewById(R.id.menu3052);
        icon3052 = (ImageView) rootView.findViewById(R.id.icon3052);
        menu2721 = (LinearLayout) rootView.findViewById(R.id.menu2721);
        icon2721 = (ImageView) rootView.findViewById(R.id.icon2721);
        menu2722 = (LinearLayout) rootView.findViewById(R.id.menu2722);
        icon2722 = (ImageView) rootView.findViewById(R.id.icon2722);
        menu242724 = (LinearLayout) rootView.findViewById(R.id.menu242724);
        icon242724 = (ImageView) rootView.findViewById(R.id.icon242724);
        menu51829 = (LinearLayout) rootView.findViewById(R.id.menu51829);
        icon51829 = (ImageView) rootView.findViewById(R.id.icon51829);
        menu179959 = (LinearLayout) rootView.findViewById(R.id.menu179959);
        icon179959 = (ImageView) rootView.findViewById(R.id.icon179959);
        menu3178 = (LinearLayout) rootView.findViewById(R.id.menu3178);
        icon3178 = (ImageView) rootView.findViewById(R.id.icon3178);
        menu7919 = (LinearLayout) rootView.findViewById(R.id.menu7919);
        icon7919 = (ImageView) rootView.findViewById(R.id.icon7919);
        menu146036 = (LinearLayout) rootView.findViewById(R.id.menu146036);
        icon146036 = (ImageView) rootView.findViewById(R.id.icon146036);
        menu242974 = (LinearLayout) rootView.findViewById(R.id.menu242974);
        icon242974 = (ImageView) rootView.findViewById(R.id.icon242974);
        menu2714 = (LinearLayout) rootView.findViewById(R.id.menu2714);
        icon2714 = (ImageView) rootView.findViewById(R.id.icon2714);
        menu2717 = (LinearLayout) rootView.findViewById(R.id.menu2717);
        icon2717 = (ImageView) rootView.findViewById(R.id.icon2717);
        menu2718 = (LinearLayout) rootView.findViewById(R.id.menu2718);
        icon2718 = (ImageView) rootView.findViewById(R.id.icon2718);
        menu2716 = (LinearLayout) rootView.findViewById(R.id.menu2716);
        icon2716 = (ImageView) rootView.findViewById(R.id.icon2716);
        menu3719 = (LinearLayout) rootView.findViewById(R.id.menu3719);
        icon3719 = (ImageView) rootView.findViewById(R.id.icon3719);
        menu3049 = (LinearLayout) rootView.findViewById(R.id.menu3049);
        icon3049 = (ImageView) rootView.findViewById(R.id.icon3049);
        menu3048 = (LinearLayout) rootView.findViewById(R.id.menu3048);
        icon3048 = (ImageView) rootView.findViewById(R.id.icon3048);
    }

    /**
     * Returns the same root on every call; it is the view to attach when inflate ran with
     * attachToParent false.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, since this method dereferences it only
     * in that branch.
     */
    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing false lets the root's layout parameters be built for that
        // parent without attaching it yet.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            // Attached by hand after inflation, so the bound view is the inflated root itself
            // rather than the parent that inflate returns when asked to attach.
            parent.addView(root);
        }
        // The binding is built after any attaching, so its lookups run on the same tree either
        // way.
        return new DashboardBinding((LinearLayout) root);
    }
}
