/*
 * Opens LbbsNewPostActivity, passing the posts activity's current kind id and kind as the kind_id
 * and kind extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class MainPostsNewPostClickListener implements View.OnClickListener {
	
	LbbsMainPostsActivity activity;
	
	public MainPostsNewPostClickListener(LbbsMainPostsActivity o) {
		
		this.activity=o;
	}
	
	@Override
	public void onClick(View view) {
		
		Intent intent=new Intent(activity,LbbsNewPostActivity.class);
		
		intent.putExtra("kind_id", activity.kindId);
		intent.putExtra("kind", activity.kind);
		
		activity.startActivity(intent);
		
	}

}
