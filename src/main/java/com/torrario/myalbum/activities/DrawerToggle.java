/*
 * Ties the action bar home button to the drawer and asks the activity to rebuild its menu whenever
 * the drawer fully opens or closes.
 */
package com.torrario.myalbum.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final MainFragmentActivity activity;

	/**
	 * activity is kept for the menu calls; hostActivity and the string resources go to
	 * ActionBarDrawerToggle.
	 */
	DrawerToggle(MainFragmentActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		activity.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		activity.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
}
