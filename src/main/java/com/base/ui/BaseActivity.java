package com.base.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The root of the app's screens.
 */
public class BaseActivity extends FragmentActivity {
}
