// Stands in for the image-edit library's zoomable image view (com.xinlan.imageeditlibrary), which
// no registry serves: pinch zoom, while scaling is enabled.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector mScaleDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                mSuppMatrix.getValues(values);
                float current = values[0];
                // the zoom stays between the fitted size and MAX_SCALE times it
                float factor = Math.max(1 / current, Math.min(MAX_SCALE / current, detector.getScaleFactor()));
                if (current * factor <= 1) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScaleEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
