/*
 * Repeats the step given by the popup's state: 1 repeats the info request, 2 repeats the join
 * request, and other states are ignored.
 */
package selnotia.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    RefreshClickListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onClick(View v) {
        switch (owner.state){
            case 1:
                owner.requestInfo();
                break;
            case 2:
                owner.requestJoin();
                break;
            default:
                break;
        }
    }

}
