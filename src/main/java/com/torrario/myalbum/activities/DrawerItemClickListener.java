/*
 * Maps drawer clicks to the matching fragment, shows it in content_frame, checks the row, sets the
 * title and closes the drawer.
 */
package com.torrario.myalbum.activities;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.torrario.myalbum.Fragments.DownloadFragment;
import com.torrario.myalbum.Fragments.JobsProcessFragment;
import com.torrario.myalbum.Fragments.UploadFragment;
import com.torrario.myalbum.R;
import com.torrario.myalbum.adapter.DrawerAdapter;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MainFragmentActivity activity;

	DrawerItemClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Takes a drawer list position, one above the index into DRAWER_TITLES; selectSection passes
	 * ordinal plus one, so FragmentSection.Upload (ordinal 0) arrives as 1 and reads title index
	 * 0.
	 */
	public void selectItem(int position) {

		Fragment fragment = null;

		position--;

		// Position 0 becomes -1 and is ignored, so that row never switches fragment.
		if (position < 0) {

			return;
		}

		if (DrawerAdapter.DRAWER_TITLES[position] == "Download") {

			if (activity.downloadFragment == null) {
				activity.downloadFragment = new DownloadFragment();
			}

			fragment = activity.downloadFragment;

		} else if (DrawerAdapter.DRAWER_TITLES[position] == "Upload") {

			if (activity.uploadFragment == null) {
				activity.uploadFragment = new UploadFragment();
			}

			fragment = activity.uploadFragment;

		} else if (DrawerAdapter.DRAWER_TITLES[position] == "Running tasks") {

			if (activity.jobsFragment == null) {
				activity.jobsFragment = new JobsProcessFragment();
			}

			fragment = activity.jobsFragment;
		}

		// A title matching none of the three branches leaves fragment null, and nothing changes.
		if (fragment != null) {

			activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			// Restores the list position removed above.
			activity.drawerList.setItemChecked(position + 1, true);
			activity.getSupportActionBar().setTitle(DrawerAdapter.DRAWER_TITLES[position]);
			activity.drawerLayout.closeDrawer(activity.drawerList);

		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectItem(position);
	}
}
