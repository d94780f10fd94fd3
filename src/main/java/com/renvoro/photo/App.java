/*
 * Sets up app-wide libraries once when the process starts, and gives static access to the
 * Application along with helpers that build media folder paths and create the folders if they are
 * absent. onCreate stores the instance first, so getContext and the static getAlbumDir work only
 * after it has run. The other path helpers are instance methods reached through that handle.
 */
package com.renvoro.photo;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.renvoro.photo.ad.AdConfig;
import com.renvoro.photo.util.RxHttpManager;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {

    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext returns null, so static helpers such as getAlbumDir must not
        // be used earlier.
        context = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);

        RxHttpManager.init(this);

        MagicParams.context = this;


        ///友盟统计
        UMConfigure.preInit(this, AdConfig.UmengId, this.getString(R.string.channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so the extra dex files are loaded
        // before any class in them is needed.
        MultiDex.install(this);
    }


    /**
     * 获取应用专属关联的存储下相册文件路径
     */
    public static String getAlbumDir() {
        // Builds the path under private internal storage with a trailing slash; for example, a
        // files dir of /x/files gives /x/files/album/. The mkdirs result is ignored, so the path
        // is returned even if the folder could not be created.
        String dir = context.getFilesDir() + "/album/";
        File file = new File(dir);
        // 路径不存在
        if (!file.exists()) {
            // 创建文件夹
            file.mkdirs();
        }
        return dir;
    }

    public String getImgPath() {
        StringBuffer sb = new StringBuffer();
        // The result is the public Pictures directory plus a folder named after the app label,
        // with no trailing slash. createFolder runs on every call, and its result is only printed.
        sb.append(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ).getAbsolutePath());
        sb.append("/");
        sb.append(getText(R.string.app_name));

        System.out.println(FileUtils.createFolder(sb.toString()));
        return sb.toString();
    }

    public String getVideoPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
        ).getAbsolutePath());
        sb.append("/");
        sb.append(getText(R.string.app_name));
        System.out.println(FileUtils.createFolder(sb.toString()));
        return sb.toString();
    }

    public String getDownloadPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        ).getAbsolutePath());
        sb.append("/");
        sb.append(getText(R.string.app_name));
        System.out.println(FileUtils.createFolder(sb.toString()));
        return sb.toString();
    }

    public String getSystemScreenshotPath(int type) {
        String path = Environment.getExternalStoragePublicDirectory(
                type == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES
        ).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);

        FileUtils.createFolder(path);
        return path;
    }

    public String getAudioPath() {
        return getExternalFilesDir("ringtones").getPath() + "/";
    }

}
