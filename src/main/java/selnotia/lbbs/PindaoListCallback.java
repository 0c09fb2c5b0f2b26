/*
 * Loads the channel's member list page by page. onResponse turns each server entry into a
 * UserNetFriendItem, starts its avatar load, appends it to memberList and advances nextPage.
 * onFinish creates the UserNetFriendAdapter once and afterwards only notifies it, keeping the
 * scroll position, or shows an error on the first page; it always clears the busy flags at the
 * end.
 */
package selnotia.lbbs;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.os.Parcelable;

import selnotia.net.HttpRequester;
import selnotia.pindao.UserNetFriendAdapter;
import selnotia.pindao.UserNetFriendItem;
import selnotia.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PindaoListCallback implements HttpRequester.RequestListener { final LbbsMainActivity activity; PindaoListCallback(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onStart() {
            this.activity.errorLayout.setVisibility(View.GONE);
            if (this.activity.loadedPage <= 0) {
                this.activity.loadingView.setVisibility(View.VISIBLE);
            } else {
                this.activity.listFooter.showLoading();
            }
        }

        @Override
        public boolean onResponse(JSONObject response) {
            try {
                if (response != null && response.getBoolean("ret")) {
                    JSONArray list = response.getJSONArray("list");
                    // Created on first use and then appended to, so pages accumulate in one list.
                    if (this.activity.memberList == null) {
                        this.activity.memberList = new ArrayList();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        UserNetFriendItem userNetFriendItem = new UserNetFriendItem();
                        try {
                            // A missing jia_time is printed and skipped, leaving listenTime unset,
                            // while the entry is still added.
                            userNetFriendItem.listenTime = item.getLong("jia_time");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // pm is read only when present; otherwise role keeps the item's initial
                        // value.
                        if (item.has("pm")) {
                            userNetFriendItem.role = item.getInt("pm");
                        }
                        // uid, name and tx_id are required: a missing one throws, ending the page
                        // and leaving nextPage unchanged, though earlier entries stay in
                        // memberList.
                        userNetFriendItem.userId = item.getString("uid");
                        userNetFriendItem.nickName = item.getString("name");
                        userNetFriendItem.defaultAvatar = this.activity.defaultAvatar;
                        userNetFriendItem.faceUrl = item.getString("tx_id");
                        userNetFriendItem.isCreator = false;
                        try {
                            // create_time is read only with creator; if that read fails, isCreator
                            // may already be set while createTime is not.
                            if (item.has("creator")) {
                                userNetFriendItem.isCreator = item.getBoolean("creator");
                                userNetFriendItem.createTime = item.getLong("create_time");
                            }
                        } catch (Exception e) {
                        }
                        // "0" means the user has no avatar
                        userNetFriendItem.avatar = (userNetFriendItem.faceUrl == null || userNetFriendItem.faceUrl.equals("0")) ? null : new BitmapDrawable(this.activity.userIconLoader.load(userNetFriendItem.faceUrl, this.activity.new MemberIconCallback(userNetFriendItem)));
                        this.activity.memberList.add(userNetFriendItem);
                    }
                    if (list.length() < this.activity.pageSize) {
                        this.activity.nextPage = -2;
                    } else {
                        this.activity.nextPage++;
                    }
                }
            } catch (Exception e2) {
                this.activity.requesting = false;
                Logger.log(LbbsMainActivity.TAG, "" + e2.getMessage());
            }
            return true;
        }

        @Override
        public boolean onFinish(JSONObject response) {
            try {
                if (response != null && response.getBoolean("ret")) {
                    // The adapter is made once over memberList; later pages just notify it, with
                    // the list state saved and restored around the call so scrolling is kept.
                    if (this.activity.memberAdapter != null) {
                        Parcelable state = this.activity.listView.onSaveInstanceState();
                        this.activity.memberAdapter.notifyDataSetChanged();
                        this.activity.listView.onRestoreInstanceState(state);
                    } else {
                        this.activity.memberAdapter = new UserNetFriendAdapter(this.activity, this.activity.memberList);
                        this.activity.listView.setAdapter(this.activity.memberAdapter);
                    }
                    // Reset on each success since the related-channels listener installs its own
                    // item click handler on this same listView.
                    this.activity.listView.setOnItemClickListener(this.activity.memberItemClickListener);
                    if (this.activity.loadedPage > 0) {
                        int i = this.activity.loadedPage;
                    }
                } else if (this.activity.loadedPage <= 0) {
                    String str = response != null ? "原因：" + response.getString("msg") : "";
                    this.activity.errorText.setText("无法获取数据!" + str);
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                } else if (response != null && response.getBoolean("not_have")) {
                    this.activity.nextPage = -2;
                }
            } catch (Exception e) {
                Logger.log(LbbsMainActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
            }
            // Outside the try, so these resets happen even after a failure.
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.requesting = false;
            this.activity.refreshing = false;
            this.activity.listFooter.hide();
            return true;
        }
    }
