/*
 * Serializable album record: id, name, item count, and an upload flag stored as text.
 */
package com.torrario.myalbum.entities;

import java.io.Serializable;

public class Album implements Serializable {

    public String id;
    public String name;
    public int count;
    public String canUpload = "false";
}
