package com.torrario.myalbum;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrario.myalbum.entities.Friend;
import com.torrario.myalbum.entities.PhotoDetails;
import com.torrario.myalbum.entities.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shared state of the screens (edition flags, chosen photos, cached friends) and photo helpers.
 */
public class MediaUtils {

    /**
     * Set by MainFragmentActivity from the package name: ads are shown only while it is true.
     */
    public static boolean adsEnabled;
    public static boolean proEdition;

    /**
     * The photos chosen for upload; the upload intent carries a copy of them to the service.
     */
    public static ArrayList<PhotoDetails> selectedPhotos = new ArrayList<PhotoDetails>();
    public static ArrayList<Friend> friends = new ArrayList<Friend>();

    /**
     * The file path of a file: URI, or of a media content: URI from its DATA column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The tags of a photo as the Graph API takes them: the friend's id and the spot in percent,
     * kept in the place's x and y. Null when there are none.
     */
    public static String tagsToJson(ArrayList<Place> places) {
        if (places == null || places.isEmpty()) {
            return null;
        }
        JSONArray tags = new JSONArray();
        try {
            for (Place place : places) {
                tags.put(new JSONObject().put("tag_uid", place.id).put("x", place.x).put("y", place.y));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return tags.toString();
    }

    /**
     * Album privacy: id "0" ("Public") means everyone, other ids a custom list of them, none only
     * the user.
     */
    public static String buildAudienceJson(ArrayList<String> ids) {
        try {
            if (ids.contains("0")) {
                return new JSONObject().put("value", "EVERYONE").toString();
            }
            if (ids.isEmpty()) {
                return new JSONObject().put("value", "SELF").toString();
            }
            return new JSONObject().put("value", "CUSTOM").put("allow", android.text.TextUtils.join(",", ids)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
