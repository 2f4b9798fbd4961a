/*
 * Builds one row per queued Photo task, and setTasks swaps in a new list and asks the list to
 * redraw. Each row picks its icon and album from the task type, then fills in the type label,
 * progress bar and status text.
 */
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
 * Shows queued transfer tasks, each a Photo with its type, progress and whether it is running.
 */
public class PendingTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Photo> tasks;

    public PendingTaskAdapter(Context context, ArrayList<Photo> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * The list is kept by reference, so later changes to the passed list show up after the next
     * redraw.
     */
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
        // A new row is inflated on every call and the passed view is not reused, so nothing
        // carries over between rows.
        view = LayoutInflater.from(context).inflate(R.layout.list_row_pendingtask, null);
        // Progress is shown times 100, cut to an int; for example, 0.425 shows as 42.
        Photo task = tasks.get(i);

        // Only the exact string "download" counts as a download and names originalAlbum; any other
        // type gets the upload icon and names album.
        if (task.type.equals("download")) {
            ((ImageView) view.findViewById(R.id.imgTaskType)).setImageResource(R.drawable.ic_action_download);
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText("Album: " + task.originalAlbum.name);
        }
        else {
            ((ImageView) view.findViewById(R.id.imgTaskType)).setImageResource(R.drawable.ic_action_upload);
            ((TextView)view.findViewById(R.id.txtAlbumName)).setText("Album: " + task.album.name);
        }

        ((TextView)view.findViewById(R.id.txtTaskType)).setText(task.type.toUpperCase());
        ((ProgressBar)view.findViewById(R.id.pbProccess)).setProgress((int)(task.progress * 100.0));
        ((TextView)view.findViewById(R.id.txtStatus)).setText("Status: " + (task.running ? "Running" : "Pending"));
        return view;
    }
}
