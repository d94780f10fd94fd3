/*
 * Shows one of three bundled HTML pages (privacy policy, purchase notice or user agreement) in a
 * WebView, chosen by an int passed through showRule and read back in init. After each page
 * finishes loading, it calls two JavaScript functions on the page with the company name and the
 * app name, so every page loaded here must define setCompany and textModify. The left top-bar
 * button closes the screen.
 */
package com.renvoro.photo.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renvoro.photo.R;
import com.renvoro.photo.base.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends BaseActivity {

    /**
     * Values for the "type" extra; any value other than ShowPolicy or VIPRULE, for example 1 or 5,
     * falls through to the user agreement page.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    public static final int VIPRULE=2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Stores openType under "type", the same key init reads, and starts this activity from the
     * given context.
     */
    public static void showRule(Context activity,int openType) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", openType);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // A missing extra defaults to ShowPolicy, so the policy page is shown.
        int type = getIntent().getIntExtra("type", ShowPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished runs after every finished load, including links followed inside the page,
        // so both calls repeat each time; their results are ignored.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')" , new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')" , new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        } ;
        // The client is set before loadUrl so that the first page's finish event already reaches
        // it.
        webView.setWebViewClient(webViewClient);
        if (type==ShowPolicy){
            topBar.setTitle("隐私政策");

            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else if (type==VIPRULE) {
            topBar.setTitle("购买须知");

            webView.loadUrl("file:///android_asset/vip.html");
        }else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The button finishes the activity directly and does not step back through the WebView
        // history.
        QMUIAlphaImageButton backBtn = topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
            }
        });
    }
}
