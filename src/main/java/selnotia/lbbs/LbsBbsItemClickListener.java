/*
 * Opens LbbsPostViewActivity for a tapped post, passing the post's fields as extras together with
 * a label and a pm value taken from the activity's maps.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.util.Logger;

class LbsBbsItemClickListener implements AdapterView.OnItemClickListener
{
    final LbsBbsActivity activity;
    
    LbsBbsItemClickListener(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
    {
        Logger.log(LbsBbsActivity.TAG, "pos:"+pos);
        // List positions include header rows. With one header, a tap at 3 maps to post index 2,
        // and taps on headers go negative and are ignored.
        pos -= activity.listView.getHeaderViewsCount();
        if( pos >= 0 && activity.posts != null && activity.posts.size() > pos )
        {
            BbsPost post = activity.posts.get(pos);
            Intent intent = new Intent(activity, LbbsPostViewActivity.class);
            intent.putExtra("post_id", post.postId);
            intent.putExtra("kind_id", post.kindId);
            intent.putExtra("kind", post.kind);
            intent.putExtra("user_name", post.userName);
            intent.putExtra("uid", post.uid);
            intent.putExtra("subject", post.subject);
            intent.putExtra("simple", post.simple);
            // Without an entry for the post's kind, the label defaults to 0.
            intent.putExtra("label", activity.labelMap.get(post.kindId) != null ? activity.labelMap.get(post.kindId) : 0);
            // The entry under "0" wins for every kind, then the kind's own entry, then -1. For
            // example, with only kind 5 mapped to 2, a kind-5 post gets 2; adding "0" mapped to 1
            // gives 1.
            intent.putExtra("pm", activity.pmMap.get("0") != null ? activity.pmMap.get("0")
                    : ( activity.pmMap.get(post.kindId) != null ? activity.pmMap.get(post.kindId) : -1 ) );
            intent.putExtra("create_time", post.createTime);
            intent.putExtra("distance", post.distance);
            intent.putExtra("tx_id", post.txId);
            activity.startActivity(intent); 
        }
    }
}
