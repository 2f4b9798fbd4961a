/*
 * Supplies the navigation drawer rows. Position 0 is a header showing the signed-in user's profile
 * picture and name from UserPrefs, and positions 1 to 3 map to the Upload, Download and Running
 * tasks entries. The title and icon arrays are read with the same index, so each entry needs both
 * a title and an icon at matching positions.
 */
package com.torrario.myalbum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.torrario.myalbum.R;
import com.torrario.myalbum.UserPrefs;

public class DrawerAdapter extends BaseAdapter {
    public static final String[] DRAWER_TITLES = {"Upload", "Download", "Running tasks"};
    public static final Integer[] DRAWER_ICONS = {R.drawable.ic_action_upload, R.drawable.ic_action_download, R.drawable.ic_action_play};
    private Context context;
    private LayoutInflater inflater;
    private Bitmap placeholderBitmap = null;

    public DrawerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // first row is the user profile header
        return DRAWER_TITLES.length + 1;
    }

    @Override
    public Object getItem(int item) {
        // The header position yields the Integer 0 itself; other positions shift down by one, so
        // position 2 returns "Download".
        return (item < 1)?item:DRAWER_TITLES[item - 1];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        if (index == 0){
            // The header is rebuilt on each call, so it shows the UserPrefs values current at that
            // moment.
            view = inflater.inflate(R.layout.drawer_user_profile, null);
            ProfilePictureView profilePicture = (ProfilePictureView)view.findViewById(R.id.profilePicture);
            profilePicture.setPresetSize(ProfilePictureView.SMALL);
            profilePicture.setProfileId(UserPrefs.userId);
            ((TextView)view.findViewById(R.id.txtName)).setText(UserPrefs.userName);
        }
        else {
            // Shifting past the header row makes list position 1 read entry 0 of both arrays.
            index -= 1;
            view = inflater.inflate(R.layout.drawer_list_item, null);
            ((ImageView)view.findViewById(R.id.imgItem)).setImageResource(DRAWER_ICONS[index]);
            ((TextView)view.findViewById(R.id.txtItem)).setText(DRAWER_TITLES[index]);
        }

        return view;
    }
}
