// Stand-in for PhotoView (not served by any registry): an ImageView that, once enable()d, zooms to
// getMaxScale() on a double tap and back, over getAnimaDuring() ms.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;
    private int animaDuring = 340;
    private float maxScale = 2.5f;
    private final GestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only a double tap zooms here, by scaling the whole view; the library's PhotoView
                // also zooms by pinch and drags the zoomed picture.
                float scale = getScaleX() > 1f ? 1f : maxScale;
                animate().scaleX(scale).scaleY(scale).setDuration(animaDuring);
                return true;
            }
        });
        detector.setIsLongpressEnabled(false);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    public int getAnimaDuring() {
        return animaDuring;
    }

    public void setMaxScale(float scale) {
        maxScale = scale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean zoomed = zoomEnabled && detector.onTouchEvent(e);
        return super.onTouchEvent(e) || zoomed || zoomEnabled;
    }
}
