/*
 * Opens an article whose URL arrives in a serializable extra and shows a small banner ad under it.
 * showDetail builds the launching intent, and init reads the model back and hands its url to
 * getArticle. getArticle downloads and parses the page with Jsoup on a plain worker thread. It
 * edits the markup and posts either the extracted HTML or an error tip back to the UI thread
 * through the top bar's message queue.
 */
package com.renvoro.photo.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.renvoro.photo.ad.AdActivity;
import com.renvoro.photo.entity.ArticleModel;
import com.renvoro.photo.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {
    @BindView(com.renvoro.photo.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.renvoro.photo.R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getContentViewId() {
        return com.renvoro.photo.R.layout.web_ui;
    }

    /**
     * The model travels as a Serializable under the key "model", the same key init reads back, so
     * the two must change together.
     */
    public static void showDetail(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(com.renvoro.photo.R.mipmap.back_white_icon, com.renvoro.photo.R.id.topbar_right_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        getArticle(model.url);

        showSecondPage_SmallBanner(bannerView);
    }

    /**
     * Loading is shown before the thread starts, and both posted callbacks, the one for success
     * and the one for IOException, hide it again.
     */
    private void getArticle(String url) {
        showLoading("加载中...");

        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    Document document = Jsoup.connect(url).get();
                    // Only the HTML inside elements with class single-content is displayed. The
                    // image, link and reply edits below run on the whole document, and they still
                    // show up in that HTML because Jsoup elements refer to the same document
                    // nodes.
                    Elements elements = document.getElementsByClass("single-content");
                    Elements imgElements = document.getElementsByTag("img");
                    for (Element imgElement : imgElements) {
                        imgElement.removeAttr("style");
                        // Dropping the inline style and setting width 100% with auto height makes
                        // each image scale to the web view's width.
                        imgElement.attr("width", "100%").attr("height", "auto");
                    }

                    Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        // Removing href keeps the link text visible, but tapping it leads nowhere.
                        link.removeAttr("href");
                    }

                    Elements replyElements = document.getElementsByClass("reply-read");
                    if (replyElements != null) {
                        replyElements.remove();
                    }

                    String finalResult = elements.html();
                    // The web view and the loading dialog have to be touched on the main thread,
                    // so the result is posted through a view instead of being applied on the
                    // worker thread.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL, relative links and image paths in the
                            // extracted HTML are not resolved against the article's own address.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();

    }
}
