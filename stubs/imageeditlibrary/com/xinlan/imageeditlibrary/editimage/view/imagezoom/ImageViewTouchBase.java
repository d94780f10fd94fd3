// Stands in for the image-edit library's zoomable image view (com.xinlan.imageeditlibrary), which
// no registry serves: shows a bitmap placed by its display type, under the user's zoom.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** the bitmap at its own size, centred */
        NONE,
        /** the bitmap scaled to fit the view, centred */
        FIT_TO_SCREEN
    }

    private DisplayType mDisplayType = DisplayType.NONE;
    private Bitmap mBitmap;
    /** places the bitmap in the view by the display type */
    private final Matrix mBaseMatrix = new Matrix();
    /** the user's zoom, on top of the base matrix */
    protected final Matrix mSuppMatrix = new Matrix();
    protected boolean mScaleEnabled = true;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a new bitmap and drops the zoom. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        updateBaseMatrix();
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Bitmap pixels to view coordinates. */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mSuppMatrix);
        return m;
    }

    /** Where the bitmap lies in the view. */
    public RectF getBitmapRect() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        if (mBitmap != null) {
            float bw = mBitmap.getWidth();
            float bh = mBitmap.getHeight();
            float scale = mDisplayType == DisplayType.FIT_TO_SCREEN
                    ? Math.min(getWidth() / bw, getHeight() / bh) : 1;
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - bw * scale) / 2, (getHeight() - bh * scale) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, getImageViewMatrix(), mPaint);
        }
    }
}
