/*
 * Application subclass whose onCreate runs the app-wide setup in order: push, analytics, the image
 * gallery picker, Glide over OkHttp, the crash handler, utilities, the map SDK, AppConfig, then
 * NoHttp. It also holds statics read by the rest of the app: the application instance, the WeChat
 * API object, a lazily made RetrofitUtil, and a ServiceConnection that stores the background-music
 * binder. attachBaseContext installs MultiDex before onCreate runs. getInstance and getIWXAPI
 * return null until onCreate has run. getBGMBinder returns null until some caller binds BGMService
 * with getServiceConnection and the connection completes.
 */
package com.torbeto.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ez.gallery.CoreConfig;
import com.ez.gallery.FunctionConfig;
import com.ez.gallery.ImageLoader;
import com.ez.gallery.Picseler;
import com.ez.gallery.ThemeConfig;
import com.torbeto.R;
import com.torbeto.config.AppConfig;
import com.torbeto.net.RetrofitUtil;
import com.torbeto.serve.BGMService;
import com.torbeto.util.personal.CrashHandler;
import com.torbeto.widget.personal.GlideImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.io.File;
import java.io.InputStream;

public class BaseApplication extends com.melnodex.application.ApplicationExt {
    private static final String TAG = BaseApplication.class.getSimpleName();
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application is
     * created.
     */
    private static Application mInstance;
    private WindowManager mWindowManager;
    private static IWXAPI mWxApi;
    private static RetrofitUtil sRetrofitUtil;

    /**
     * Builds the RetrofitUtil for the API base path on the first call and returns that same
     * instance on every later call.
     */
    public static RetrofitUtil getRetrofitUtil() {
        if (sRetrofitUtil == null) {
            sRetrofitUtil = new RetrofitUtil("http://www.app-server.example/api/MelnodexA/");
        }
        return sRetrofitUtil;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup so that code run later in onCreate can already reach the
        // application through getInstance.
        mInstance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // 初始化推送SDK
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //友盟预初始化
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
        //设置统计场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //是否开启日志    在线上版本发布的时候需要改为false
        UMConfigure.setLogEnabled(true);
        //加密开关
        UMConfigure.setEncryptEnabled(true);
        //调试模式
        MobclickAgent.setDebugMode(true);
        //开启错误上传
        MobclickAgent.setCatchUncaughtExceptions(true);

        // Must run before any gallery picker is opened, since Picseler is only configured inside
        // initGallery.
        initGallery();
        // 替换Glide默认的HttpURLConnection为Okhttp
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

        CrashHandler.getInstance().init(this);

        Utils.init(this);

        //初始化nohttp
        //打开调试模式，可以查看请求过程，方便调试
        Logger.setDebug(true);
        //设置tag，打印日志使用
        Logger.setTag("NoHttpSample");
        // 百度地图
        SDKInitializer.initialize(this);
        AppConfig.getInstance();
        // Connect and read timeouts are 30000 ms each, or 30 seconds. The database cache and
        // cookie stores are built but disabled, and requests go through the OkHttp executor.
        InitializationConfig config = InitializationConfig.newBuilder(this).connectionTimeout(30000)//设置连接超时
                .readTimeout(30000)//设置读取超时
                .cacheStore(new DBCacheStore(this).setEnable(false))
                .cookieStore(new DBCookieStore(this).setEnable(false))//禁用cookie
                .networkExecutor(new OkHttpNetworkExecutor())
                .build();
        NoHttp.initialize(config);


    }


    /**
     * Configures the gallery picker in three parts: a theme (title bar colors and checkmark
     * colors), a function set (forced crop with editing, and no rotate, camera or preview), and a
     * core config. The core config ties these to GlideImageLoader and to the camera and crop
     * folders from AppConfig, and is then passed to Picseler.init.
     */
    private void initGallery() {
        ThemeConfig theme = new ThemeConfig.Builder()
                // 标题
                .setTitleBarTextColor(this.getResources().getColor(R.color.black))
                .setTitleBarBgColor(this.getResources().getColor(R.color.white))
                .setTitleBarIconColor(this.getResources().getColor(R.color.black))
                // 图片被选中的颜色
                .setCheckNornalColor(this.getResources().getColor(R.color.button_blue))
                .setCheckSelectedColor(this.getResources().getColor(R.color.white))
                // 编辑页面
                .setCropControlColor(this.getResources().getColor(R.color.button_blue))
                .setFabNornalColor(this.getResources().getColor(R.color.button_blue))
                .setDarkStatus(true)  // 顶部白昼模式
                .setDialogShow(false)
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setForceCrop(true)  // 裁剪
                .setEnableEdit(true) // 编辑
                .setEnableCrop(true) // 裁剪
                .setEnableRotate(false) // 旋转
                .setEnableCamera(false) // 相机
                .setForceCropEdit(true)
                .setEnablePreview(false) // 预览
                .build();

        ImageLoader imageloader = new GlideImageLoader();
        // No start animation is used. The provider authority and the two folders given here are
        // the paths the picker writes photos and cropped images to.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setNoAnimcation(true)     //禁用启动动画
                .setFunctionConfig(functionConfig)
                .setFileProvider("com.dd.file.provider")  // provider (与AndroidManifest中的authorities值保持一致)
                // 保存拍照的图片路径
                .setTakePhotoFolder(new File(AppConfig.BASE_CAMERA_CACHE_URI))
                // 保存编辑后的图片路径
                .setEditPhotoCacheFolder(new File(AppConfig.BASE_CROP_CACHE_URL))
                .build();
        Picseler.init(coreConfig);
    }

    public static Application getInstance() {
        return mInstance;
    }

    public static IWXAPI getIWXAPI() {
        return mWxApi;
    }

    /**
     * Written only by onServiceConnected, and stays null until a bind through mConnection
     * completes.
     */
    private static BGMService.BGMBinder mBinder;

    /**
     * A single static connection shared by the whole app, so any component can bind or unbind
     * BGMService with the same object and read the binder afterward through getBGMBinder.
     */
    private static ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBinder = (BGMService.BGMBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public static ServiceConnection getServiceConnection() {
        return mConnection;
    }

    public static BGMService.BGMBinder getBGMBinder() {
        return mBinder;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in the secondary dex files
        // loadable by the time the SDK setup runs.
        MultiDex.install(base);
    }
}
