package com.seldato.expressionpackage.android.system.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldato.expressionpackage.android.data.bean.base.Goal;
import com.seldato.expressionpackage.android.ui.activity.EditGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.ExecutionGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.ExpPackageActivity;
import com.seldato.expressionpackage.android.ui.activity.SearchGoalActivity;
import com.seldato.expressionpackage.android.ui.activity.SetTimeActivity;

/**
 * @ClassName: OuerDispatcher
 * @Desc: 页面跳转及广播分发
 */
public final class OuerDispatcher {

    public static void goExpPackageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExpPackageActivity.class));
    }

    public static void goSearchGoalActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SearchGoalActivity.class));
    }

    /** 由模板新建目标 */
    public static void goEditGoalActivity(Context context, long goalRootId, long origGoalId) {
        Intent intent = new Intent(context, EditGoalActivity.class);
        intent.putExtra("goalRootId", goalRootId);
        intent.putExtra("origGoalId", origGoalId);
        context.startActivity(intent);
    }

    /** 编辑已有目标 */
    public static void goEditGoalActivity(Context context, int goalId, long goalRootId, long origGoalId) {
        Intent intent = new Intent(context, EditGoalActivity.class);
        intent.putExtra("goalId", goalId);
        intent.putExtra("goalRootId", goalRootId);
        intent.putExtra("origGoalId", origGoalId);
        context.startActivity(intent);
    }

    public static void goSetTimeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetTimeActivity.class));
    }

    public static void goExecutionGoalActivity(Context context, Goal goal) {
        Intent intent = new Intent(context, ExecutionGoalActivity.class);
        intent.putExtra("goal", goal);
        context.startActivity(intent);
    }
}
