/*
 * Handles one page load of the visitors list for LbbsMainVisitorsActivity through HttpRequester's
 * onStart, onResponse and onFinish callbacks. onStart records the current visitor count and
 * chooses the full loading view or the footer spinner. onResponse appends parsed visitors and
 * advances or ends paging. onFinish builds the adapter on a LoadThread on success. On failure it
 * shows the error view when nothing was loaded yet and a footer error otherwise. Unlike the
 * members callback, it has no first-page hook.
 */
package selnotia.lbbs;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.pindao.UserNetFriendItem;
import selnotia.sns.UserFeedAdapter;
import selnotia.util.Logger;

class MainVisitorsLoadCallback implements HttpRequester.RequestListener {
	
	LbbsMainVisitorsActivity activity;
	
	public MainVisitorsLoadCallback(LbbsMainVisitorsActivity act) {
		
		this.activity=act;
	}
	
	
	@Override
	public boolean onFinish(JSONObject json) {
		
		try{
			
			activity.loadingView.setVisibility(View.GONE);
			activity.moreFooter.hide();
			
			JSONObject js=json;
			
			// If ret is missing, getBoolean throws and the catch only logs, so neither the adapter
			// nor an error message is shown.
			if( js!=null && js.getBoolean("ret") ){
				
				activity.new LoadThread(new MainVisitorsAdapterBuildTask(this)).start();
				
			}
			else{
				
				activity.moreFooter.hide();
				
				// itemCount comes from onStart, before this page, so zero or less means the very
				// first page failed.
				if(activity.itemCount<=0){
					
					String msg="";
					if(js!=null){
						msg="原因："+js.getString("msg");
					}
					activity.errorText.setText("无法获取频道访客！"+msg);
					activity.errorView.setVisibility(View.VISIBLE);
					activity.listView.setAdapter(new UserFeedAdapter(activity,null));
					
				}
				else{
					
					
					// A missing not_have key counts as false and leads to the footer error rather
					// than ending paging.
					if( js!=null && js.optBoolean("not_have") ){
						
						// -2 marks that no more pages remain
						activity.pageIndex=-2; 
						activity.moreFooter.hide();
						
					}
					else{
						
						String msg="";
						if(js!=null){
							msg="原因："+js.getString("msg");
						}
						activity.moreFooter.showError("获取频道访客列表失败!"+msg);
						
					}
					
					
				}
			}

		}
		catch(Exception e){
			
			Logger.log(LbbsMainVisitorsActivity.TAG,""+(e!=null?e.getLocalizedMessage():"null"));
			
		}
		
		
		// This sits outside the try, so the loading view is hidden even after an exception.
		activity.loadingView.setVisibility(View.GONE);
		
		return false;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		
		try{
			
			if(json!=null && json.getBoolean("ret")){
				
				JSONArray arr=json.getJSONArray("list");
				
				// Created on the first successful page, and every later page is appended to it.
				if(activity.visitors==null){
					
					activity.visitors=new ArrayList<UserNetFriendItem>();
				}
				
				for(int i=0;i<arr.length();i++){
					
					JSONObject item=arr.getJSONObject(i);
					
					UserNetFriendItem chengyuan=new UserNetFriendItem();
					
					chengyuan.userId=item.getString("uid");
					chengyuan.nickName=item.getString("name");
					chengyuan.lastUpdate=item.getLong("distance");
					chengyuan.faceUrl=item.getString("tx_id");
					// save_time is required here, as are uid, name, distance and tx_id. One
					// missing key throws and drops the rest of the page. Visitors added before the
					// throw stay in the list, and pageIndex is unchanged.
					chengyuan.listenTime=item.getLong("save_time");
					
					chengyuan.avatar=new BitmapDrawableWrapper(activity.avatarLoader.loadBitmap(chengyuan.faceUrl, new MainVisitorsAvatarCallback(this,chengyuan)));
					
					if(chengyuan.avatar==null){
						
						chengyuan.avatar=new BitmapDrawableWrapper(activity.avatarLoader.defaultBitmap);
					}
					
					activity.visitors.add(chengyuan);
					
					
				}
				
				// With pageSize 20, 20 entries raise pageIndex by one and show the more footer,
				// while 5 entries set pageIndex to -2.
				if(arr.length()<activity.pageSize){
					
					// a short page means the list is complete
					activity.pageIndex=-2; 
				
				}
				else{
					
					activity.pageIndex=activity.pageIndex+1; 
					activity.moreFooter.showMore();
				
				}
				
				
			}
			
			
		}
		catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		return false;
	}

	@Override
	public void onStart() {
		
		// The count is taken before the request so onFinish can tell a first load from a next-page
		// load.
		activity.itemCount=activity.visitors!=null?activity.visitors.size():0;
		activity.errorView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.moreFooter.hide();
		
		if(activity.itemCount<=0){
			
			activity.loadingView.setVisibility(View.VISIBLE);
			
		}
		else{
			
			activity.moreFooter.showLoading();
			
		}
		
	}

}
