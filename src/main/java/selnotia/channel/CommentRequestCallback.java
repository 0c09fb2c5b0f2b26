/*
 * Handles the server reply to a screenshot comment sent from MoreInfoWebViewActivity. The reply
 * text is parsed with Gson into ResultApi. When its ret flag is set, the user gets a success toast
 * and the comment dialog is closed. Otherwise the button label is reset to its comment prompt and
 * the server message is shown.
 */
package selnotia.channel;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.RequestCallback;
import com.waychel.tools.exception.RequestException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtil;

class CommentRequestCallback extends RequestCallback<String> {
    final Dialog dialog;
    final TextView commentButtonView;
    final MoreInfoWebViewActivity activity;

    CommentRequestCallback(MoreInfoWebViewActivity moreInfoWebViewActivity, Dialog dialog, TextView textView) {
        this.activity = moreInfoWebViewActivity;
        this.dialog = dialog;
        this.commentButtonView = textView;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        LogUtil.debug("commRequest---" + response.result);
        ResultApi resultApi = new Gson().fromJson(response.result, ResultApi.class);
        if (resultApi.isRet()) {
            this.activity.showToast("评论成功");
            // The dialog is dismissed only when it is still present and showing, so a closed
            // dialog is left alone.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } else {
            this.commentButtonView.setText("评论一下");
            this.activity.showToast(resultApi.getMsg());
        }
    }

    @Override
    public void onFailure(RequestException error, String msg) {
        this.activity.showToast("" + msg);
    }
}
