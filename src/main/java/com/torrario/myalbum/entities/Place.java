/*
 * Serializable record of an id, a name and an x, y position.
 */
package com.torrario.myalbum.entities;

import java.io.Serializable;

public class Place implements Serializable {

    public String id;
    public String name;
    public double x;
    public double y;
}
