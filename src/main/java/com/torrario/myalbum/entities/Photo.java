package com.torrario.myalbum.entities;

import java.util.ArrayList;
import java.util.UUID;

public class Photo {

    public ArrayList<PhotoDetails> tags;
    public Album album;
    public boolean selected = false;
    public Album originalAlbum;
    /**
     * Each instance starts with a random UUID until id is reassigned.
     */
    public String id = UUID.randomUUID().toString();
    public String caption;
    public double rotation = 0.0;
}
