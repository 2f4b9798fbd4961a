/*
 * Sets the edition flags, binds MyAlbumService, builds the navigation drawer whose clicks go
 * through DrawerItemClickListener, feeds photos shared in from other apps to the upload fragment,
 * and sends the user to LoginActivity when not logged in. Facebook errors reach
 * FacebookErrorCallback, which posts to messageHandler to show a relogin dialog. The service
 * reference is set and cleared by MyAlbumServiceConnection, so it is null until binding completes.
 */
package com.torrario.myalbum.activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.h;
import com.google.firebase.a.a_2;
import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.Fragments.DownloadFragment;
import com.torrario.myalbum.Fragments.JobsProcessFragment;
import com.torrario.myalbum.Fragments.UploadFragment;
import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.MyAlbumService;
import com.torrario.myalbum.R;
import com.torrario.myalbum.UserPrefs;
import com.torrario.myalbum.adapter.DrawerAdapter;
import com.torrario.myalbum.facebook.FacebookClient;
import com.torrario.myalbum.facebook.FacebookErrorListener;

import java.util.ArrayList;

public class MainFragmentActivity extends ActionBarActivity {
	/**
	 * drawerList and drawerLayout are read by DrawerItemClickListener to check rows and close the
	 * drawer.
	 */
	ListView drawerList;
	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	private DrawerAdapter drawerAdapter;
	private String bannerTag = "BottomBanner";
	private h adView;

	private DrawerItemClickListener drawerItemListener;
	private a_2 analytics;

	private ServiceConnection serviceConnection = new MyAlbumServiceConnection(this);
	private FacebookErrorListener errorCallback = new FacebookErrorCallback(this);
	/**
	 * Null until onServiceConnected runs and again after a disconnect; getService returns it as
	 * is.
	 */
	MyAlbumService service;

	Handler messageHandler = new MainMessageHandler(this);

	/**
	 * Created with the activity so a share intent can add photos before any drawer selection.
	 */
	UploadFragment uploadFragment = new UploadFragment();
	DownloadFragment downloadFragment = new DownloadFragment();
	JobsProcessFragment jobsFragment = new JobsProcessFragment();

	/**
	 * Returns true when a stream was found; ACTION_SEND_MULTIPLE adds each Uri in the list,
	 * ACTION_SEND adds the single one, and any other action or missing EXTRA_STREAM adds nothing.
	 */
	private boolean handleShareIntent(Intent intent) {
		if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {

			Bundle extras = intent.getExtras();
			if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
				ArrayList<Uri> uris = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
				for (Uri uri : uris) {

					uploadFragment.addPhoto(getBaseContext(), uri);
				}
				return true;
			}
		}

		if (Intent.ACTION_SEND.equals(intent.getAction())) {

			Bundle extras = intent.getExtras();
			if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
				Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
				uploadFragment.addPhoto(getBaseContext(), uri);
				return true;
			}
		}
		return false;
	}

	private void bindAlbumService() {
		Intent intent = new Intent(this, MyAlbumService.class);
		// BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds the same connection.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void ensureLoggedIn() {
		FacebookClient facebookClient = new FacebookClient(this);
		facebookClient.setErrorListener(errorCallback);

		// Redirects to login and finishes this screen when isLoggedIn reports false.
		if (!facebookClient.isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * Ends the session, then opens login and finishes, so back does not return here.
	 */
	final void logout() {
		FacebookClient facebookClient = new FacebookClient(this);
		facebookClient.logOut();

		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	public MyAlbumService getService() {
		return service;
	}

	public void selectSection(FragmentSection section) {
		// For example, FragmentSection.Download (ordinal 1) becomes drawer position 2.
		this.drawerItemListener.selectItem(section.ordinal() + 1);
	}

	void setupAdBanner() {

		final LinearLayout layout = (LinearLayout) findViewById(R.id.AdLayout);

		// Clears AdLayout before AdManager.createBanner fills it, so the layout holds only what
		// that call adds.
		layout.removeAllViews();

		adView = AdManager.createBanner(this, layout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mainfragment);

		analytics = a_2.a(this);
		// The package name picks the edition. The pro package sets MediaUtils.adsEnabled false and
		// proEdition true; any other package sets the reverse.
		boolean isPro = getApplicationContext().getPackageName().equals("com.torrario.myalbumpro");

		if (!isPro) {
			MediaUtils.adsEnabled = true;
			MediaUtils.proEdition = false;
		} else {
			MediaUtils.adsEnabled = false;
			MediaUtils.proEdition = true;
		}

		// Lets the home button act as the drawer toggle handled in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		bindAlbumService();
		UserPrefs.loadUser(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);

		drawerAdapter = new DrawerAdapter(getBaseContext());
		drawerList.setAdapter(drawerAdapter);

		drawerItemListener = new DrawerItemClickListener(this);
		drawerList.setOnItemClickListener(drawerItemListener);

		// Runs before selectItem(1) and ensureLoggedIn, so shared photos are already queued in
		// uploadFragment when the first section shows; the return value is not used.
		handleShareIntent(getIntent());
		// Position 1 is the first title in DrawerAdapter.DRAWER_TITLES.
		drawerItemListener.selectItem(1);

		setupAdBanner();

		// Last, so a user without a session is sent to login after setup has run.
		ensureLoggedIn();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainscreen_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.c();
		}
		// Pairs with bindAlbumService in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button first; other items fall through to the switch, and
		// super is called afterwards even for handled items.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		} else {
			switch (item.getItemId()) {
			case R.id.action_logout:
				logout();
				break;
			case R.id.action_audience:
				startActivity(new Intent(this, ChooseAudienceActivity.class));
				break;

			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.b();
		}
		super.onPause();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	/**
	 * Called again after each supportInvalidateOptionsMenu from DrawerToggle.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.a();
		}
	}

}
