/*
 * Sends the join request through the click listener's popup when the confirm button is pressed.
 */
package selnotia.widget;

import android.content.DialogInterface;

class JoinConfirmListener implements DialogInterface.OnClickListener {

    JoinConfirmListener(JoinClickListener i){
        owner = i;
    }

    JoinClickListener owner = null;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.requestJoin();
    }

}
