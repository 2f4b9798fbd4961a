/*
 * Callback that receives the tapped row's item as a plain Object.
 */
package com.torrario.myalbum.adapter;

public interface SelectionListener {
    void onItemSelected(Object object);
}
