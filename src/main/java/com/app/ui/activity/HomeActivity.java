/*
 * Its one task is to put a new NearbyTabFragment into the system content container on create.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.NearbyTabFragment;

/**
 * The launcher screen: the nearby tab.
 */
public class HomeActivity extends AAHLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NearbyTabFragment()).commit();
    }
}
