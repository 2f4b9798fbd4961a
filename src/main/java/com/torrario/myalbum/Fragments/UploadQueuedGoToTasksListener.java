/*
 * Positive button of the upload-queued dialog, which switches the host activity to the Running
 * tasks section; when the fragment's activity is not a MainFragmentActivity, null included,
 * nothing happens.
 */
package com.torrario.myalbum.Fragments;

import android.content.DialogInterface;

import com.torrario.myalbum.activities.FragmentSection;
import com.torrario.myalbum.activities.MainFragmentActivity;

class UploadQueuedGoToTasksListener implements DialogInterface.OnClickListener {

    final UploadFragment fragment;

    UploadQueuedGoToTasksListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        if(fragment.getActivity() instanceof MainFragmentActivity){
        	((MainFragmentActivity)fragment.getActivity()).selectSection(FragmentSection.RunningTasks);
        }
    }
}
