/*
 * Runs the member dashboard screen: a banner slider fed by an API request, a header showing member
 * details pushed through a shared view model, and a grid of menu tiles that each pass a fixed code
 * to MenuActionHandler. onCreate reads the member id and home index from the arguments and sizes
 * items from the screen width, and onViewCreated then wires views, observers and tiles, so it
 * depends on onCreate having run. Banner replies go from BannerCallable through
 * processBannerResponse to the UI thread, where handleBannerData builds the adapter, the dots and
 * a self-repeating slide loop on sliderHandler. The autoSlide flag is shared by that loop, the
 * lifecycle callbacks and the AlertViewModel observer, and it decides whether each tick moves the
 * pager.
 */
package app.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.TiketDepositActivity;
import com.exlusoft.otoreport.TukarKomisiActivity;
import com.exlusoft.otoreport.TukarPoinActivity;
import com.exlusoft.otoreport.library.ApiClient;
import com.exlusoft.otoreport.library.BannerLoader;
import com.exlusoft.otoreport.library.CategoryItem;
import com.exlusoft.otoreport.library.Decryptor;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.setting;

import databinding.DashboardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated layout only between onCreateView and onDestroyView, which sets it back to
     * null.
     */
    private DashboardBinding binding;
    /**
     * Main-looper handler that carries the slide loop; created in onViewCreated and emptied in
     * onDestroyView and onDestroy.
     */
    private Handler sliderHandler;
    /**
     * Non-null only while a 3000 ms resume of auto sliding is pending; onAutoSlideStateChanged
     * checks for null so it never queues a second resume.
     */
    private Handler resumeHandler;
    /**
     * Activity-scoped model, also handed to each BannerAdapter; it carries the pending menu code
     * and the auto-slide state that this fragment observes.
     */
    private AlertViewModel alertViewModel;
    private MemberViewModel memberViewModel;
    /**
     * Usable window width in pixels, halved in onCreate on devices that hasLargeMemory rejects;
     * itemWidth is half of the result.
     */
    int screenWidth;
    int itemWidth;
    private int homeIndex;
    /**
     * Read by every advanceSlide tick; onViewCreated and onResume set it to true, while onPause,
     * onStop, onDestroy and a false value from the view model set it to false.
     */
    boolean autoSlide = false;
    boolean loaded = false;
    /**
     * Last member info applied to the header; updateMemberInfo compares its category with each new
     * one to decide whether tiles need a visibility pass. Reassigning this field does not change
     * the object that was passed to MenuActionHandler in onViewCreated.
     */
    MemberInfo memberInfo = new MemberInfo();
    String firstBlank = "";
    String secondBlank = "";
    String thirdBlank = "";
    String fourthBlank = "";
    String fifthBlank = "";
    String sixthBlank = "";
    /**
     * Filled from the "idmem" argument in onCreate; banners load only when it is non-empty, and
     * each banner request sends it.
     */
    String memberId = "";
    setting settings;
    /**
     * One CategoryItem per menu tile, added in onViewCreated in the order the tiles are wired;
     * restriction passes walk this list.
     */
    private ArrayList<CategoryItem> menuItems;
    private TextView memberIdView;
    private TextView nameView;
    private TextView balanceView;
    private TextView commissionView;
    private TextView pointsView;
    private String categoryFilter;
    private TextView marqueeView;
    /**
     * Receives the fixed code of whichever tile or pending menu is triggered.
     */
    MenuActionHandler ussdDialer;

    /**
     * Posts a single tick; advanceSlide posts the next one, so the loop keeps going until the
     * handler's callbacks are removed.
     */
    private void scheduleSlide(int delay, ViewPager slider, BannerAdapter adapter) {
        sliderHandler.postDelayed(() -> advanceSlide(slider, adapter, delay), delay);
    }

    /**
     * Gives BannerCallable to BannerLoader with a callback that casts the result to JSONObject and
     * forwards it, together with the slider settings, to processBannerResponse.
     */
    private void loadBanners(String jenis, ViewPager slider, LinearLayout dots, int intervalSlide, int maxItems) {
        new BannerLoader()
                .executeAsync(new BannerCallable(jenis), result ->
                        processBannerResponse(slider, maxItems, dots, intervalSlide, (JSONObject) result)
                );
    }

    /**
     * Rebuilds the whole indicator on each call instead of updating dots in place: every dot is
     * 25x25 px with 10 px margins and starts inactive, then the dot at position is marked active.
     * Clicking a dot jumps the pager to it and rebuilds again. When dotsCount is positive,
     * position must be below it.
     */
    final void buildDots(LinearLayout linearLayout, int dotsCount, int position, ViewPager slider) {
        ImageView[] dots = new ImageView[dotsCount];
        linearLayout.removeAllViews();
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.dot_inactive);

            // A copy of i is needed because the click lambda can only capture an effectively final
            // value.
            final int pos = i;
            dots[i].setOnClickListener(v -> onDotClicked(slider, pos, linearLayout, dotsCount, v));

            linearLayout.addView(dots[i]);
        }
        // With zero dots the array is empty, so marking an active dot is skipped.
        if (dotsCount > 0) {
            dots[position].setImageResource(R.drawable.dot_active);
        }
    }

    /**
     * Builds the banner request on whatever thread calls call(). GSM cell data is added only when
     * both permissions are granted and the phone reports a GSM cell. Otherwise cellid and lac are
     * sent as "0" and mcc and mnc as empty strings.
     */
    class BannerCallable implements Callable<JSONObject> {
        private String jenis;

        public BannerCallable(String jenis) {
            this.jenis = jenis;
        }

        @Override
        public JSONObject call() throws Exception {
            ApiClient apiClient = new ApiClient();
            // The registration token from default shared preferences, or null if "regID" was never
            // stored.
            String token = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("regID", null);
            String mcc = "";
            String mnc = "";
            int cellid = 0;
            int lac = 0;

            // Get location data with proper permission handling
            // From Android 10 the cell location needs fine location; coarse is enough before that.
            int locationPermission = ContextCompat.checkSelfPermission(getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both this and the location check must pass before the telephony service is queried
            // at all.
            int phonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);

            if (locationPermission == PackageManager.PERMISSION_GRANTED &&
                    phonePermission == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                // Only GSM phones yield a GsmCellLocation here, so other phone types keep the
                // default values.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        // A null cell location, for example with no registered cell, leaves all
                        // four values at their defaults.
                        GsmCellLocation gsmCell = (GsmCellLocation) telephonyManager.getCellLocation();
                        if (gsmCell != null) {
                            cellid = gsmCell.getCid();
                            // Masking with 0xffff keeps the low 16 bits, so a value of -1 becomes
                            // 65535.
                            lac = gsmCell.getLac() & 0xffff;

                            // The operator string is the three-digit MCC followed by the MNC; for
                            // example "12345" gives mcc "123" and mnc "45". A shorter string
                            // leaves both empty, even though cellid and lac are kept.
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }

            // Request the banner data
            return apiClient.request(memberId, token, "sldr2", "", "", jenis, "", Integer.toString(cellid), Integer.toString(lac), mcc, mnc);
        }
    }

    /**
     * Moves one page forward and wraps to the first after the last: with 4 pages, page 3 goes to
     * 0. When autoSlide is false the page stays put, but the next tick is still scheduled, so
     * sliding starts again as soon as the flag turns true.
     */
    private void advanceSlide(ViewPager slider, BannerAdapter adapter, int delay) {
        if (autoSlide) {
            int next = slider.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                next = 0;
            }
            slider.setCurrentItem(next);
        }

        scheduleSlide(delay, slider, adapter);
    }

    /**
     * Opens this app's store page through the market scheme, and falls back to the Google Play web
     * page when no activity handles that scheme.
     */
    private void openPlayStore(DialogInterface dialog, int which) {
        dialog.cancel();
        String appPackageName = getActivity().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Starts MainActivity with the logout extra set to true; this fragment does not finish its
     * activity itself.
     */
    private void logout(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * Picks one of three cases from which keys are null: a banner list, a three-part dialog with a
     * store button, or a two-part dialog with a logout button. Any parse or decrypt failure is
     * printed and leaves the screen as it was.
     */
    private void handleBannerData(JSONObject result, ViewPager slider, int intervalSlide, LinearLayout dots, int maxItems){
        Decryptor decryptor = new Decryptor();

        try {
            // Banner case: 0001 is present and 0102 is absent.
            if(result!=null && !result.isNull("0001") && result.isNull("0102"))
            {
                String data = result.getString("0101");
                // Also requires the 0101 string to pass ApiClient.isJson and the integer under
                // 1001 to be above zero; otherwise nothing changes.
                if(new ApiClient().isJson(data) && result.getInt("1001")>0){
                    ArrayList<HashMap<String,String>> banners = new ArrayList<HashMap<String,String>>();
                    JSONArray banner = result.getJSONArray("0101");
                    if(banner.length()>0){
                        // Each item must carry gambar, jenis and linkweb. One missing field throws
                        // JSONException and drops the whole reply. linkweb is stored under the key
                        // link.
                        for(int i=0;i<banner.length();i++){
                            JSONObject item = banner.getJSONObject(i);
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("gambar",      item.getString("gambar"));
                            map.put("jenis", item.getString("jenis"));
                            map.put("link",   item.getString("linkweb"));
                            banners.add(map);
                        }
                    }
                    // A null slider skips the adapter, the dots and the slide loop, so the parsed
                    // list goes unused.
                    if(slider!=null){
                        BannerAdapter adapter = new BannerAdapter(getActivity(), banners, maxItems, alertViewModel);
                        slider.setAdapter(adapter);
                        slider.setCurrentItem(0);
                        if(dots!=null) {
                            buildDots(dots, adapter.getCount(), 0, slider);
                            // Each successful reply adds another listener, and listeners added
                            // earlier to the same pager stay registered.
                            slider.addOnPageChangeListener(new DotsPageListener(this, dots, adapter, slider));
                        }
                        // The first tick fires after intervalSlide ms, so the first page stays for
                        // a full interval before moving.
                        scheduleSlide(intervalSlide, slider, adapter);
                    }
                }
            }
            else if(result!=null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")){
                String title = new String(decryptor.decrypt(result.getString("0101"), ""));
                String message = new String(decryptor.decrypt(result.getString("0102"), ""));
                String button = new String(decryptor.decrypt(result.getString("0103"), ""));
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(button, (dialog, which) -> openPlayStore(dialog, which))
                        .show();
            }
            else if(result!=null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")){
                // Any other 0001 value with this shape shows nothing.
                if(result.getString("0001").equals("04")){
                    String title = new String(decryptor.decrypt(result.getString("0101"), ""));
                    String message = new String(decryptor.decrypt(result.getString("0102"), ""));
                    new AlertDialog.Builder(getActivity())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.logout, (dialog, which) -> logout(dialog, which))
                            .show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback may arrive off the main thread, so all view work is posted to the UI thread.
     * A reply that arrives after the fragment has left its activity is dropped.
     */
    private void processBannerResponse(ViewPager slider, int maxItems, LinearLayout dots, int intervalSlide, JSONObject result) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This is processed in UI thread
        activity.runOnUiThread(() -> {
            handleBannerData(result, slider, intervalSlide, dots, maxItems);
        });
    }

    /**
     * If the page changes, setCurrentItem also triggers DotsPageListener, which rebuilds the dots;
     * the direct rebuild here covers a click on the page already shown.
     */
    private void onDotClicked(ViewPager slider, int pos, LinearLayout dots, int count, View v) {
        slider.setCurrentItem(pos);
        buildDots(dots, count, pos, slider);
    }

    /**
     * Ignores any info with an empty member id. Tile visibility is recomputed only when the
     * category differs from the one in memberInfo. Each tile code and the category wrapped in "|"
     * go to ApiClient.contains, and a true result hides the tile as GONE, taking no space, while
     * false shows it.
     */
    private void updateMemberInfo(MemberInfo info) {
        if (!info.getMemberId().isEmpty()) {
            // check if restriction category changed or not
            if (!memberInfo.getCategory().equals(info.getCategory()) && !menuItems.isEmpty()) {
                for (int i = 0; i < menuItems.size(); i++) {
                    CategoryItem categoryItem = menuItems.get(i);
                    boolean restricted = ApiClient.contains(categoryItem.getCode(), "|" + info.getCategory() + "|");
                    View menu = categoryItem.getView();
                    if (restricted)
                        menu.setVisibility(View.GONE);
                    else
                        menu.setVisibility(View.VISIBLE);
                }
            }
            // Replaced only after the comparison above, so the next call compares against this
            // info.
            memberInfo = info;
            categoryFilter = info.getCategory();
            memberIdView.setText(info.getMemberId()); // update member id
            nameView.setText(info.getName()); // update member name
            balanceView.setText(info.getBalance()); // update balance
            commissionView.setText(info.getCommission()); // update commission
            pointsView.setText(info.getPoints()); // update points
            // marqueeView is assigned only here, and onResume uses it only when memberInfo has
            // running text, which only this method can set.
            marqueeView = binding.runningText; // marquee textview

            if (!info.getRunningText().isEmpty()) {
                // Placeholders are swapped for member fields: "Hi [nama], saldo [saldo]" with name
                // N and balance 5000 reads "Hi N, saldo 5000".
                String marquee = info.getRunningText()
                        .replace("[idmember]", info.getMemberId())
                        .replace("[saldo]", info.getBalance())
                        .replace("[komisi]", info.getCommission())
                        .replace("[poin]", info.getPoints())
                        .replace("[nama]", info.getName());
                // The text is set first; the marquee then scrolls only while the view is selected.
                marqueeView.setText(marquee);
                // start marquee scrolling
                marqueeView.setSelected(true);

                if (!info.getCategory().isEmpty()) // get restriction category
                    categoryFilter = info.getCategory();
            }
        }
    }

    /**
     * Each dialService handler ignores its view and passes a fixed code, the same code its tile is
     * registered with in onViewCreated.
     */
    private void dialService2711(View view){
        ussdDialer.openMenuAction("2711");
    }

    private void dialService3052(View view){
        ussdDialer.openMenuAction("3052");
    }

    private void dialService2721(View view){
        ussdDialer.openMenuAction("2721");
    }

    private void dialService2722(View view){
        ussdDialer.openMenuAction("2722");
    }

    private void dialService242724(View view){
        ussdDialer.openMenuAction("242724");
    }

    private void dialService51829(View view){
        ussdDialer.openMenuAction("51829");
    }

    private void dialService179959(View view){
        ussdDialer.openMenuAction("179959");
    }

    private void dialService3178(View view){
        ussdDialer.openMenuAction("3178");
    }

    private void dialService7919(View view){
        ussdDialer.openMenuAction("7919");
    }

    private void dialService146036(View view){
        ussdDialer.openMenuAction("146036");
    }

    private void dialService242974(View view){
        ussdDialer.openMenuAction("242974");
    }

    private void dialService2712(View view){
        ussdDialer.openMenuAction("2712");
    }

    private void dialService2714(View view){
        ussdDialer.openMenuAction("2714");
    }

    private void dialService2717(View view){
        ussdDialer.openMenuAction("2717");
    }

    private void dialService2718(View view){
        ussdDialer.openMenuAction("2718");
    }

    private void dialService2716(View view){
        ussdDialer.openMenuAction("2716");
    }

    private void dialService3719(View view){
        ussdDialer.openMenuAction("3719");
    }

    private void dialService3049(View view){
        ussdDialer.openMenuAction("3049");
    }

    private void dialService3048(View view){
        ussdDialer.openMenuAction("3048");
    }

    /**
     * A null or empty code does nothing, which also covers the empty value written back by
     * setPendingMenu just before dialing.
     */
    private void dialPendingCode(String ussdCode){
        if(ussdCode != null){
            if (!ussdCode.isEmpty()) {
                alertViewModel.setPendingMenu("");
                ussdDialer.openMenuAction(ussdCode);
            }
        }
    }

    /**
     * Goes through the view model instead of setting autoSlide directly, so the observer path also
     * handles resumeHandler.
     */
    private void allowAutoSlide(){
        alertViewModel.setAutoSlide(true);
    }

    /**
     * True turns auto sliding on; false stops it and schedules it to come back on after 3000 ms.
     */
    private void onAutoSlideStateChanged(Boolean enabled) {
        if (enabled) {
            autoSlide = true;
            if (resumeHandler != null) {
                // cancel any pending resume
                resumeHandler.removeCallbacksAndMessages(null);
                // Dropping the handler lets the next false value schedule a fresh resume.
                resumeHandler = null;
            }
        } else {
            autoSlide = false;
            // resume after 3s
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                // allowAutoSlide only sets the view model flag; resumeHandler is reset when that
                // true value arrives back in this method.
                resumeHandler.postDelayed(() -> {
                    allowAutoSlide();
                }, 3000);
            }
        }
    }

    /**
     * These handlers follow the same pattern, so a new tile needs a handler, a click listener and
     * a CategoryItem that share one code.
     */
    private void dialService2713(View view){
        ussdDialer.openMenuAction("2713");
    }

    private void dialService2715(View view){
        ussdDialer.openMenuAction("2715");
    }

    private void dialService17123(View view){
        ussdDialer.openMenuAction("17123");
    }

    private void dialService3179(View view){
        ussdDialer.openMenuAction("3179");
    }

    private void dialService3182(View view){
        ussdDialer.openMenuAction("3182");
    }

    private void dialService233466(View view){
        ussdDialer.openMenuAction("233466");
    }

    private void dialService3051(View view){
        ussdDialer.openMenuAction("3051");
    }

    // Factory method
    public static DashboardFragment newInstance(int home, String idmem) {
        // Arguments go through a Bundle so they survive the fragment being recreated; they are
        // read back in onCreate.
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", idmem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clearing the flag means a tick that still runs does not move the pager.
        autoSlide = false;
        // Stops the slide loop, if onDestroyView has not, and a pending resume of it.
        sliderHandler.removeCallbacksAndMessages(null);
        if (resumeHandler != null) {
            resumeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slide loop holds the old pager; the next view starts a loop of its own.
        sliderHandler.removeCallbacksAndMessages(null);
        // Releases the old views, since the fragment instance can outlive them and build a new
        // view later.
        binding = null;
    }

    /**
     * True only on a device that is not flagged low-RAM and whose per-app heap class is at least
     * 128 MB: 256 passes, 96 fails.
     */
    boolean hasLargeMemory() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        int memoryClass = activityManager.getMemoryClass();
        return !isLowRamDevice && memoryClass >= 128;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The slide loop keeps ticking while paused, but no page changes until onResume sets the
        // flag again.
        autoSlide = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sliding is enabled again here and turned off in onPause and onStop.
        autoSlide = true;

        // reinitiate marquee animation
        if (!memberInfo.getRunningText().isEmpty()) {
            // Rebuilds the marquee from memberInfo so its text and scrolling return after the
            // fragment resumes; marqueeView was set by updateMemberInfo when this text became
            // non-empty.
            String marquee = memberInfo.getRunningText()
                    .replace("[idmember]", memberInfo.getMemberId())
                    .replace("[saldo]", memberInfo.getBalance())
                    .replace("[komisi]", memberInfo.getCommission())
                    .replace("[nama]", memberInfo.getName())
                    .replace("[poin]", memberInfo.getPoints());
            marqueeView.setText(marquee);
            // start marquee scrolling
            marqueeView.setSelected(true);

            if (!memberInfo.getCategory().isEmpty()) // get restriction category
                categoryFilter = memberInfo.getCategory();
        }

        // update member informations
        if (!memberInfo.getMemberId().isEmpty()) {
            memberIdView.setText(memberInfo.getMemberId());
            nameView.setText(memberInfo.getName());
            balanceView.setText(memberInfo.getBalance());
            commissionView.setText(memberInfo.getCommission());
            pointsView.setText(memberInfo.getPoints());
        }

        // update menu visibility based on category restriction
        if (!memberInfo.getCategory().isEmpty()) {
            categoryFilter = memberInfo.getCategory(); // get restriction category
            for (int i = 0; i < menuItems.size(); i++) {
                CategoryItem categoryItem = menuItems.get(i);
                boolean restricted = ApiClient.contains(categoryItem.getCode(), "|" + categoryFilter +"|");
                View menu = categoryItem.getView();
                if (restricted)
                    menu.setVisibility(View.GONE);
                else
                    menu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cleared here, so sliding stays off while the fragment is not visible.
        autoSlide = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Steps here depend on onCreate having run first, since memberId and memberViewModel are set
        // there.
        settings = new setting(getActivity());
        // The new view starts with sliding on; a stored false from the view model can switch it
        // off again once the observer attaches.
        autoSlide = true;
        // Activity scope lets the BannerAdapter instances built here share this model with the
        // fragment.
        alertViewModel = new ViewModelProvider(requireActivity()).get(AlertViewModel.class);
        // The main looper runs slide ticks on the UI thread, where the pager may be changed.
        sliderHandler = new Handler(Looper.getMainLooper());
        // The handler receives the memberInfo object held at this point, before any update
        // arrives.
        ussdDialer = new MenuActionHandler(getActivity(), this.memberInfo);
        menuItems = new ArrayList<CategoryItem>();

        memberIdView = binding.memberIdText; // member id textview
        nameView = binding.nameText; // nama member
        balanceView = binding.balanceText; // balance textview
        commissionView = binding.commissionText; // commission textview
        pointsView = binding.pointsText; // points textview

        // Tied to the view lifecycle, so updates stop with this view and start again with the next
        // one; the lambda parameter shadows the memberInfo field.
        memberViewModel.getMemberInfo().observe(getViewLifecycleOwner(), memberInfo -> {
            updateMemberInfo(memberInfo);
        });

        // load banners
        if(!memberId.isEmpty()){
            // No banners, dots or slide loop exist for an empty member id. Here jenis is "1", each
            // page shows for 5000 ms, and 180 is passed as maxItems.
            loadBanners("1", binding.bannerPager, binding.bannerIndicator,5000, 180);
        }

        // Each of the three buttons starts its activity with no extras.
        binding.tukarKomisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tukarKomisiIntent = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(tukarKomisiIntent);
            }
        });

        binding.tiketDepositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tiketDepositIntent = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(tiketDepositIntent);
            }
        });

        binding.tukarPoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tukarPoinIntent = new Intent(getActivity(), TukarPoinActivity.class);
                startActivity(tukarPoinIntent);
            }
        });

        // dynamic menu configuration
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2711)
                .override(144, 144)
                .into(binding.icon2711);
        // Every tile follows the same steps: load its icon scaled to 144x144 px, bind the click to
        // its dialService handler, and register a CategoryItem with the same code so restriction
        // passes can hide it.
        LinearLayout plnPasca = binding.menu2711;

        plnPasca.setOnClickListener(view1 -> {
            dialService2711(view1);
        });
        // Adding to menuItems only sets the order restriction passes walk; it does not change the
        // layout.
        menuItems.add(new CategoryItem("2711", "", plnPasca));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2712)
                .override(144, 144)
                .into(binding.icon2712);
        LinearLayout plnPrabayar = binding.menu2712;

        plnPrabayar.setOnClickListener(view1 -> {
            dialService2712(view1);
        });
        menuItems.add(new CategoryItem("2712", "", plnPrabayar));

        Glide.with(getActivity()).load(R.mipmap.ic_menu_2713).override(144, 144).into(binding.icon2713);
        LinearLayout plnRetail = binding.menu2713;
        plnRetail.setOnClickListener(view13 -> { dialService2713(view13); });
        menuItems.add(new CategoryItem("2713", "", plnRetail));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2715).override(144, 144).into(binding.icon2715);
        LinearLayout tokenListrik = binding.menu2715;
        tokenListrik.setOnClickListener(view13 -> { dialService2715(view13); });
        menuItems.add(new CategoryItem("2715", "", tokenListrik));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_17123).override(144, 144).into(binding.icon17123);
        LinearLayout telkomsel = binding.menu17123;
        telkomsel.setOnClickListener(view12 -> { dialService17123(view12); });
        menuItems.add(new CategoryItem("17123", "", telkomsel));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3179).override(144, 144).into(binding.icon3179);
        LinearLayout indosat = binding.menu3179;
        indosat.setOnClickListener(view12 -> { dialService3179(view12); });
        menuItems.add(new CategoryItem("3179", "", indosat));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3182).override(144, 144).into(binding.icon3182);
        LinearLayout tri = binding.menu3182;
        tri.setOnClickListener(view12 -> { dialService3182(view12); });
        menuItems.add(new CategoryItem("3182", "", tri));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_233466).override(144, 144).into(binding.icon233466);
        LinearLayout xl = binding.menu233466;
        xl.setOnClickListener(view12 -> { dialService233466(view12); });
        menuItems.add(new CategoryItem("233466", "", xl));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3051).override(144, 144).into(binding.icon3051);
        LinearLayout axis = binding.menu3051;
        axis.setOnClickListener(view12 -> { dialService3051(view12); });
        menuItems.add(new CategoryItem("3051", "", axis));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3052).override(144, 144).into(binding.icon3052);
        LinearLayout byu = binding.menu3052;
        byu.setOnClickListener(view12 -> { dialService3052(view12); });
        menuItems.add(new CategoryItem("3052", "", byu));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2721).override(144, 144).into(binding.icon2721);
        LinearLayout bpjsKesehatan = binding.menu2721;
        bpjsKesehatan.setOnClickListener(view12 -> { dialService2721(view12); });
        menuItems.add(new CategoryItem("2721", "", bpjsKesehatan));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2722).override(144, 144).into(binding.icon2722);
        LinearLayout bpjsKetenagakerjaan = binding.menu2722;
        bpjsKetenagakerjaan.setOnClickListener(view12 -> { dialService2722(view12); });
        menuItems.add(new CategoryItem("2722", "", bpjsKetenagakerjaan));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_242724).override(144, 144).into(binding.icon242724);
        LinearLayout cicilanMultifinance = binding.menu242724;
        cicilanMultifinance.setOnClickListener(view12 -> { dialService242724(view12); });
        menuItems.add(new CategoryItem("242724", "", cicilanMultifinance));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_51829).override(144, 144).into(binding.icon51829);
        LinearLayout pgas = binding.menu51829;
        pgas.setOnClickListener(view12 -> { dialService51829(view12); });
        menuItems.add(new CategoryItem("51829", "", pgas));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_179959).override(144, 144).into(binding.icon179959);
        LinearLayout pdam = binding.menu179959;
        pdam.setOnClickListener(view12 -> { dialService179959(view12); });
        menuItems.add(new CategoryItem("179959", "", pdam));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3178).override(144, 144).into(binding.icon3178);
        LinearLayout teleponPascabayar = binding.menu3178;
        teleponPascabayar.setOnClickListener(view12 -> { dialService3178(view12); });
        menuItems.add(new CategoryItem("3178", "", teleponPascabayar));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_7919).override(144, 144).into(binding.icon7919);
        LinearLayout indihome = binding.menu7919;
        indihome.setOnClickListener(view12 -> { dialService7919(view12); });
        menuItems.add(new CategoryItem("7919", "", indihome));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_146036).override(144, 144).into(binding.icon146036);
        LinearLayout interkoneksi = binding.menu146036;
        interkoneksi.setOnClickListener(view12 -> { dialService146036(view12); });
        menuItems.add(new CategoryItem("146036", "", interkoneksi));
        // This icon alone is sized 500x200 px instead of 144x144.
        Glide.with(getActivity()).load(R.mipmap.ic_menu_242974).override(500, 200).into(binding.icon242974);
        LinearLayout iuran = binding.menu242974;
        iuran.setOnClickListener(view12 -> { dialService242974(view12); });
        menuItems.add(new CategoryItem("242974", "", iuran));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2714).override(144, 144).into(binding.icon2714);
        LinearLayout stea = binding.menu2714;
        stea.setOnClickListener(view13 -> { dialService2714(view13); });
        menuItems.add(new CategoryItem("2714", "", stea));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2717).override(144, 144).into(binding.icon2717);
        LinearLayout mgame = binding.menu2717;
        mgame.setOnClickListener(view12 -> { dialService2717(view12); });
        menuItems.add(new CategoryItem("2717", "", mgame));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2718).override(144, 144).into(binding.icon2718);
        LinearLayout boC = binding.menu2718;
        boC.setOnClickListener(view13 -> { dialService2718(view13); });
        menuItems.add(new CategoryItem("2718", "", boC));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_2716).override(144, 144).into(binding.icon2716);
        LinearLayout RA = binding.menu2716;
        RA.setOnClickListener(view13 -> { dialService2716(view13); });
        menuItems.add(new CategoryItem("2716", "", RA));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3719).override(144, 144).into(binding.icon3719);
        LinearLayout aov = binding.menu3719;
        aov.setOnClickListener(view13 -> { dialService3719(view13); });
        menuItems.add(new CategoryItem("3719", "", aov));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3049).override(144, 144).into(binding.icon3049);
        LinearLayout fc = binding.menu3049;
        fc.setOnClickListener(view12 -> { dialService3049(view12); });
        menuItems.add(new CategoryItem("3049", "", fc));
        Glide.with(getActivity()).load(R.mipmap.ic_menu_3048).override(144, 144).into(binding.icon3048);
        LinearLayout lgn = binding.menu3048;
        lgn.setOnClickListener(view12 -> { dialService3048(view12); });
        menuItems.add(new CategoryItem("3048", "", lgn));

        // Both observers are attached last, after menuItems and ussdDialer exist, so a stored
        // pending code delivered on attach can be dialed at once.
        alertViewModel.getPendingMenu().observe(getViewLifecycleOwner(), ussdCode -> {dialPendingCode(ussdCode);});
        // A stored false delivered here stops sliding and schedules the 3000 ms resume, even for a
        // new view.
        alertViewModel.getAutoSlide().observe(getViewLifecycleOwner(), enabled -> {onAutoSlideStateChanged(enabled);});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments like the ones newInstance sets; "home" reads as 0 when it is absent.
        homeIndex = args.getInt("home");
        memberId = args.getString("idmem");

        screenWidth = screenWidth(getActivity());
        // Low-memory devices work with half the width: 1080 becomes 540 and itemWidth 270, while
        // other devices keep 1080 and get 540.
        if(!hasLargeMemory())
            screenWidth=screenWidth/2;
        itemWidth = screenWidth / 2;
        // Activity scope keeps this model alive across this fragment's view recreations.
        memberViewModel = new ViewModelProvider(requireActivity()).get(MemberViewModel.class);
    }

    /**
     * From Android 11 on, the width is the window bounds minus the left and right system-bar
     * insets, counted whether or not the bars are visible: 1080 with 24 px on each side gives
     * 1032. Older versions read widthPixels from the default display's metrics.
     */
    public static int screenWidth(Activity activity) {
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            width = windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        return width;
    }

    @Override
    public void onClick(View view) {
    }
}
