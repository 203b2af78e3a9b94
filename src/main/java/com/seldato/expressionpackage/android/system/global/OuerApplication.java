/*
 * Builds the app's shared objects once per process and publishes them through static fields, so
 * screens, adapters and the dispatcher can reach preferences, app info, the user agent, the data
 * factories, the current user and the image options without passing them around. onCreate fills
 * these fields in a fixed order. By the time the future object is created, the user agent already
 * carries the restored user's id. It then starts one location request and starts the push service
 * only in the main process. getLastLocation returns this run's fix and otherwise rebuilds the one
 * kept in preferences.
 */
package com.seldato.expressionpackage.android.system.global;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.data.bean.base.AppInfo;
import com.seldato.expressionpackage.android.data.bean.base.Location;
import com.seldato.expressionpackage.android.data.bean.table.User;
import com.seldato.expressionpackage.android.data.cache.CacheFactory;
import com.seldato.expressionpackage.android.data.db.DaoFactory;
import com.seldato.expressionpackage.android.data.pref.OuerPreferences;
import com.seldato.expressionpackage.android.data.pref.TestPreferences;
import com.seldato.expressionpackage.android.future.base.OuerUserAgnet;
import com.seldato.expressionpackage.android.future.handler.main.LocationHandler;
import com.seldato.expressionpackage.android.future.impl.OuerFutureImpl;
import com.seldato.expressionpackage.android.system.constant.OuerCst;
import com.seldato.expressionpackage.android.system.service.OuerService;
import com.seldato.expressionpackage.android.utils.OuerUtil;
import com.torbeno.android.agnetty.future.core.AgnettyManager;
import com.torbeno.android.agnetty.future.main.MainFuture;

/**
 * @ClassName: OuerApplication
 * @Desc: 全局Application, 启动时创建各全局对象
 */
public class OuerApplication extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null before the Application has been
     * created.
     */
    private static OuerApplication mInstance;

    public static OuerFutureImpl mOuerFuture;

    public static OuerPreferences mPreferences;

    public static AppInfo mAppInfo;

    /**
     * Built from mAppInfo; getUA returns its string, and it also carries the uid once a stored
     * user has been restored.
     */
    public static OuerUserAgnet mUserAgnet;

    /** 当前登录用户, 未登录为null */
    public static User mUser;

    public static DaoFactory mDaoFactory;

    public static CacheFactory mCacheFactory;

    public static AgnettyManager mAgnettyManager;
    /** 最近一次定位, 启动后定位成功前为null */
    public static Location mLastLocation;

    /** 小米推送注册id */
    public static String mMiRegId;

    /** 内容图片显示选项 */
    public static DisplayImageOptions mDefaultOptions;

    /** 头像及缩略图显示选项 */
    public static DisplayImageOptions mAvatarOptions;

    /**
     * Unlike the other shared objects this is an instance field, obtained from OuerUtil with a
     * null second argument and reached through getInstance().getImageLoader().
     */
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // The futures read the instance when they are created, so it is set first.
        mInstance = this;
        // OuerCst is initialised from TestPreferences first in this method, ahead of every object
        // created below.
        OuerCst.init(new TestPreferences(this));
        mPreferences = new OuerPreferences(this);
        mAppInfo = OuerUtil.getAppInfo(this);
        mUserAgnet = new OuerUserAgnet(mAppInfo);
        mDaoFactory = DaoFactory.getInstance(this);
        mCacheFactory = CacheFactory.getInstance(this);
        mAgnettyManager = AgnettyManager.getInstance();
        // 恢复登录用户
        mUser = mDaoFactory.getUserDao().getUser(mPreferences.getUserId());
        if (mUser != null) {
            mUserAgnet.setUid(mUser.getUserId());
        }
        mOuerFuture = new OuerFutureImpl(this);
        mImageLoader = OuerUtil.getImageLoader(this, null);
        // Content pictures fall back to img_default when the uri is empty or loading fails. Avatar
        // options have no fallback image. Both option sets cache in memory and on disk.
        mDefaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
        mAvatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        // 启动时定位一次
        new MainFuture.Builder(this).setHandler(LocationHandler.class).execute();
        // MiPush also runs in a process of its own; only the app's main process registers for push.
        if (getPackageName().equals(OuerUtil.getProcessName(this))) {
            startService(new Intent(this, OuerService.class));
        }
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static OuerApplication getInstance() {
        return mInstance;
    }

    public OuerPreferences getPreferences() {
        return mPreferences;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public String getLocale() {
        return OuerUtil.getLocale();
    }

    public String getUA() {
        return mUserAgnet.getUA();
    }

    /**
     * The fix of this start, or before it the one the preferences kept (0, 0 if none).
     */
    public Location getLastLocation() {
        // Without a fix, each call builds a new Location from six preference values, so changing
        // the returned object changes neither mLastLocation nor the preferences.
        if (mLastLocation != null) {
            return mLastLocation;
        }
        Location location = new Location();
        location.setLongitude(mPreferences.getLongitude());
        location.setLatitude(mPreferences.getLatitude());
        location.setProvince(mPreferences.getProvince());
        location.setCity(mPreferences.getCity());
        location.setDistrict(mPreferences.getDistrict());
        location.setAddrStr(mPreferences.getAddrStr());
        return location;
    }
}
