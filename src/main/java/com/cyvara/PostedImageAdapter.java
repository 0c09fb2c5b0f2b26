/*
 * Grid adapter for a post's photos, drawing each entry as an 88 by 88 tile. Each tile's widgets
 * follow the activity's upload maps, and uploadedPaths is what SubmitClickListener compares with
 * the uploading count.
 */
package com.cyvara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvara.util.BitmapUtil;

import selnotia.tourism.R;
import selnotia.util.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostedImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    private LayoutInflater inflater;
    /**
     * Paths whose upload has finished, filled while rows are drawn. It is created only by
     * setPaths, so it is null until that runs.
     */
    public Map<String, String> uploadedPaths;
    private PostedActivity activity;
    /**
     * Last thumbnail built by getView; each row that is decoded instead of cached overwrites it.
     */
    public Bitmap thumbnail;

    public PostedImageAdapter(Context context, List<String> paths) {
        this.context = context;
        // The context must be a PostedActivity, or the cast fails.
        this.activity = (PostedActivity) context;
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        // Replacing the paths also starts a new, empty upload record.
        this.uploadedPaths = new HashMap<>();
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getCount() {
        return getPaths() != null ? getPaths().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPaths().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.gridview_item, null);
        } else {
            view = convertView;
        }
        ImageView imageView = view.findViewById(R.id.gridview_imgview);
        String path = paths.get(position);

        // Entries containing a path separator are photos; the others stand for the "add" tile.
        if (path.indexOf("/") >= 0) {
            Bitmap cached = activity.thumbnails.get(paths.get(position));
            if (cached != null) {
                // Cached bitmaps are stretched to 88 by 88 on every bind. For example, a 176 by
                // 132 entry is scaled by 0.5 and about 0.67.
                imageView.setImageBitmap(scaleBitmap(cached, 88.0D, 88.0D));
            } else {
                Bitmap decoded = ImageUtil.decode(path, 88, 88, ImageUtil.ScaleMode.FIT);
                thumbnail = BitmapUtil.scale(decoded, 88, 88);
                // The decoded source is recycled after scaling, and only when decoding returned a
                // bitmap.
                if (decoded != null) {
                    decoded.recycle();
                }
                imageView.setImageBitmap(thumbnail);
            }
        } else {
            Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_ico);
            thumbnail = BitmapUtil.scale(resource, 88, 88);
            resource.recycle();
            imageView.setImageBitmap(thumbnail);
        }

        ImageButton deleteBtn = view.findViewById(R.id.gridview_imgbtn);
        deleteBtn.setVisibility(View.GONE);
        ProgressBar progress = view.findViewById(R.id.gridview_imgbtn2);

        // A finished upload takes priority over one in progress. On the last tile with neither,
        // both widgets are hidden. On other tiles the progress bar keeps the recycled view's
        // visibility.
        if (activity.finishedPaths.get(paths.get(position)) != null) {
            uploadedPaths.put(paths.get(position), paths.get(position));
            deleteBtn.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else if (activity.uploading != null && activity.uploading.get(paths.get(position)) != null
                && activity.finishedPaths.get(paths.get(position)) == null) {
            progress.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else if (paths.size() == position + 1) {
            progress.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Scales width and height by separate factors, so the aspect ratio is not kept; filtering is
     * on.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }
}
