// Stand-in for the com.waychel.tools library's PhotosPreviewActivity: pages through the
// ImageItems of the "photos_data" extra from "chosen_position" (each loaded from its origin_path,
// a URL or a file, and turned by its rotationDegree); "保存" writes the shown photo as a JPEG into
// the "save_photos_path" folder.
package com.waychel.tools.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.waychel.tools.entity.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotosPreviewActivity extends Activity {
    List<ImageItem> photos;
    final HashMap<Integer, Bitmap> loaded = new HashMap<Integer, Bitmap>();
    ViewPager pager;
    TextView positionView;
    final Handler main = new Handler(Looper.getMainLooper());

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (List<ImageItem>) getIntent().getSerializableExtra("photos_data");
        if (photos == null) {
            photos = new ArrayList<ImageItem>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        positionView = new TextView(this);
        bar.addView(positionView, new LinearLayout.LayoutParams(0, -2, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveShown();
            }
        });
        bar.addView(save);
        pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        root.addView(bar);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra("chosen_position", 0), false);
        showPosition();
    }

    void showPosition() {
        positionView.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    void saveShown() {
        Bitmap bitmap = loaded.get(pager.getCurrentItem());
        String dir = getIntent().getStringExtra("save_photos_path");
        if (bitmap == null || dir == null) {
            Toast.makeText(this, "图片未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = photos.get(pager.getCurrentItem());
        File file = new File(dir, "IMG_" + item.getId() + ".jpg");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, "已保存到 " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    static Bitmap load(ImageItem item) throws Exception {
        String path = item.getOrigin_path();
        Bitmap bitmap;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            InputStream in = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                conn.disconnect();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null && item.getRotationDegree() != 0) {
            Matrix m = new Matrix();
            m.postRotate(item.getRotationDegree());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView view = new ImageView(PhotosPreviewActivity.this);
            container.addView(view);
            new Thread() {
                @Override
                public void run() {
                    Bitmap b = null;
                    try {
                        b = load(photos.get(position));
                    } catch (Exception e) {
                        // shown as an empty page
                    }
                    final Bitmap bitmap = b;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                loaded.put(position, bitmap);
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }.start();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            loaded.remove(position);
        }
    }
}
