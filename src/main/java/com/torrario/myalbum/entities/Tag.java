/*
 * Plain id and name pair; unlike Place it carries no coordinates.
 */
package com.torrario.myalbum.entities;

public class Tag {

    public String id;
    public String name;
}
