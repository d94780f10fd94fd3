/*
 * Gives screens a shared lifecycle: onCreate sets the status bar text colour, plays the enter
 * animation, runs setContentViewBefore, sets getContentViewId as content, binds views with
 * ButterKnife and only then calls init. It unregisters EventBus and cancels dialogs on destroy,
 * and passes results from the permission settings screen to turnSystemPermissionBack. Each
 * activity holds one loading dialog and one tip dialog; tips close themselves after TIP_DURATION
 * through a delayed post on a view.
 */
package com.renvoro.photo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.renvoro.photo.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    protected Context mContext;
    /**
     * Same object as mContext, typed as BaseActivity for subclasses and inner classes.
     */
    public BaseActivity activity;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    public static final int TIP_DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Runs before any layout is set, so subclasses can request window features here; views are
        // not bound yet.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding needs the layout, so it must follow setContentView, and init can then use the
        // bound views.
        ButterKnife.bind(this);
        init();
    }

    protected void setContentViewBefore() {

    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * true gives dark status bar text for light backgrounds; screens with dark bars override this
     * to return false.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }


    /**
     * 当系统权限按钮开启后的回调 在 onActivityResult 中
     * 可以在此处处理后续逻辑
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开启系统权限按钮的requestCode
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    protected void registerEventBus() {
        // EventBus throws on a second register, so this check lets subclasses call the method more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Dialogs are cancelled and cleared here so none outlives the activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back animation replaces the default close transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Each call dismisses the previous loading dialog before it replaces the reference, so
     * hideLoading() always reaches the one shown.
     */
    protected void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }


    /**
     * Same as showLoading, but create(false) builds a dialog the user cannot cancel.
     */
    public void showLoadingC(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Dismisses without clearing the field, so a later call dismisses the same dialog again with
     * no effect.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected void showErrorTip(View targetView, String text) {
        // Overwrites tipDialog without closing the previous tip; that one still closes through its
        // own delayed call.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // Auto-dismisses after TIP_DURATION (1000 ms); the delayed call dismisses this tip, even
        // when a newer tip has replaced the field.
        QMUITipDialog tip = tipDialog;
        targetView.postDelayed(() -> dismissTip(tip), TIP_DURATION);

    }

    protected void showSuccessTip(View targetView, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // Captured so the timed dismiss targets this tip, not the field's later value.
        QMUITipDialog tip = tipDialog;
        targetView.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    protected void showNormalTip(View targetView, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        targetView.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    protected void showNoIconTip(View targetView, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        targetView.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog tip) {
        // The tip may already be gone, so it is dismissed only while showing.
        if (tip.isShowing()) {
            tip.dismiss();
        }
    }
}
