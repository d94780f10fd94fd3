package com.renvoro.photo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvoro.photo.R;
import com.renvoro.photo.activty.PrivacyActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * First-start consent dialog; once the user has agreed, the choice is kept in SharedPreferences
 * and the dialog is not shown again.
 */
public class PrivacyDialog {

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Returns true when the dialog is shown, false when the user has already agreed.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableString message = new SpannableString("欢迎使用本应用！在使用前，请仔细阅读《隐私政策》和《用户协议》。点击“同意”即表示您已阅读并同意上述内容。");
        link(activity, message, "《隐私政策》", PrivacyActivity.ShowPolicy);
        link(activity, message, "《用户协议》", PrivacyActivity.ShowUserAgreement);
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onNegtiveClick();
                })
                .addAction("同意", (dialog, index) -> {
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    listener.onPositiveClick();
                })
                .show();
        return true;
    }

    /**
     * Makes the name in the message a link that opens its page; the dialog stays open behind it.
     */
    private static void link(Activity activity, SpannableString message, String name, int type) {
        int start = message.toString().indexOf(name);
        int color = ContextCompat.getColor(activity, R.color.colorAccent);
        message.setSpan(new QMUITouchableSpan(color, color, Color.TRANSPARENT, Color.TRANSPARENT) {
            @Override
            public void onSpanClick(View widget) {
                PrivacyActivity.showRule(activity, type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
