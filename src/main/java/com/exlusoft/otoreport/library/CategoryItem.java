package com.exlusoft.otoreport.library;

import android.view.View;

/**
 * A menu tile with its menu code, so that the member's restriction list can hide or show it.
 */
public class CategoryItem {
    private final String code;
    private final String title;
    private final View view;

    /**
     * code must be written exactly as it appears in the restriction list, e.g. "2711".
     */
    public CategoryItem(String code, String title, View view) {
        this.code = code;
        this.title = title;
        this.view = view;
    }

    public String getCode() { return code; }
    public View getView() { return view; }
}
