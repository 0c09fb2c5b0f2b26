/*
 * Opens the poster's home page from the layout's context. It opens UserHomeActivity when the
 * post's uid equals the layout's myUid, and LbbsUserHomeActivity otherwise. Both cases pass the
 * uid, name and tx_id extras.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserHomeActivity;
import selnotia.util.Logger;
import selnotia.lbbs.LbbsUserHomeActivity;

class PostUserPageClickListener implements View.OnClickListener
{
    final PostPreViewLayout layout;

    PostUserPageClickListener(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
       Logger.log(PostPreViewLayout.TAG, "into userPageListener - onclick");
       Intent intent;
       
       // postInfo.uid must be non-null because equals is called on it; a null myUid never matches,
       // so LbbsUserHomeActivity is chosen.
       if (layout.postInfo.uid.equals(layout.myUid)){
    		intent = new Intent(layout.getContext(), UserHomeActivity.class);
       }else{
    		intent = new Intent(layout.getContext(), LbbsUserHomeActivity.class);
       }
       intent.putExtra("uid", layout.postInfo.uid);
       intent.putExtra("name", layout.postInfo.name);
       intent.putExtra("tx_id", layout.postInfo.txId);
       layout.getContext().startActivity(intent);
            
    }
}
