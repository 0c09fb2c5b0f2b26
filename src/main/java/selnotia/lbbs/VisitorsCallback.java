/*
 * Drives paged loading of a post's visitors. onStart picks the full-screen or footer loading
 * indicator, onResponse parses one page into visitorList and advances pageIndex, and onFinish
 * starts a thread that rebuilds the adapter, or shows an error. itemCount, taken in onStart,
 * decides whether an error replaces the whole screen or only the footer.
 */
package selnotia.lbbs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.util.Logger;

class VisitorsCallback implements HttpRequester.RequestListener{
	final LbbsPostVisitorsActivity activity;
	
	VisitorsCallback(LbbsPostVisitorsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onFinish(JSONObject json) {
		try{
			activity.loadingView.setVisibility(View.GONE);
			activity.footerView.hide();
			// On success the adapter is rebuilt on a VisitorsLoadThread, which posts the view swap
			// back through the app handler.
			if(json != null && json.getBoolean("ret")){
				activity.new VisitorsLoadThread(new VisitorsLoadRunnable(this)).start();
			} else {
				activity.footerView.hide();
				// With nothing shown yet, the error replaces the list, and the list gets an empty
				// adapter.
				if(activity.itemCount <= 0){
					String retryMsg = json != null ? "原因：" + json.getString("msg") : "";
					activity.errorText.setText("无法获取访客列表." + retryMsg);
					activity.errorLayout.setVisibility(View.VISIBLE);
					activity.listView.setAdapter(new UserFeedAdapter(activity, null));
				}else if(json != null && json.optBoolean("not_have")){
					// -2 marks that no further pages are left
					activity.pageIndex = -2;
					activity.footerView.hide();
				}else {
					String retryMsg = json != null ? "原因：" + json.getString("msg") : "";
					activity.footerView.showError("无法获取访客列表." + retryMsg);
				}
			}
		}catch(Exception e){
			// Any JSON or view error is only logged; the loading view is still hidden below.
			Logger.log(LbbsPostVisitorsActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
		}
		activity.loadingView.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		try {
			if(json != null && json.getBoolean("ret")){
				JSONArray message2Array = json.getJSONArray("list");
				if(activity.visitorList == null){
					activity.visitorList = new ArrayList<UserNetFriendItem>();
				}
				
				for(int i = 0; i < message2Array.length(); i++){
					JSONObject itemObj = message2Array.getJSONObject(i);
					
					UserNetFriendItem item = new UserNetFriendItem();
					item.userId = itemObj.getString("uid");
					item.nickName = itemObj.getString("name");
					item.lastUpdate = itemObj.getLong("distance");
					item.faceUrl = itemObj.getString("tx_id");
					item.listenTime = itemObj.getLong("save_time");
					// The return of loadBitmap is wrapped at once; AvatarLoadCallback later stores
					// the loaded bitmap and redraws.
					item.avatar = new BitmapDrawableWrapper(activity.imageLoader.loadBitmap(item.faceUrl, new AvatarLoadCallback(this, item)));
					item.avatar = item.avatar == null ? new BitmapDrawableWrapper(activity.imageLoader.defaultBitmap) : item.avatar;
					
					activity.visitorList.add(item);
				}
				
				// a short page means this was the last one
				if(message2Array.length() < activity.pageSize){
					// With pageSize 20, a page of 12 sets -2, while a page of 20 advances
					// pageIndex by one and shows the more footer.
					activity.pageIndex = -2;
				}else{
					activity.pageIndex += 1;
					activity.footerView.showMore();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;		
	}

	@Override
	public void onStart() {
		activity.itemCount = activity.visitorList != null ? activity.visitorList.size() : 0;
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.footerView.hide();
		// An empty list shows the full loading view; otherwise only the footer shows loading below
		// the existing items.
		if(activity.itemCount <= 0){
			activity.loadingView.setVisibility(View.VISIBLE);
		}else{
			activity.footerView.showLoading();
		}
	}
	
}
