package com.seldato.expressionpackage.android.system.constant;

import com.seldato.expressionpackage.android.BuildConfig;
import com.seldato.expressionpackage.android.data.pref.TestPreferences;

/**
 * @ClassName: OuerCst
 * @Desc: 全局常量; 请求地址在启动时按测试设置中的服务器生成
 */
public class OuerCst {

    /** 调试模式: 从构建值开始, 启动时改为保存的调试设置 */
    public static boolean DEBUG = BuildConfig.DEBUG;

    public static final String SERVER_TEST = "http://203.0.113.10:9527/face";

    public static final String SERVER_ONLINE = "http://www.app.example";

    /**
     * Applies the stored test settings; runs once at start-up, so a change takes effect at the
     * next start.
     */
    public static void init(TestPreferences preferences) {
        DEBUG = preferences.getEnableDebug();
        switch (preferences.getServerType()) {
            case TestPreferences.SERVER_TYPE_SELF:
                REQUEST_API.init(preferences.getSelfUrl());
                break;
            case TestPreferences.SERVER_TYPE_ONLINE:
                REQUEST_API.init(SERVER_ONLINE);
                break;
            default:
                REQUEST_API.init(SERVER_TEST);
                break;
        }
    }

    /**
     * @ClassName: OuerCst.REQUEST_API
     * @Desc: 接口地址
     */
    public static class REQUEST_API {

        public static String GET_EXPPACKAGE;

        public static String GET_EXPLIST;

        public static String GET_CATEGORYS;

        public static String GET_GOAL_TEMPLATES;

        public static String SEARCH_GOAL_TEMPLATES;

        public static String CREATE_GOAL;

        public static String EXECUTE_GOAL;

        private static void init(String server) {
            GET_EXPPACKAGE = server + "/getExpPackage";
            GET_EXPLIST = server + "/getExpList";
            GET_CATEGORYS = server + "/getCategorys";
            GET_GOAL_TEMPLATES = server + "/getGoalTemplates";
            SEARCH_GOAL_TEMPLATES = server + "/searchGoalTemplates";
            CREATE_GOAL = server + "/createGoal";
            EXECUTE_GOAL = server + "/executeGoal";
        }
    }
}
