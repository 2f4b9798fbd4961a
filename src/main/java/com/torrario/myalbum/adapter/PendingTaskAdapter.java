package com.torrario.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrario.myalbum.R;
import com.torrario.myalbum.entities.Photo;

import java.util.ArrayList;

/**
 * Shows queued transfer tasks carried in Photo objects whose fields are reused. caption holds the
 * task type, rotation the progress, and selected whether the task is running.
 */
public class PendingTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Photo> tasks;

    public PendingTaskAdapter(Context context, ArrayList<Photo> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setTasks(ArrayList<Photo> tasks){
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.list_row_pendingtask, null);
        // Progress is rotation times 100, cut to an int; for example, 0.425 shows as 42.
        Photo photo = tasks.get(i);

        // "download" tasks show the source album from originalAlbum. Any other type is shown as an
        // upload into album.
        if (photo.caption.equals("download")) {
            ((ImageView) view.findViewById(R.id.imgTaskType)).setImageResource(R.drawable.ic_action_download);
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText("Album: " + photo.originalAlbum.name);
        }
        else {
            ((ImageView) view.findViewById(R.id.imgTaskType)).setImageResource(R.drawable.ic_action_upload);
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText("Album: " + photo.album.name);
        }

        ((TextView)view.findViewById(R.id.txtTaskType)).setText(photo.caption.toUpperCase());
        ((ProgressBar)view.findViewById(R.id.pbProccess)).setProgress((int)(photo.rotation * 100.0));
        ((TextView)view.findViewById(R.id.txtStatus)).setText("Status: " + (photo.selected ? "Running" : "Pending"));
        return view;
    }
}
