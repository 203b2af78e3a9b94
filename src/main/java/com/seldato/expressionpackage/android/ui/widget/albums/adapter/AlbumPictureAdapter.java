/*
 * Backs the picture grid of one album and keeps the pictures the user has checked. refresh swaps
 * in another album's pictures and bucket id, and cameraTiles turns that id into the one-position
 * shift that getCount and getItem both apply. getView then draws either the camera tile or a
 * picture with its mark. The checked list lives apart from the grid data and is matched by id, so
 * a check made in one album still shows when a later refresh brings the same picture back.
 */
package com.seldato.expressionpackage.android.ui.widget.albums.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldato.expressionpackage.android.R;
import com.seldato.expressionpackage.android.ui.adapter.BaseListviewAdapter;
import com.seldato.expressionpackage.android.ui.widget.albums.AlbumPictureActivity;
import com.seldato.expressionpackage.android.ui.widget.albums.domain.AlbumItem;
import com.seldato.expressionpackage.android.utils.OuerUtil;
import com.torbeno.android.agnetty.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album. In "all pictures" (bucket id -1) the camera tile comes first, so the
 * pictures start at position 1 there. Checked pictures stay checked when the album changes.
 */
public class AlbumPictureAdapter extends BaseListviewAdapter<AlbumItem> {

    private long mBucketId;
    private final int mMaxImages;
    /**
     * Filled only by selectPicOnMulti and never emptied here; it holds at most mMaxImages entries.
     */
    private final List<AlbumItem> mCheckedPictures = new ArrayList<AlbumItem>();

    /**
     * multiCheck needs nothing here: only a multiple-choice picker calls selectPicOnMulti.
     */
    public AlbumPictureAdapter(Context context, long bucketId, boolean multiCheck, int maxImages) {
        super(context);
        this.datas = new ArrayList<AlbumItem>();
        mBucketId = bucketId;
        mMaxImages = maxImages;
        // The picker's own loader, which the picker releases when it is destroyed.
        imageLoader = OuerUtil.getImageLoader(context, AlbumPictureActivity.class.getName());
    }

    public void refresh(List<AlbumItem> pictures, long bucketId) {
        // The bucket id is set before notifyDataSetChanged, so the grid's next count already
        // includes or drops the camera tile.
        mBucketId = bucketId;
        datas.clear();
        if (pictures != null) {
            datas.addAll(pictures);
        }
        notifyDataSetChanged();
    }

    private int cameraTiles() {
        return mBucketId == -1L ? 1 : 0;
    }

    @Override
    public int getCount() {
        // Example: 10 pictures in bucket -1 give 11 positions; any other bucket gives 10.
        return super.getCount() + cameraTiles();
    }

    /**
     * Null for the camera tile.
     */
    @Override
    public AlbumItem getItem(int position) {
        // Position 3 in bucket -1 reads list index 2; in any other bucket it reads index 3.
        return position < cameraTiles() ? null : super.getItem(position - cameraTiles());
    }

    public List<AlbumItem> getCheckedPictures() {
        // A copy, so callers can change the returned list without touching the checked set.
        return new ArrayList<AlbumItem>(mCheckedPictures);
    }

    /**
     * Checks the picture unless maxImages are checked already; a checked picture stays checked.
     */
    public void selectPicOnMulti(AlbumItem item) {
        // A null item, an already checked id or a full set (any set when maxImages is 0 or less)
        // changes nothing and skips the redraw.
        if (item != null && !isChecked(item) && mCheckedPictures.size() < mMaxImages) {
            mCheckedPictures.add(item);
            notifyDataSetChanged();
        }
    }

    private boolean isChecked(AlbumItem item) {
        for (AlbumItem checked : mCheckedPictures) {
            // Matching by id rather than by reference lets a fresh AlbumItem from a later refresh
            // count as checked.
            if (checked.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_grid_item_picture, parent, false);
        }
        ImageView ivPicture = (ImageView) convertView.findViewById(R.id.album_id_item_image);
        TextView  tvMark    = (TextView) convertView.findViewById(R.id.album_id_item_mark);
        AlbumItem picture   = getItem(position);
        if (picture == null) {
            // A recycled cell may still have a picture load pending; cancelling it keeps that
            // picture from landing on the camera tile.
            imageLoader.cancelDisplayTask(ivPicture);
            ivPicture.setImageDrawable(null);
            tvMark.setText(R.string.common_camera);
            tvMark.setVisibility(View.VISIBLE);
        } else {
            // Uses the thumbnail when StringUtil.isNotBlank accepts its path, and the full image
            // otherwise.
            String path = StringUtil.isNotBlank(picture.getThumbPath()) ? picture.getThumbPath() : picture.getImagePath();
            imageLoader.displayImage("file://" + path, ivPicture, optionAvatar);
            tvMark.setText(R.string.common_picked);
            // Both branches set the mark's text and visibility, since a recycled cell keeps
            // whatever the previous position left there.
            tvMark.setVisibility(isChecked(picture) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
