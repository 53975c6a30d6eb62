/*
 * Backs a grid with one cell per string in the list, each loaded into the cell's image view by
 * Glide from the path or URI at that position; cells are recycled through convertView, so every
 * getView call loads the image again.
 */
package com.talravel.benefittoagritrue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talravel.benefittoagritrue.R;

import java.util.List;

/**
 * Grid cells showing images by local path or URI, one per entry. A grid in a choice mode marks
 * its checked cells with the cell's foreground.
 */
public class UploadImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> paths;

    public UploadImageAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid; getItem and getView still need a non-null list.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_uploadImage);
        Glide.with(mContext).load(paths.get(position)).into(imageView);
        return convertView;
    }
}
