package com.exlusoft.otoreport;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The app lock settings: the switch "gunakanapplock" and the password "setpassword", kept in the
 * default preferences that the side menu's lock check reads.
 */
public class SettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment stays. Replacing it would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new LockSettings()).commit();
        }
    }

    public static class LockSettings extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The fragment writes these preferences to the default shared preferences, which is
            // where the lock check reads them.
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}
