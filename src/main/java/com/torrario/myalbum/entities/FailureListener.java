package com.torrario.myalbum.entities;

public interface FailureListener {

    /**
     * Carries no cause, so the listener learns only that something failed.
     */
    public void onFailure();
}
