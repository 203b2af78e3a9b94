/*
 * Feeds a list view with one row per album: refresh replaces the adapter's list with the given
 * albums, and getView fills a new or reused row with the album's image, its name and its picture
 * count, loading the image through the picker's image loader.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the picker: a picture of each, its name and its number of pictures.
 */
public class AlbumAdapter extends BaseListviewAdapter<AlbumItem> {

    public AlbumAdapter(Context context) {
        super(context);
        this.datas = new ArrayList<AlbumItem>();
        // The picker's own loader, which the picker releases when it is destroyed.
        imageLoader = OuerUtil.getImageLoader(context, AlbumPictureActivity.class.getName());
    }

    public void refresh(List<AlbumItem> albums) {
        // The albums are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the rows; null leaves the list empty.
        datas.clear();
        if (albums != null) {
            datas.addAll(albums);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached, because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.album_list_item_album, parent, false);
        }
        AlbumItem album = getItem(position);
        imageLoader.displayImage("file://" + album.getImagePath(),
                (ImageView) convertView.findViewById(R.id.album_id_item_image), optionAvatar);
        ((TextView) convertView.findViewById(R.id.album_id_item_name)).setText(album.getBucketName());
        ((TextView) convertView.findViewById(R.id.album_id_item_count)).setText(String.valueOf(album.getCount()));
        return convertView;
    }
}
