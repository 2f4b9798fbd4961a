package com.torrario.myalbum.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoDetails implements Serializable {

    public String id;
    public String caption = "";
    public int rotation = 0;
    /**
     * Starts as an empty list, never null. Photo.photos, by contrast, starts null.
     */
    public ArrayList<Place> tags = new ArrayList<Place>();
}
