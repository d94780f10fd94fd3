// Stands in for the MagicShow camera library's sticker layer: a transparent layer over the preview
// whose child views are the stickers.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class StickerView extends FrameLayout {

    private boolean locked;
    private MyOnTouchListener myOnTouchListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Locked stickers take no touches, so they cannot be moved.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        this.myOnTouchListener = myOnTouchListener;
    }

    public void removeAllStickers() {
        removeAllViews();
    }

    /**
     * The layer with its stickers, at the layer's own size.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            myOnTouchListener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return locked;
    }

    public interface MyOnTouchListener {
        void onTouch();
    }
}
