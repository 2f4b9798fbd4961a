/*
 * Keeps the signed-in user and the chosen upload audience in one private preferences file. The
 * user lives in static fields that loadUser refreshes from the file. The audience is stored as a
 * single comma-joined string of tag ids and read back as a list.
 */
package com.torrario.myalbum;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torrario.myalbum.entities.Tag;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The signed-in user and the chosen upload audience, kept in SharedPreferences.
 */
public class UserPrefs {

    /**
     * "none" until the user is known.
     */
    public static String userId = "none";
    public static String userName = "none";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyAlbumPrefs", Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, String id, String name) {
        prefs(context).edit().putString("userId", id).putString("userName", name).apply();
    }

    public static void loadUser(Context context) {
        // Each missing key falls back to "none", so a fresh install reads the same as no user
        // known.
        userId = prefs(context).getString("userId", "none");
        userName = prefs(context).getString("userName", "none");
    }

    public static void saveUploadAudience(Context context, ArrayList<Tag> tags) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Tag tag : tags) {
            ids.add(tag.id);
        }
        prefs(context).edit().putString("uploadAudience", TextUtils.join(",", ids)).apply();
    }

    public static ArrayList<String> loadUploadAudienceIds(Context context) {
        String ids = prefs(context).getString("uploadAudience", "");
        // The empty check is needed because splitting "" would give a list holding one empty id;
        // "a,b" gives ["a", "b"] in a list callers can change.
        return ids.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(ids.split(",")));
    }
}
