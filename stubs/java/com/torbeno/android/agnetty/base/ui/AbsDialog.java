// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog built in onCreate by init, initBaseViews, initLayout and initViews, in that order.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context, int theme) {
        super(context, theme);
    }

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
}
