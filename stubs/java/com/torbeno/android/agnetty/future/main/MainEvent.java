// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.main;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.event.AgnettyEvent;

/**
 * The run of a main future.
 */
public class MainEvent extends AgnettyEvent {

    MainEvent(AgnettyFuture future, Object data) {
        super(future, data);
    }
}
