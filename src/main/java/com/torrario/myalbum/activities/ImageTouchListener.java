/*
 * Records where the photo is touched, placing the tag marker at pixel coordinates and passing
 * percentages of the view size to setTouchPoint.
 */
package com.torrario.myalbum.activities;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

	final EditTagsActivity activity;

	ImageTouchListener(EditTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {

			// For example, x 150 on a 300-wide view gives 50.0.
			double touchX = event.getX() / activity.photoView.getWidth() * 100.0F;
			double touchY = event.getY() / activity.photoView.getHeight() * 100.0F;

			activity.photoView.setTagPosition(event.getX(), event.getY());

			activity.setTouchPoint(touchX, touchY);
		}

		return true;
	}
}
