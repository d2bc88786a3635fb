/*
 * Lets the user pick one image from the device's media store. initViews reads the paths of all
 * images, newest first, and shows them as square thumbnails a third of the screen width. A click
 * returns RESULT_OK with the chosen path under default_select and finishes the screen. The layout
 * is set before super.onCreate because BaseActivity.onCreate calls initViews, which needs the
 * grid.
 */
package com.alleto.tingliyuyan.View.PhotoSelect;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alleto.tingliyuyan.BaseActivity;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.Utils.ImageUtil;
import com.alleto.tingliyuyan.View.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 * <p/>
 * 选择一张手机里的图片，结果的"default_select"为图片路径
 */

public class PhotoPickerActivity extends BaseActivity {

    private TitleView title;
    private GridView gv_photos;
    /**
     * Filled once in initViews and read by both the adapter and the click handler; the grid
     * position is the index into it.
     */
    private final List<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_picker);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        title = (TitleView) findViewById(R.id.titleview);
        gv_photos = (GridView) findViewById(R.id.gv_photos);
        // Only the DATA column, the file path, is requested, so getString(0) below reads it. A
        // null cursor leaves the list empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Side of each thumbnail and also the decode target; for example, a screen 1080 px wide
        // gives 360 px squares.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        gv_photos.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when there is one, and sets size and crop only on new
                // ones.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Decodes on each bind, sampled down by powers of two to no less than the cell
                // size, so large photos are not loaded at full size.
                imageView.setImageBitmap(ImageUtil.decodeScaled(photos.get(position), size, size));
                return imageView;
            }
        });
    }

    @Override
    public void setListener() {
        // With no listener the back button only calls onBackPressed, which finishes the picker
        // with the default canceled result.
        title.setOnTitleClik(null, null);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("default_select", photos.get(position)));
                finish();
            }
        });
    }
}
