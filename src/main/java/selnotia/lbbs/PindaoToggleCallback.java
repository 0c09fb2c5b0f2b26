/*
 * Handles the reply to a member manage request: on success it toasts actionName plus success and
 * updates the selected member's role in place, or reloads the whole list when no member or adapter
 * is at hand; on failure it toasts the reason.
 */
package selnotia.lbbs;

import android.widget.Toast;

import selnotia.net.HttpRequester;

import org.json.JSONObject;

class PindaoToggleCallback implements HttpRequester.RequestListener { final LbbsMainActivity activity; PindaoToggleCallback(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public boolean onResponse(JSONObject response) {
            return false;
        }

        @Override
        public boolean onFinish(JSONObject response) {
            try {
                if (response != null && response.getBoolean("ret")) {
                    Toast.makeText(this.activity, this.activity.actionName + "成功", Toast.LENGTH_SHORT).show();
                    if (this.activity.selectedMember == null || this.activity.memberAdapter == null) {
                        this.activity.refreshList();
                    } else {
                        // The action is told apart by actionName's text: a name containing 删除 sets
                        // role -1, any other sets 2.
                        this.activity.selectedMember.role = this.activity.actionName.indexOf("删除") >= 0 ? -1 : 2;
                        this.activity.memberAdapter.notifyDataSetChanged();
                    }
                } else {
                    // optString means a missing msg just leaves the reason empty instead of
                    // throwing.
                    Toast.makeText(this.activity, this.activity.actionName + "失败！" + (response != null ? "原因：" + response.optString("msg") : ""), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onStart() {
        }
    }
