/*
 * Turns a list of HashMap rows into list_produk row views and narrows the rows shown with a
 * case-insensitive text match. The constructor keeps the full list in items and starts shownItems
 * as that same list. The inner filter builds a new list from items on Android's filtering worker,
 * and publishResults swaps that list into shownItems before telling the list view to refresh.
 * getCount and getItem read shownItems, and getView goes through getItem, so every position refers
 * to the currently filtered rows.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterableListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    /**
     * Full, unfiltered rows, each read as a HashMap with String values; every filter pass starts
     * from this list, never from shownItems.
     */
    private ArrayList items;
    /**
     * Rows on screen now; this is the same list object as items until a filter result replaces it.
     */
    private ArrayList shownItems;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private FilterableListAdapter.ResultFilter filter;
    setting settings;
    public FilterableListAdapter(Activity a, ArrayList b) {
        activity = a;
        items = b;
        shownItems= items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings  =new setting(activity.getApplicationContext());
        // Creates the single ResultFilter up front, so every later getFilter call returns this
        // same instance.
        getFilter();
    }

    @Override
    public HashMap getItem(int position) {
        return (HashMap) shownItems.get(position);
    }

    /**
     * True for odd positions: 3 & 1 is 1, so row 3 takes the alternate stripe, while rows 0, 2 and
     * 4 take the normal one.
     */
    boolean isAlternate(int position) {
        return (position & 1) != 0;    }

    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new FilterableListAdapter.ResultFilter();
        }
        return filter;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and inflates a new row otherwise; each bound field is
     * set on every call so a recycled row never keeps the values of its previous item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_produk, null);

        TextView code = vi.findViewById(R.id.item_id);
        TextView haschild = vi.findViewById(R.id.haschild);
        TextView catatan = vi.findViewById(R.id.catatan);
        TextView nama = vi.findViewById(R.id.nama);
        TextView keterangan = vi.findViewById(R.id.keterangan);
        LinearLayout form = vi.findViewById(R.id.form_gambar);
        ImageView image = vi.findViewById(R.id.gambar);
        ImageView news = vi.findViewById(R.id.baru);
        View spacerView = vi.findViewById(R.id.row_background);

        HashMap member = getItem(position);
        code.setText((CharSequence) member.get("itemId"));
        haschild.setText((CharSequence) member.get("haschild"));
        nama.setText((CharSequence) member.get("nama"));
        keterangan.setText((CharSequence) member.get("keterangan"));
        catatan.setText((CharSequence) member.get("catatan"));
        // The stripe follows the position in shownItems, so after filtering the stripes are worked
        // out again from the new order.
        spacerView.setBackgroundResource(isAlternate(position)? R.drawable.row_alternate : R.drawable.row_normal);


        // Density converts 70 dp into pixels; with a density of 2.0 the image is set to 140 px
        // high.
        float density = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        if (image != null) {
            // A null or empty "gambar" first clears any Glide request on this recycled ImageView,
            // so an image started for an earlier row cannot arrive later, and then hides the image
            // container.
            if ((member.get("gambar") == null)||(member.get("gambar").equals(""))) {
                Glide.with(activity.getApplicationContext()).clear(image);
                form.setVisibility(View.GONE);
            } else {
                image.getLayoutParams().height = (int)(70.0f * density);
                RequestBuilder request;
                // Any value containing "http", in any letter case, is treated as a URL and loaded
                // as it is.
                if(((String) member.get("gambar")).toLowerCase().contains("http")) {
                    String res = (String) member.get("gambar");
                    request = Glide.with(activity.getApplicationContext()).load(res);
                } else {
                    // local images are looked up by name among the app's mipmap resources
                    int resId = activity.getApplicationContext().getResources().getIdentifier(((String) member.get("gambar")).toLowerCase(), "mipmap", activity.getApplicationContext().getPackageName());
                    request = Glide.with(activity.getApplicationContext()).load(resId).fitCenter();
                }
                request.into(image);
                form.setVisibility(View.VISIBLE);
            }
        } else {
            form.setVisibility(View.GONE);
        }

        // Only the exact value "1" shows the new badge; any other value hides it, which also
        // resets a badge left on a recycled row.
        if(member.get("baru").equals("1")) {
            news.setVisibility(View.VISIBLE);
        } else {
            news.setVisibility(View.GONE);
        }
        return vi;
    }

    private class ResultFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A null or empty constraint publishes the full items list itself, which brings every
            // row back.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<HashMap> tempList = new ArrayList<HashMap>();
                for (HashMap row : (ArrayList<HashMap>) items) {
                    // A row matches if the lowercased constraint appears in the lowercased "nama"
                    // or "keterangan"; for example "pul" matches a nama of "PULSA".
                    if (((String) row.get("nama")).toLowerCase().contains(constraint.toString().toLowerCase()) || ((String) row.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(row);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = items.size();
                filterResults.values = items;
            }
            return filterResults;

        }

        /**
         * Notify about filtered list to ui
         * @param constraint text
         * @param results filtered result
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replacing the reference and notifying makes the list call getCount and getView again
            // against the published rows.
            shownItems = (ArrayList<HashMap>) results.values;
            notifyDataSetChanged();
        }
    }

}
