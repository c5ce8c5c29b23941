package com.exlusoft.otoreport;

import android.app.Activity;

/**
 * A screen outside this code's jobs: registered with its label so that the menus can open it.
 */
public class CsoActivity extends Activity {}
