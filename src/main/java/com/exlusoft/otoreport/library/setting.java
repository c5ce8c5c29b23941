package com.exlusoft.otoreport.library;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.R;

/**
 * The app's settings. Each new instance reads the server address again: the default preferences
 * key "server", else the string resource "server".
 */
public class setting {

    /** The address that ApiClient posts to. */
    static String server;

    public setting(Context context) {
        // A stored "server" preference wins over the built-in resource. The static field is shared
        // by every later ApiClient request.
        server = PreferenceManager.getDefaultSharedPreferences(context).getString("server", context.getString(R.string.server));
    }
}
