// Part of the replacement of the agnetty library (stand-in written from its callers).
package com.torbeno.android.agnetty.future.local;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.AgnettyFuture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs its handler on a worker thread: once after the delay, or with setSchedule once at start and
 * then every interval, maxTimes runs in all (each committing its own onComplete).
 */
public class LocalFuture extends AgnettyFuture {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "agnetty-timer");
        t.setDaemon(true);
        return t;
    });

    private final Object mData;
    private final int mDelay;
    private final int mInterval;
    private final int mMaxTimes;
    private volatile ScheduledFuture<?> mTask;

    private LocalFuture(Builder b) {
        super(b);
        mData = b.mData;
        mScheduled = b.mMaxTimes > 0;
        mDelay = mScheduled ? b.mStart : b.mDelay;
        mInterval = b.mInterval;
        mMaxTimes = b.mMaxTimes;
    }

    @Override
    public void cancel() {
        super.cancel();
        ScheduledFuture<?> task = mTask;
        if (task != null) {
            task.cancel(false);
        }
    }

    private void start() {
        mTask = TIMER.schedule(() -> tick(1), Math.max(mDelay, 0), TimeUnit.MILLISECONDS);
    }

    /** Run number n: queues the next run, then hands this one to a worker. */
    private void tick(final int n) {
        if (isDone()) {
            return;
        }
        if (mScheduled && n < mMaxTimes) {
            mTask = TIMER.schedule(() -> tick(n + 1), Math.max(mInterval, 0), TimeUnit.MILLISECONDS);
        }
        EXECUTOR.execute(() -> {
            if (isDone()) {
                return;
            }
            try {
                ((LocalHandler) getHandler()).onHandle(new LocalEvent(this, mData));
            } catch (Exception e) {
                onFailure(e);
            }
            if (mScheduled && n == mMaxTimes) {
                finish();
            }
        });
    }

    public static class Builder extends AgnettyFuture.Builder<Builder> {
        private Object mData;
        private int mDelay;
        private int mStart;
        private int mInterval;
        private int mMaxTimes;

        public Builder(Context context) {
            super(context);
        }

        /** Runs the handler once, delay ms after execute(). */
        public Builder setDelay(int delay) {
            mDelay = delay;
            return this;
        }

        /** Runs the handler maxTimes times: first at startTime ms, then every intervalTime ms. */
        public Builder setSchedule(int startTime, int intervalTime, int maxTimes) {
            mStart = startTime;
            mInterval = intervalTime;
            mMaxTimes = maxTimes;
            return this;
        }

        public Builder setData(Object data) {
            mData = data;
            return this;
        }

        public AgnettyFuture execute() {
            LocalFuture future = new LocalFuture(this);
            future.commitStart(null);
            future.start();
            return future;
        }
    }
}
