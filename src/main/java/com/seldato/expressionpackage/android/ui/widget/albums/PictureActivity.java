/*
 * Shows one image, given as the "imgUri" extra, full screen in a zoomable view fitted to the
 * screen. OK returns that same URI as "imgUri" with RESULT_OK, and back finishes with no result
 * set.
 */
package com.seldato.expressionpackage.android.ui.widget.albums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.ui.base.BaseFullActivity;
import com.seldato.expressionpackage.android.utils.OuerUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PictureActivity extends BaseFullActivity implements ImageViewTouch.OnImageViewTouchSingleTapListener {

    private ImageViewTouch mDragImageView;
    private DisplayImageOptions mImageOptions;
    private String mImageUri;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        if (getIntent() != null) {
            mImageUri = getIntent().getStringExtra("imgUri");
        }

        // Dark gray stands in while loading, on failure and for an empty URI; images are cached in
        // memory only and fade in over 500 ms.
        mImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)  // default
                .showImageForEmptyUri(R.color.common_dark_gray)
                .showImageOnFail(R.color.common_dark_gray)
                .showImageOnLoading(R.color.common_dark_gray)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.album_activity_picture);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void initViews() {

        mDragImageView = (ImageViewTouch) findViewById(R.id.album_id_picture);
        mDragImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mDragImageView.setSingleTapListener(this);
        // Both top-bar buttons route to this activity's onClick.
        findViewById(R.id.album_id_top_back).setOnClickListener(this);
        findViewById(R.id.album_id_top_ok).setOnClickListener(this);

        // The loader instance is keyed by this class name, and onDestroy destroys the same key.
        OuerUtil.getImageLoader(this, PictureActivity.class.getName()).displayImage(mImageUri, mDragImageView, mImageOptions);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OuerUtil.getImageLoader(this, PictureActivity.class.getName()).destroy();
    }

    


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.album_id_top_back:
                cancel();
                break;
            case R.id.album_id_top_ok:
                confirm();
                break;
            default:
                break;
        }
    }

    private void cancel() {
        finish();
    }

    /**
     * Returns the URI unchanged; the album screen's onPictureResult reads it under "imgUri".
     */
    private void confirm() {
        Intent intent = new Intent();
        intent.putExtra("imgUri", mImageUri);
        setResult(RESULT_OK, intent);
        finish();
    }

	/**
	 * Single taps are deliberately ignored, so only the top-bar buttons end the screen.
	 */
	@Override
	public void onSingleTapConfirmed() {
	}

}
