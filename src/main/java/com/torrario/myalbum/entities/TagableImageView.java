/*
 * An ImageView that paints a red dot of radius 10 over its image at the point last given to
 * setTagPosition.
 */
package com.torrario.myalbum.entities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TagableImageView extends ImageView {

    private float tagX = 0f;
    private float tagY =0f;

    public TagableImageView(Context context) {
        super(context);
    }

    public TagableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagPosition(float x, float y) {
        this.tagX = x;
        this.tagY = y;
        // Requests a redraw so onDraw paints the dot at the new point.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the image first keeps the dot on top of it.
        super.onDraw(canvas);

        // The point (0, 0) means no tag, so nothing is drawn there.
        if (tagX!=0 || tagY!=0) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            canvas.drawCircle(tagX, tagY, 10, paint);
        }
    }
}
