/*
 * First screen: it asks PrivacyDialog to show the privacy prompt. Accepting opens LauncherActivity
 * and closes this screen, while declining only closes it. When showPrivacy returns false, the code
 * goes straight to LauncherActivity without waiting for a click.
 */
package com.renvoro.photo.activty;

import android.content.Intent;

import com.renvoro.photo.R;
import com.renvoro.photo.base.BaseActivity;
import com.renvoro.photo.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
       boolean hasShow =PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }
        });
       // Without this branch, a false return would leave the user on this screen with no way
       // forward.
       if (!hasShow){
           startActivity(new Intent(this, LauncherActivity.class));
           finish();
       }
    }
}
