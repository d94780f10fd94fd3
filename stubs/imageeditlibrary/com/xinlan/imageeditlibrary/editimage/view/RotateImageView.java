// Stands in for the image-edit library's rotate view (com.xinlan.imageeditlibrary), which no
// registry serves: shows a bitmap in a given rect, turned by an angle and kept inside the view.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {

    private Bitmap mBitmap;
    /** where the unturned bitmap lies in the view */
    private final RectF mDstRect = new RectF();
    private float mAngle;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap, RectF rect) {
        mBitmap = bitmap;
        mDstRect.set(rect);
        invalidate();
    }

    public void rotateImage(int degrees) {
        mAngle = degrees;
        invalidate();
    }

    public float getRotateAngle() {
        return mAngle;
    }

    /** The bounds of the turned bitmap, in the bitmap's own pixels. */
    public RectF getImageNewRect() {
        return rotatedBounds(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
    }

    public void reset() {
        mAngle = 0;
        mBitmap = null;
        invalidate();
    }

    private RectF rotatedBounds(RectF rect) {
        Matrix m = new Matrix();
        m.setRotate(mAngle, rect.centerX(), rect.centerY());
        RectF bounds = new RectF(rect);
        m.mapRect(bounds);
        bounds.offsetTo(0, 0);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // the turned picture is shrunk when its bounds would leave the view
        RectF bounds = rotatedBounds(mDstRect);
        float scale = Math.min(1, Math.min(getWidth() / bounds.width(), getHeight() / bounds.height()));
        canvas.save();
        canvas.scale(scale, scale, mDstRect.centerX(), mDstRect.centerY());
        canvas.rotate(mAngle, mDstRect.centerX(), mDstRect.centerY());
        canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
        canvas.restore();
    }
}
