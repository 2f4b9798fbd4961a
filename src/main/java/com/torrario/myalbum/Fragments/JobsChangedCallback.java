package com.torrario.myalbum.Fragments;

import com.torrario.myalbum.entities.FailureListener;

/**
 * Set as the service's listener. Each onFailure reloads the jobs list.
 */
class JobsChangedCallback implements FailureListener {
    final JobsProcessFragment fragment;

    JobsChangedCallback(JobsProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        new LoadJobsTask(fragment, fragment.getActivity()).execute();
    }
}
