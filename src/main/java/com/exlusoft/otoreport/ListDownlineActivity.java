/*
 * Shows the downline in a bare ListView whose ResellerListAdapter wraps an empty row list.
 * PilihProdukActivity.loadRows then fetches the "downline" rows with an empty jenis, appends them
 * to that same list and redraws it.
 */
package com.exlusoft.otoreport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.dashboard.ResellerListAdapter;

/**
 * The signed-in member's downline, from the server.
 */
public class ListDownlineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        ResellerListAdapter adapter = new ResellerListAdapter(this, rows);
        list.setAdapter(adapter);
        PilihProdukActivity.loadRows(this, "downline", "", rows, adapter);
    }
}
