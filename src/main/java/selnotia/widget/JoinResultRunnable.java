/*
 * Handles the join reply, then clears joinFlag so another join can be sent.
 */
package selnotia.widget;

class JoinResultRunnable implements Runnable {

    JoinResultRunnable(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void run(){
        owner.onJoinResult();
        owner.joinFlag = false;
    }

}
