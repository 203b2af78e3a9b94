// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.local;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;
import com.torbeno.android.agnetty.future.core.event.AgnettyEvent;

/**
 * One run of a local future.
 */
public class LocalEvent extends AgnettyEvent {

    LocalEvent(AgnettyFuture future, Object data) {
        super(future, data);
    }
}
