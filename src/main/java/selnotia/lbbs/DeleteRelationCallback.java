/*
 * Listener for the remove-related-channel request: on success it toasts, drops deletingChannel
 * from relatedChannels and refreshes the list and its count; on failure it toasts the server's
 * msg.
 */
package selnotia.lbbs;

import android.widget.Toast;

import selnotia.net.HttpRequester;

import org.json.JSONObject;

class DeleteRelationCallback implements HttpRequester.RequestListener { final LbbsMainActivity activity; DeleteRelationCallback(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
            @Override
            public void onStart() {
            }

            @Override
            public boolean onFinish(JSONObject response) {
                try {
                    if (response != null && response.getBoolean("ret")) {
                        Toast.makeText(this.activity, "删除关联频道成功！", Toast.LENGTH_LONG).show();
                        // Both the list and its adapter must exist; if either is null only the
                        // toast is shown and the count text is left as it was.
                        if (!(this.activity.relatedChannels == null || this.activity.relatedAdapter == null)) {
                            this.activity.relatedChannels.remove(this.activity.deletingChannel);
                            this.activity.relatedAdapter.notifyDataSetChanged();
                            this.activity.relatedCountText.setText("" + this.activity.relatedChannels.size());
                        }
                    } else {
                        // A null response shows only the failure text; a response lacking msg
                        // makes getString throw, and the catch below only prints it, so no toast
                        // appears.
                        Toast.makeText(this.activity, "删除关联频道失败！" + (response != null ? "原因：" + response.getString("msg") : ""), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResponse(JSONObject response) {
                // Clearing requesting here lets DeleteNetPdClick send the next removal.
                this.activity.requesting = false;
                return false;
            }
        }
