/*
 * Binds each nearby user's nickname, distance and greeting state into a recycled row. The row
 * holder keeps the views, and the greeting button carries the row's user as its tag, so the
 * fragment, its one click listener, knows who was tapped. addUsers appends a group and remembers
 * it for setBatchSayHelloSuccess. Neither mark method calls notifyDataSetChanged, so rows show the
 * change when next bound.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.DrawableRes;
import com.app.IdRes;
import com.app.R;
import com.app.model.NearbyUser;
import com.app.ui.fragment.NearbyFragment;

import java.util.ArrayList;

/**
 * The nearby list's rows: nickname, distance and the greeting button, which the fragment hears.
 */
public class NearbyPersonListAdapter extends BaseAdapter {

    private final NearbyFragment fragment;
    private final ArrayList<NearbyUser> nearbyUsers;
    private final LayoutInflater inflater;
    /** The group added last, which is the group that NearbyFragment greets. */
    private ArrayList<NearbyUser> lastUsers = new ArrayList<NearbyUser>();

    public NearbyPersonListAdapter(NearbyFragment fragment, ArrayList<NearbyUser> nearbyUsers, Context context) {
        this.fragment = fragment;
        // The caller's list is kept, not copied, so addUsers and clearNearbyUsers change that list
        // too.
        this.nearbyUsers = nearbyUsers;
        this.inflater = LayoutInflater.from(context);
    }

    public void addUsers(ArrayList<NearbyUser> users) {
        nearbyUsers.addAll(users);
        // Holds the caller's list object; clearNearbyUsers does not reset it, so a later batch
        // mark still reaches that group.
        lastUsers = users;
        notifyDataSetChanged();
    }

    public void clearNearbyUsers() {
        nearbyUsers.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks the rows of this user greeted.
     */
    public void setSayHelloed(NearbyUser nearbyUser) {
        // Matching is by id with equals, so every row of that user is marked, duplicates included.
        for (NearbyUser user : nearbyUsers) {
            if (user.getUserBase().getId().equals(nearbyUser.getUserBase().getId())) {
                user.setIsSayHello(1);
            }
        }
    }

    /**
     * Marks the rows of the group added last greeted after a group greeting.
     */
    public void setBatchSayHelloSuccess() {
        // Marks only the users passed to the last addUsers, not earlier groups.
        for (NearbyUser user : lastUsers) {
            user.setIsSayHello(1);
        }
    }

    @Override
    public int getCount() {
        return nearbyUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return nearbyUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderNearbyItem holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearby_person_item, parent, false);
            holder = new ViewHolderNearbyItem();
            holder.nickName = (TextView) convertView.findViewById(R.id.nearby_item_nickname);
            holder.distance = (TextView) convertView.findViewById(R.id.nearby_item_distance);
            holder.hello = (TextView) convertView.findViewById(IdRes.search_list_item_user_hello);
            // Set once, when the row is created; the user comes from the tag set on each bind.
            holder.hello.setOnClickListener(fragment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderNearbyItem) convertView.getTag();
        }
        NearbyUser nearbyUser = nearbyUsers.get(position);
        // Only a flag of exactly 1 counts as greeted; 0 or any other value shows the plain button.
        boolean greeted = nearbyUser.getIsSayHello() == 1;
        holder.nearbyUser = nearbyUser;
        holder.nickName.setText(nearbyUser.getUserBase().getNickName());
        holder.distance.setText(nearbyUser.getDistance());
        // Re-tagged on every bind because a recycled button last held another row's user.
        holder.hello.setTag(nearbyUser);
        holder.hello.setText(greeted ? "已打招呼" : "打招呼");
        holder.hello.setBackgroundResource(greeted ? DrawableRes.list_item_user_btn_bg_press
                : DrawableRes.list_item_user_btn_bg_default);
        return convertView;
    }

    public static class ViewHolderNearbyItem {
        public NearbyUser nearbyUser;
        TextView nickName;
        TextView distance;
        TextView hello;
    }
}
