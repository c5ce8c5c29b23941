/*
 * Drives MainActivity against a TestServer that holds canned replies keyed by command, then checks
 * several parts of the dashboard. These are the member panel and running text, the banner pager
 * with its dot indicator and timed slide, the cell data sent with the banner request, and the
 * dialogs a banner reply can raise. Each test opens its own server in try-with-resources, so
 * replies and recorded requests stay within that test. The shared helpers start the activity,
 * advance the main looper's clock and find the active dot.
 */
package com.exlusoft.otoreport;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member panel, the banner slider and the server's prompts on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Three banners of the same jenis whose links are an http address, a bare number and an empty
     * string. The tests rely on the first opening WebViewActivity and the second opening
     * ListDownlineActivity.
     */
    static final String BANNERS = "{\"0001\":\"00\",\"1001\":3,\"0101\":["
            + "{\"gambar\":\"\",\"jenis\":\"1\",\"linkweb\":\"http://example.com\"},"
            + "{\"gambar\":\"\",\"jenis\":\"1\",\"linkweb\":\"2730\"},"
            + "{\"gambar\":\"\",\"jenis\":\"1\",\"linkweb\":\"\"}]}";

    /**
     * setup runs create, start, postCreate, resume and visible in turn, so the dashboard is fully
     * shown when this returns.
     */
    static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due, which is how the
     * timed slide is stepped; idle(0) runs only what is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the index of the first dot whose image was created from dot_active, or -1 if none
     * was. Every child is cast to ImageView, so any other kind of child would throw.
     */
    static int activeDot(LinearLayout dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_active) return i;
        }
        return -1;
    }

    @Test
    public void memberPanelShowsInfoAndRunningTextAlsoAfterResume() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            // The runningtext template holds bracketed field names that are replaced with the
            // member's values, which gives Budi M1 1.000 50 7.
            server.replies.put("info", "{\"0001\":\"00\",\"0101\":{\"idmember\":\"M1\",\"nama\":\"Budi\",\"saldo\":\"1.000\","
                    + "\"komisi\":\"50\",\"poin\":\"7\",\"runningtext\":\"[nama] [idmember] [saldo] [komisi] [poin]\",\"kategori\":\"\"}}");
            ActivityController<MainActivity> controller = start();
            MainActivity activity = controller.get();
            TextView running = activity.findViewById(R.id.running_text);
            // The reply arrives asynchronously, so this waits until the running text has been
            // filled.
            assertTrue(TestServer.await(() -> running.getText().length() > 0));
            assertEquals("Budi M1 1.000 50 7", running.getText().toString());
            int[] ids = {R.id.member_id_text, R.id.name_text, R.id.balance_text, R.id.commission_text, R.id.points_text};
            String[] values = {"M1", "Budi", "1.000", "50", "7"};
            for (int i = 0; i < ids.length; i++) {
                assertEquals(values[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
            }
            // The text is cleared and the activity is paused and resumed. The check right after
            // does not wait, so resume must refill the text before it returns.
            running.setText("");
            controller.pause().resume();
            assertEquals("Budi M1 1.000 50 7", running.getText().toString());
            // The same start also sent the banner request, recorded under its cmd sldr2 with jenis
            // 1.
            assertEquals("sldr2", server.requests.get("sldr2").get("cmd"));
            assertEquals("1", server.requests.get("sldr2").get("jenis"));
        }
    }

    @Test
    public void bannersFillThePagerAndDotsFollowSwipesTapsAndTheSlideLoop() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            server.replies.put("sldr2", BANNERS);
            ActivityController<MainActivity> controller = start();
            ViewPager pager = controller.get().findViewById(R.id.banner_pager);
            LinearLayout dots = controller.get().findViewById(R.id.banner_indicator);
            // The adapter is set only once the banner reply is handled, so its presence marks that
            // point.
            assertTrue(TestServer.await(() -> pager.getAdapter() != null));
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(3, dots.getChildCount());
            assertEquals(0, activeDot(dots));
            // Paging moves the active dot, and tapping a dot moves the pager, so both directions
            // are checked.
            pager.setCurrentItem(1);
            assertEquals(1, activeDot(dots));
            dots.getChildAt(2).performClick();
            assertEquals(2, pager.getCurrentItem());
            assertEquals(2, activeDot(dots));
            // From the last banner, five seconds of looper time wrap the pager back to index 0
            // instead of stepping past the end.
            idle(5);
            assertEquals("the slide wraps to the first banner", 0, pager.getCurrentItem());
            assertEquals(0, activeDot(dots));

            long now = SystemClock.uptimeMillis();
            // An ACTION_DOWN alone pauses the slide. Two seconds later the page is unchanged, and
            // after five more it has stepped once.
            pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            idle(2);
            assertEquals("a touch pauses the slide", 0, pager.getCurrentItem());
            idle(5);
            assertEquals("and it resumes 3 s later", 1, pager.getCurrentItem());

            ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
            Intent web = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://example.com", web.getStringExtra("target"));
            ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
            // Runs posted tasks, so a start that the click defers is recorded before it is read.
            idle(0);
            assertEquals(ListDownlineActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

            // After pause, ten seconds of looper time leave the page at 1, so the loop runs only
            // while the activity is resumed.
            controller.pause();
            idle(10);
            assertEquals("paused, the slide stops", 1, pager.getCurrentItem());
        }
    }

    @Test
    public void aNewViewOfTheDashboardRunsTheOnlySlideLoop() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            server.replies.put("sldr2", BANNERS);
            MainActivity activity = start().get();
            ViewPager old = activity.findViewById(R.id.banner_pager);
            assertTrue(TestServer.await(() -> old.getAdapter() != null));
            FragmentManager fragments = activity.getSupportFragmentManager();
            Fragment dashboard = fragments.findFragmentById(R.id.dashboard_container);
            // Detaching and attaching the fragment replaces its view with a new one that has a new
            // pager, so old and new pagers both exist here.
            fragments.beginTransaction().detach(dashboard).commitNow();
            fragments.beginTransaction().attach(dashboard).commitNow();
            ViewPager pager = activity.findViewById(R.id.banner_pager);
            assertTrue(TestServer.await(() -> pager.getAdapter() != null));
            // Only the new pager advances. The old one stays at 0, which shows its loop stopped
            // when its view was replaced.
            idle(5);
            assertEquals(1, pager.getCurrentItem());
            assertEquals("the old view's loop is gone", 0, old.getCurrentItem());
        }
    }

    @Test
    public void aBannerReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        // Any exception that reaches the default handler while the late reply is handled is stored
        // here instead of ending the run. The previous handler is restored in finally, so later
        // tests get it back.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try (TestServer server = new TestServer("M1")) {
            server.replies.put("sldr2", BANNERS);
            // The latch is released only after destroy, so the banner reply is handled after the
            // activity is gone.
            server.hold = new CountDownLatch(1);
            start().pause().stop().destroy();
            server.hold.countDown();
            // Waits until a crash is caught, or for as long as await allows if none comes.
            TestServer.await(() -> crash[0] != null);
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    static Map<String, String> bannerRequest(String... permissions) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        try (TestServer server = new TestServer("M1")) {
            // Only create runs first, so the telephony shadow already holds operator 51010 and LAC
            // 7, CID 42 when the rest of the lifecycle runs.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
            TelephonyManager telephony = controller.get().getSystemService(TelephonyManager.class);
            shadowOf(telephony).setNetworkOperator("51010");
            GsmCellLocation cell = new GsmCellLocation();
            cell.setLacAndCid(7, 42);
            shadowOf(telephony).setCellLocation(cell);
            controller.start().postCreate(null).resume().visible();
            assertTrue(TestServer.await(() -> server.requests.containsKey("sldr2")));
            // The recorded parameters are still read after the server closes; the caller takes the
            // cell fields from them.
            return server.requests.get("sldr2");
        }
    }

    @Test
    public void cellDataIsSentOnlyWithFineLocationAndPhoneState() throws Exception {
        // With phone state and only coarse location, the cell fields go out as 0, 0 and empty MCC
        // and MNC. The second call adds fine location to the permissions already granted. The
        // operator 51010 then splits into MCC 510 and MNC 10, beside CID 42 and LAC 7.
        Map<String, String> coarse = bannerRequest(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("0|0||", coarse.get("cellid") + "|" + coarse.get("lac") + "|" + coarse.get("mcc") + "|" + coarse.get("mnc"));
        Map<String, String> fine = bannerRequest(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("42|7|510|10", fine.get("cellid") + "|" + fine.get("lac") + "|" + fine.get("mcc") + "|" + fine.get("mnc"));
    }

    @Test
    public void repliesThatAreNoBannersLeaveThePagerEmpty() throws Exception {
        // The four replies are an empty banner list, a reply without a list, an unrelated key
        // only, and null with the server closed so the request fails. Each must leave no adapter,
        // no dots and no showing dialog.
        String[] replies = {"{\"0001\":\"00\",\"0101\":[],\"1001\":0}", "{\"0001\":\"00\"}", "{\"9999\":\"x\"}", null};
        for (String reply : replies) {
            try (TestServer server = new TestServer("M1")) {
                server.replies.put("sldr2", reply);
                if (reply == null) server.close();
                MainActivity activity = start().get();
                TestServer.await(() -> false);
                assertNull(((ViewPager) activity.findViewById(R.id.banner_pager)).getAdapter());
                assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_indicator)).getChildCount());
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(dialog == null || !dialog.isShowing());
            }
        }
    }

    @Test
    public void updatePromptOpensTheStoreAndForcedLogoutSignsOut() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            // A reply with no 0001 field, carrying an encrypted title, message and button text,
            // raises the update dialog. Its positive button opens the store page of this package.
            server.replies.put("sldr2", "{\"0101\":\"" + TestServer.encrypt("Update") + "\",\"0102\":\""
                    + TestServer.encrypt("Versi baru") + "\",\"0103\":\"" + TestServer.encrypt("Perbarui") + "\"}");
            MainActivity activity = start().get();
            assertTrue(TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update", shadowOf(dialog).getTitle().toString());
            assertEquals("Versi baru", shadowOf(dialog).getMessage().toString());
            assertEquals("Perbarui", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=com.exlusoft.otoreport", store.getDataString());
        }
        // Clears the recorded dialogs, so the wait below sees the logout dialog and not the update
        // one.
        ShadowAlertDialog.reset();
        try (TestServer server = new TestServer("X9")) {
            // With 0001 set to 04, the dialog's positive button carries the logout string and
            // restarts MainActivity with the logout extra set.
            server.replies.put("sldr2", "{\"0001\":\"04\",\"0101\":\"" + TestServer.encrypt("Sesi berakhir") + "\",\"0102\":\""
                    + TestServer.encrypt("Login kembali") + "\"}");
            MainActivity activity = start().get();
            assertTrue(TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Sesi berakhir", shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.logout), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            Intent logout = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
            assertTrue(logout.getBooleanExtra("logout", false));
        }
    }
}
