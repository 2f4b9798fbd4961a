// Stand-in for the Facebook SDK's ProfilePictureView: a plain blue square (no picture is fetched).
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

    public static final int SMALL = -2;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(59, 89, 152));
    }

    public void setPresetSize(int sizeType) {
    }

    public void setProfileId(String profileId) {
    }
}
