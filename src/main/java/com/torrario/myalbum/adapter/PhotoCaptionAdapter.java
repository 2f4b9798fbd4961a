/*
 * Shows photos for caption editing. Each row gets a caption text, a write button that reports its
 * position to the ProgressListener, and a thumbnail loaded off the UI thread. getView starts a
 * ThumbnailLoader thread per row, which calls loadThumbnail; that method decodes and rotates the
 * image and posts a ThumbnailResult to ThumbnailHandler, which sets the bitmap on the row's
 * ImageView.
 */
package com.torrario.myalbum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrario.myalbum.MediaUtils;
import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.PhotoDetails;
import com.torrario.myalbum.entities.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoCaptionAdapter extends BaseAdapter {
    ProgressListener captionListener;
    ArrayList<PhotoDetails> photos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The handler is created with the adapter, so it binds to the looper of the thread that builds
     * the adapter, and handleMessage runs there.
     */
    private Handler handler = new ThumbnailHandler(this);

    public PhotoCaptionAdapter(Context context, ArrayList<PhotoDetails> photos, ProgressListener captionListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.captionListener = captionListener;
    }

    // runs on a worker thread; the bitmap is handed to the UI thread through the handler
    final void loadThumbnail(int position, ImageView imgView, PhotoDetails photo){
        try {
            // photo.id is parsed as a URI and resolved to a file path by MediaUtils before the
            // file is opened.
            FileInputStream is = new FileInputStream(new File(MediaUtils.getPathFromUri(context, Uri.parse(photo.id))));

            BitmapFactory.Options bfo = new BitmapFactory.Options();
            // Decodes at one eighth of the width and height, so a 4000x3000 image becomes a
            // 500x375 thumbnail, about 1/64 of the pixels.
            bfo.inSampleSize = 8;
            bfo.inPurgeable = true;
            bfo.inScaled = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, bfo);
            is.close();
            // Rotation is applied after decoding, using the angle stored with the photo.
            bitmap = MediaUtils.rotateBitmap(bitmap, photo.rotation);
            ThumbnailResult result = new ThumbnailResult(this);
            result.imageView = imgView;
            result.bitmap = bitmap;
            result.position = position;
            Message message = new Message();
            message.obj = result;
            handler.sendMessage(message);
        }
        catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.list_edit_captions_row, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.imgBox);
        TextView txtCaption = ((TextView)view.findViewById(R.id.txtCaption));
        Button btnWrite = (Button)view.findViewById(R.id.btnWrite);
        try {
            ThumbnailLoader loader = new ThumbnailLoader(this, i, imgView);
            loader.start();
            txtCaption.setText(photos.get(i).caption);
            btnWrite.setOnClickListener(new CaptionWriteClickListener(this, i));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}
