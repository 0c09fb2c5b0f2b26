/*
 * Loads the related channels for the current channel. onResponse rebuilds or extends
 * relatedChannels from the server list and builds a fresh ChannelListAdapter over it; onFinish
 * binds that adapter to the shared listView, shows the count and reports errors, but only while
 * currentTab is 3. Both onResponse and onFinish return true.
 */
package selnotia.lbbs;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for related channels. handleResult appends a page to the list and rebuilds its
 * adapter; updateUi binds them only while tab 3 is shown.
 */
class NewsListCallback implements HttpRequester.RequestListener { final LbbsMainActivity activity; NewsListCallback(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onStart() {
              this.activity.errorLayout.setVisibility(View.GONE);
              // Same first-page rule as the other list listeners: full-screen spinner for page 0
              // or less, footer spinner afterwards.
              if (this.activity.loadedPage <= 0) {
                  this.activity.loadingView.setVisibility(View.VISIBLE);
              } else {
                  this.activity.listFooter.showLoading();
              }
          }

          @Override
          public boolean onResponse(JSONObject response) {
              try {
                  // Rebuilt for the first page only; later pages are appended to it.
                  boolean firstPage = this.activity.loadedPage <= 0 || this.activity.relatedChannels == null;
                  if (firstPage) {
                      this.activity.relatedChannels = new ArrayList();
                  }
                  // owners get an extra first entry for adding related channels
                  if (firstPage && this.activity.isOwner) {
                      LbbsNewsActivity.ChannelItem item = new LbbsNewsActivity.ChannelItem();
                      item.kind = "关联频道";
                      item.desc = "让关注该频道的朋友，容易发现更多您的精品频道";
                      item.icon = this.activity.addRelationIcon;
                      this.activity.relatedChannels.add(item);
                  }
                  if (response != null && response.getBoolean("ret")) {
                      JSONArray list = response.getJSONArray("list");
                      for (int i = 0; i < list.length(); i++) {
                          LbbsNewsActivity.ChannelItem channelItem = new LbbsNewsActivity.ChannelItem();
                          JSONObject item = list.getJSONObject(i);
                          // kind serves as both the channel's kind and its title.
                          channelItem.kind = channelItem.title = item.getString("kind");
                          channelItem.id = item.getString("id");
                          channelItem.imgId = item.getString("img_id");
                          channelItem.desc = item.getString("desc");
                          channelItem.icon = new BitmapDrawable(this.activity.channelImageLoader.load(channelItem.imgId, this.activity.new ChannelImageCallback(channelItem)));
                          // followed and selected both start true when followStore finds the
                          // channel at any position, including 0.
                          channelItem.followed = channelItem.selected = this.activity.followStore.findPosition(channelItem.id, "huashuo_pd") >= 0;
                          // Every item gets the same deletable value, taken from the viewer's
                          // rights rather than from the item.
                          channelItem.deletable = this.activity.isOwner && this.activity.canManage();
                          this.activity.relatedChannels.add(channelItem);
                      }
                      // A page shorter than pageSize ends paging with -2; a full page advances
                      // nextPage by one.
                      if (list.length() < this.activity.pageSize) {
                          this.activity.nextPage = -2;
                      } else {
                          this.activity.nextPage++;
                      }
                  }
                  // Rebuilt after every page, even a failed one, so for an owner the list can hold
                  // just the add entry.
                  this.activity.relatedAdapter = new LbbsNewsActivity.ChannelListAdapter(this.activity, this.activity.relatedChannels, this.activity.channelActionListener, this.activity.followStore);
              } catch (Exception e) {
                  // A parse failure clears requesting here as well, and this call builds no
                  // adapter.
                  this.activity.requesting = false;
                  Logger.log(LbbsMainActivity.TAG, "" + e.getMessage());
              }
              return true;
          }

          @Override
          public boolean onFinish(JSONObject response) {
              // only applies while the related channels tab is shown
              if (this.activity.currentTab != 3) {
                  return false;
              }
              try {
                  if (this.activity.relatedAdapter != null) {
                      this.activity.listView.setAdapter(this.activity.relatedAdapter);
                      this.activity.listView.setOnItemClickListener(this.activity.relatedItemClickListener);
                      // The owner's count leaves out the add entry, so 5 entries show as 4; for
                      // others it is the full size, or 0 with no list.
                      int jz = this.activity.isOwner ? this.activity.relatedChannels.size() - 1 : this.activity.relatedChannels != null ? this.activity.relatedChannels.size() : 0;
                      this.activity.relatedCountText.setText("" + jz);
                  }
                  // Errors are shown only on the first page; on a later page not_have ends paging,
                  // other failures stay silent, and a missing not_have throws and is only logged.
                  if (response == null || !response.getBoolean("ret")) {
                      if (this.activity.loadedPage <= 0) {
                          String str = response != null ? "原因：" + response.getString("msg") : "";
                          this.activity.errorText.setText("无法获取数据!" + str);
                          this.activity.errorLayout.setVisibility(View.VISIBLE);
                      } else if (response != null && response.getBoolean("not_have")) {
                          this.activity.nextPage = -2;
                      }
                  }
              } catch (Exception e) {
                  Logger.log(LbbsMainActivity.TAG, "" + (e != null ? e.getLocalizedMessage() : "null"));
              }
              // Reached only when tab 3 is shown; the early return above skips these resets.
              this.activity.loadingView.setVisibility(View.GONE);
              this.activity.requesting = false;
              this.activity.refreshing = false;
              this.activity.listFooter.hide();
              return true;
          }
      }
