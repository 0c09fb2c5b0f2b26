/*
 * Toggles whether the current channel is saved in the pindao manager under type huashuo_pd.
 * Depending on its current state, it removes or adds a PindaoChannel built from the activity's
 * channel id, title, image id and JSON, then saves the list locally. Finally it broadcasts the
 * pindao_list_need_refresh action and re-reads membership to set followed and the button label.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

class LbbsViewFollowClickListener implements View.OnClickListener
{
    final LbbsViewActivity activity;
    
    LbbsViewFollowClickListener(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        // The state is read from the manager rather than the field, so the toggle matches the
        // saved list.
        activity.followed = activity.pindaoManager.findPosition(activity.channelId,"huashuo_pd") >= 0;
        PindaoChannel pc = 
            new PindaoChannel( activity.channelId, "huashuo_pd" );
        pc.title = activity.channelTitle;
        pc.imgId = activity.channelImgId;
        pc.json = activity.channelJson;
        if(activity.followed )
            activity.pindaoManager.removeItem(pc);
        else
            activity.pindaoManager.addItem(pc);
        activity.pindaoManager.saveLocalList();
                
        String action = activity.getResources().getString(R.string.pindao_list_need_refresh);
        activity.sendBroadcast(new Intent(action));
        
        // Checked again after saving; a negative position means the channel is not in the list.
        activity.followed = activity.pindaoManager.findPosition(activity.channelId,"huashuo_pd") < 0 ? false : true;
        
        activity.followButton.setText(activity.followed ? "取消关注" : "关注");            
    }
}
