/*
 * Runnable that feeds the list view's current msgJson into updateMsgs and then clears fromCache
 * once the update has run.
 */
package selnotia.sns;

class MsgCacheUpdateRunnable implements Runnable {
    final UserMsgListview listview;

    MsgCacheUpdateRunnable(UserMsgListview listview) {
        this.listview = listview;
    }

    @Override
    public void run() {
        listview.updateMsgs(listview.msgJson);
        listview.fromCache = false;
    }
}
