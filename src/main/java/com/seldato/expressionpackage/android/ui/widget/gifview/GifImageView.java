/*
 * Keeps a decoded drawable and a GIF flag, and both must be set before startAnimation shows
 * anything. setBytes decodes the bytes, setGif turns playback on, and startAnimation puts an
 * animated result into the view and starts it.
 */
package com.seldato.expressionpackage.android.ui.widget.gifview;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ImageView that plays GIF bytes with the platform's decoder (ImageDecoder, which gives an
 * AnimatedImageDrawable for an image of more than one frame); with setGif(false) it is a plain
 * ImageView for the image loader.
 */
public class GifImageView extends ImageView {

    private Drawable mDecoded;

    private boolean mGif;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) throws IOException {
        // Decoding happens here, but nothing is shown yet; bytes that cannot be decoded raise
        // IOException and leave the earlier drawable in place.
        mDecoded = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
    }

    /**
     * True for decoded bytes that have more than one frame.
     */
    public boolean isAnimated() {
        return mDecoded instanceof AnimatedImageDrawable;
    }

    public void setGif(boolean gif) {
        mGif = gif;
    }

    /**
     * Shows the decoded GIF and plays its frames in turn, each for its own delay, repeating.
     */
    public void startAnimation() {
        // A false flag or a single-frame image leaves the view's current picture untouched.
        if (mGif && isAnimated()) {
            setImageDrawable(mDecoded);
            ((AnimatedImageDrawable) mDecoded).start();
        }
    }
}
