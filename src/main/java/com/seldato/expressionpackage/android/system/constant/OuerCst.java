/*
 * Keeps global switches and request addresses. init reads TestPreferences once to set DEBUG, pick
 * the server and WeiXin bases for REQUEST_API, and set or clear the HTTP proxy. Until init runs,
 * every REQUEST_API field is null, so it must run before any request uses them.
 */
package com.seldato.expressionpackage.android.system.constant;

import com.seldato.expressionpackage.android.BuildConfig;
import com.seldato.expressionpackage.android.data.pref.TestPreferences;
import com.torbeno.android.agnetty.future.core.AgnettyManager;
import com.torbeno.android.agnetty.utils.StringUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * @ClassName: OuerCst
 * @Desc: 全局常量; 请求地址在启动时按测试设置中的服务器生成
 */
public class OuerCst {

    /** 调试模式: 从构建值开始, 启动时改为保存的调试设置 */
    public static boolean DEBUG = BuildConfig.DEBUG;

    /**
     * Used for every server type other than self and online, unknown values included, through the
     * default branch.
     */
    public static final String SERVER_TEST = "http://203.0.113.10:9527/face";

    public static final String SERVER_ONLINE = "http://www.app.example";

    /** 微信access_token服务; 自定义服务器也充当它 */
    public static final String SERVER_WEIXIN = "https://api.weixin.qq.com";

    /**
     * Applies the stored test settings; runs once at start-up, so a change takes effect at the
     * next start.
     */
    public static void init(TestPreferences preferences) {
        DEBUG = preferences.getEnableDebug();
        switch (preferences.getServerType()) {
            case TestPreferences.SERVER_TYPE_SELF:
                // With the self type, the token address becomes the self URL followed by the
                // WeiXin path: a self URL S gives S/sns/oauth2/access_token and its query.
                REQUEST_API.init(preferences.getSelfUrl(), preferences.getSelfUrl());
                break;
            case TestPreferences.SERVER_TYPE_ONLINE:
                REQUEST_API.init(SERVER_ONLINE, SERVER_WEIXIN);
                break;
            default:
                REQUEST_API.init(SERVER_TEST, SERVER_WEIXIN);
                break;
        }
        // HTTP goes through the fiddler proxy while its ip is set
        String ip = preferences.getFillderIp();
        // A blank ip sets a null proxy, so requests go direct; otherwise the proxy uses that ip
        // with getFiddlerPort.
        AgnettyManager.getInstance().setProxy(StringUtil.isBlank(ip) ? null
                : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, preferences.getFiddlerPort())));
    }

    /**
     * @ClassName: OuerCst.REQUEST_API
     * @Desc: 接口地址
     */
    public static class REQUEST_API {

        /**
         * Static and non-final so that init can rebuild them; readers see whatever the last init
         * set.
         */
        public static String GET_EXPPACKAGE;

        public static String GET_EXPLIST;

        public static String CHECK_UPGRADE;

        public static String FEEDBACK;

        public static String GET_GOALS;

        public static String GET_DISCOVERY_FEEDS;

        public static String LOGIN;

        public static String REGISTER;

        public static String GET_CODE;

        public static String FORGET_PWD;

        public static String MODIFY_PWD;

        public static String GET_CATEGORYS;

        public static String GET_GOAL_TEMPLATES;

        public static String SEARCH_GOAL_TEMPLATES;

        public static String CREATE_GOAL;

        public static String EXECUTE_GOAL;

        /** 微信code换access_token, {code}替换为code */
        public static String GET_WEIXIN_TOKEN;

        /**
         * Private, so only OuerCst.init can call it. Each call overwrites every field: a server S
         * gives LOGIN = S/login and GET_CODE = S/getCode, with no slash added or removed.
         */
        private static void init(String server, String weixin) {
            GET_EXPPACKAGE = server + "/getExpPackage";
            GET_EXPLIST = server + "/getExpList";
            CHECK_UPGRADE = server + "/checkUpgrade";
            FEEDBACK = server + "/feedback";
            GET_GOALS = server + "/getGoals";
            GET_DISCOVERY_FEEDS = server + "/getDiscoveryFeeds";
            LOGIN = server + "/login";
            REGISTER = server + "/register";
            GET_CODE = server + "/getCode";
            FORGET_PWD = server + "/forgetPwd";
            MODIFY_PWD = server + "/modifyPwd";
            GET_CATEGORYS = server + "/getCategorys";
            GET_GOAL_TEMPLATES = server + "/getGoalTemplates";
            SEARCH_GOAL_TEMPLATES = server + "/searchGoalTemplates";
            CREATE_GOAL = server + "/createGoal";
            EXECUTE_GOAL = server + "/executeGoal";
            // Only this address uses the weixin base; all the others use server.
            GET_WEIXIN_TOKEN = weixin + "/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code={code}&grant_type=authorization_code";
        }
    }
}
