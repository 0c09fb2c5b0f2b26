/*
 * A clickable text span that opens a full-screen photo preview for a set of image ids. On click it
 * copies the ids and asks ImageHelper.findClickedIndex whether a position was hit. If one was, it
 * builds one ImageItem per id, each with a cut-image URL, and starts PhotosPreviewActivity with
 * the list and a starting position. The context comes from the owning ImageHelper.
 */
package selnotia.cs;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.util.PathUtil;
import com.waychel.tools.activity.PhotosPreviewActivity;
import com.waychel.tools.entity.ImageItem;

import selnotia.tourism.AppConfig;
import selnotia.tourism.R;
import selnotia.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

	class CsImagePreviewSpan extends ClickableSpan{
		final TextView view;
		final List<String> ids;
		final int selectedId;
		final ImageHelper outer;
		
		CsImagePreviewSpan(ImageHelper outer, TextView view,List<String> ids, int selectedId){
			this.outer = outer;
			this.view = view;
			this.ids = ids;
			this.selectedId = selectedId;
		}
		
		@Override
		public void onClick(View widget) {
			if(AppConfig.debug){
				Logger.log(ImageHelper.tag, "into click_span-onClick:" + view.getSelectionStart() + "," + view.getSelectionEnd());
			}

			if(ids != null && ids.size() > 0){
			
				ArrayList<String> ar = new ArrayList<String>();
				for(int i = 0; i < ids.size();i++){
					ar.add(ids.get(i));
				}
			
				// A negative index means nothing was hit, and the preview is skipped.
				int clicked = outer.findClickedIndex(view, ar,selectedId);
				
				if(clicked < 0 || ar == null || ar.size() <= 0){
					if(AppConfig.debug){
						Logger.log(ImageHelper.tag, "clear all small img!");
					}
				}
				else{
					// An index past the end is clamped to the last id.
					if(clicked >= ar.size()){
						clicked = ar.size() - 1;
					}
					
					if(AppConfig.debug){
						Logger.log(ImageHelper.tag, "is click! img-id:" + ar.get(clicked));	
					}
					//发送点击大图事件：
					List<ImageItem> previewList = new ArrayList<ImageItem>();
					String[] previews = new String[ar.size()];
					// The starting position is the id that equals selectedId as text, not the
					// clicked index; if none matches it stays 0. Example: ids ["4","9"] with
					// selectedId 9 start at position 1.
					int selectPos = 0;
					for(int i = 0; i < previews.length; i++) {
						previews[i] = ar.get(i);
						if(previews[i].equals(String.valueOf(selectedId))){
		                	selectPos = i;
		                }
						ImageItem imageItem = new ImageItem();
		                imageItem.setId(previews[i]);
		                imageItem.setRotationDegree(0);
		                // Each preview loads a version of the image bounded by 2000 by 2000, built
		                // from the comm_cut_img_url string resource.
		                String smallPath = ImageUrlUtil.buildCutImageUrl(outer.context, R.string.comm_cut_img_url, previews[i], 2000, 2000);
		                imageItem.setOrigin_path(smallPath);
		                previewList.add(imageItem);
					}
					
					Intent intent = new Intent();        
		            intent.setClass(outer.context, PhotosPreviewActivity.class);//PhotosPreviewActivity
		            intent.putExtra("from", "preview_photos_action");
		            intent.putExtra("photos_data", (Serializable) previewList);
		            intent.putExtra("chosen_position", selectPos);
		            intent.putExtra("save_photos_path", PathUtil.getSavePhotosPath());
		            outer.context.startActivity(intent);
				}
			}
		}
	}
