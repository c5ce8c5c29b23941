/*
 * Stores a member id in the default preferences, starts MainActivity under Robolectric and waits
 * so its server replies can arrive. It then prints every shown, non-empty text of the window and
 * of any showing alert dialog, and draws the window into a PNG. Native graphics mode lets the
 * canvas draw real pixels, and the qualifiers fix the window at 400 by 1400 dp.
 */
package com.exlusoft.otoreport;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The host for the start command (not a test; surefire runs it only by name): starts MainActivity
 * for the member id in -Dmember against the server of the "server" setting, prints the texts on
 * the screen and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class AppHost {

    @Test
    public void run() throws Exception {
        // commit writes synchronously, so the id is stored before MainActivity reads it; without
        // -Dmember the id is M0001.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("idmember", System.getProperty("member", "M0001")).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The condition never holds, so this call only lets time pass for the activity's requests
        // to be answered.
        TestServer.await(() -> false);
        View root = activity.getWindow().getDecorView();
        print(root);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog has its own window outside the activity's decor view, so it is walked
        // separately.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to target/screen.png");
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
