// Stand-in for the com.waychel.tools library's photo picker AddPhotosActivity: lists the
// device's photos (MediaStore) in a grid, a tap selects or unselects one, "完成" ends with
// RESULT_OK and the chosen photos as ImageItems in the "photos_data" extra.
package com.waychel.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.waychel.tools.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class AddPhotosActivity extends Activity {
    final ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
    final LinkedHashSet<ImageItem> chosen = new LinkedHashSet<ImageItem>();
    Button doneButton;
    PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("photos_data", new ArrayList<ImageItem>(chosen)));
                finish();
            }
        });
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = photos.get(position);
                if (!chosen.remove(item)) {
                    chosen.add(item);
                }
                doneButton.setText("完成(" + chosen.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(doneButton);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        loadPhotos();
    }

    void loadPhotos() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final ArrayList<ImageItem> found = new ArrayList<ImageItem>();
                Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.ORIENTATION},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (c != null) {
                    while (c.moveToNext()) {
                        ImageItem item = new ImageItem();
                        item.setId(c.getString(0));
                        item.setOrigin_path(c.getString(1));
                        item.setRotationDegree(c.getInt(2));
                        found.add(item);
                    }
                    c.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        photos.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    class PhotoAdapter extends BaseAdapter {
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
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AddPhotosActivity.this);
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageItem item = photos.get(position);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 8;
            Bitmap thumb = BitmapFactory.decodeFile(item.getOrigin_path(), opts);
            view.setImageBitmap(thumb);
            view.setAlpha(chosen.contains(item) ? 0.5f : 1f);
            return view;
        }
    }
}
