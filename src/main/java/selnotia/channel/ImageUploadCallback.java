/*
 * Tracks the upload of a screenshot for a comment, then hands over to sending the comment. Upload
 * progress is written into the progress view as a formatted fraction. A successful reply is parsed
 * into CommUpImgApi. When ret is set, its image id goes to the activity's sendComment together
 * with the dialog, input and button. A rejected upload puts the server message on the button and
 * in a toast.
 */
package selnotia.channel;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.util.http.RequestCallback;
import com.waychel.tools.exception.RequestException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtil;

class ImageUploadCallback extends RequestCallback<String> {
    final TextView progressView;
    final TextView commentButtonView;
    final Dialog dialog;
    final EditText commentInput;
    final MoreInfoWebViewActivity activity;

    ImageUploadCallback(MoreInfoWebViewActivity moreInfoWebViewActivity, TextView textView, TextView textView2, Dialog dialog, EditText editText) {
        this.activity = moreInfoWebViewActivity;
        this.progressView = textView;
        this.commentButtonView = textView2;
        this.dialog = dialog;
        this.commentInput = editText;
    }

    @Override
    public void onLoading(long totalSize, long currentSize, boolean isUploading) {
        super.onLoading(totalSize, currentSize, isUploading);
        if (isUploading) {
            // Multiplying by 1.0 forces double division so the fraction is not truncated to 0. For
            // example, 512 of 2048 bytes gives 0.25, which percentFormat then formats.
            String percent = this.activity.percentFormat.format(1.0 * currentSize / totalSize);
            this.progressView.setText(percent);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        LogUtil.debug("img upload " + response.result);
        CommUpImgApi commUpImgApi = new Gson().fromJson(response.result, CommUpImgApi.class);
        if (commUpImgApi.isRet()) {
            String imgId = commUpImgApi.getImg_id();
            this.commentButtonView.setText("正在发表中...");
            this.activity.sendComment(imgId, this.dialog, this.commentInput, this.commentButtonView);
            // Returning here keeps the failure handling below for rejected uploads.
            return;
        }
        this.commentButtonView.setText("" + commUpImgApi.getMsg());
        this.activity.showToast(commUpImgApi.getMsg());
    }

    @Override
    public void onFailure(RequestException error, String msg) {
        Toast.makeText(this.activity.context, msg, Toast.LENGTH_SHORT).show();
    }
}
