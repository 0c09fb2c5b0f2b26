/*
 * Dialog button listener that finishes the edit activity whatever button index is passed to
 * onClick.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;

/**
 * 点击对话框按钮后关闭编辑页面
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PostNewEditActivity activity;

    ExitConfirmListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
