/*
 * Dialog button handler that deletes one given message through the activity, whichever button
 * index is passed.
 */
package selnotia.sns;

import android.content.DialogInterface;

class SysMsgDeleteListener implements DialogInterface.OnClickListener {

    final UserSysMsgActivity activity;
    final SysMsgItem item;

    SysMsgDeleteListener(UserSysMsgActivity activity, SysMsgItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        activity.deleteMessage(item);//删除 消息
    }
}
