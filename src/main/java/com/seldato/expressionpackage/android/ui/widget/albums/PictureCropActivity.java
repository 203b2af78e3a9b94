package com.seldato.expressionpackage.android.ui.widget.albums;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.ui.base.BaseFullActivity;
import com.seldato.expressionpackage.android.utils.OuerUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torbeno.android.agnetty.utils.ImageUtil;
import com.torbeno.android.agnetty.utils.StorageUtil;

public class PictureCropActivity extends BaseFullActivity{
    
    /**
     * Equal defaults for both sides give a square 1:1 crop.
     */
    private static final int    DEFAULT_ASPECT_RATIO_VALUES = 10;
    
    private CropImageView       mCropImageView;
    private DisplayImageOptions mImageOptions;
    private String mImageUri;
    private Bitmap mCropBitmap;
    
    private int             mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int             mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private boolean         mAspectFixable = true;
    
    
    
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        
        if(getIntent() != null){    
        	mImageUri  		= getIntent().getStringExtra("imgUri");
            mAspectRatioX   = getIntent().getIntExtra("aspectRatioX", DEFAULT_ASPECT_RATIO_VALUES);
            mAspectRatioY   = getIntent().getIntExtra("aspectRatioY", DEFAULT_ASPECT_RATIO_VALUES);
            mAspectFixable  = getIntent().getBooleanExtra("aspectFixable", true);
        }
        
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
        setContentView(R.layout.album_activity_crop_picture);
    }

    @Override
    protected void initViews() {
        
        mCropImageView = (CropImageView)findViewById(R.id.album_id_picture_crop);
        // Applied before any bitmap is loaded; onLoadingComplete sets the ratio again after
        // layout.
        mCropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);
        mCropImageView.setFixedAspectRatio(mAspectFixable);  
        findViewById(R.id.album_id_top_back).setOnClickListener(this);
        findViewById(R.id.album_id_top_ok).setOnClickListener(this);
        
        // Loads without a target view and hands the bitmap over in the listener; failure and
        // cancel leave the crop view empty.
        OuerUtil.getImageLoader(this, PictureCropActivity.class.getName()).loadImage(mImageUri, mImageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
               if(loadedImage != null){
                   mCropImageView.setImageBitmap(loadedImage);
                   // The cropper spoils a fixed ratio while it is laid out without a bitmap, so
                   // the ratio is set again once this bitmap is laid out.
                   mCropImageView.post(() -> mCropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY));
               }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OuerUtil.getImageLoader(this, PictureCropActivity.class.getName()).destroy();
        // Frees the bitmap made by crop(); the isRecycled check keeps a second recycle from
        // running.
        if(mCropBitmap != null && !mCropBitmap.isRecycled()){
            mCropBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.album_id_top_back:
                cancel();
                break;
            case R.id.album_id_top_ok:
                crop();
                break;
        }
    }
    
    
    //-------------------------------------------------------
    // private methods
    //-------------------------------------------------------
    private void cancel(){
        finish();
    }
    
    private void crop(){
        // The part of the image inside the crop frame, in the bitmap's own pixels.
        mCropBitmap = mCropImageView.getCroppedImage();
        Intent      intent     = new Intent();
        // With no cropped bitmap the result carries no "imgUri", so the album screen's
        // onCropResult returns an empty list.
        if(mCropBitmap != null){
            // The file name comes from the current time in milliseconds, so each crop writes a new
            // file.
            String filePath = StorageUtil.createFilePath(this, System.currentTimeMillis() + ".jpg");
            ImageUtil.saveBitmap(mCropBitmap, filePath, Bitmap.CompressFormat.JPEG);
            intent.putExtra("imgUri", "file://" + filePath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
    
    
}
