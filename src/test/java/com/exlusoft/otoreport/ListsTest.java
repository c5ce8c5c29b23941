/*
 * Checks PilihProdukActivity and ListDownlineActivity against canned TestServer replies. The
 * product tests cover the list for the jenis passed in the intent, its row views, image loading
 * and search filter, and a failed request. The downline test covers rows with status colours and a
 * closing showmore row. JSON rows are built by small helpers so each field's value can be traced
 * to a view.
 */
package com.exlusoft.otoreport;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The product list with its search, and the downline list. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * In three rows, the first is marked new and has an image name, and the second has no image
     * and is not new. The third's image address gets the server address in place of SERVER before
     * the reply is stored.
     */
    static final String PRODUK = "{\"0001\":\"00\",\"0101\":["
            + row("PLN20", "Token PLN 20.000", "Listrik prabayar", "ic_menu_2715", "1") + ","
            + row("PLN50", "Token PLN 50.000", "Listrik prabayar", "", "0") + ","
            + row("GAME", "Voucher Game", "Kode game", "SERVERImg/Game.PNG?Id=X", "0") + "]}";

    /**
     * Every row has haschild 0 and a catatan of c- plus its id, which the row view shows.
     */
    static String row(String id, String nama, String ket, String gambar, String baru) {
        return "{\"itemId\":\"" + id + "\",\"haschild\":\"0\",\"nama\":\"" + nama + "\",\"keterangan\":\"" + ket
                + "\",\"catatan\":\"c-" + id + "\",\"gambar\":\"" + gambar + "\",\"baru\":\"" + baru + "\"}";
    }

    /**
     * All members share saldo 5.000, upline M7 and counts 3, 1 and 2, so a row's texts read
     * 5.000|M7|3|1|2. The nama and keterangan are N- and K- plus the reseller code.
     */
    static String member(String id, String kode, String status) {
        return "{\"iddata\":\"" + id + "\",\"kodereseller\":\"" + kode + "\",\"nama\":\"N-" + kode + "\",\"saldo\":\"5.000\","
                + "\"upline\":\"M7\",\"trxtoday\":\"3\",\"trxgagaltoday\":\"1\",\"downline\":\"2\",\"keterangan\":\"K-" + kode
                + "\",\"status\":\"" + status + "\"}";
    }

    /**
     * The activity is only built, not started, so each test chooses how far to run the lifecycle.
     */
    static ActivityController<PilihProdukActivity> produk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PilihProdukActivity.class)
                .putExtra("jenis", "TOKEN").putExtra("title", "Token PLN");
        return Robolectric.buildActivity(PilihProdukActivity.class, intent);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Filtering may finish after setText returns, so this waits for the count to match and then
     * checks the names in order. With no names it waits for an empty list.
     */
    static void search(Activity activity, ListView list, String query, String... names) throws Exception {
        ((EditText) activity.findViewById(R.id.cari)).setText(query);
        assertTrue(query, TestServer.await(() -> list.getCount() == names.length));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Map<?, ?>) list.getAdapter().getItem(i)).get("nama"));
        }
    }

    @Test
    public void productsOfTheJenisAreShownAndFilteredByNameOrDescription() throws Exception {
        try (TestServer server = new TestServer("M7")) {
            // Read from the server setting, so the third row's image address points at this test
            // server.
            String address = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("server", "");
            server.replies.put("produk", PRODUK.replace("SERVER", address));
            PilihProdukActivity activity = produk().setup().get();
            ListView list = activity.findViewById(R.id.list);
            assertTrue(TestServer.await(() -> list.getCount() == 3));
            assertEquals("TOKEN", server.requests.get("produk").get("jenis"));
            assertEquals("M7", server.requests.get("produk").get("idmember"));
            assertEquals("Token PLN", activity.getActionBar().getTitle().toString());

            // getView with no recycled view builds each row fresh for checking.
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("Token PLN 20.000", text(first, R.id.nama));
            assertEquals("Listrik prabayar", text(first, R.id.keterangan));
            assertEquals("c-PLN20", text(first, R.id.catatan));
            // The first row, new and with an image, shows both the new mark and the image holder;
            // the second, with neither, hides both.
            assertEquals(View.VISIBLE, first.findViewById(R.id.baru).getVisibility());
            assertEquals(View.VISIBLE, first.findViewById(R.id.form_gambar).getVisibility());
            View second = list.getAdapter().getView(1, null, list);
            assertEquals(View.GONE, second.findViewById(R.id.baru).getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.form_gambar).getVisibility());
            list.getAdapter().getView(2, null, list);
            // Building the third row's view starts its image request, and the requested path keeps
            // its upper-case letters.
            assertTrue("the image address keeps its case", TestServer.await(() -> server.paths.contains("/Img/Game.PNG?Id=X")));

            // Matching ignores case and searches both name and description. pln 50 finds one row,
            // LISTRIK finds the two with that description, and an empty query brings back all
            // three.
            search(activity, list, "pln 50", "Token PLN 50.000");
            search(activity, list, "LISTRIK", "Token PLN 20.000", "Token PLN 50.000");
            search(activity, list, "", "Token PLN 20.000", "Token PLN 50.000", "Voucher Game");
        }
    }

    @Test
    public void failedRequestLeavesAnEmptyList() throws Exception {
        // The server is closed at once, so the product request made below fails.
        new TestServer("M7").close();
        ActivityController<PilihProdukActivity> controller = produk().create();
        ListView list = controller.get().findViewById(R.id.list);
        boolean[] answered = {false};
        // Registered before start, so it catches the change fired when the failed request is
        // handled and marks that an answer came.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        controller.start().postCreate(null).resume().visible();
        assertTrue(TestServer.await(() -> answered[0]));
        assertEquals(0, list.getCount());
        // With no names given, searching must also leave the list empty.
        search(controller.get(), list, "pln");
    }

    @Test
    public void downlineRowsShowTextsStatusColoursAndTheShowmoreRow() throws Exception {
        try (TestServer server = new TestServer("M7")) {
            // Two members with status 1 and 0, then a row whose iddata is showmore.
            server.replies.put("downline", "{\"0001\":\"00\",\"0101\":[" + member("D1", "R1", "1") + ","
                    + member("D2", "R2", "0") + "," + member("showmore", "Lihat semua", "") + "]}");
            ListDownlineActivity activity = Robolectric.setupActivity(ListDownlineActivity.class);
            // The list is taken as the first child of the content view, not found by id.
            ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(TestServer.await(() -> list.getCount() == 3));
            assertEquals("M7", server.requests.get("downline").get("idmember"));

            // Status 1 colours the status text status_aktif, and status 0 colours it
            // status_nonaktif.
            int[] colours = {R.color.status_aktif, R.color.status_nonaktif};
            for (int i = 0; i < 2; i++) {
                View row = list.getAdapter().getView(i, null, list);
                String kode = "R" + (i + 1);
                assertEquals(kode, text(row, R.id.kode));
                assertEquals("N-" + kode, text(row, R.id.nama));
                assertEquals("K-" + kode, text(row, R.id.keterangan_status));
                assertEquals("5.000|M7|3|1|2", text(row, R.id.saldo) + "|" + text(row, R.id.upline) + "|"
                        + text(row, R.id.trx_today) + "|" + text(row, R.id.trx_gagal_today) + "|" + text(row, R.id.downline));
                assertEquals(activity.getColor(colours[i]), ((TextView) row.findViewById(R.id.keterangan_status)).getCurrentTextColor());
                assertEquals(View.GONE, row.findViewById(R.id.shortcode).getVisibility());
            }

            // The showmore row hides its details and holders and shows only the kodereseller text,
            // centred, in the shortcode view.
            View more = list.getAdapter().getView(2, null, list);
            for (int id : new int[]{R.id.details, R.id.upline_holder, R.id.downline_holder}) {
                assertEquals(View.GONE, more.findViewById(id).getVisibility());
            }
            TextView shortcode = more.findViewById(R.id.shortcode);
            assertEquals(View.VISIBLE, shortcode.getVisibility());
            assertEquals("Lihat semua", shortcode.getText().toString());
            assertEquals(Gravity.CENTER, shortcode.getGravity());
        }
    }
}
