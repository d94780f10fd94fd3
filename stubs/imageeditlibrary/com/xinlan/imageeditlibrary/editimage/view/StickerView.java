// Stands in for the image-edit library's sticker view (com.xinlan.imageeditlibrary), which no
// registry serves: stickers laid over the picture, each dragged by the user.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {

    /** in the order they were added; the last one lies on top */
    private final LinkedHashMap<Integer, StickerItem> mBank = new LinkedHashMap<>();
    private int mCount;
    private StickerItem mCurrent;
    private float mLastX, mLastY;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a sticker centred in the view, shrunk to at most half the view's width. */
    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        float scale = Math.min(1, getWidth() / 2f / bitmap.getWidth());
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        mBank.put(++mCount, item);
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    public void clear() {
        mBank.clear();
        mCurrent = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : mBank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the topmost sticker under the finger
                mCurrent = null;
                for (StickerItem item : mBank.values()) {
                    if (item.contains(x, y)) {
                        mCurrent = item;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.matrix.postTranslate(x - mLastX, y - mLastY);
                    invalidate();
                }
                break;
            default:
                if (mCurrent == null) {
                    return false;
                }
                mCurrent = null;
                return true;
        }
        mLastX = x;
        mLastY = y;
        return mCurrent != null;
    }
}
