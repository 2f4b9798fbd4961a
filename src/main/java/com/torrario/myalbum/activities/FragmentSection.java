/*
 * Ordinal plus one is the drawer list position selectSection passes on.
 */
package com.torrario.myalbum.activities;

public enum FragmentSection {
	Upload, Download, RunningTasks
}
