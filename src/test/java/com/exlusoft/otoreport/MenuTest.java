/*
 * Robolectric tests that trigger menu codes through dashboard and home tiles, the options menu, a
 * pending menu code and MenuActionHandler itself, then compare each started intent with a row of
 * BRANCHES. Every test first calls start, which serves a member whose kategori lists codes to hide
 * and waits until MemberViewModel holds it. The TestServer made there is stopped by close after
 * each test. next idles the main looper before taking the started intent, so queued clicks and
 * LiveData posts have run, and check then matches the target class and extras, or the viewed link.
 */
package com.exlusoft.otoreport;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.exlusoft.otoreport.library.MemberInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.AlertViewModel;
import app.dashboard.MemberViewModel;
import app.dashboard.MenuActionHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tiles, side menu and requested menus open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Simple class names; check puts the package prefix in front when it compares them.
     */
    static final String PULSA = "IsiPulsaActivity", PRODUK = "PilihProdukActivity", KATEGORI = "PilihKategoriActivity";
    /** Each code of MenuActionHandler: class (or wa.me link), extra name/value pairs (no flowmenu: no modejadwal). */
    static final String[][] BRANCHES = {
        row("2711", PULSA, "PREPAID", "Pulsa Reguler", "5"),
        row("2712", PULSA, "INTERNET", "Paket Data", "5"),
        row("2713", PULSA, "TELPSMS", "Telpon &amp; SMS", "5"),
        row("2715", PRODUK, "TOKEN", "Token PLN", "2"),
        row("2714", PRODUK, "PLN", "Bayar PLN", "2"),
        row("2717", PRODUK, "PDAM", "Bayar PDAM", "2"),
        row("2718", PRODUK, "BPJS", "Bayar BPJS", "2"),
        row("2716", PRODUK, "TELKOM", "Bayar Telkom", "2"),
        row("3719", PRODUK, "PASCA", "Tagihan Telepon Pascabayar", "2"),
        row("3049", PRODUK, "POSTPAID", "Bayar Tagihan", "2"),
        row("3051", PRODUK, "DANA", "Saldo DANA", "2"),
        row("51829", PRODUK, "SP", "Saldo Shopee Pay", "2"),
        row("179959", PRODUK, "LA", "Saldo LinkAja", "2"),
        row("7919", PRODUK, "KPK", "Aktivasi KPK Three", "2"),
        row("3048", KATEGORI, "TV", "Bayar TV", "4"),
        row("3179", KATEGORI, "FISIK", "Voucher Data", "4"),
        row("17123", KATEGORI, "FLASH", "Transaksi Produk FLASH SALE", "4"),
        row("3182", KATEGORI, "INJEK", "Aktivasi | Unlock Voucher", "4"),
        row("233466", KATEGORI, "VTV", "Voucher TV", "4"),
        row("3052", KATEGORI, "OVO", "Saldo OVO", "4"),
        row("2721", KATEGORI, "GOJEK", "GO-JEK", "4"),
        row("2722", KATEGORI, "GRAB", "GRAB", "4"),
        row("242724", KATEGORI, "MAX", "Maxim", "4"),
        row("3178", KATEGORI, "GAME", "GAME", "4"),
        row("146036", KATEGORI, "DLL", "E Money", "4"),
        row("242974", "CekSaldoActivity", "", "", null),
        row("8362", "HistoryTrxActivity", "", "", null),
        row("8363", "HistoryMutasiActivity", "tambahsaldo", "", null),
        row("8364", "HistoryMutasiActivity", "transfersaldo", "", null),
        row("8365", "HistoryMutasiActivity", "tukarkomisi", "", null),
        row("242298", "HistoryMutasiActivity", "", "", null),
        row("2725", "TiketDepositActivity", "", "Dep Via Bank", null),
        row("2727", "DaftarkanAgenActivity", "", "Daftarkan Agen", null),
        row("2730", "ListDownlineActivity", "", "List Downline", null),
        row("2734", "TransaksiDownlineActivity", "", "Transaksi Downline", null),
        row("2733", "ListPengirim", "", "List Paralel", null),
        row("2738", "PriceListActivity", "", "Daftar Harga", null),
        row("2732", "CsoActivity", "", "Hubungi CS", null),
        row("sidemenu446", "CsoActivity", "", "Customer Service", null),
        row("sidemenu447", "TransferSaldoActivity", "", "Transfer Saldo", null),
        row("sidemenu448", "DaftarkanAgenActivity", "", "Daftarkan Agen", null),
        row("sidemenu449", "ListPengirim", "", "Pengirim Terdaftar", null),
        {"242305", "WebViewActivity", "target", "https://t.me/s/samplechannel", "modekhusus", "1"},
        {"sidemenu28340", "WebViewActivity", "target", "https://media.vendor.example/privacypolicy.php", "modekhusus", "1"},
        {"236099", "https://wa.me/620000000001"},
        {"236100", "https://wa.me/620000000002"},
        {"236102", "https://wa.me/620000000003"},
        {"sidemenu450", "SettingsActivity"},
        {"sidemenu451", "Settings2Activity"},
        {"sidemenu452", "MainActivity", "logout", "true"},
        {"sidemenu453", "MainActivity", "keluar", "true"},
    };
    /**
     * Dashboard tile codes in the order clickAll clicks them. Each one needs a BRANCHES row, or
     * branch throws.
     */
    static final String[] DASHBOARD = {"2711", "2712", "2713", "2715", "17123", "3179", "3182", "233466", "3051",
            "3052", "2721", "2722", "242724", "51829", "179959", "3178", "7919", "146036", "242974", "2714", "2717",
            "2718", "2716", "3719", "3049", "3048"};
    /**
     * Home tile codes, with the same rule: each needs a BRANCHES row.
     */
    static final String[] HOME = {"8362", "8363", "8364", "8365", "242298", "2725", "2727", "2730", "2734", "2733",
            "2738", "2732", "242305", "236099", "236100", "236102"};

    /**
     * Set by start and stopped by close, so every test must call start before it ends.
     */
    private TestServer server;
    private MainActivity activity;

    /**
     * Builds a 10-element row: code, class, then the name/value pairs jenis, title, flowmenu and
     * modejadwal. For row("2711", PULSA, "PREPAID", "Pulsa Reguler", "5"), flowmenu must be "5",
     * and the "7" under modejadwal only marks that the extra is expected; check swaps in the mode
     * it is given. With flow null, as for "8362", both extras must be absent.
     */
    static String[] row(String code, String cls, String jenis, String title, String flow) {
        return new String[]{code, cls, "jenis", jenis, "title", title, "flowmenu", flow, "modejadwal", flow == null ? null : "7"};
    }

    /**
     * Member JSON written with single quotes. start swaps them for double quotes before serving
     * it, while post hands it to JSONObject unchanged.
     */
    static String member(String kategori) {
        return "{'idmember':'M1','nama':'Ani','saldo':'9','kategori':'" + kategori + "'}";
    }

    /** Starts MainActivity once the info reply (listing kategori) has arrived. */
    private void start(String kategori) throws Exception {
        // A fresh server per test. The "info" reply holds the member object under key "0101", next
        // to "0001":"00".
        server = new TestServer("M1");
        server.replies.put("info", ("{'0001':'00','0101':" + member(kategori) + "}").replace('\'', '"'));
        activity = Robolectric.setupActivity(MainActivity.class);
        // await idles the looper up to 100 times with 50 ms pauses. The test fails if the member
        // never arrives, so the visibility checks that follow see the kategori already applied.
        assertTrue(TestServer.await(() -> members().getValue() != null));
    }

    /**
     * ViewModelProvider scoped to the activity returns the same MemberViewModel on every call, so
     * a value posted here reaches whatever observes that model in the activity.
     */
    private MutableLiveData<MemberInfo> members() {
        return new ViewModelProvider(activity).get(MemberViewModel.class).getMemberInfo();
    }

    /** A later info value. */
    private void post(String kategori) throws Exception {
        // postValue only delivers through the main looper, so the idle is needed before visibility
        // can be checked.
        members().postValue(new MemberInfo(new JSONObject(member(kategori))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent and returns null once none remain. Several tests rely
     * on that null to prove no extra screen was opened.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Tiles are found by the resource id name "menu" + code, for example "menu2711". Searching
     * inside the given container makes sure the tile belongs to that fragment. getIdentifier gives
     * 0 for an unknown name, and that surfaces as the assertNotNull failure.
     */
    private View tile(int container, String code) {
        int id = activity.getResources().getIdentifier("menu" + code, "id", activity.getPackageName());
        View tile = activity.findViewById(container).findViewById(id);
        assertNotNull(code, tile);
        return tile;
    }

    /** The intent is the one row's branch builds, "modejadwal" being mode. */
    static void check(String[] row, Intent intent, String mode) {
        assertNotNull(row[0], intent);
        // A link row holds a URL in place of a class, so only ACTION_VIEW and the URI are
        // compared, and extras are skipped.
        if (row[1].startsWith("https:")) {
            assertEquals(row[0], Intent.ACTION_VIEW, intent.getAction());
            assertEquals(row[0], Uri.parse(row[1]), intent.getData());
            return;
        }
        assertEquals(row[0], "com.exlusoft.otoreport." + row[1], intent.getComponent().getClassName());
        // The name/value pairs start at index 2. A 2-element row such as sidemenu450 runs no pass
        // and checks only the class, while the WebViewActivity rows check "target" and
        // "modekhusus".
        for (int k = 2; k < row.length; k += 2) {
            // An intent with no extras is treated as having null for every expected name, so it
            // passes only where the row expects absence.
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(row[k]);
            // The mode replaces modejadwal only when the row expects that extra. For "2711"
            // clicked as a tile with mode "0", modejadwal must be "0"; for "8362" it must stay
            // null.
            String want = row[k].equals("modejadwal") && row[k + 1] != null ? mode : row[k + 1];
            // Extras are compared as text, so a boolean true extra matches "true" in the
            // sidemenu452 and sidemenu453 rows. A missing extra stays null instead of becoming
            // "null".
            assertEquals(row[0] + " " + row[k], want, value == null ? null : "" + value);
        }
    }

    /**
     * Linear search over BRANCHES. An unknown code fails with the code as the message.
     */
    static String[] branch(String code) {
        for (String[] row : BRANCHES) if (row[0].equals(code)) return row;
        throw new AssertionError(code);
    }

    /** Each tile opens its own branch, through the fragments' handler (mode "0"). */
    private void clickAll(int container, String[] codes) {
        for (String code : codes) {
            tile(container, code).performClick();
            check(branch(code), next(), "0");
        }
        // After the last tile, no further intent may be waiting, so no click started two screens.
        assertNull(next());
    }

    @After
    public void close() {
        server.close();
    }

    @Test
    public void dashboardTilesOpenTheirMenusAndFollowTheList() throws Exception {
        // A kategori of "2711|242974" hides both of these dashboard tiles.
        start("2711|242974");
        assertEquals(View.GONE, tile(R.id.dashboard_container, "2711").getVisibility());
        assertEquals(View.GONE, tile(R.id.dashboard_container, "242974").getVisibility());
        post("271"); // whole entries only: "271" does not hide 2711
        // The tiles come back once a later kategori no longer lists them, so visibility follows
        // every new value and not only the first.
        assertEquals(View.VISIBLE, tile(R.id.dashboard_container, "2711").getVisibility());
        assertEquals(View.VISIBLE, tile(R.id.dashboard_container, "242974").getVisibility());
        clickAll(R.id.dashboard_container, DASHBOARD);
        Class<?>[] screens = {TukarKomisiActivity.class, TiketDepositActivity.class, TukarPoinActivity.class};
        int[] buttons = {R.id.tukar_komisi_button, R.id.tiket_deposit_button, R.id.tukar_poin_button};
        // The three buttons pair by index with screens, and each click must start exactly that
        // activity.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void homeTilesOpenTheirMenusAndFollowTheList() throws Exception {
        // Hiding works the same way in the home fragment: "8362" hides its tile.
        start("8362");
        assertEquals(View.GONE, tile(R.id.home_container, "8362").getVisibility());
        // "2711" names no home tile, so nothing in home stays hidden.
        post("2711");
        assertEquals(View.VISIBLE, tile(R.id.home_container, "8362").getVisibility());
        clickAll(R.id.home_container, HOME);
    }

    @Test
    public void pendingMenuOpensOnceAndIsCleared() throws Exception {
        // An empty kategori hides nothing.
        start("");
        AlertViewModel alerts = new ViewModelProvider(activity).get(AlertViewModel.class);
        // Setting a pending code opens its branch with no click, as if its tile were pressed, with
        // mode "0".
        alerts.setPendingMenu("2730");
        check(branch("2730"), next(), "0");
        // The code opens once only: it is then cleared to "", and no second intent follows.
        assertNull(next());
        assertEquals("", alerts.getPendingMenu().getValue());
    }

    @Test
    public void sideMenuListsItsEntriesAndOpensThem() throws Exception {
        start("");
        Menu menu = shadowOf(activity).getOptionsMenu();
        String[] titles = {"Customer Service", "Transfer Saldo", "Daftarkan Agen", "Pengirim Terdaftar",
                "Pengaturan", "Pengaturan 2", "Kebijakan Privasi", "Logout", "Keluar"};
        // The menu must hold exactly these nine titles in this order.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        String[] codes = {"sidemenu447", "sidemenu28340", "sidemenu452", "sidemenu453"};
        // Item positions for the codes above: 1 is Transfer Saldo, 6 is Kebijakan Privasi, 7 is
        // Logout and 8 is Keluar.
        int[] entries = {1, 6, 7, 8};
        Intent started = null;
        for (int i = 0; i < 4; i++) {
            shadowOf(activity).clickMenuItem(menu.getItem(entries[i]).getItemId());
            check(branch(codes[i]), started = next(), "0");
        }
        // started ends up holding the intent from the last item, Keluar, which must carry
        // FLAG_ACTIVITY_NO_HISTORY.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertNull(next());
    }

    @Test
    public void everyCodeOpensItsScreenWithItsExtras() throws Exception {
        start("");
        // A handler built directly with an empty MemberInfo and mode "7", so every row that
        // expects modejadwal must get "7".
        MenuActionHandler handler = new MenuActionHandler(activity, new MemberInfo(), "7");
        for (String[] row : BRANCHES) {
            handler.openMenuAction(row[0]);
            check(row, next(), "7");
        }
        // An empty code and the upper-case "SIDEMENU450" must both start nothing, so codes match
        // only as exact strings.
        handler.openMenuAction("");
        handler.openMenuAction("SIDEMENU450");
        assertNull(next());
    }
}
