/*
 * Product picker in which the list adapter and the server loader share one row list: loadRows
 * fills it in the background and the search field narrows it. onCreate wires up the adapter and
 * the text watcher before it starts the load, so filtering works on whatever rows have arrived.
 * ListDownlineActivity reuses loadRows with cmd "downline" and its own adapter.
 */
package com.exlusoft.otoreport;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.library.ApiClient;
import com.exlusoft.otoreport.library.BannerLoader;
import com.exlusoft.otoreport.library.setting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.dashboard.FilterableListAdapter;

/**
 * The products of the intent's "jenis", from the server, in a list that the search field filters
 * by name and description.
 */
public class PilihProdukActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pilih_produk);
        setTitle(getIntent().getStringExtra("title"));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        FilterableListAdapter adapter = new FilterableListAdapter(this, rows);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        ((EditText) findViewById(R.id.cari)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Refilters on every change to the text, deletions included.
                adapter.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable text) {}
        });
        loadRows(this, "produk", getIntent().getStringExtra("jenis"), rows, adapter);
    }

    /**
     * Asks the server (address read anew) for the signed-in member's rows of cmd and jenis and adds each row object of
     * the reply's "0101" to rows, key by key, then redraws the list. A failed request adds nothing.
     */
    static void loadRows(Activity activity, String cmd, String jenis, ArrayList<HashMap<String, String>> rows, BaseAdapter adapter) {
        // The instance is dropped at once; building it only refreshes setting.server, which
        // ApiClient reads for the address.
        new setting(activity);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String memberId = preferences.getString("idmember", "");
        String token = preferences.getString("regID", null);
        new BannerLoader().executeAsync(
                () -> new ApiClient().request(memberId, token, cmd, "", "", jenis, "", "0", "0", "", ""),
                result -> activity.runOnUiThread(() -> {
                    // A failed request gives null, and so does a reply without a "0101" array;
                    // either way no row is added, but the list is still redrawn.
                    JSONArray items = result == null ? null : ((JSONObject) result).optJSONArray("0101");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // optString turns any value into text, so a number such as 15000 is
                            // stored as "15000".
                            row.put(key, item.optString(key));
                        }
                        // Rows are appended and never cleared, so a second call on the same list
                        // would add its rows after the first call's rows.
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                }));
    }
}
