/*
 * Drives the launch screen. It fetches ad settings from the server, writes them into AdConfig's
 * static fields, then waits one second before deciding what to show. If ads stay enabled, it
 * starts analytics and the ad SDK and loads a full-screen splash ad; otherwise it opens
 * MainActivity straight away. init picks one of two config requests, queryAdMethod or
 * initAdConfig. Both retry failures through the shared loadCount and finish in showMain.
 * MainActivity is started only from goToMainActivity, which also finishes this screen.
 */
package com.renvoro.photo.activty;

import static com.renvoro.photo.ad.AdConfig.AD_LOG_TAG;
import static com.renvoro.photo.ad.AdConfig.UmengId;
import static com.renvoro.photo.ad.AdConfig.VACATION_HOLIDAY;
import static com.renvoro.photo.ad.AdConfig.VACATION_OFF_WORK;
import static com.renvoro.photo.ad.AdConfig.VACATION_WORKING;
import static com.renvoro.photo.ad.AdConfig.adDisable;
import static com.renvoro.photo.ad.AdConfig.dialogAdAmount;
import static com.renvoro.photo.ad.AdConfig.getAdAppId;
import static com.renvoro.photo.ad.AdConfig.getSplashCodeId;
import static com.renvoro.photo.ad.AdConfig.rewardAmount;
import static com.renvoro.photo.ad.AdConfig.setAdAppId;
import static com.renvoro.photo.ad.AdConfig.setBannerCodeId;
import static com.renvoro.photo.ad.AdConfig.setBannerCodeId_600x150;
import static com.renvoro.photo.ad.AdConfig.setDialogCodeId;
import static com.renvoro.photo.ad.AdConfig.setSplashCodeId;
import static com.renvoro.photo.ad.AdConfig.setVideoCodeId;
import static com.renvoro.photo.ad.AdConfig.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.renvoro.photo.BuildConfig;
import com.renvoro.photo.MainActivity;
import com.renvoro.photo.R;
import com.renvoro.photo.ad.AdConfig;
import com.renvoro.photo.ad.TTAdManagerHolder;
import com.renvoro.photo.ad.UIUtils;
import com.renvoro.photo.base.BaseActivity;
import com.renvoro.photo.entity.AdConfigModel;
import com.renvoro.photo.entity.ApiConfig;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Fetch timeout in milliseconds passed to the ad SDK for the splash ad; when it runs out,
     * onTimeout opens the main screen.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Replaced with a new loader on each loadSplashAd call.
     */
    private TTAdNative mTTAdNative;

    //开屏广容器
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * The attempt counter shared by both config requests, starting at 1. queryAdMethod gives up
     * once it exceeds 2, and initAdConfig once it reaches 3, so either request makes three
     * attempts. Trace: failures at 1 and 2 raise it to 2 and 3 and retry; the failure at 3 goes on
     * to showMain.
     */
    private int loadCount = 1;

    //是否将开屏广告高度缩为屏幕的4/5
    private boolean mIsHalfSize = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A window feature has to be requested before any content view is set, so both window
        // calls come before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // When the app is already running and its task is brought to the front, this new launcher
        // instance closes at once instead of replaying the splash flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //重置广告计数
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;

        // A stored app id other than "1", together with a non-empty splash code id, means ad ids
        // are already known, so the config is looked up by that app id. Otherwise it is looked up
        // by the package's application id, and that request also fills in the ad ids.
        if (!"1".equals(getAdAppId()) && !TextUtils.isEmpty(getSplashCodeId())) {
            initAdConfig();
        } else {
            queryAdMethod();
        }
    }


    /**
     * Called only on the path where ads stay enabled, just before the ad SDK is started; the
     * channel comes from string resources.
     */
    private void initUmeng() {
        UMConfigure.init(this, UmengId, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 right after finish removes the exit animation, so switching to the main
        // screen has no transition.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // Without a splash code id there is nothing to load, so ads are turned off whatever the
        // server answered.
        if (TextUtils.isEmpty(getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // Waits one second before deciding, so the launch screen is always visible for at least
        // that long. A launcher the user left in that second goes no further.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i(AD_LOG_TAG, "开始初始化");
                //判断是否初始化成功，没有初始化用启动的时候进行初始化
                if (TTAdSdk.isInitSuccess()) {
                    Log.i(AD_LOG_TAG, "初始化成功1");
                    loadSplashAd();
                } else {
                    // The SDK is initialised on demand. On success the splash ad loads; on failure
                    // ads are switched off for the rest of the run and the main screen opens.
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i(AD_LOG_TAG, "初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            Log.i(AD_LOG_TAG, "初始化失败");
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 1000);
    }

    private void queryAdMethod() {
        // The config is keyed by the package's application id. RxLife.toMain delivers the
        // callbacks on the main thread, tied to this activity's lifecycle.
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", BuildConfig.APPLICATION_ID)
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        // Only a code-200 response with a map updates the ad ids and counts. Any
                        // other response just sets adDisable from closeAd == 1, leaving ids and
                        // counts as they were.
                        if (model.getCode() == 200) {
                            Map<String, String> map = model.getObj();
                            if (map != null) {
                                // Each ad slot id is read from its own fixed map key, and a
                                // missing key passes null to that setter. The splash id stored
                                // here is what showMain later checks.
                                setAdAppId(map.get("appName"));
                                setSplashCodeId(map.get("huawei"));
                                setVideoCodeId(map.get("vivo"));
                                setDialogCodeId(map.get("xiaomi"));
                                setBannerCodeId(map.get("oppo"));
                                setBannerCodeId_600x150(map.get("three"));

                                String channel = getString(R.string.channel);
                                // For closeAd -1, and for every channel other than the two tested
                                // by name, ads are off only when the map entry named by this
                                // build's channel equals "1.1", ignoring case. For those two named
                                // channels, closeAd == 1 decides instead. Example: one of them
                                // with closeAd 0 keeps ads on even if its map entry is "1.1".
                                if (model.getCloseAd() == -1) {
                                    adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                    adDisable = model.getCloseAd() == 1;
                                } else {
                                    adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }
                                // A status of "0" forces the working level with 10 rewards and 8
                                // dialogs, whatever vacation the server sent. Otherwise the
                                // vacation value picks 10/8, 4/3 or 1/1, and an unrecognised value
                                // leaves the previous counts in place.
                                vacation = model.getVacation();
                                if ("0".equals(map.get("status"))) {
                                    vacation = VACATION_WORKING;
                                    rewardAmount = 10;
                                    dialogAdAmount = 8;
                                } else {
                                    if (vacation == VACATION_WORKING) {
                                        rewardAmount = 10;
                                        dialogAdAmount = 8;
                                    } else if (vacation == VACATION_OFF_WORK) {
                                        rewardAmount = 4;
                                        dialogAdAmount = 3;
                                    } else if (vacation == VACATION_HOLIDAY) {
                                        rewardAmount = 1;
                                        dialogAdAmount = 1;
                                    }
                                }
                                // Two more keys can override the reward and dialog counts with
                                // plain numbers. A non-numeric value is only logged, and the count
                                // chosen above stays. Example: "5" sets rewardAmount to 5 even on
                                // the holiday level.
                                String meizu = map.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = map.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // This key is applied last, so it beats both the level and the
                                // numeric overrides. "1" forces the off-work level with 3 and 3,
                                // "2" forces the holiday level with 1 and 1, and any other value
                                // changes nothing.
                                String wandoujia = map.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    vacation = VACATION_OFF_WORK;
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    vacation = VACATION_HOLIDAY;
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                            } else {
                                adDisable = model.getCloseAd() == 1;
                            }
                        } else {
                            adDisable = model.getCloseAd() == 1;
                        }
                        // Reached on every response the server delivers, whatever its code, so
                        // showMain runs exactly once for a successful request.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each retry subscribes a brand-new request. After the last failure,
                        // showMain goes on with whatever AdConfig held before.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initAdConfig() {
        // Keyed by the stored app id, and unlike queryAdMethod it never overwrites the ad ids.
        // Parsing follows queryAdMethod with two changes: a status of "0" plus a "1.1" channel
        // entry forces ads off, and the off-work level gets 3 rewards instead of 4.
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            Map<String, String> map = model.getObj();
                            if (map != null) {
                                String status = map.get("status");
                                //自己渠道1.1开关直接关闭广告
                                if ("0".equals(status) &&
                                        "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                    // Here status "0" forces the counts to the working level
                                    // further down, yet ads stay off.
                                    adDisable = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    if (model.getCloseAd() == -1) {
                                        adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        adDisable = model.getCloseAd() == 1;
                                    } else {
                                        adDisable = "1.1".equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    }
                                }
                                vacation = model.getVacation();
                                if ("0".equals(status)) {
                                    vacation = VACATION_WORKING;
                                    rewardAmount = 10;
                                    dialogAdAmount = 8;
                                } else {
                                    if (vacation == VACATION_WORKING) {
                                        rewardAmount = 10;
                                        dialogAdAmount = 8;
                                    } else if (vacation == VACATION_OFF_WORK) {
                                        // The same off-work level yields a reward count of 4 in
                                        // queryAdMethod; this request yields 3.
                                        rewardAmount = 3;
                                        dialogAdAmount = 3;
                                    } else if (vacation == VACATION_HOLIDAY) {
                                        rewardAmount = 1;
                                        dialogAdAmount = 1;
                                    }
                                }
                                String meizu = map.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        rewardAmount = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = map.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        dialogAdAmount = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String wandoujia = map.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    vacation = VACATION_OFF_WORK;
                                    rewardAmount = 3;
                                    dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    vacation = VACATION_HOLIDAY;
                                    rewardAmount = 1;
                                    dialogAdAmount = 1;
                                }
                            } else {
                                adDisable = model.getCloseAd() == 1;
                            }
                        } else {
                            adDisable = model.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same three-attempt limit as queryAdMethod, written as loadCount >= 3
                        // rather than > 2.
                        if (loadCount >= 3) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        // The image size is in pixels, while the express size is the screen size in dp. With
        // mIsHalfSize set, both heights shrink to four fifths; for example, a 2000 px screen gives
        // an image height of 1600 px.
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, height);
        int imgHeight = height;
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4f / 5f;
            imgHeight = (int) (imgHeight * 4 / 5f);
        }

        // A new loader is created for this activity on each call. Download-type ads ask for a
        // confirmation popup only at the working vacation level; the other levels download with no
        // popup.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
        //比如：广告下方拼接logo、适配性等问题导致view大小不对，会严重影响广告的曝光率
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //個性化模板廣告需要傳入期望廣告view的寬、高，單位dp，
                .setImageAcceptedSize(width, imgHeight)
                .setDownloadType(AdConfig.vacation == VACATION_WORKING ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(AD_LOG_TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(AD_LOG_TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the container exists and the activity is not
                // finishing; otherwise the main screen opens at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With ads disabled the splash is still shown, but the container and ad view
                    // stop taking clicks. Skip and countdown end still move on through the
                    // listener below.
                    if (adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }


                // Skip and the end of the countdown both open the main screen; clicks and
                // impressions are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(AD_LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(AD_LOG_TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(AD_LOG_TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(AD_LOG_TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // Download events get a listener only for download-type ads. It flips hasShow on
                // the first active download and ignores every other download event.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starting the main screen and then finishing removes the launcher from the back stack, and
     * the overridden finish drops the animation.
     */
    final void goToMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the splash view out of the container before the activity is torn down; the null
        // check covers destruction before binding.
        if(mSplashContainer!=null)mSplashContainer.removeAllViews();
        super.onDestroy();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
