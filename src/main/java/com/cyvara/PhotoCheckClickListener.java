/*
 * Toggles one grid photo's selection when its check button is pressed, keeping the posted
 * activity's shared selectedPhotos map, the button image and the done label's count in step.
 * Selection is capped at nine photos.
 */
package com.cyvara;

import android.view.View;
import android.widget.Toast;

import selnotia.tourism.R;

/**
 * 从gallery中选择照片时候触发
 */
class PhotoCheckClickListener implements View.OnClickListener {
	
	private final PhotoGridAdapter adapter;
	private final PhotoGridAdapter.PhotoViewHolder holder;
	private final AddPhotosActivity activity;
	
	PhotoCheckClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoViewHolder holder, AddPhotosActivity activity) {
		this.adapter = adapter;
		this.holder = holder;
		this.activity = activity;
	}

	public void onClick(View v) {
		// The tag is the MediaItem that PhotoGridAdapter.getView attached to this button.
		MediaItem mi = (MediaItem) v.getTag();
		  if (holder.checked) {  
			    SessionState.postedActivity.selectedPhotos.remove(mi.id);  
		        holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top1));  
		        activity.doneView.setText("完成("+SessionState.postedActivity.selectedPhotos.size()+"/9)");
		    } else {  
		        // With nine already selected, a further pick shows a toast and returns before the
		        // toggle at the end, so holder.checked stays false.
		        if(SessionState.postedActivity.selectedPhotos.size()>=9){  
		            Toast.makeText(activity,  "选择已达到最大数量...", Toast.LENGTH_SHORT).show();  
		            return;  
		        }  
		          
		        holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top2));  
		        String selectedId = mi.id;
		        // The id is both key and value, so putting the same photo twice cannot raise the
		        // count.
		        SessionState.postedActivity.selectedPhotos.put(selectedId,selectedId);  
		          
		        activity.doneView.setText("完成("+SessionState.postedActivity.selectedPhotos.size()+"/9)");
		    }  
		// Reached only after a successful add or remove, so the flag keeps matching whether the id
		// is in the map.
		holder.checked = !holder.checked;  
	}
}
