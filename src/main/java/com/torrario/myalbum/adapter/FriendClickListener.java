/*
 * Reports a tap on a friend row by handing the Friend at the bound position in the filtered list
 * to the SelectionListener.
 */
package com.torrario.myalbum.adapter;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
    final int position;
    final FriendListAdapter adapter;

    FriendClickListener(FriendListAdapter friendListAdapter, int position){
        adapter = friendListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemSelected(adapter.filteredFriends.get(position));
    }
}
