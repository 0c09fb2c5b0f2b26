/*
 * Joins the channel shown in the post list. It builds a channel record from the activity's kindId,
 * imgId and kindName, with kind "huashuo_pd", and adds it to pindaoStore. The follow-up steps run
 * only if both the add and the onLoaded(null) call that follows return true: a toast, a network
 * backup, hiding the join view, and a refresh broadcast. If either call fails, the click ends with
 * no message.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

import java.util.ArrayList;

class PostListJoinClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListJoinClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        PindaoChannel mPindaoChannel = new PindaoChannel();
        mPindaoChannel.id = activity.kindId;
        mPindaoChannel.imgId = activity.imgId;
        mPindaoChannel.kind = "huashuo_pd";
        mPindaoChannel.title = activity.kindName;

        boolean opRet = activity.pindaoStore.addItem(mPindaoChannel);
        if (opRet == true) {
            opRet = activity.pindaoStore.onLoaded((ArrayList<PindaoChannel>) null);
            if (opRet == true) {
                Toast.makeText(activity,
                        activity.getApplicationContext().
                                getString(R.string.lbbs_join_success),
                                Toast.LENGTH_SHORT).show();

                activity.pindaoStore.backupToNetwork();

                //update view...
                activity.joinView.setVisibility(View.GONE);

                // notify the pindao list to refresh...
                String actionStr = activity.getApplicationContext().getResources().getString(R.string.pindao_list_need_refresh);
                // The action is the resource string, so a receiver has to register for that same
                // string and reads "op" = "refresh".
                Intent intent = new Intent(actionStr);
                intent.putExtra("op", "refresh");
                activity.sendBroadcast(intent);
            }
        }
    }
}
