// Stands in for the image-edit library's crop view (com.xinlan.imageeditlibrary), which no
// registry serves: a crop frame over the picture, moved or resized by its corners within the
// bitmap's rect, free or at a fixed width/height ratio.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int MOVE = 4;

    /** the rect the frame stays in (where the bitmap lies) */
    private final RectF mBounds = new RectF();
    private final RectF mCropRect = new RectF();
    /** width / height, or negative for a free frame */
    private float mRatio = -1;
    /** the corner being dragged (0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom), MOVE or -1 */
    private int mDrag = -1;
    private float mLastX, mLastY;
    private final float mTouchRadius;
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
    }

    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    /** The frame covers the whole rect, free. */
    public void setCropRect(RectF rect) {
        setRatioCropRect(rect, -1);
    }

    /** The largest frame of that ratio centred in rect; a negative ratio: the whole rect, free. */
    public void setRatioCropRect(RectF rect, float ratio) {
        mBounds.set(rect);
        mRatio = ratio;
        if (ratio < 0) {
            mCropRect.set(rect);
        } else {
            float w = rect.width();
            float h = w / ratio;
            if (h > rect.height()) {
                h = rect.height();
                w = h * ratio;
            }
            mCropRect.set(rect.centerX() - w / 2, rect.centerY() - h / 2,
                    rect.centerX() + w / 2, rect.centerY() + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipOutRect(mCropRect);
        canvas.drawRect(mBounds, mMaskPaint);
        canvas.restore();
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) <= mTouchRadius) {
                        mDrag = i;
                    }
                }
                if (mDrag < 0 && mCropRect.contains(x, y)) {
                    mDrag = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == MOVE) {
                    float dx = Math.max(mBounds.left - mCropRect.left, Math.min(mBounds.right - mCropRect.right, x - mLastX));
                    float dy = Math.max(mBounds.top - mCropRect.top, Math.min(mBounds.bottom - mCropRect.bottom, y - mLastY));
                    mCropRect.offset(dx, dy);
                } else if (mDrag >= 0) {
                    resize(mDrag, x, y);
                }
                invalidate();
                break;
            default:
                mDrag = -1;
        }
        mLastX = x;
        mLastY = y;
        return mDrag >= 0;
    }

    private float cornerX(int corner) {
        return (corner & 1) == 0 ? mCropRect.left : mCropRect.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? mCropRect.top : mCropRect.bottom;
    }

    /** Moves a corner to (x, y); the opposite corner stays, the ratio is kept. */
    private void resize(int corner, float x, float y) {
        boolean right = (corner & 1) == 1;
        boolean bottom = corner >= 2;
        float ox = cornerX(corner ^ 1);
        float oy = cornerY(corner ^ 2);
        float maxW = right ? mBounds.right - ox : ox - mBounds.left;
        float maxH = bottom ? mBounds.bottom - oy : oy - mBounds.top;
        float w = Math.max(mTouchRadius * 2, right ? x - ox : ox - x);
        float h = Math.max(mTouchRadius * 2, bottom ? y - oy : oy - y);
        if (mRatio > 0) {
            h = w / mRatio;
            float s = Math.min(1, Math.min(maxW / w, maxH / h));
            w *= s;
            h *= s;
        } else {
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
        }
        mCropRect.set(right ? ox : ox - w, bottom ? oy : oy - h, right ? ox + w : ox, bottom ? oy + h : oy);
    }
}
