/*
 * Dialog button handler that deletes the message held by the given MsgClickListener, using that
 * listener's activity.
 */
package selnotia.sns;

import android.content.DialogInterface;

class SysMsgDeleteDialogListener implements DialogInterface.OnClickListener {

    final UserSysMsgActivity.MsgClickListener listener;

    SysMsgDeleteDialogListener(UserSysMsgActivity.MsgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        listener.activity.deleteMessage(listener.message);//删除 消息
    }
}
