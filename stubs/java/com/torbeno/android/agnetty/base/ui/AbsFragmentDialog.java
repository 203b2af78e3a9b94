// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.base.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment with the init hooks of AbsDialog; subclasses decide who calls them.
 */
public abstract class AbsFragmentDialog extends DialogFragment {

    protected void init(Bundle savedInstanceState) {
    }

    protected abstract void initLayout();

    protected abstract void initViews();
}
