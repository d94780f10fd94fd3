/*
 * Robolectric tests of the settings rows, the web pages they open and the article screen. The
 * main-screen test taps each row and checks the started intent by opening its screen. The article
 * tests run a local HttpServer made per test and stopped in tearDown. Ads are turned off before
 * each test and reset after.
 */
package com.renvoro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.renvoro.photo.activty.ArticleDetailActivity;
import com.renvoro.photo.activty.FeedbackActivity;
import com.renvoro.photo.activty.PrivacyActivity;
import com.renvoro.photo.entity.ArticleModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set only by the test that serves a page, so it may be null in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        Launch.adsOff();
    }

    @After
    public void tearDown() {
        Launch.resetAds();
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        if (server != null) server.stop(0);
    }

    @Test
    public void eachRowOpensItsScreenWithItsPage() throws Exception {
        MainActivity main = Launch.start(MainActivity.class);
        main.findViewById(R.id.tv2).performClick();
        Launch.idle();

        main.findViewById(R.id.feedback).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later call sees only the
        // screen started by the next click.
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity screen = Launch.start(FeedbackActivity.class, feedback);
        // With nothing entered, submitting still shows the thanks toast and finishes the screen.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        main.findViewById(R.id.layoutPrivacy).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "隐私政策", "privacy_policy.html");
        main.findViewById(R.id.policy).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "用户协议", "user_agreement.html");
        // The purchase-notice page is opened through the static helper with VIPRULE rather than by
        // a click.
        PrivacyActivity.showRule(main, PrivacyActivity.VIPRULE);
        assertPage(shadowOf(main).getNextStartedActivity(), "购买须知", "vip.html");
    }

    private void assertPage(Intent intent, String title, String asset) throws Exception {
        PrivacyActivity screen = Launch.start(PrivacyActivity.class, intent);
        assertEquals(title, ((QMUITopBarLayout) screen.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        // A Scanner delimited by \A, the start of input, returns the whole stream as one token.
        String page = new Scanner(screen.getAssets().open(asset), "UTF-8").useDelimiter("\\A").next();
        String names = new Scanner(screen.getAssets().open("names.js"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<script src=\"names.js\">") && names.contains("function setCompany(name)") && names.contains("function textModify(appName)"));
    }

    @Test
    public void articleShowsOnlyItsContentWithoutLinks() throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the single-content div holds the article. The nav and reply-read divs, the link's
        // href and the image's inline style are what the assertions below expect to be stripped.
        byte[] page = ("<html><body><div class='nav'>导航</div><div class='single-content'>"
                + "<p>正文<a href='/next'>下一篇</a></p><img src='/a.png' style='width:10px'>"
                + "<div class='reply-read'>回复</div></div></body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/article", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the byte count, not the character count, since each Chinese character
            // takes several UTF-8 bytes.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        ArticleDetailActivity screen = openArticle("http://127.0.0.1:" + server.getAddress().getPort() + "/article");
        ShadowWebView webView = shadowOf((WebView) screen.findViewById(R.id.webView));
        // The page arrives over the network, so the test waits until loadDataWithBaseURL has been
        // called instead of asserting right away.
        Launch.idleUntil(() -> webView.getLastLoadDataWithBaseURL() != null);

        String html = webView.getLastLoadDataWithBaseURL().data;
        // The link text 下一篇 stays while its href goes, and the image gains width="100%" in place
        // of its style.
        assertTrue(html.contains("正文") && html.contains("下一篇"));
        assertTrue(html.contains("width=\"100%\""));
        assertFalse(html.contains("href") || html.contains("导航") || html.contains("回复") || html.contains("style"));
    }

    @Test
    public void unreachableArticleShowsTheTip() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port with no listener, so the
        // request below cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        openArticle("http://127.0.0.1:" + port + "/article");
        // The failure shows as a dialog carrying the tip text. The test polls the latest dialog's
        // view tree until the tip appears.
        Launch.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && Launch.findText(dialog.getWindow().getDecorView(), "加载失败，请重试！") != null;
        });
    }

    /**
     * The screen is opened through showDetail, so the intent extras are built by the screen's own
     * helper.
     */
    private ArticleDetailActivity openArticle(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleDetailActivity.showDetail(from, new ArticleModel("标题", "", url));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Launch.start(ArticleDetailActivity.class, intent);
    }
}
