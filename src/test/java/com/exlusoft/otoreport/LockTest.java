/*
 * Checks the app lock on the settings entry of MainActivity's side menu. With gunakanapplock on, a
 * password prompt guards SettingsActivity; with it off, settings open at once. Turning the lock on
 * in SettingsActivity's LockSettings is what the menu then reads. The helpers store the lock
 * preferences, click the menu item and press dialog buttons, idling the main looper so posted work
 * runs before the checks. A last test checks that WebViewActivity loads its target extra.
 */
package com.exlusoft.otoreport;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app lock from the side menu, the lock settings and the web page. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /** Picks "Pengaturan" (sidemenu450) in the side menu of a running MainActivity. */
    private static MainActivity openSettingsFromMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(4);
        // Runs what the click posted, so the dialog or the started activity is in place for the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Button handlers may post work such as a new dialog or a start, so the looper runs before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(MainActivity activity, Class<?> target) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
    }

    private static void assertRestartedToExit(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Leaving the app goes through a new MainActivity start with keluar set to true.
        assertTrue(started.getBooleanExtra("keluar", false));
    }

    private static void storeLock(boolean on, String password) {
        // commit writes at once, so both values are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", on).putString("setpassword", password).commit();
    }

    @Test
    public void lockAsksForThePasswordBeforeSettings() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            storeLock(true, "1234");
            MainActivity activity = openSettingsFromMenu();
            // Only the prompt is shown, and nothing is started until a password is given.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertNull(shadowOf(activity).getNextStartedActivity());

            // A wrong password: the error dialog, whose retry gives a fresh, empty prompt.
            ((EditText) prompt.findViewById(R.id.et_pass)).setText("9999");
            // On this prompt the negative button submits the password and the positive one
            // cancels, as the later steps show.
            press(prompt, AlertDialog.BUTTON_NEGATIVE);
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.password_salah), shadowOf(error).getMessage().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            press(error, AlertDialog.BUTTON_NEGATIVE);
            AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
            // Retry builds a new prompt rather than reshowing the old one, which is why its field
            // starts empty.
            assertTrue(retry != prompt && retry.isShowing());
            EditText field = retry.findViewById(R.id.et_pass);
            assertEquals("", field.getText().toString());

            // The right password opens the settings.
            field.setText("1234");
            press(retry, AlertDialog.BUTTON_NEGATIVE);
            assertStarted(activity, SettingsActivity.class);
            assertFalse(retry.isShowing());

            // Cancel on the prompt, and cancel on the error dialog, restart into MainActivity to exit.
            shadowOf(activity).clickMenuItem(4);
            shadowOf(Looper.getMainLooper()).idle();
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            assertRestartedToExit(activity);
            shadowOf(activity).clickMenuItem(4);
            shadowOf(Looper.getMainLooper()).idle();
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            assertRestartedToExit(activity);
        }
    }

    @Test
    public void lockOffOpensSettingsAtOnce() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            storeLock(false, "1234");
            MainActivity activity = openSettingsFromMenu();
            assertStarted(activity, SettingsActivity.class);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        }
    }

    @Test
    public void settingsScreenTurnsOnTheLockThatTheMenuReads() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
            SettingsActivity.LockSettings fragment = (SettingsActivity.LockSettings)
                    settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
            SwitchPreferenceCompat lock = fragment.findPreference("gunakanapplock");
            // No value is stored yet, so the switch starts off. performClick toggles and saves it,
            // and setText saves the password under setpassword.
            assertFalse(lock.isChecked());
            lock.performClick();
            assertTrue(lock.isChecked());
            EditTextPreference password = fragment.findPreference("setpassword");
            password.setText("1234");

            MainActivity activity = openSettingsFromMenu();
            assertNull(shadowOf(activity).getNextStartedActivity());
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) prompt.findViewById(R.id.et_pass)).setText("1234");
            press(prompt, AlertDialog.BUTTON_NEGATIVE);
            assertStarted(activity, SettingsActivity.class);
        }
    }

    @Test
    public void webViewShowsTheTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("target", "https://example.com/x");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/x", shadowOf(webView).getLastLoadedUrl());
    }
}
