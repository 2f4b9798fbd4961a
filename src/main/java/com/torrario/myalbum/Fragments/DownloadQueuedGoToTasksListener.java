/*
 * Positive button of the download-queued dialog, which switches the host activity to the Running
 * tasks section; when the fragment's activity is not a MainFragmentActivity, null included,
 * nothing happens.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

import com.torrario.myalbum.activities.FragmentSection;
import com.torrario.myalbum.activities.MainFragmentActivity;

class DownloadQueuedGoToTasksListener implements DialogInterface.OnClickListener {
	final DownloadFragment fragment;

    DownloadQueuedGoToTasksListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(fragment.getActivity() instanceof MainFragmentActivity){
        	((MainFragmentActivity)fragment.getActivity()).selectSection(FragmentSection.RunningTasks);
        }
    }
}
