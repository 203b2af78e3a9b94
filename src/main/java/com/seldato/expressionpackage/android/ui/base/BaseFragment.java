/*
 * Gives fragments the same fixed set-up steps as the base activities, and cancels attached futures
 * when the fragment itself is destroyed. The view returned by initBaseViews becomes the fragment's
 * view. getBaseFragmentActivity casts the host, so calling it from a fragment hosted anywhere else
 * throws ClassCastException.
 */
package com.seldato.expressionpackage.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base: onCreateView runs init, initBaseViews (its view becomes the fragment's),
 * initLayout and initViews, and the attached futures are cancelled when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    /** 联网操作 */
    protected boolean mNetOption;

    private final List<AgnettyFuture> mFutures = new ArrayList<AgnettyFuture>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four steps run again whenever the view is recreated, for example when the fragment
        // returns from the back stack. init must therefore cope with repeated calls.
        // savedInstanceState is null on a first creation.
        init(savedInstanceState);
        View view = initBaseViews();
        initLayout();
        initViews();
        return view;
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected abstract View initBaseViews();

    protected abstract void initLayout();

    protected abstract void initViews();

    public BaseFragmentActivity getBaseFragmentActivity() {
        // getActivity is null before the fragment is attached and after it is detached, so this
        // returns null then.
        return (BaseFragmentActivity) getActivity();
    }

    public void attachDestroyFutures(AgnettyFuture... futures) {
        for (AgnettyFuture future : futures) {
            mFutures.add(future);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels futures in onDestroy, not onDestroyView, so their work keeps running while the
        // fragment sits on the back stack without a view.
        super.onDestroy();
        for (AgnettyFuture future : mFutures) {
            future.cancel();
        }
    }
}
