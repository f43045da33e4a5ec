/*
 * Serves a fixed set of fragments as tab pages, with page titles taken from the array at the same
 * index. setData swaps both lists and tells the pager to refresh.
 */
package com.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.base.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * A tab page per fragment, titled by the title at its index.
 */
public class PersonalLetterTabFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<MyFragment> fragments;

    public PersonalLetterTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must run before the pager asks for a count, since getCount reads fragments, which starts
     * null.
     */
    public void setData(String[] titles, ArrayList<MyFragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment yet for
        // the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or a title lookup throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
