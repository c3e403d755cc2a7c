// Stand-in for com.bm.library.PhotoView (PhotoView): an ImageView that, once enable()d, zooms with a two-finger
// pinch between 1x and the maximum scale.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoom;
    private float maxScale = 2.5f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // This gives only pinch zoom, by scaling the whole view; the real PhotoView also
                // pans, zooms on double tap and flings.
                float scale = Math.max(1f, Math.min(maxScale, getScaleX() * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoom = true;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom) detector.onTouchEvent(event);
        return super.onTouchEvent(event) || zoom;
    }
}
