/*
 * Handles the info reply on the handler's thread, then clears loadingFlag and hides the spinner so
 * refresh can send again.
 */
package selnotia.widget;

import android.view.View;

class InfoLoadRunnable implements Runnable {

    InfoLoadRunnable(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void run(){
        owner.onInfoLoaded();
        owner.loadingFlag = false;
        owner.loadingView.setVisibility(View.GONE);
    }

}
