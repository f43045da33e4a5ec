package com.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that is told through onVisible when it becomes visible to the user: on its first
 * resume while its user-visible hint is set, and when a pager sets the hint while it is resumed.
 */
public class MyFragment extends Fragment {

    private boolean visible;

    public boolean isSaveState() {
        return true;
    }

    protected boolean isTrace() {
        return true;
    }

    protected void onVisible(boolean isVisibleToUser) {
    }

    public void onBackPressed() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    private void dispatchVisible(boolean isVisibleToUser) {
        if (visible != isVisibleToUser) {
            visible = isVisibleToUser;
            onVisible(isVisibleToUser);
        }
    }
}
