/*
 * Binds each MediaItem to a grid cell with a thumbnail and a check button. getView mirrors the
 * current selection from the posted activity's selectedPhotos map, wires a PhotoCheckClickListener
 * to toggle it and a PhotoImageClickListener to open the image viewer, and fills the thumbnail
 * from the posted activity's photoBitmaps cache or, on a miss, by decoding the file from external
 * storage. The context must be an AddPhotosActivity, because getView casts it.
 */
package com.cyvara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import selnotia.tourism.R;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter{
	
	/**
	 * 内部类，用于图片选择
	 */
	public class PhotoViewHolder {
		public ImageView imageView;
		public ImageButton button;
		/**
		 * Mirrors whether this cell's item id is a key in selectedPhotos; PhotoCheckClickListener
		 * flips it on each successful toggle.
		 */
		public boolean checked;
	}
	
	private Context context;
	private List<MediaItem> items;
	/**
	 * Holds the bitmap most recently decoded from storage by getView; each cache miss overwrites
	 * it.
	 */
	public  Bitmap bitmap;
	
	public PhotoGridAdapter(Context context, List<MediaItem> groups) {
		this.context = context;
		this.items = groups;
	}
	
	public List<MediaItem> getItems() {
		return items;
	}

	public void setItems(List<MediaItem> items) {
		this.items = items;
	}

	/**
	 * The item list must be non-null, since its size is read directly.
	 */
	public int getCount() {
		return this.getItems().size();
	}

	public Object getItem(int position) {
		return this.getItems().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The cast requires the adapter's context to be an AddPhotosActivity.
		AddPhotosActivity activity = (AddPhotosActivity) context; 
		View v = convertView;
		if (convertView == null) {
			v = activity.getLayoutInflater().inflate(R.layout.gridview_item,
					null);
		}
		// A fresh holder is built on every bind, even for a recycled view, and is stored as the
		// view's tag at the end so SelectAllClickListener can read it.
		PhotoViewHolder holder = new PhotoViewHolder();
		
		holder.checked =  false;
		holder.button = (ImageButton)v.findViewById(R.id.gridview_imgbtn);
		MediaItem item_a =  items.get(position);
		// Overwrites the item's type field with its grid position before tagging the button with
		// it.
		item_a.type = position;
		holder.button.setTag(item_a);
		
		holder.button.setOnClickListener(new PhotoCheckClickListener(PhotoGridAdapter.this, holder, activity));
		
		// 需要判断与之前选择的保持一致
		if(SessionState.postedActivity.selectedPhotos != null && SessionState.postedActivity.selectedPhotos.size() > 0) {
			// Checked only when this item's id is a key in selectedPhotos; every other path resets
			// both image and flag, so a recycled view never keeps an earlier item's state.
			if(SessionState.postedActivity.selectedPhotos.get(items.get(position).id) != null) {
				holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top2));
				holder.checked =  true;
			} else {
				holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top1));
				holder.checked =  false;
			}
		} else {
			holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top1));
			holder.checked =  false;
		}
		
		holder.imageView = (ImageView)v.findViewById(R.id.gridview_imgview);
		MediaItem item =  items.get(position);
		item.type = position;
		holder.imageView.setTag(item);
		// The viewer receives this position as its starting index.
		holder.imageView.setOnClickListener(new PhotoImageClickListener(PhotoGridAdapter.this, activity, position));
		
		Bitmap b=SessionState.postedActivity.photoBitmaps.get(items.get(position).id);

		if(b != null){
			// Cached bitmaps are rescaled to 90 by 90 on each bind; a 180x120 source uses factors
			// 0.5 and 0.75.
			Bitmap b2 =scaleBitmap(b, (double)(90), (double)(90));
			holder.imageView.setImageBitmap(b2);
		}else{
			// Cache miss: pic_d is set as the background and the file is decoded from the ibg_zjtx
			// folder on external storage, using the item's relative path.
			String path=items.get(position).path;
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setBackgroundResource(R.drawable.pic_d);
			
			bitmap=PhotoHelper.decodeSampledBitmap(Environment.getExternalStorageDirectory().getPath()+"/ibg_zjtx/"+path);
			holder.imageView.setImageBitmap(bitmap);
		}
		
		v.setTag(holder);
		return v;
	}
	
	/**
	 * 图片缩放到指定宽高
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap  scaleBitmap(Bitmap bitmap, double w, double h){
		float bitmapW = bitmap.getWidth();
		float bitmapH = bitmap.getHeight();
		Matrix m=new Matrix();
		// Separate x and y factors stretch the image to exactly w by h without keeping aspect
		// ratio; a 200x100 source scaled to 90x90 uses 0.45 and 0.9.
		m.postScale((float)w/bitmapW, (float)h/bitmapH);
		// Applies the matrix to the whole source with filtering enabled for smoother scaling.
		Bitmap scaleBitmap =Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapW, (int)bitmapH, m, true);
		return scaleBitmap;
	}

}
