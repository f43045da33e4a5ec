package com.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.ui.AAHLBaseActivity;

/**
 * The launcher screen.
 */
public class HomeActivity extends AAHLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
