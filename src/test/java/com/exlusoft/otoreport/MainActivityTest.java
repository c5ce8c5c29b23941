/*
 * Robolectric tests that start MainActivity against a TestServer whose constructor has already
 * stored member "M1" and the server address in the default preferences. tiles and findGrid pull
 * the children of the first GridLayout under a fragment container, so tile counts can be compared.
 * Each test opens the server in try-with-resources, which stops it even when an assertion fails.
 */
package com.exlusoft.otoreport;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts with both fragments for the stored member, exits and signs out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the direct children of the first GridLayout under root, in index order. It assumes a
     * grid exists: a null result from findGrid throws NullPointerException at getChildCount.
     */
    static List<View> tiles(View root) {
        List<View> tiles = new ArrayList<>();
        GridLayout grid = findGrid(root);
        for (int i = 0; i < grid.getChildCount(); i++) tiles.add(grid.getChildAt(i));
        return tiles;
    }

    /**
     * Depth-first search that checks the view itself before its children, in index order. The
     * first grid reached wins, and any grid nested inside it is never looked at. Returns null when
     * the subtree holds no GridLayout.
     */
    private static GridLayout findGrid(View view) {
        if (view instanceof GridLayout) return (GridLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    @Test
    public void startsBothFragmentsForTheStoredMember() throws Exception {
        // The server must exist before setupActivity, because its constructor writes the "server"
        // and "idmember" preferences the activity needs at start.
        try (TestServer server = new TestServer("M1")) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // 26 and 16 equal the lengths of MenuTest's DASHBOARD and HOME code lists.
            assertEquals(26, tiles(activity.findViewById(R.id.dashboard_container)).size());
            assertEquals(16, tiles(activity.findViewById(R.id.home_container)).size());
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so these buttons must actually be on screen.
            for (int id : new int[]{R.id.tukar_komisi_button, R.id.tiket_deposit_button, R.id.tukar_poin_button}) {
                assertTrue(activity.findViewById(id).isShown());
            }
        }
    }

    @Test
    public void keluarFinishesAndLogoutForgetsTheMember() throws Exception {
        try (TestServer server = new TestServer("M1")) {
            // With the "keluar" extra the activity is already finishing once setup completes.
            Intent exit = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true);
            assertTrue(Robolectric.buildActivity(MainActivity.class, exit).setup().get().isFinishing());
            // With "logout" the activity keeps running, but the stored member id must be gone from
            // the same preferences TestServer wrote "M1" into.
            Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
            assertFalse(Robolectric.buildActivity(MainActivity.class, logout).setup().get().isFinishing());
            assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("idmember"));
        }
    }
}
