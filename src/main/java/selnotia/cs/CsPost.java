/*
 * Opens the post view for a post link: createInfo stores the post id and subject, and onClick and
 * buildIntent both put them into an intent for LbbsPostViewActivity.
 */
package selnotia.cs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import selnotia.lbbs.LbbsHotPostsActivity;
import selnotia.lbbs.LbbsLastPostsActivity;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.util.Logger;
import selnotia.widget.EmptyWidget;

public class CsPost extends CsPage{
	
	protected static String pageTypeName="话说";
	EmptyWidget widget=null;
	
	public static PortalInfo createInfo(String postId,String subject){
		return new PortalInfo (pageTypeName,postId,subject);
	}

	public CsPost(){
		super();
	}
	
	public CsPost(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		
		return new CsPost(_view,_info,_start,_end);
	}

	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {
		Logger.log("CSPost-TAG", "into onClick!");
		if(info==null || view==null)return;
		
		Context context = view.getContext();
 		// When the view sits inside LbbsLastPostsActivity or LbbsHotPostsActivity, the intent is
 		// built from that activity's parent, while the launch still goes through the view's own
 		// context.
 		if(context instanceof LbbsLastPostsActivity) {
 			context = ((LbbsLastPostsActivity) context).getParent();
		}
 		if(context instanceof LbbsHotPostsActivity) {
			context = ((LbbsHotPostsActivity) context).getParent();
		}
			
		// Both branches start the same activity with the post id and subject; directVisit only
		// selects which block runs.
		if(directVisit){
			Intent intent = new Intent(context,LbbsPostViewActivity.class);
			intent.putExtra("post_id", info.id);
			intent.putExtra("subject", info.content);
			view.getContext().startActivity(intent);
		} else {
			Log.e("---------", "post");
			Intent intent = new Intent(context,LbbsPostViewActivity.class);
			intent.putExtra( "post_id", info!=null?info.id:"0" );
	 		intent.putExtra( "subject", info!=null?info.content:"" );
			view.getContext().startActivity(intent);
		}

	}

	@Override
	public Intent buildIntent() {
		// Same parent-context swap as onClick, but with no null checks, so view and info must be
		// set.
		Context context = view.getContext();
 		if(context instanceof LbbsLastPostsActivity) {
 			context = ((LbbsLastPostsActivity) context).getParent();
		}
 		if(context instanceof LbbsHotPostsActivity) {
			context = ((LbbsHotPostsActivity) context).getParent();
		}
		
		Intent intent = new Intent(context,LbbsPostViewActivity.class);
		intent.putExtra( "post_id", info.id );
 		intent.putExtra( "subject", info.content );
		return intent;
		
	}

}
