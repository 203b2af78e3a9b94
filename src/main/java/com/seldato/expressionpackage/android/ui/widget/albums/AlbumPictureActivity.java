package com.seldato.expressionpackage.android.ui.widget.albums;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.future.base.OuerFutureListener;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.seldato.expressionpackage.android.system.global.OuerDispatcher;
import com.seldato.expressionpackage.android.ui.base.BaseFullActivity;
import com.seldato.expressionpackage.android.ui.base.BaseTopActivity;
import com.seldato.expressionpackage.android.ui.widget.SlidingLayer;
import com.seldato.expressionpackage.android.ui.widget.albums.adapter.AlbumAdapter;
import com.seldato.expressionpackage.android.ui.widget.albums.adapter.AlbumPictureAdapter;
import com.seldato.expressionpackage.android.ui.widget.albums.domain.AlbumItem;
import com.seldato.expressionpackage.android.utils.OuerUtil;
import com.torbeno.android.agnetty.future.core.AgnettyResult;
import com.torbeno.android.agnetty.utils.ListUtil;
import com.torbeno.android.agnetty.utils.LogUtil;
import com.torbeno.android.agnetty.utils.StorageUtil;
import com.torbeno.android.agnetty.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class     AlbumPictureActivity extends BaseTopActivity{
    
    /**
     * Bucket whose pictures the grid shows; -1 means all images, which is also the only case where
     * position 0 of the grid starts the camera.
     */
    private long                    mBucketId;
    private String                  mBucketName;
    private SlidingLayer            mSlLayer;
    private GridView                mGvPicture;
    private TextView                mTvTitle;
    private AlbumAdapter            mAlbumAdapter;
    private AlbumPictureAdapter     mPictureAdapter;
    /**
     * Picture tapped last, kept across the preview round trip so onPictureResult can select it in
     * multi-check mode.
     */
    private AlbumItem				mAlbumItem;
    
    /**
     * Defaults used when the launching intent is null or lacks an extra; init overwrites them
     * before initViews reads them.
     */
    private boolean			mCrop   		  = true;
    private int				mAspectRatioX     = 10;
    private int 			mAspectRatioY     = 10;
    private boolean			mAspectFixable 	  = true;
    private boolean      	mMutiCheck        = false ;
    private int      		mMaxImages        = 9 ;
    
    /**
     * Request codes that onActivityResult switches on to route each returned result.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    private static final int REQUEST_CROP  		= 101;
    private static final int REQUEST_PICTURE  	= 102;
    private static final int MAX_IMAGE_SIZE = 9 ;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setNetOption(true);
        
        if(getIntent() != null){        	
        	mCrop   		= getIntent().getBooleanExtra("crop"			  , true);
        	mAspectRatioX   = getIntent().getIntExtra(   "aspectRatioX"   , 10);
        	mAspectRatioY   = getIntent().getIntExtra(   "aspectRatioY"   , 10);
        	mAspectFixable  = getIntent().getBooleanExtra("aspectFixable"  , true);
        	mMutiCheck      = getIntent().getBooleanExtra("multiCheck"     , false);
        	// The cap is one-sided: a request of 12 is clamped to 9, while any smaller value is
        	// kept as given.
        	mMaxImages      = getIntent().getIntExtra("maxImages"          , MAX_IMAGE_SIZE);
        	if(mMaxImages > MAX_IMAGE_SIZE){
        	    mMaxImages = MAX_IMAGE_SIZE ;
        	}
        	
            LogUtil.d("------Crop: "         + mCrop);
            LogUtil.d("------AspectRatioX: " + mAspectRatioX);
            LogUtil.d("------AspectRatioY: " + mAspectRatioY);
            LogUtil.d("------AspectFixable: "+ mAspectFixable);
            LogUtil.d("------MutiCheck: "      + mMutiCheck);
            LogUtil.d("------MaxImages: "      + mMaxImages);
            
        }
        
        // Restores the bucket written by onSaveInstanceState, so a recreated activity reopens the
        // same album; a fresh start always shows all images.
        if(savedInstanceState != null){
            mBucketId   = savedInstanceState.getLong("bucketId", -1L);
            mBucketName = savedInstanceState.getString("bucketName", getString(R.string.album_album_all));
        }else{
            mBucketId   = -1L;
            mBucketName = getString(R.string.album_album_all);
        }
    }
    

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Keys must match the ones read back in init.
        outState.putLong("bucketId", mBucketId);
        outState.putString("bucketName", mBucketName);
    }

    @Override
    protected void initTop() {

        showCustomView(R.layout.album_layout_album_top);
        
        findViewById(R.id.album_id_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mTvTitle = (TextView)findViewById(R.id.album_id_top_title);
        // The title doubles as the toggle for the album list layer.
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAblums();
            }
        });
        
        findViewById(R.id.album_id_top_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ArrayList<String> imgUris       = new ArrayList<String>() ;
            	List<AlbumItem> checkedPictures = mPictureAdapter.getCheckedPictures() ;
            	if (ListUtil.isNotEmpty(checkedPictures)) {
            		for (AlbumItem item : checkedPictures) {
						imgUris.add("file://" + item.getImagePath()) ;
					}
            	}
            	
                Intent data = new Intent();
                data.putStringArrayListExtra("imgUris", imgUris);
                setResult(RESULT_OK, data);
                finish() ;
            }
        });
    
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.album_activity_album_picture);
    }

    @Override
    protected void initViews() {
        
        mGvPicture = (GridView)findViewById(R.id.album_id_picture_grid);
        // Takes the bucket, multi-check flag and cap read in init, so init must run before this.
        mPictureAdapter = new AlbumPictureAdapter(this, mBucketId, mMutiCheck, mMaxImages);
        mGvPicture.setAdapter(mPictureAdapter);
        mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Only in the all-images view does position 0 start the camera; in any bucket the
                // position goes straight to getItem.
                if(mBucketId==-1L && position == 0){//全部时才有的相机
                    takePhoto();
                }else{
                    // Stored in the field, not a local, because onPictureResult needs it after the
                    // preview returns.
                    mAlbumItem = mPictureAdapter.getItem(position);
                    if (mAlbumItem != null) {
                    	String uri = "file://" + mAlbumItem.getImagePath();
                    	// Multi-check or no cropping opens the plain preview, whose result goes to
                    	// onPictureResult; otherwise the crop screen gets the aspect options and
                    	// its result goes to onCropResult.
                    	if (mMutiCheck || !mCrop) {
                            OuerDispatcher.goPictureActivity(AlbumPictureActivity.this, uri, REQUEST_PICTURE);
						}else {
                            OuerDispatcher.goPictureCropActivity(AlbumPictureActivity.this,
                                        uri,
                                        mAspectRatioX, mAspectRatioY,
                                        mAspectFixable,
                                        REQUEST_CROP);
                        }     				
					}
				}
            }
        });
        
        mSlLayer = (SlidingLayer)findViewById(R.id.album_id_slinglayer);
        // With sliding off the layer moves only through openLayer and closeLayer, called from the
        // title tap and the album list.
        mSlLayer.setSlidingEnabled(false);
        ListView lvAblums = (ListView)findViewById(R.id.album_id_album_list);
        mAlbumAdapter = new AlbumAdapter(this);
        lvAblums.setAdapter(mAlbumAdapter);
        lvAblums.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                AlbumItem item = mAlbumAdapter.getItem(position);
                if(item != null){
                    // A different bucket updates title and bucket, closes the layer and reloads
                    // the grid; tapping the current bucket only closes the layer.
                    if(item.getBucketId() != mBucketId){
                        mBucketName = item.getBucketName();
                        mTvTitle.setText(mBucketName);
                        mSlLayer.closeLayer(true);
                        mBucketId   = item.getBucketId();
                        getAlbumPictures(mBucketId);
                    }else{
                        mSlLayer.closeLayer(true);
                    }
                }
            }
        });
        
        // Retry reloads whatever bucket is current when it fires, not the one that failed.
        setOnRetryListener(new BaseFullActivity.OnRetryListener() {
            @Override
            public void onRetry() {
                getAlbumPictures(mBucketId);
            }
        });

        mTvTitle.setText(mBucketName);
        
        // The two loads run independently; the grid shows its own loading and retry views, the
        // album list has neither.
        getAlbumPictures(mBucketId);
        
        getAlbums();
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the activity stays open and the user can
        // pick again.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    onTakePhotoResult(data);
                    break;
                case REQUEST_CROP:
                	onCropResult(data);
                	break;
                case REQUEST_PICTURE:
                	onPictureResult(data);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader instance keyed by this class name, the same key used for this
        // screen.
        OuerUtil.getImageLoader(this, AlbumPictureActivity.class.getName()).destroy();
    }
    

    //-------------------------------------------------------
    // private methods
    //-------------------------------------------------------
    private void openAblums(){
        if(mSlLayer.isOpened()){
            mSlLayer.closeLayer(true);
        }else{
            mSlLayer.openLayer(true);
        }
    }
    
    private void getAlbumPictures(final long bucketId) {
        // onStart shows the loading view, onComplete hides it and fills the grid, onException
        // shows the retry view whose listener calls this method again.
        OuerApplication.mOuerFuture.getAlbumPictures(bucketId, new OuerFutureListener(this){

            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                showLoading();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                hideLoading();                
                List<AlbumItem> datas = (List<AlbumItem>) result.getAttach();
                // Passes the bucketId captured at call time, so the adapter knows which bucket the
                // list belongs to.
                mPictureAdapter.refresh(datas, bucketId);
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                showRetry();
            }
            
        });
    }
    
    private void getAlbums() {
        // No onStart or onException handling here: a failed album load leaves the list as it was.
        OuerApplication.mOuerFuture.getAlbums(new OuerFutureListener(this){

            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                mAlbumAdapter.refresh((List<AlbumItem>)result.getAttach());
            }
        });
    }
    
    private void takePhoto(){
        String        fileName = System.currentTimeMillis() + ".jpg";
        
        // place the new photo next to the most recent image in the media store
        Cursor cursor = null;
        String filePath = null ;
        try {
            // Newest row first by _ID descending, reading only the file path column, so the new
            // photo goes into that image's folder.
            cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA},
                null, null,
                MediaStore.Images.Media._ID + " desc");
    		if (null != cursor && cursor.moveToNext()) {
						
    			String imgPath = cursor.getString(0) ; 
    			
    			if (StringUtil.isNotBlank(imgPath)) {
    				File f = new File(imgPath) ;
    	            String parent = f.getParent() ;        
    	            // For a newest image at /sdcard/DCIM/Camera/a.jpg the target becomes
    	            // /sdcard/DCIM/Camera/ plus the timestamped name.
    	            filePath = parent + File.separator + fileName ;
				}	
    			
			}
		} catch (Exception e) {
		} finally {
			if (null != cursor) {
				cursor.close() ;
			}
		}
		
		
		// Reached when the query fails, returns no rows or a blank path, since the catch leaves
		// filePath null.
		if (StringUtil.isBlank(filePath)) {
            filePath = StorageUtil.getFilePath(null, fileName);
		}
        
        
        
        if(StringUtil.isNotBlank(filePath)){
            try {
                Uri uri = Uri.fromFile(new File(filePath));
                // onTakePhotoResult reads the target back from preferences rather than from the
                // returned intent.
                OuerApplication.mPreferences.setTakePhotoURI(uri.toString());
                Intent intent    = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Tells the camera app where to write the photo.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } catch (Exception e) {
                OuerUtil.toast(AlbumPictureActivity.this, R.string.album_take_photo_fail);
            }
        }else{
            OuerUtil.toast(AlbumPictureActivity.this, R.string.album_take_photo_fail);
        }
    }
    
    private void onTakePhotoResult(Intent data) {

    	String imagePathUri = OuerApplication.mPreferences.getTakePhotoURI();
    	
    	//刷新相册应用 ： 因为拍照的图片没有保存至媒体库中，导致相册中无法显示
    	try {
    		if (StringUtil.isNotBlank(imagePathUri)) {
    			// Strips the scheme to get a plain filesystem path for the media store row; any
    			// insert failure is swallowed and the flow continues.
    			File    imageFile = new File(imagePathUri.replace("file://", ""));
    			
    			ContentValues values = new ContentValues();
    			values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
    			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
    			values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFile.getName());
    			values.put(MediaStore.Images.ImageColumns.DESCRIPTION, imageFile.getName());
    			ContentResolver resolver = getContentResolver();
    			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		} catch (Exception e) {
		}
    	
		// 1.需要裁剪的直接跳转到裁剪界面
		if (mCrop) {
            OuerDispatcher.goPictureCropActivity(AlbumPictureActivity.this, imagePathUri, mAspectRatioX, mAspectRatioY, mAspectFixable, REQUEST_CROP);
		}else {
			// 2.无裁剪直接返回
			ArrayList<String> imgUris = new ArrayList<String>();
			// A blank stored URI yields an empty list, still returned as RESULT_OK.
			if (StringUtil.isNotBlank(imagePathUri)) {
				imgUris.add(imagePathUri) ;
			}
			Intent intent = new Intent() ;
			intent.putStringArrayListExtra("imgUris", imgUris);
			setResult(RESULT_OK, intent);
			finish() ;
		}
    }
    
    private void onCropResult(Intent data) {

    	// Reads the single "imgUri" the crop screen returns; a null intent or blank value gives an
    	// empty list, still RESULT_OK.
    	ArrayList<String> imgUris = new ArrayList<String>();
    	if(data != null){
            String imagePathUri = data.getStringExtra("imgUri");
            if(StringUtil.isNotBlank(imagePathUri)){
            	imgUris.add(imagePathUri) ;
            }           
    	}
		Intent intent = new Intent() ;
		intent.putStringArrayListExtra("imgUris", imgUris);
		setResult(RESULT_OK, intent);
		finish() ;
    }

    private void onPictureResult(Intent data) {
    	
    	// In multi-check mode a confirmed preview only selects the tapped picture and the activity
    	// stays open; in single mode it returns that URI and finishes.
    	if (mMutiCheck) {
    		if(data != null){
                String imagePathUri = data.getStringExtra("imgUri");
                if(StringUtil.isNotBlank(imagePathUri)){
                	mPictureAdapter.selectPicOnMulti(mAlbumItem) ;
                }    	
        	}
		}else {
			ArrayList<String> imgUris = new ArrayList<String>();
	    	if(data != null){
	            String imagePathUri = data.getStringExtra("imgUri");
	            if(StringUtil.isNotBlank(imagePathUri)){
	            	imgUris.add(imagePathUri) ;
	            }    	
	    	}
			Intent intent = new Intent() ;
			intent.putStringArrayListExtra("imgUris", imgUris);
			setResult(RESULT_OK, intent);
			finish() ;
		}
    }
}
