/*
 * Sends the text in the reply box as a reply. It first shows a short toast of that text with a
 * reply prefix and logs it at error level, then passes it to sendReply.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ReplyClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ReplyClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "回复"+activity.replyEdit.getText().toString(), Toast.LENGTH_SHORT).show();
        Log.e("reply_btn:", activity.replyEdit.getText().toString());
        activity.sendReply( activity.replyEdit.getText().toString() );
    }
}
