/*
 * Shows a fixed grid of menu shortcuts. Each shortcut is a layout from the view binding with a
 * Glide-loaded icon, a click listener that passes one menu id to MenuActionHandler, and a
 * CategoryItem entry in cards. Two view models scoped to the activity drive the grid: member info
 * updates hide or show cards by the member's category string, and the alert model delivers pending
 * menu ids to open plus an auto-slide flag that toggles paused and a 3-second reset timer.
 * onCreate reads the "home" and "idmem" arguments that newInstance stores, and cards exists only
 * after onViewCreated, which applyState and onResume rely on.
 */
package app.dashboard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.CategoryItem;
import com.exlusoft.otoreport.library.ApiClient;
import com.exlusoft.otoreport.library.setting;

import databinding.HomeMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private int homeIndex;
    int spareIndex = 0;
    HashMap extras = new HashMap();
    boolean paused = false;
    boolean visible = false;
    /**
     * Last applied member info. It starts empty, and applyState replaces it only when the new info
     * has a non-empty member id; MenuActionHandler gets the object held when the view is created,
     * and later replacements do not change that reference.
     */
    MemberInfo state = new MemberInfo();
    setting settings;
    String lastSearch = "";
    String lastTitle = "";
    String lastCode = "";
    String lastUrl = "";
    String lastStatus = "";
    String lastMessage = "";
    int screenWidth;
    int columnWidth;
    String memberId="";
    /**
     * Non-null only while a reset timer from setBusy(false) is pending; setBusy(true) cancels the
     * timer and sets this back to null.
     */
    private Handler delayHandler;
    private MemberViewModel stateModel;
    private HomeMenuBinding binding;
    /**
     * One CategoryItem per shortcut, filled in onViewCreated in a fixed order before any observer
     * is registered.
     */
    private ArrayList<CategoryItem> cards;
    private Handler mainHandler;
    private AlertViewModel sessionModel;
    /**
     * Copy of the category string last used to decide which cards are visible.
     */
    private String currentFilter;

    /**
     * These arguments are read back in onCreate under the keys "home" and "idmem".
     */
    public static HomeFragment newInstance(int home,String idmem) {
        HomeFragment fragment=new HomeFragment();
        Bundle args=new Bundle();
        args.putInt("home",home);
        args.putString("idmem",idmem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false on low-RAM devices; otherwise requires a memory class of at least 128 MB, so
     * 96 gives false and 192 gives true.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.isLowRamDevice()) {
            return false;
        }
        int memoryClass = activityManager.getMemoryClass();
        return memoryClass >= 128;

    }

    /**
     * On API 30 and later, subtracts the left and right system bar insets from the window bounds,
     * so 1080 px bounds with 0 px insets give 1080; older versions use the default display's
     * widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // SDK 30 (Android 11)
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets insets = metrics.getWindowInsets();
            // Counting the bars even while they are hidden keeps the width the same whether or not
            // the bars are showing.
            Insets bars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = metrics.getBounds().width() - bars.left - bars.right;
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * Ignores any info with an empty member id, leaving state and currentFilter unchanged. Card
     * visibility is worked out again only when the category differs from the stored one; each card
     * is checked with ApiClient.contains on its code and the category wrapped in pipes, so
     * "8362|2725" becomes "|8362|2725|", which gives both ends a delimiter.
     */
    private void applyState(MemberInfo newState) {

        if(!newState.getMemberId().isEmpty()) {
            if(!state.getCategory().equals(newState.getCategory())) {
                if (!cards.isEmpty()) {
                    // hide every menu whose id is in the member's hidden list
                    for (int i = 0; i < cards.size(); i++) {
                        CategoryItem card = cards.get(i);
                        boolean hidden = ApiClient.contains(card.getCode(), "|" + newState.getCategory() + "|");
                        View item = card.getView();
                        if (hidden) {
                            item.setVisibility(View.GONE);
                        } else {
                            item.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Stored even when the category is unchanged, so the other fields of the member info
            // still update.
            state = newState;
            currentFilter = state.getCategory();

        }

    }

    /**
     * Each shortcut method ignores the clicked view and opens one fixed menu id; the number in the
     * method name does not follow the card order, since onShortcut8 is wired to the first card.
     */
    private static void onShortcut16(MenuActionHandler handler, View view) {
        handler.openMenuAction("8364");
    }

    private static void onShortcut1(MenuActionHandler handler, View view) {
        handler.openMenuAction("8365");
    }

    private static void onShortcut2(MenuActionHandler handler, View view) {
        handler.openMenuAction("242298");
    }

    private static void onShortcut3(MenuActionHandler handler, View view) {
        handler.openMenuAction("2725");
    }

    private static void onShortcut4(MenuActionHandler handler, View view) {
        handler.openMenuAction("2727");
    }

    private static void onShortcut5(MenuActionHandler handler, View view) {
        handler.openMenuAction("2730");
    }

    private static void onShortcut6(MenuActionHandler handler, View view) {
        handler.openMenuAction("2734");
    }

    private static void onShortcut7(MenuActionHandler handler, View view) {
        handler.openMenuAction("2733");
    }

    private static void onShortcut8(MenuActionHandler handler, View view) {
        handler.openMenuAction("8362");
    }

    private static void onShortcut9(MenuActionHandler handler, View view) {
        handler.openMenuAction("8363");
    }

    private static void onShortcut10(MenuActionHandler handler, View view) {
        handler.openMenuAction("2738");
    }

    private static void onShortcut11(MenuActionHandler handler, View view) {
        handler.openMenuAction("2732");
    }

    private static void onShortcut12(MenuActionHandler handler, View view) {
        handler.openMenuAction("242305");
    }

    private static void onShortcut13(MenuActionHandler handler, View view) {
        handler.openMenuAction("236099");
    }

    private static void onShortcut14(MenuActionHandler handler, View view) {
        handler.openMenuAction("236100");
    }

    private static void onShortcut15(MenuActionHandler handler, View view) {
        handler.openMenuAction("236102");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the Bundle built by newInstance.
        homeIndex = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = getScreenWidth(getActivity());

        // A device without enough memory halves the width before columns are derived: 1080 becomes
        // 540 and then a 270 px column, against 540 px otherwise.
        if(!hasEnoughMemory()) {
           screenWidth = screenWidth/2 ;
        }
        columnWidth = screenWidth/2;
        // Scoped to the activity, so this fragment sees the same member info as other fragments in
        // that activity.
        stateModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);

    }

    /**
     * Does nothing; taps are handled by the per-card lambdas set in onViewCreated.
     */
    @Override
    public void onClick(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = HomeMenuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        settings = new setting(getActivity());
        paused = true;
        sessionModel = new ViewModelProvider(requireActivity()).get(AlertViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        // One handler is shared by every card's click lambda and by the pending-menu observer.
        MenuActionHandler menuHandler = new MenuActionHandler(getActivity(), state);
        cards = new ArrayList<>();

        // Each icon is loaded at an override size of 144 by 144 pixels, whatever size the view
        // has.
        Glide.with(getActivity()).load(R.mipmap.ic_menu_8362).override(144, 144).into(binding.icon8362);
        LinearLayout layout16 = binding.menu8362;
        layout16.setOnClickListener(view1 -> onShortcut8(menuHandler, view1));
        // Cards are collected so that applyState and onResume can toggle visibility by menu id.
        cards.add(new CategoryItem("8362", "", layout16));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_8363).override(144, 144).into(binding.icon8363);
        LinearLayout layoutsb = binding.menu8363;
        layoutsb.setOnClickListener(view1 -> onShortcut9(menuHandler, view1));
        cards.add(new CategoryItem("8363", "", layoutsb));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_8364).override(144, 144).into(binding.icon8364);
        LinearLayout layoutweekly = binding.menu8364;
        layoutweekly.setOnClickListener(view1 -> onShortcut16(menuHandler, view1));
        cards.add(new CategoryItem("8364", "", layoutweekly));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_8365).override(144, 144).into(binding.icon8365);
        LinearLayout layoutreb = binding.menu8365;
        layoutreb.setOnClickListener(view1 -> onShortcut1(menuHandler, view1));
        cards.add(new CategoryItem("8365", "", layoutreb));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_242298).override(144, 144).into(binding.icon242298);
        LinearLayout layoutFreechipsClaim = binding.menu242298;
        layoutFreechipsClaim.setOnClickListener(view1 -> onShortcut2(menuHandler, view1));
        cards.add(new CategoryItem("242298", "", layoutFreechipsClaim));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2725).override(144, 144).into(binding.icon2725);
        LinearLayout layoutdomino = binding.menu2725;
        layoutdomino.setOnClickListener(view1 -> onShortcut3(menuHandler, view1));
        cards.add(new CategoryItem("2725", "", layoutdomino));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2727).override(144, 144).into(binding.icon2727);
        LinearLayout layoutbola = binding.menu2727;
        layoutbola.setOnClickListener(view1 -> onShortcut4(menuHandler, view1));
        cards.add(new CategoryItem("2727", "", layoutbola));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2730).override(144, 144).into(binding.icon2730);
        LinearLayout layoutCasino = binding.menu2730;
        layoutCasino.setOnClickListener(view1 -> onShortcut5(menuHandler, view1));
        cards.add(new CategoryItem("2730", "", layoutCasino));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2734).override(144, 144).into(binding.icon2734);
        LinearLayout layouteSport = binding.menu2734;
        layouteSport.setOnClickListener(view1 -> onShortcut6(menuHandler, view1));
        cards.add(new CategoryItem("2734", "", layouteSport));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2733).override(144, 144).into(binding.icon2733);
        LinearLayout layoutpoker = binding.menu2733;
        layoutpoker.setOnClickListener(view1 -> onShortcut7(menuHandler, view1));
        cards.add(new CategoryItem("2733", "", layoutpoker));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2738).override(144, 144).into(binding.icon2738);
        LinearLayout layoutSlot = binding.menu2738;
        layoutSlot.setOnClickListener(view1 -> onShortcut10(menuHandler, view1));
        cards.add(new CategoryItem("2738", "", layoutSlot));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2732).override(144, 144).into(binding.icon2732);
        LinearLayout layoutmainga = binding.menu2732;
        layoutmainga.setOnClickListener(view1 -> onShortcut11(menuHandler, view1));
        cards.add(new CategoryItem("2732", "", layoutmainga));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_242305).override(144, 144).into(binding.icon242305);
        LinearLayout layoutslottingkat = binding.menu242305;
        layoutslottingkat.setOnClickListener(view1 -> onShortcut12(menuHandler, view1));
        cards.add(new CategoryItem("242305", "", layoutslottingkat));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_236099).override(144, 144).into(binding.icon236099);
        LinearLayout layoutRebateMember = binding.menu236099;
        layoutRebateMember.setOnClickListener(view1 -> onShortcut13(menuHandler, view1));
        cards.add(new CategoryItem("236099", "", layoutRebateMember));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_236100).override(144, 144).into(binding.icon236100);
        LinearLayout layoutreandas = binding.menu236100;
        layoutreandas.setOnClickListener(view1 -> onShortcut14(menuHandler, view1));
        cards.add(new CategoryItem("236100", "", layoutreandas));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_236102).override(144, 144).into(binding.icon236102);
        LinearLayout laybola = binding.menu236102;
        laybola.setOnClickListener(view1 -> onShortcut15(menuHandler, view1));
        cards.add(new CategoryItem("236102", "", laybola));

        // The observers are bound to the owner returned by getViewLifecycleOwner(), so they follow that owner's
        // lifecycle.
        stateModel.getMemberInfo().observe(getViewLifecycleOwner(), given -> applyState(given));
        // A pending menu id from the alert model is opened through the same handler the cards use.
        sessionModel.getPendingMenu().observe(getViewLifecycleOwner(), given -> handleResult(menuHandler, given));
        sessionModel.getAutoSlide().observe(getViewLifecycleOwner(), given -> setBusy(given));

    }
    /**
     * Null and empty values are ignored. A non-empty id is reset to "" before it is opened, so any
     * later delivery of the cleared value returns here without opening the same menu a second
     * time.
     */
    private void handleResult(MenuActionHandler menuHandler, String newResult) {
        if(newResult !=null) {
            if (!newResult.equals("")) {
                sessionModel.setPendingMenu("");
                menuHandler.openMenuAction(newResult);
            }
        }
    }

    /**
     * Runs from the delayed post in setBusy; setting auto-slide to true starts the busy state
     * again.
     */
    private void resetSession() {
        sessionModel.setAutoSlide(true);
    }

    /**
     * True pauses and cancels any pending reset. False unpauses and, if no timer is pending, posts
     * resetSession 3000 ms later; further false calls while that timer waits do not restart it,
     * because delayHandler is already non-null.
     */
    private void setBusy(Boolean busy) {
        if(busy) {
            paused =true;
            if(delayHandler !=null) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler =null;
            }

        }else {
            paused =false;
            if(delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
                // resetSession sets auto-slide to true, which reaches setBusy(true) and discards this
                // handler.
                delayHandler.postDelayed(this::resetSession, 3000);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = false;
        mainHandler.removeCallbacksAndMessages(null);
        // delayHandler is null when no reset timer was ever started or the last one was already
        // cancelled.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
         // The view is gone while the fragment object may live on, so the binding to the old views
         // is dropped.
         binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
         paused = true;
        if (!state.getMemberId().isEmpty()) {

        }
        // Applies visibility again from the stored state whenever the category is non-empty;
        // unlike applyState, it does not compare against the previous category, so the grid
        // matches state even without a new member info update.
        if (!state.getCategory().isEmpty()) {
            currentFilter = state.getCategory();
            for (int i = 0; i < cards.size(); i++) {
                CategoryItem card = cards.get(i);
                boolean hidden = ApiClient.contains(card.getCode(), "|" + currentFilter + "|");
                View item = card.getView();
                if (hidden) {
                    item.setVisibility(View.GONE);
                } else {
                    item.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused =false;
    }

    @Override
    public void onStop() {
        super.onStop();
        paused =false;

    }

}
