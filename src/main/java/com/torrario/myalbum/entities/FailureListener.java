package com.torrario.myalbum.entities;

public interface FailureListener {

    /**
     * Carries no detail, so the listener learns only that the jobs changed.
     */
    public void onJobsChanged();
}
