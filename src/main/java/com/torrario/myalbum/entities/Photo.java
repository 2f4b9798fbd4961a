/*
 * Bundles a list of photo details with albums, a running flag and progress.
 */
package com.torrario.myalbum.entities;

import java.util.ArrayList;
import java.util.UUID;

public class Photo {

    public ArrayList<PhotoDetails> photos;
    public Album album;
    public boolean running = false;
    public Album originalAlbum;
    /**
     * Each instance gets a fresh random UUID when constructed.
     */
    public String id = UUID.randomUUID().toString();
    public String type;
    public double progress = 0.0;
}
