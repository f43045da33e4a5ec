package com.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.ui.AAHLBaseActivity;

/**
 * A screen that a chat text's link opens; nothing tells its content.
 */
public class AvoidInterferenceActivity extends AAHLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
