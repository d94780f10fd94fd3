/*
 * Shows a count that steps down once a second through postDelayed on the view's own queue, then
 * calls the listener when it reaches zero.
 */
package com.renvoro.photo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时文本：每秒显示剩余秒数，到 0 时恢复为所选秒数并回调
 */
public class CountDownTextView extends AppCompatTextView {

    private OnCountDownListener listener;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * @param seconds 倒计时秒数
     */
    public void downSecond(int seconds) {
        countDown(seconds, seconds);
    }

    /**
     * Counting from 3, it shows 3, 2 and 1 at 0, 1 and 2 s, then at 3 s shows 3 again and calls
     * the listener. With 0 the listener is called at once. A listener must be set before the count
     * ends.
     */
    private void countDown(int left, int seconds) {
        if (left == 0) {
            // The label goes back to the chosen seconds, which the next shot counts down again.
            setText(String.valueOf(seconds));
            listener.onCountDownEnd();
            return;
        }
        setText(String.valueOf(left));
        postDelayed(() -> countDown(left - 1, seconds), 1000);
    }

    public interface OnCountDownListener {
        void onCountDownEnd();
    }
}
