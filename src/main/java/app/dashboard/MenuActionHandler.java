/*
 * Turns a menu code string into a screen launch. openMenuAction compares the code against a fixed
 * set of literals in one if-else chain, builds an Intent for the matching screen with the extras
 * that screen reads, and starts it from the held Activity. Purchase entries all send the same
 * block of prompt extras and differ mainly in product type, title, target-id label, input style
 * and which of three screens opens them. Opening the main settings screen can be gated by an
 * app-lock password kept in the default shared preferences. showPasswordDialog checks that
 * password and then either opens settings, restarts the main screen with an exit extra, or shows
 * itself again.
 */
package app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.CekSaldoActivity;
import com.exlusoft.otoreport.CsoActivity;
import com.exlusoft.otoreport.DaftarkanAgenActivity;
import com.exlusoft.otoreport.HistoryMutasiActivity;
import com.exlusoft.otoreport.HistoryTrxActivity;
import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.ListDownlineActivity;
import com.exlusoft.otoreport.ListPengirim;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.PilihKategoriActivity;
import com.exlusoft.otoreport.PilihProdukActivity;
import com.exlusoft.otoreport.PriceListActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.Settings2Activity;
import com.exlusoft.otoreport.SettingsActivity;
import com.exlusoft.otoreport.TiketDepositActivity;
import com.exlusoft.otoreport.TransaksiDownlineActivity;
import com.exlusoft.otoreport.TransferSaldoActivity;
import com.exlusoft.otoreport.WebViewActivity;
import com.exlusoft.otoreport.library.MemberInfo;

/**
 * Holds no state beyond its constructor arguments, so a single instance can serve every menu tap
 * on one screen. Each call starts at most one activity or shows one dialog, and nothing is
 * returned to the caller.
 */
public class MenuActionHandler {

    /**
     * Does four jobs at once: it is the Context for every Intent, the host for the dialogs, the
     * source of the default shared preferences, and the object whose startActivity launches each
     * target.
     */
    Activity activity;
    MemberInfo session;
    /**
     * Copied into the "modejadwal" extra of every purchase intent. The history, info, web and
     * settings branches never send it, so changing it only affects the purchase screens.
     */
    String scheduleMode;

    /**
     * Keeps all three arguments as given; no null check is done, so a null activity fails only
     * when the first branch that uses it runs.
     */
    public MenuActionHandler(Activity activity, MemberInfo session, String scheduleMode) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Same as the three-argument form, but with the schedule mode fixed to "0". Every purchase
     * intent launched through this instance therefore carries "0" as its "modejadwal" value.
     */
    public MenuActionHandler(Activity activity, MemberInfo session) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = "0";
    }

    /**
     * Every code literal in the chain is distinct, so at most one branch can match and the order
     * of branches does not change the result. The match is an exact, case-sensitive String.equals.
     * An empty or unknown code falls through and does nothing, with no error or feedback. A null
     * code throws NullPointerException at the isEmpty check.
     */
    public void openMenuAction(String code) {
        // Left unassigned here; every branch that uses it assigns it first, so the compiler
        // accepts the later reads.
        Intent myIntent;
        // Guards the whole chain, so an empty code returns at once without running any of the
        // comparisons.
        if (!code.isEmpty()) {
            // The three IsiPulsaActivity branches, "2711", "2712" and "2713", differ only in the
            // "jenis" and "title" extras. All other extras are identical, and all three use flow
            // mode "5".
            if (code.equals("2711")) {
                myIntent = new Intent(activity, IsiPulsaActivity.class);
                // Product-type key read by the receiving screen. Each purchase branch sends its
                // own uppercase key, and no key repeats between branches.
                myIntent.putExtra("jenis","PREPAID");
                myIntent.putExtra("title","Pulsa Reguler");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                // This prompt text contains a "<br>" tag, as in most branches, so it shows as a
                // line break only where the receiving screen renders HTML.
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                // The flow value follows the target class across every purchase branch in this
                // chain: "5" for IsiPulsaActivity, "2" for PilihProdukActivity and "4" for
                // PilihKategoriActivity. A new branch should keep that pairing.
                myIntent.putExtra("flowmenu","5");
                // "subkategori" is "0" in every purchase branch, so no branch preselects a
                // sub-category.
                myIntent.putExtra("subkategori","0");
                // Sent empty in every purchase branch, so the target number or customer id always
                // starts blank and the user must enter it on the next screen.
                myIntent.putExtra("tujuan","");
                // The field set at construction, passed through unchanged, so the purchase screen
                // knows which schedule mode this handler was created with.
                myIntent.putExtra("modejadwal", scheduleMode);
                // Plain startActivity with no flags, so the current activity stays on the back
                // stack and Back returns to this menu.
                activity.startActivity(myIntent);
            } else if (code.equals("2712")) {
                myIntent = new Intent(activity, IsiPulsaActivity.class);
                myIntent.putExtra("jenis","INTERNET");
                myIntent.putExtra("title","Paket Data");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","5");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2713")) {
                myIntent = new Intent(activity, IsiPulsaActivity.class);
                myIntent.putExtra("jenis","TELPSMS");
                // The title keeps the HTML entity "&amp;" as literal text, so it shows as "&" only
                // if the receiving screen renders HTML.
                myIntent.putExtra("title","Telpon &amp; SMS");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","5");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2715")) {
                // "2715" is the first branch aimed at PilihProdukActivity. Like every
                // PilihProdukActivity branch, it pairs with flow mode "2", and its prompt asks for
                // a customer id instead of a phone number.
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","TOKEN");
                myIntent.putExtra("title","Token PLN");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2714")) {
                // "2714" comes after "2715" in the chain. Since the codes never overlap, this
                // order has no effect.
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","PLN");
                myIntent.putExtra("title","Bayar PLN");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2717")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","PDAM");
                myIntent.putExtra("title","Bayar PDAM");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                // Input style "1" appears only here and in the "233466" branch. Every other
                // purchase branch sends "0" for the target input.
                myIntent.putExtra("styleinput","1");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2718")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","BPJS");
                myIntent.putExtra("title","Bayar BPJS");
                // The label mentions a second kind of identifier. Nothing else in the extras
                // changes, so the receiving screen gets the same input style "0" as for a plain
                // id.
                myIntent.putExtra("descnotujuan","ID Pelanggan / VA:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2716")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","TELKOM");
                myIntent.putExtra("title","Bayar Telkom");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3719")) {
                // Sends a plain phone-number label but goes through the PilihProdukActivity flow
                // "2", unlike the prepaid codes that open IsiPulsaActivity.
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","PASCA");
                myIntent.putExtra("title","Tagihan Telepon Pascabayar");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3049")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","POSTPAID");
                myIntent.putExtra("title","Bayar Tagihan");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3048")) {
                // "3048" is the first branch aimed at PilihKategoriActivity. Every branch that
                // opens PilihKategoriActivity sends flow mode "4".
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","TV");
                myIntent.putExtra("title","Bayar TV");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3179")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                // This key is different from the title it sits next to. Only the key reaches the
                // receiving screen as the product type; the title is just display text.
                myIntent.putExtra("jenis","FISIK");
                myIntent.putExtra("title","Voucher Data");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("17123")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","FLASH");
                myIntent.putExtra("title","Transaksi Produk FLASH SALE");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3182")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","INJEK");
                // The "|" in the title is literal text and is not parsed here.
                myIntent.putExtra("title","Aktivasi | Unlock Voucher");
                // Asks for a voucher serial number rather than a phone number, but every other
                // extra matches the other category branches.
                myIntent.putExtra("descnotujuan","Nomor Seri Voucher:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("233466")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","VTV");
                myIntent.putExtra("title","Voucher TV");
                myIntent.putExtra("descnotujuan","ID Pelanggan:");
                myIntent.putExtra("styleinput","1");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                // This prompt joins its two sentences with a plain space, not "<br>". The branches
                // for "242724", "179959" and "146036" do the same.
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3051")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","DANA");
                myIntent.putExtra("title","Saldo DANA");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3052")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","OVO");
                myIntent.putExtra("title","Saldo OVO");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2721")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","GOJEK");
                myIntent.putExtra("title","GO-JEK");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("2722")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","GRAB");
                myIntent.putExtra("title","GRAB");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("242724")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","MAX");
                myIntent.putExtra("title","Maxim");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("242974")) {
                // Balance check carries only empty "title" and "jenis" extras and no schedule
                // mode, so none of the purchase prompt extras reach it.
                myIntent = new Intent(activity, CekSaldoActivity.class);
                myIntent.putExtra("title","");
                myIntent.putExtra("jenis","");
                activity.startActivity(myIntent);
            } else if (code.equals("51829")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","SP");
                myIntent.putExtra("title","Saldo Shopee Pay");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("179959")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","LA");
                myIntent.putExtra("title","Saldo LinkAja");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("3178")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","GAME");
                myIntent.putExtra("title","GAME");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("7919")) {
                myIntent = new Intent(activity, PilihProdukActivity.class);
                myIntent.putExtra("jenis","KPK");
                myIntent.putExtra("title","Aktivasi KPK Three");
                myIntent.putExtra("descnotujuan","Nomor KPK (Perdana Baru) :");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","2");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("146036")) {
                myIntent = new Intent(activity, PilihKategoriActivity.class);
                myIntent.putExtra("jenis","DLL");
                myIntent.putExtra("title","E Money");
                myIntent.putExtra("descnotujuan","Nomor Tujuan:");
                myIntent.putExtra("styleinput","0");
                myIntent.putExtra("titlenoenduser","Nomor HP Pembeli");
                myIntent.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                myIntent.putExtra("styleinputenduser","0");
                myIntent.putExtra("titleqty","Tentukan Jumlah");
                myIntent.putExtra("textqty","Silakan tentukan jumlah/nominal");
                myIntent.putExtra("styleinputqty","0");
                myIntent.putExtra("flowmenu","4");
                myIntent.putExtra("subkategori","0");
                myIntent.putExtra("tujuan","");
                myIntent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(myIntent);
            } else if (code.equals("8362")) {
                // Transaction history is opened with empty type and title extras. Like the other
                // history and info screens, it receives no "modejadwal".
                myIntent = new Intent(activity, HistoryTrxActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","");
                activity.startActivity(myIntent);
            } else if (code.equals("8363")) {
                // "8363", "8364" and "8365" all open HistoryMutasiActivity and differ only in the
                // "jenis" value. "242298" below opens the same screen with an empty "jenis".
                myIntent = new Intent(activity, HistoryMutasiActivity.class);
                myIntent.putExtra("jenis","tambahsaldo");
                myIntent.putExtra("title","");
                activity.startActivity(myIntent);
            } else if (code.equals("8364")) {
                myIntent = new Intent(activity, HistoryMutasiActivity.class);
                myIntent.putExtra("jenis","transfersaldo");
                myIntent.putExtra("title","");
                activity.startActivity(myIntent);
            } else if (code.equals("8365")) {
                myIntent = new Intent(activity, HistoryMutasiActivity.class);
                myIntent.putExtra("jenis","tukarkomisi");
                myIntent.putExtra("title","");
                activity.startActivity(myIntent);
            } else if (code.equals("2725")) {
                // Info and account screens from here on send only an empty "jenis" and a display
                // title.
                myIntent = new Intent(activity, TiketDepositActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Dep Via Bank");
                activity.startActivity(myIntent);
            } else if (code.equals("2727")) {
                myIntent = new Intent(activity, DaftarkanAgenActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Daftarkan Agen");
                activity.startActivity(myIntent);
            } else if (code.equals("2730")) {
                myIntent = new Intent(activity, ListDownlineActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","List Downline");
                activity.startActivity(myIntent);
            } else if (code.equals("2734")) {
                myIntent = new Intent(activity, TransaksiDownlineActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Transaksi Downline");
                activity.startActivity(myIntent);
            } else if (code.equals("2733")) {
                myIntent = new Intent(activity, ListPengirim.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","List Paralel");
                activity.startActivity(myIntent);
            } else if (code.equals("2738")) {
                myIntent = new Intent(activity, PriceListActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Daftar Harga");
                activity.startActivity(myIntent);
            } else if (code.equals("2732")) {
                // CsoActivity is reached from both "2732" and "sidemenu446", with different
                // titles. In the same way, "2727" and "sidemenu448" both open
                // DaftarkanAgenActivity with the same title.
                myIntent = new Intent(activity, CsoActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Hubungi CS");
                activity.startActivity(myIntent);
            } else if (code.equals("242298")) {
                myIntent = new Intent(activity, HistoryMutasiActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","");
                activity.startActivity(myIntent);
            } else if (code.equals("242305")) {
                // Opens the in-app web view with the page address in "target". "modekhusus" is "1"
                // here and in the "sidemenu28340" branch.
                myIntent = new Intent(activity, WebViewActivity.class);
                myIntent.putExtra("target","https://t.me/s/samplechannel");
                myIntent.putExtra("modekhusus","1");
                activity.startActivity(myIntent);
            } else if (code.equals("236099")) {
                // "236099", "236100" and "236102" hand a web link to the system with ACTION_VIEW
                // instead of naming a class. The system picks the app that handles that link. If
                // no app can handle it, startActivity throws ActivityNotFoundException, which is
                // not caught here.
                myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://wa.me/620000000001"));
                activity.startActivity(myIntent);
            } else if (code.equals("236100")) {
                myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://wa.me/620000000002"));
                activity.startActivity(myIntent);
            } else if (code.equals("236102")) {
                myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://wa.me/620000000003"));
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu446")) {
                myIntent = new Intent(activity, CsoActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Customer Service");
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu448")) {
                myIntent = new Intent(activity, DaftarkanAgenActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Daftarkan Agen");
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu447")) {
                // Balance transfer is reachable only through this side-menu code; no numeric code
                // in the chain opens TransferSaldoActivity.
                myIntent = new Intent(activity, TransferSaldoActivity.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Transfer Saldo");
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu449")) {
                myIntent = new Intent(activity, ListPengirim.class);
                myIntent.putExtra("jenis","");
                myIntent.putExtra("title","Pengirim Terdaftar");
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu450")) {
                // Preferences are read on every tap. A change to the app-lock settings therefore
                // applies to the very next tap, with no restart.
                SharedPreferences pengaturan = PreferenceManager.getDefaultSharedPreferences(activity);
                // Defaults to false, so a device that never saved this key opens settings
                // directly.
                boolean mprefCekApplock = pengaturan.getBoolean("gunakanapplock", false);
                String      mprefPwdApplock = pengaturan.getString("setpassword", null);
                // All three tests must pass before the password prompt appears. For example, if
                // the lock is on but the stored password is an empty string, the else branch opens
                // SettingsActivity with no prompt.
                if (mprefCekApplock == true && mprefPwdApplock != null && !mprefPwdApplock.isEmpty()) {
                    // App lock is on: ask for the password before opening settings
                    showPasswordDialog();
                } else {
                    // This is the ungated path to the same SettingsActivity that the password
                    // dialog opens after a correct entry.
                    myIntent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(myIntent);
                }
            } else if (code.equals("sidemenu451")) {
                // The second settings screen is opened without any app-lock check, whatever the
                // preferences hold.
                myIntent = new Intent(activity, Settings2Activity.class);
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu28340")) {
                // Sends the same "modekhusus" value "1" as the other web-view branch, with a
                // different page address in "target".
                myIntent = new Intent(activity, WebViewActivity.class);
                myIntent.putExtra("target","https://media.vendor.example/privacypolicy.php");
                myIntent.putExtra("modekhusus","1");
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu452")) {
                // Only adds the "logout" extra and no flags, so MainActivity opens on top of the
                // current stack. Acting on the extra is left to MainActivity.
                myIntent = new Intent(activity, MainActivity.class);
                myIntent.putExtra("logout", true);
                activity.startActivity(myIntent);
            } else if (code.equals("sidemenu453")) {
                // makeRestartActivityTask builds an intent that clears the task and makes
                // MainActivity its root, so every screen opened earlier in the task is removed.
                // The same pattern is used for each Cancel path in showPasswordDialog.
                myIntent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                // NEW_TASK with CLEAR_TOP is added on top of the restart flags, so the launch also
                // works when the restart has to start a fresh task for MainActivity.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NO_HISTORY keeps this MainActivity instance off the history stack once the user
                // leaves it.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // "keluar" is true on this path and on both Cancel paths of the password dialog.
                // What MainActivity does with it is decided there.
                myIntent.putExtra("keluar", true);
                activity.startActivity(myIntent);
            }
        }
    }

    /**
     * Shows a modal prompt with two buttons, and its outcome arrives only through their click
     * handlers, since the method returns as soon as the dialog is shown. A correct password opens
     * SettingsActivity. A wrong one shows an error dialog whose retry button calls this method
     * again, so each retry builds a fresh prompt and there is no limit on attempts. Either Cancel
     * restarts MainActivity as a new task with "keluar" set.
     */
    public void showPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a null parent means layout parameters on the layout's root element are
        // ignored; the dialog sizes the view itself.
        View view = inflater.inflate(R.layout.alert_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        // Looked up once from the inflated view and captured by the click handler, so the handler
        // reads whatever the user has typed at the moment of the click.
        final EditText userInput = view.findViewById(R.id.et_pass);
        // Not cancellable, so Back and touches outside cannot close the prompt; only the two
        // buttons end it. The enter action is attached as the negative button and Cancel as the
        // positive one, which fixes where each one sits in the dialog.
        alertDialogBuilder.setCancelable(false).setNegativeButton(activity.getString(R.string.password_masuk),
                        (dialog, id) -> {
                            // The typed text is compared exactly as entered: no trimming and no
                            // case folding is done.
                            String mstringPwdInput = userInput.getText().toString();
                            //Cek konfig password dulu
                            SharedPreferences pengaturan = PreferenceManager.getDefaultSharedPreferences(activity);
                            // Read again at click time rather than reused from openMenuAction, so
                            // the check always uses the password stored now.
                            String mprefPwdApplock = pengaturan.getString("setpassword", null);
                            // An unset or empty stored password never matches, even against empty
                            // input. For example, with "1234" stored, typing "1234" opens
                            // settings, while "123" or " 1234" goes to the error dialog.
                            if (mprefPwdApplock != null && !mprefPwdApplock.isEmpty() && mstringPwdInput.equals(mprefPwdApplock)) {
                                // Dismissed before the launch so the prompt does not stay over
                                // this activity when the user comes back from settings.
                                dialog.dismiss();
                                // Launched without flags, so settings opens above this activity in
                                // the same task.
                                Intent i = new Intent(activity, SettingsActivity.class);
                                activity.startActivity(i);
                            } else {
                                // The error dialog is a new, separate dialog. The password prompt
                                // has already closed by the time this handler runs, so the user
                                // sees only the error.
                                String mstringhasil = activity.getString(R.string.password_salah);
                                // No setCancelable call is made on this builder, so unlike the
                                // prompt, this error dialog keeps the default and can be closed
                                // with Back, which leaves the user on the current screen with
                                // neither dialog showing.
                                final AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(activity);
                                errorDialogBuilder.setTitle("Error");
                                errorDialogBuilder
                                        .setMessage(mstringhasil)
                                        .setPositiveButton("Cancel", (dialog2, id2) -> {
                                            // Performs the same restart as the prompt's own
                                            // Cancel: the task is cleared, MainActivity becomes
                                            // the root, and "keluar" is set.
                                            dialog2.dismiss();
                                            Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.putExtra("keluar", true);
                                            activity.startActivity(i);
                                        })
                                        .setNegativeButton(activity.getString(R.string.coba_lagi), (dialog2, id2) -> {
                                            // Retry builds and shows a brand-new prompt, so the
                                            // previous input is not kept and the field starts
                                            // empty again.
                                            showPasswordDialog();
                                        });
                                // The builder is used once; create and show run only on the
                                // wrong-password path.
                                AlertDialog alertDialog = errorDialogBuilder.create();
                                alertDialog.show();
                            }
                        })
                .setPositiveButton("Cancel",
                        (dialog, id) -> {
                            // Giving up at the prompt does not return to the menu; the whole task
                            // is replaced by a fresh MainActivity carrying "keluar".
                            dialog.dismiss();
                            Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            i.putExtra("keluar", true);
                            activity.startActivity(i);
                        });

        // show returns at once. Everything after this point happens in the click handlers above.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
