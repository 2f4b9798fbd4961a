/*
 * A LinearLayout that shows a small indeterminate spinner while an image loads from a URL, then
 * swaps in an ImageView. loadUrlWithScale resets the view and starts an ImageLoaderThread, which
 * writes drawable and messages handler. ImageLoadCallback then copies drawable and scaleType into
 * the ImageView. The package-private fields are the state these three classes share.
 */
package com.torrario.myalbum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoaderImageView extends LinearLayout {

    private Context context;
    Drawable drawable;
    ProgressBar progressBar;
    ImageView imageView;
    ScaleType scaleType = ScaleType.FIT_START;

    /**
     * A Handler built without a Looper binds to the looper of the thread constructing the view,
     * normally the UI thread, so the callback's view changes run there.
     */
    final Handler handler = new Handler(new ImageLoadCallback(this));

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads an "image" attribute with no namespace; when it is absent the value is null and
        // init starts no load.
        init(context, attrs.getAttributeValue(null, "image"));
    }

    public LoaderImageView(Context context, String url) {
        super(context);

        init(context, url);
    }

    private void init(final Context context, String url) {

        this.context = context;

        this.setGravity(Gravity.CENTER);

        imageView = new ImageView(this.context);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminate(true);

        this.addView(progressBar);
        this.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (url != null) {
            // Each load started here gets a fresh DrawableCache, so nothing is shared with other
            // views; callers of loadUrl can pass a shared cache instead.
            loadUrl(url, new DrawableCache());
        }
    }

    static Drawable loadDrawable(String url) throws IOException {
        URL imageUrl = new URL(url);
        InputStream input = (InputStream) imageUrl.getContent();
        try {
            // The stream is closed in the finally block even when decoding throws; "name" is only
            // the source name given to createFromStream.
            return Drawable.createFromStream(input, "name");
        } finally {
            input.close();
        }
    }

    public void loadUrl(String url, DrawableCache imageCache) {
        loadUrlWithScale(url, imageCache, ScaleType.FIT_START);
    }

    public void loadUrlWithScale(String url, DrawableCache imageCache, ScaleType scaleType) {
        // Stored here and read by ImageLoadCallback when message 0 arrives, so the scale type
        // applies to the image from this call.
        this.scaleType = scaleType;
        // Clearing the drawable and hiding the image keeps the spinner on screen until the handler
        // receives a result.
        drawable = null;
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        new ImageLoaderThread(this, imageCache, url).start();
    }
}
