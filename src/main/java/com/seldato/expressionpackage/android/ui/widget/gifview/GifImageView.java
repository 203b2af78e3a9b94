package com.seldato.expressionpackage.android.ui.widget.gifview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays GIF bytes with the platform's GIF decoder; with setGif(false) it is a plain
 * ImageView for the image loader.
 */
public class GifImageView extends ImageView {

    private Movie mMovie;

    private boolean mGif;

    private long mStartTime;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        mMovie = Movie.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * True for decoded bytes that have more than one frame time.
     */
    public boolean isAnimated() {
        return mMovie != null && mMovie.duration() > 0;
    }

    public void setGif(boolean gif) {
        mGif = gif;
    }

    public void startAnimation() {
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mGif || mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        mMovie.setTime((int) ((SystemClock.uptimeMillis() - mStartTime) % mMovie.duration()));
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
