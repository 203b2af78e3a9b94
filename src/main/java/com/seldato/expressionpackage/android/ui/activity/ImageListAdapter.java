/*
 * Shows a list of drawable resource ids, one ImageView per row, and reuses the row views the list
 * hands back. setImageList replaces the whole list and refreshes the view. Until it is called the
 * list is empty and getCount returns 0.
 */
package com.seldato.expressionpackage.android.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldato.expressionpackage.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery items, one drawable each.
 */
public class ImageListAdapter extends BaseAdapter {

    private final Context context;
    private List<Integer> imageList = new ArrayList<Integer>();

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept as it is, not copied, so later changes to it show up only after
     * another notifyDataSetChanged.
     */
    public void setImageList(List<Integer> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Integer getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list before it changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates against parent with attachToRoot false, as an AdapterView requires. A
            // recycled row is reused as it is, and only its image is reset.
            view = LayoutInflater.from(context).inflate(R.layout.image_list_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.image_list_image)).setImageResource(imageList.get(position));
        return view;
    }
}
