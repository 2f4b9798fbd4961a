package com.torrario.myalbum.Fragments;

import com.torrario.myalbum.entities.FailureListener;

/**
 * Set as the service's listener. Each onJobsChanged reloads the jobs list.
 */
class JobsChangedCallback implements FailureListener {
    final JobsProcessFragment fragment;

    JobsChangedCallback(JobsProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJobsChanged() {
        new LoadJobsTask(fragment, fragment.getActivity()).execute();
    }
}
