/*
 * Plays one video with a NiceVideoPlayer, taking the title and address from the extras that
 * playVideo sets, and shows a small banner ad under it. On destroy, the player is released through
 * the shared NiceVideoPlayerManager. Back first leaves full screen and only then falls through to
 * the normal back handling.
 */
package com.renvoro.photo.activty;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.renvoro.photo.ad.AdActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity  {

    @BindView(com.renvoro.photo.R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(com.renvoro.photo.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    /**
     * This id comes from the media-picker library's R class, unlike the other two ids, and must
     * match the one used in SimplePlayer_ViewBinding.
     */
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    public static void playVideo(Context context, String title, String url) {
      Intent   intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        // The address goes under the key "rawId", which initVideoPlayer reads back.
        intent.putExtra("rawId", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.renvoro.photo.R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        QMUIAlphaImageButton backBtn = topBar.addLeftImageButton(com.renvoro.photo.R.mipmap.back_white_icon, com.renvoro.photo.R.id.topbar_right_btn);
        backBtn.setOnClickListener(v -> finish());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        // Through AdActivity this loads a dialog ad only outside normal vacation mode and then the
        // bottom banner; both steps return early when ads are disabled.
        showSecondPage_SmallBanner(bannerView);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown, which unregisters this activity
        // from EventBus.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, Back only exits full screen and consumes the event; a second press then
        // reaches the superclass.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }


}
