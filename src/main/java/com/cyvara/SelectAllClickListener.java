/*
 * Selects or clears every photo in one group grid, chosen by the button's current label. The
 * button's tag must be the group's MyGridView and the grid's tag its PhotoGroupHolder; grid child
 * i is paired with items.get(i), so the children must line up with the group's items from index 0.
 * Selecting stops once the shared selection holds nine photos, and the done label's count is
 * refreshed after each change.
 */
package com.cyvara;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import selnotia.tourism.R;
import selnotia.widget.MyGridView;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {

	private final AddPhotosActivity activity;
	private final Button button;

	SelectAllClickListener(AddPhotosActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void onClick(View v) {
		MyGridView mgv = (MyGridView) button.getTag();
		List<MediaItem> items = ((AddPhotosActivity.PhotoGroupHolder) mgv.getTag()).items;
		
		// The select-all label means select and any other label means clear; the label flips
		// before the loop runs.
		boolean select = button.getText().toString().equals("全选");
		if(select) {
			button.setText("全不选");
			button.setTextColor(activity.getResources().getColor(R.drawable.white));
			button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure2_ico2));  
			
			// With 7 selected and two unselected children first, children 0 and 1 raise the count
			// to 9 and the loop breaks at child 2; the label still flips.
			if(SessionState.postedActivity.selectedPhotos.size() < 9) {
				for(int i = 0; i < mgv.getChildCount(); i++){
					if(SessionState.postedActivity.selectedPhotos.size() >= 9) {
						break;
					}
					RelativeLayout layout = (RelativeLayout)mgv.getChildAt(i);  
					PhotoGridAdapter.PhotoViewHolder holder = (PhotoGridAdapter.PhotoViewHolder) layout.getTag();
					holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top2));
					SessionState.postedActivity.selectedPhotos.put(items.get(i).id,items.get(i).id);
					holder.checked = true;
					layout.setTag(holder);
					activity.doneView.setText("完成("+SessionState.postedActivity.selectedPhotos.size()+"/9)");
				}
			}
		} else {
			button.setText("全选");
			button.setTextColor(activity.getResources().getColor(R.drawable.black));
			button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure_ico));  
			
			for(int i = 0; i < mgv.getChildCount(); i++){  
				RelativeLayout layout = (RelativeLayout)mgv.getChildAt(i);  
				PhotoGridAdapter.PhotoViewHolder holder = (PhotoGridAdapter.PhotoViewHolder) layout.getTag();
				// Clearing removes every child's id without any cap; removing an id that is absent
				// leaves the map unchanged.
				SessionState.postedActivity.selectedPhotos.remove(items.get(i).id);
				holder.button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top1));
				holder.checked = false;
				layout.setTag(holder);
				activity.doneView.setText("完成("+SessionState.postedActivity.selectedPhotos.size()+"/9)");
			}  
		}
	}
}
