package selnotia.fromzjtxpost.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyvara.PhotoHelper;

import java.util.List;
import java.util.Map;

import selnotia.fromzjtxpost.PhotoItem;
import selnotia.tourism.R;

/**
 * Grid of device photos, each cell with its check mark; a photo is checked while its path is a key
 * of the selected map (the extra map holds what the session keeps per path).
 */
public class PhotoGridAdapter extends BaseAdapter {

	/** A cell: the check mark and whether it is set. */
	public class PhotoItemViewHolder {
		public ImageView imageView;
		public ImageView photoView;
		public boolean checked;
	}

	private Activity activity;
	private List<PhotoItem> items;
	private Map<String, String> selected;
	private Map<String, String> extra;

	public PhotoGridAdapter(Activity activity, List<PhotoItem> items, Map<String, String> selected,
			Map<String, String> extra) {
		this.activity = activity;
		this.items = items;
		this.selected = selected;
		this.extra = extra;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.gridview_item, null);
		}
		String path = items.get(position).path;
		PhotoItemViewHolder holder = new PhotoItemViewHolder();
		holder.imageView = (ImageButton) v.findViewById(R.id.gridview_imgbtn);
		// The check mark is not clickable itself: a tap goes to the grid's item listener.
		holder.imageView.setFocusable(false);
		holder.imageView.setClickable(false);
		holder.checked = (selected != null && selected.containsKey(path))
				|| (extra != null && extra.containsKey(path));
		holder.imageView.setBackgroundDrawable(activity.getResources().getDrawable(
				holder.checked ? R.drawable.photos_right_top2 : R.drawable.photos_right_top1));
		holder.photoView = (ImageView) v.findViewById(R.id.gridview_imgview);
		holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path);
		if (bitmap != null) {
			holder.photoView.setImageBitmap(bitmap);
		} else {
			holder.photoView.setImageResource(R.drawable.pic_d);
		}
		v.setTag(holder);
		return v;
	}
}
