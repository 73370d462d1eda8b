/*
 * Pinch gestures feed a ScaleGestureDetector whose listener keeps the running zoom factor in
 * scale. It applies that factor to the image matrix around the fingers' focus point.
 */
package com.welnovo.lic.common;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom, between its fitted size and four times that.
 */
public class TouchImageView extends ImageView {

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // On the first step above 1 the fitted matrix is copied and MATRIX mode is
                // switched on, so zooming starts from the fitted placement.
                if (scale == 1f && next > 1f) {
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Scales by the ratio of new to old factor: at 2 with a gesture factor of 3, next
                // is capped at 4 and the step is 2.
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}
