/*
 * Opens the creator's home page with uid, name and tx_id taken from the info reply. Until that
 * reply is bound, all three extras are null.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class OpenUserHomeListener implements View.OnClickListener {

    OpenUserHomeListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onClick(View v){
        Intent intent = new Intent(owner.context,
                LbbsUserHomeActivity.class);

        intent.putExtra("uid", owner.creatorUid);
        intent.putExtra("name", owner.creatorName);

        intent.putExtra("tx_id", owner.txId);

        owner.context.startActivity(intent);
    }

}
