package com.seldato.expressionpackage.android.future.impl;

import com.seldato.expressionpackage.android.data.bean.base.Goal;
import com.seldato.expressionpackage.android.data.bean.req.LoginReq;
import com.seldato.expressionpackage.android.future.base.OuerFutureListener;
import com.torbeno.android.agnetty.future.core.AgnettyFuture;

/**
 * @ClassName: IOuerFuture
 * @Desc: Future请求接口函数
 */
public class IOuerFuture {
    /**
     * @ClassName: IOuerFuture.HTTP
     * @Desc: HTTP请求接口函数
     */
    public interface HTTP {
        public AgnettyFuture getWeiXinToken(String code, OuerFutureListener listener);
        public AgnettyFuture getExpPackage(OuerFutureListener listener);
        /**
         * pkgId is sent as the id field of the list request, not in the URL.
         */
        public AgnettyFuture getExpList(String pkgId, OuerFutureListener listener);
        public AgnettyFuture checkUpgrade(int versionCode, String osType, String appChannel, OuerFutureListener listener);
        /**
         * The listener gets the server's answer as a Boolean.
         */
        public AgnettyFuture feedback(String content, String contact, OuerFutureListener listener);
        /**
         * pageNo and pageSize of -1 ask for all; the listener gets a List of Goal (the signed-in
         * user's) or of Feed.
         */
        public AgnettyFuture getGoals(int pageNo, int pageSize, OuerFutureListener listener);
        public AgnettyFuture getDiscoveryFeeds(int pageNo, int pageSize, OuerFutureListener listener);
        /**
         * Passwords are sent as their MD5; login and register sign the user in (see their handlers).
         */
        public AgnettyFuture login(LoginReq req, OuerFutureListener listener);
        public AgnettyFuture register(String phone, String md5Passwd, String code, OuerFutureListener listener);
        public AgnettyFuture getCode(String phone, OuerFutureListener listener);
        public AgnettyFuture forgetPwd(String phone, String md5Passwd, String code, OuerFutureListener listener);
        public AgnettyFuture modifyPwd(String md5OldPasswd, String md5Passwd, OuerFutureListener listener);
        public AgnettyFuture getCategorys(OuerFutureListener listener);
        /**
         * pageNo and pageSize of -1 ask for every template.
         */
        public AgnettyFuture getGoalTemplates(String categoryId, int pageNo, int pageSize, OuerFutureListener listener);
        public AgnettyFuture searchGoalTemplates(String key, int pageNo, int pageSize, OuerFutureListener listener);
        public AgnettyFuture createGoal(Goal goal, OuerFutureListener listener);
        public AgnettyFuture executeGoal(int goalId, long time, double longitude, double latitude, OuerFutureListener listener);
    }

    /**
     * @ClassName: IOuerFuture.LOCAL
     * @Desc: LOCAL请求接口函数
     */
    public interface LOCAL {
        public AgnettyFuture clearCache(OuerFutureListener listener);

        /**
         * Implementations return the future from execute(), and results arrive at the given
         * listener.
         */
        public AgnettyFuture delay(int delay, final OuerFutureListener listener);
        
        public AgnettyFuture delaySplash(int delay, final OuerFutureListener listener);

        public AgnettyFuture schedule(int startTime, int intervalTime, int maxTimes, OuerFutureListener listener);

        public AgnettyFuture exitLogin(OuerFutureListener listener);
        public AgnettyFuture getAlbums(OuerFutureListener listener);

        /**
         * bucketId -1 selects the pictures of every album.
         */
        public AgnettyFuture getAlbumPictures(long bucketId, OuerFutureListener listener);
    }

    /**
     * @ClassName: IOuerFuture.DOWNLOAD
     * @Desc: DOWNLOAD请求接口函数
     */
    public interface DOWNLOAD {
        /**
         * The file at url is written to path. Progress and completion reach the listener through
         * the download handler's status callbacks.
         */
        public AgnettyFuture downloadGif(String url, String path, OuerFutureListener listener);
    }
}
