/*
 * Gives activities that host support-library fragments the same start-up order, broadcast routing
 * and future cleanup as BaseActivity. init receives the saved state first, then initBaseViews,
 * initLayout and initViews run in turn. getContentId names the frame that fragments go into:
 * base_id_content unless a subclass overrides it.
 */
package com.seldato.expressionpackage.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.seldato.expressionpackage.android.R;
import com.torbeno.android.agnetty.future.core.AgnettyFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment-activity base: runs init, initBaseViews, initLayout and initViews in onCreate, receives the
 * actions given to registerAction, and cancels the attached futures when destroyed.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Holds the runtime subclass's simple name, not BaseFragmentActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    /** 联网操作 */
    protected boolean mNetOption;

    /**
     * Only grows and is never cleared; every future ever attached is cancelled when the activity
     * is destroyed.
     */
    private final List<AgnettyFuture> mFutures = new ArrayList<AgnettyFuture>();

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        initBaseViews();
        initLayout();
        initViews();
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void initBaseViews() {
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    public void setNetOption(boolean netOption) {
        mNetOption = netOption;
    }

    /** 碎片容器 */
    protected int getContentId() {
        // OuerDispatcher's fragment steps replace R.id.base_id_content directly, so an activity
        // using them needs that id in its layout whatever this method returns.
        return R.id.base_id_content;
    }

    public void attachDestroyFutures(AgnettyFuture... futures) {
        for (AgnettyFuture future : futures) {
            mFutures.add(future);
        }
    }

    public void registerAction(String action) {
        if (mReceiver == null) {
            // Created on the first registerAction call and reused for every later one. Each action
            // adds a filter for the same receiver, so onReceive must check intent.getAction() when
            // several actions are registered.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseFragmentActivity.this.onReceive(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(action));
    }

    protected void onReceive(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the work tied to this activity so it does not outlive it.
        for (AgnettyFuture future : mFutures) {
            future.cancel();
        }
        if (mReceiver != null) {
            // A single unregister call removes the receiver from every action it was registered
            // for.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
    }
}
