/*
 * Builds an upload job from picked photos and a chosen album, then queues it on MyAlbumService.
 * onActivityResult is where results meet: code 1 brings back the album, code 2 a picked photo, and
 * every result also goes to callbackManager so the publish login reaches PublishLoginCallback.
 * UploadButtonListener checks publish permission, and only then does startUpload check for photos
 * and an album before starting the service. setAlbum refreshes the count and album texts and needs
 * rootView, so it is skipped or deferred until onCreateView has run.
 */
package com.torrario.myalbum.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.torrario.myalbum.AdManager;
import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.MyAlbumService;
import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.PhotoDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects photos into the static MediaUtils.selectedPhotos list and a target album, then queues an
 * upload on MyAlbumService.
 */
public class UploadFragment extends Fragment {

    /**
     * Empty until an album is chosen; startUpload treats a null or empty id as no album.
     */
    private String albumId = "";
    private String albumName = "";
    /**
     * Set in onCreateView; listeners use it for a Context and setAlbum for its text views.
     */
    View rootView;
    /**
     * Created in onCreateView and registered with the shared LoginManager, so publish-login
     * results go to PublishLoginCallback.
     */
    CallbackManager callbackManager;
    ImageButton uploadButton;

    private List<String> publishPermissions = Arrays.asList("publish_actions");
    /**
     * Set when upload is pressed without publish permission, so PublishLoginCallback can repeat
     * the click.
     */
    boolean uploadPending = false;

    com.google.android.gms.ads.k interstitialAd;

    final boolean hasPublishPermissions(){
        // True only when the current token's permission set contains "publish_actions".
        return AccessToken.getCurrentAccessToken().getPermissions().containsAll(publishPermissions);
    }

    /**
     * The login's result arrives later through onActivityResult and callbackManager, which hand it
     * to PublishLoginCallback.
     */
    final void requestPublishPermission(){
        LoginManager.getInstance().logInWithPublishPermissions(this, publishPermissions);
    }

    /**
     * MediaUtils.selectedPhotos is static, so this clears the selection for every holder of that list,
     * not just this view.
     */
    final void clearSelectedPhotos(){
        MediaUtils.selectedPhotos.clear();
        // Empty id and name also refresh the texts, giving "No Photos selected." and a blank album
        // name.
        setAlbum("", "");
    }

    private void setupButtons() {
        ImageButton writeCaptionsButton = (ImageButton)rootView.findViewById(R.id.btnWriteCaptions);
        writeCaptionsButton.setOnClickListener( new WriteCaptionsListener(this));

        ImageButton selectPhotosButton = (ImageButton)rootView.findViewById(R.id.btnSelectPhotos);
        selectPhotosButton.setOnClickListener( new SelectPhotosListener(this));

        ImageButton chooseAlbumButton = (ImageButton)rootView.findViewById(R.id.btnSelectAlbum);
        chooseAlbumButton.setOnClickListener(new SelectAlbumListener(this));

        // Reapplies the stored album so the texts match the current selection whenever the view is
        // rebuilt.
        setAlbum(albumId, albumName);

    }

    final void startUpload(){
        // Photos are checked before the album: with no photos only the "No Images selected" alert
        // appears, whatever the album.
        if (MediaUtils.selectedPhotos.size() > 0) {
            if(albumId != null && !albumId.equals("")) {
                Intent intent = new Intent(rootView.getContext(), MyAlbumService.class);
                // Same "job" and "data" keys as the download job, plus the album id and name under
                // "albumid" and "albumname".
                intent.putExtra("job", "upload");
                intent.putExtra("albumid", albumId);
                intent.putExtra("albumname", albumName);
                // A copy, since the selection is cleared below while the service may still read it.
                intent.putExtra("data", new ArrayList<PhotoDetails>(MediaUtils.selectedPhotos));
                rootView.getContext().startService(intent);
                // Clearing also resets the album, so the next upload needs a new album choice.
                clearSelectedPhotos();
                showUploadQueuedDialog();
            }
            else
            {
                AlertDialog.Builder b = new AlertDialog.Builder(rootView.getContext());
                b.setMessage("Please choose an album.");
                b.setPositiveButton("Ok", new AlbumRequiredDialogListener(this));
                AlertDialog dialog = b.create();
                dialog.setTitle("Choose album");
                dialog.show();
            }

        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(rootView.getContext());
            b.setMessage("No Images selected");
            b.setPositiveButton("Ok", new ImagesRequiredDialogListener(this));
            AlertDialog dialog = b.create();
            dialog.setTitle("Choose images to upload");
            dialog.show();
        }
    }

    final void showPermissionDialog(){
        AlertDialog.Builder b = new AlertDialog.Builder(rootView.getContext());
        b.setMessage("We need to enable photos upload permission in order to proceed.\n\nThis will be done only once.");
        b.setTitle("First time uploading?");
        b.setPositiveButton("Enable publish permission", new PublishPermissionListener(this));
        b.setNegativeButton("Not now", new CancelClickListener(this));
        b.create().show();
    }

	/**
	 * Same layout as DownloadFragment.showQueuedDialog, with upload wording and this fragment's
	 * listeners.
	 */
	private void showUploadQueuedDialog(){
		AlertDialog.Builder b = new AlertDialog.Builder(rootView.getContext());
		b.setMessage("Upload task queued. You can watch the proccess in the Running tasks page.");
		b.setPositiveButton("Go to Running tasks page", new UploadQueuedGoToTasksListener(this));
		b.setNegativeButton("Ok", new UploadQueuedOkListener(this));
		
		AlertDialog dialog = b.create();
		dialog.setTitle("Confirmed");
		dialog.show();
	}

    /**
     * Uses the URI string as the photo id and stores the EXIF rotation in degrees:
     * ROTATE_90 gives 90, ROTATE_180 gives 180, ROTATE_270 gives 270. Normal and any other tag
     * value leave 0.
     */
    @SuppressLint("NewApi")
	public void addPhoto(Context context, Uri uri) {

		PhotoDetails details = new PhotoDetails();   		
		details.id = uri.toString(); 
		details.rotation = 0;
		try {
			// uri.getPath() is opened as a file path; when it cannot be read the IOException is
			// printed, rotation stays 0 and the photo is still added.
			ExifInterface exif = new ExifInterface(uri.getPath());
	
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
			        ExifInterface.ORIENTATION_NORMAL);

			// Map the EXIF orientation to a rotation in degrees
			switch(orientation) {
			    case ExifInterface.ORIENTATION_NORMAL:
			        details.rotation = 0;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_90:
			        details.rotation = 90;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_180:
			        details.rotation = 180;
			        break;
			    case ExifInterface.ORIENTATION_ROTATE_270:
			        details.rotation = 270;
			        break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
        if(details.rotation != -1){
            MediaUtils.selectedPhotos.add(details);
        }

        // addPhoto may run before the view exists; the texts then catch up when setupButtons calls
        // setAlbum.
        if (rootView != null)
        	setAlbum(albumId, albumName);
    }

	/**
	 * Needs rootView. The count text follows MediaUtils.selectedPhotos, e.g. 3 entries shows "3 Photos
	 * selected." and 0 shows "No Photos selected."
	 */
	public void setAlbum(String id, String name){
		
		albumId = id;
		albumName = name;
		
		TextView photosText = (TextView)rootView.findViewById(R.id.txtUploadPhotosCount);
		if(MediaUtils.selectedPhotos.size() > 0)
			photosText.setText(String.valueOf(MediaUtils.selectedPhotos.size()) + " Photos selected.");
		else
			photosText.setText("No Photos selected.");

		TextView albumText = (TextView)rootView.findViewById(R.id.txtUploadAlbumName);
		albumText.setText(albumName);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is offered to callbackManager first, so the publish login started by
		// requestPublishPermission is delivered to PublishLoginCallback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		
	    // Code 1 is the request SelectAlbumListener starts; the chosen album's id and name are
	    // read from the returned extras.
	    if (requestCode == 1) {
	        if(resultCode == Activity.RESULT_OK){
	        	setAlbum(data.getExtras().getString("albumid"), data.getExtras().getString("albumname"));
	        }
	    }
	    if (requestCode == 2) {
	        // Code 2 carries one photo URI in data.getData(); a cancelled or empty result adds
	        // nothing.
	        if(resultCode == Activity.RESULT_OK && data != null && data.getData() != null){
	        	Uri uri = data.getData();
	        	addPhoto(rootView.getContext(), uri);
	        	setAlbum(albumId, albumName);
	        }
	    }
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_upload, container, false);
		callbackManager = CallbackManager.Factory.create();
		// Each new view registers again with a fresh callbackManager on the LoginManager
		// singleton.
		LoginManager.getInstance().registerCallback(callbackManager, new PublishLoginCallback(this));
        
		ImageButton clearPhotosButton = (ImageButton)rootView.findViewById(R.id.btnClearPhotos);
		clearPhotosButton.setOnClickListener( new ClearPhotosListener(this));

		uploadButton = (ImageButton)rootView.findViewById(R.id.btnUploadPhotos);
		uploadButton.setOnClickListener( new UploadButtonListener(this));

        setupButtons();
        interstitialAd = AdManager.createInterstitial(getActivity());


        return rootView;
    }

}
