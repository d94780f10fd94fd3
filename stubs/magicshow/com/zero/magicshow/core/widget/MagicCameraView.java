// Stands in for the MagicShow camera library's GL camera preview: a plain view that draws a
// solid frame tinted by the chosen filter, and hands that frame over as the picture.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView extends View {

    private static final int SCENE_COLOR = Color.rgb(120, 136, 150);

    private MagicFilterType filter = MagicFilterType.NONE;

    public MagicCameraView(Context context) {
        super(context);
    }

    public void setZOrderOnTop(boolean onTop) {
        setTranslationZ(onTop ? 1 : 0);
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    public void setFilter(MagicFilterType filter) {
        this.filter = filter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(SCENE_COLOR);
        switch (filter) {
            case WARM:
                canvas.drawColor(Color.argb(90, 255, 152, 0));
                break;
            case COOL:
                canvas.drawColor(Color.argb(90, 33, 150, 243));
                break;
            case SEPIA:
                canvas.drawColor(Color.argb(120, 141, 110, 99));
                break;
            case GRAY:
                canvas.drawColor(Color.argb(160, 66, 66, 66));
                break;
            default:
                break;
        }
    }

    /**
     * The frame is drawn at the view's size and handed over on the main thread, after the call
     * returns, as a capture would.
     */
    public void savePicture(final TakePhotoListener listener) {
        post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            listener.onTakePhoto(bitmap, CameraEngine.cameraID, 0);
        });
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap, int cameraId, int rotation);
    }
}
