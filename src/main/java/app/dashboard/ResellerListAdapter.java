/*
 * Binds a list of HashMap rows to list_downline views, one row per entry, with no filtering. A row
 * whose "iddata" is "showmore" is drawn as a single centered short-code label; every other row
 * shows its details, upline and downline sections with a bold code and a stripe chosen by
 * position. Both branches set the row background and all four section visibilities, so a recycled
 * view never keeps the other kind of row's layout.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.exlusoft.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResellerListAdapter  extends BaseAdapter {
    private Activity activity;
    /**
     * Rows read as HashMaps with String values under keys such as "kodereseller", "iddata" and
     * "status".
     */
    private ArrayList items;
    private LayoutInflater inflater = null;
    public ResellerListAdapter(Activity a, ArrayList b) {
        activity = a;
        items = b;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Odd positions take the alternate stripe: 5 & 1 is 1, while 4 & 1 is 0.
     */
    boolean isAlternate(int position) {
        return (position & 1) != 0;    }
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row; code that needs the row data must read it from
     * items.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given; otherwise inflates list_downline without a parent.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_downline, null);

        View ct = vi.findViewById(R.id.row_background);
        ct.setPadding(ct.getPaddingLeft(),ct.getPaddingTop(),ct.getPaddingRight(),ct.getPaddingBottom());

        TextView kode = vi.findViewById(R.id.kode);
        TextView shortcode = vi.findViewById(R.id.shortcode);
        TextView nama = vi.findViewById(R.id.nama);
        TextView saldo = vi.findViewById(R.id.saldo);
        TextView keterangan = vi.findViewById(R.id.keterangan_status);
        TextView upline = vi.findViewById(R.id.upline);
        TextView trxtoday = vi.findViewById(R.id.trx_today);
        TextView gagaltoday = vi.findViewById(R.id.trx_gagal_today);
        TextView downline = vi.findViewById(R.id.downline);
        TextView idmem = vi.findViewById(R.id.item_id);

        RelativeLayout details,downlineholder,uplineholder;
        details = vi.findViewById(R.id.details);
        uplineholder = vi.findViewById(R.id.upline_holder);
        downlineholder = vi.findViewById(R.id.downline_holder);

        // Rows are read straight from items by position, since this adapter keeps no separate list
        // of shown rows.
        HashMap member = (HashMap) items.get( position);
        kode.setText((CharSequence) member.get("kodereseller"));
        // The same "kodereseller" value goes into both labels, and the row kind decides which one
        // is visible.
        shortcode.setText((CharSequence) member.get("kodereseller"));
        idmem.setText((CharSequence) member.get("iddata"));
        nama.setText((CharSequence) member.get("nama"));
        saldo.setText((CharSequence) member.get("saldo"));
        upline.setText((CharSequence) member.get("upline"));
        trxtoday.setText((CharSequence) member.get("trxtoday"));
        gagaltoday.setText((CharSequence) member.get("trxgagaltoday"));
        downline.setText((CharSequence) member.get("downline"));
        keterangan .setText((CharSequence) member.get("keterangan"));
        // A status of "1" gets the active color; any other value gets the inactive color.
        keterangan.setTextColor(ContextCompat.getColor(activity,member.get("status").equals("1")?R.color.status_aktif:R.color.status_nonaktif));

        // the "showmore" row only shows its centered short code
        if(member.get("iddata").equals("showmore")) {
            // No stripe, as on a new row, whatever a recycled view carries.
            ct.setBackgroundResource(0);
            details.setVisibility(View.GONE);
            downlineholder.setVisibility(View.GONE);
            uplineholder.setVisibility(View.GONE);
            shortcode.setVisibility(View.VISIBLE);
            // Centering inside the label keeps the "showmore" text in the middle of the full row
            // width.
            shortcode.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            shortcode.setTextColor(ContextCompat.getColor(activity, R.color.showmore));
            shortcode.setTypeface(null, Typeface.NORMAL);
        } else {
            // The alternating background is set only on normal rows.
            ct.setBackgroundResource(isAlternate(position) ? R.drawable.row_alternate : R.drawable.row_normal);
            details.setVisibility(View.VISIBLE);
            downlineholder.setVisibility(View.VISIBLE);
            uplineholder.setVisibility(View.VISIBLE);
            shortcode.setVisibility(View.GONE);
            // Color and bold typeface are set on every normal row, so a recycled view always shows
            // the code the same way.
            kode.setTextColor(ContextCompat.getColor(activity, R.color.kode_reseller));
            kode.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) kode.getLayoutParams();
            // Passing 0 as the subject turns off both centering rules, so kode is placed only by
            // its other layout rules even on a reused view.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            params.addRule(RelativeLayout.CENTER_VERTICAL,0);
            kode.setLayoutParams(params);
        }
        // The same view is returned, whether it was recycled or newly inflated.
        return vi;
    }
}
