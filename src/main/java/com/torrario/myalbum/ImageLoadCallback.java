/*
 * Runs on the thread of the LoaderImageView's Handler and applies the result that
 * ImageLoaderThread left in the view's fields. Message 0 shows the stored drawable with the stored
 * scale type; any other value hides both the image and the spinner.
 */
package com.torrario.myalbum;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageLoadCallback implements Handler.Callback {

    final LoaderImageView view;

    ImageLoadCallback(LoaderImageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                view.imageView.setImageDrawable(view.drawable);
                view.imageView.setScaleType(view.scaleType);
                view.imageView.setVisibility(View.VISIBLE);
                view.progressBar.setVisibility(View.GONE);
                break;

            default:
                view.imageView.setVisibility(View.GONE);
                view.progressBar.setVisibility(View.GONE);
        }

        // Returning true tells the Handler the message was handled here.
        return true;
    }
}
