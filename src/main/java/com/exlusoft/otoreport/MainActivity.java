/*
 * Entry screen that decides what to show and fetch from the intent and the stored member id. The
 * "keluar" extra ends it at once. Otherwise the home and dashboard fragments are added on a first
 * start, and a signed-in member's info is requested on a background thread and posted into the
 * MemberViewModel that the fragments share. Side-menu choices open no screens here: each item
 * index becomes a menu code that goes to AlertViewModel as the pending menu.
 */
package com.exlusoft.otoreport;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.library.ApiClient;
import com.exlusoft.otoreport.library.BannerLoader;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.setting;

import org.json.JSONObject;

import app.dashboard.AlertViewModel;
import app.dashboard.DashboardFragment;
import app.dashboard.HomeFragment;
import app.dashboard.MemberViewModel;

/**
 * Hosts the home shortcuts and the dashboard for the signed-in member, whose id sign-in leaves in
 * the default preferences under "idmember". The extra "keluar" exits; "logout" forgets the member.
 */
public class MainActivity extends FragmentActivity {
    setting settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an exit request shows nothing and starts no request.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (getIntent().getBooleanExtra("logout", false)) {
            // Removed before idmember is read below, so a logout leaves memberId empty and skips
            // the info request.
            preferences.edit().remove("idmember").apply();
        }
        settings = new setting(this);
        setContentView(R.layout.activity_main);
        String memberId = preferences.getString("idmember", "");
        // On recreation the fragment manager restores both fragments itself; adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, HomeFragment.newInstance(0, memberId))
                    .add(R.id.dashboard_container, DashboardFragment.newInstance(1, memberId))
                    .commit();
        }
        if (!memberId.isEmpty()) {
            MemberViewModel memberViewModel = new ViewModelProvider(this).get(MemberViewModel.class);
            String token = preferences.getString("regID", null);
            new BannerLoader().executeAsync(
                    () -> new ApiClient().request(memberId, token, "info", "", "", "", "", "0", "0", "", ""),
                    result -> {
                        JSONObject reply = (JSONObject) result;
                        if (reply != null && "00".equals(reply.optString("0001")) && reply.optJSONObject("0101") != null) {
                            // The callback runs on the loader's background thread, hence postValue
                            // rather than setValue.
                            memberViewModel.getMemberInfo().postValue(new MemberInfo(reply.optJSONObject("0101")));
                        }
                    });
        }
    }

    /**
     * The side menu: one entry per title, its item id being the index of its code.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.sidemenu_titles);
        for (int i = 0; i < titles.length; i++) {
            menu.add(Menu.NONE, i, i, titles[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids are indexes into sidemenu_titles, so sidemenu_codes must list its codes in the
        // same order and be at least as long.
        String code = getResources().getStringArray(R.array.sidemenu_codes)[item.getItemId()];
        new ViewModelProvider(this).get(AlertViewModel.class).setPendingMenu(code);
        return true;
    }
}
