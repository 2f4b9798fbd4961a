/*
 * Lists friends behind a name filter. allFriends keeps the full list, and filterFriends rebuilds
 * filteredFriends, which every count, item, row and click lookup reads. Each row shows the name
 * and the profile picture for the friend's id, and a tap passes that Friend to the
 * SelectionListener.
 */
package com.torrario.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.torrario.myalbum.DrawableCache;
import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Friend;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {
    ArrayList<Friend> filteredFriends;
    SelectionListener listener;
    private LayoutInflater inflater;
    private ArrayList<Friend> allFriends;
    private DrawableCache imageCache = new DrawableCache();

    public FriendListAdapter(Context context, ArrayList<Friend> friends, SelectionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        allFriends = friends;
        // Starts unfiltered, so filteredFriends is set before any lookup reads it.
        filterFriends("");
    }

    public void filterFriends(String filter){
        filteredFriends = new ArrayList<Friend>();
        // An empty filter copies every friend.
        if (filter.equals(""))
            filteredFriends.addAll(allFriends);
        else {
            for (Friend friend : allFriends) {
                // Matching ignores case: the filter "an" keeps "Dana" because "dana" contains
                // "an".
                if (friend.name.toLowerCase().contains(filter.toLowerCase()) || friend.name.startsWith(filter.toLowerCase()))
                    filteredFriends.add(friend);
            }
        }
        // Tells the list to redraw, since positions bound to the old rows now point into the new
        // filtered list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredFriends.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredFriends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.list_friends_row, null);
        ((TextView)view.findViewById(R.id.txtName)).setText(filteredFriends.get(i).name);
        ((ProfilePictureView) view.findViewById(R.id.imgBox)).setProfileId(filteredFriends.get(i).id);
        ((ProfilePictureView) view.findViewById(R.id.imgBox)).setPresetSize(ProfilePictureView.SMALL);
        view.setOnClickListener(new FriendClickListener(this, i));
        return view;
    }
}
