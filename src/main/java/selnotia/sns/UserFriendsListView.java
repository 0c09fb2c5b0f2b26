/*
 * A scrolling list of one user's friends for a single list type. The type is a string resource id
 * that is also passed to HttpRequester as the request selector. newInstance stores the type and
 * starts a background cache load. getFriends requests a page with this view as listener: onStart
 * records the current row count, onResponse parses the JSON into a fresh friendList and writes the
 * raw response into the system-info store, and onFinish binds a new adapter. Each avatar loads
 * asynchronously, and its callback swaps in the bitmap and refreshes the rows.
 */
package selnotia.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import selnotia.net.HttpRequester;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.BackgroundTask;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFriendsListView extends ListView
    implements AdapterView.OnItemClickListener 
    , HttpRequester.RequestListener {

  public static String TAG = "UserFriendsListview-TAG";

  /**
   * Serves both as the page length sent to the server and as the threshold that marks the final
   * page.
   */
  static int PAGE_SIZE = 100;

  public static int GOOD_FRIENDS_URL_RES= R.string.sns_good_friends_url;
  public static int NET_FRIENDS_URL_RES= R.string.sns_net_friends_url;
  public static int UNKNOWN_FRIENDS_URL_RES= R.string.sns_unkown_friends_url;


  HttpRequester requester = null;
  ShuijiDbHelper cacheHelper = null;
  Context context = null;
  private List<UserFriendInfo> friendList ;
  UserFriendInfoAdapter friendAdapter;

  String uid = null;
  /**
   * Zero-based page index, so begin is pageOffset * 100; the value -2 marks that no further pages
   * exist.
   */
  int pageOffset = 0;
  int friendCount = 0;
  boolean loading = false;

  Drawable defaultAvatar = null;

  ImageLoader2 imageLoader = null;

  int listType = 0;
  boolean fromCache = false;
  JSONObject cachedJson = null;

  final Handler handler = new Handler();

  protected UserFriendsListView(Context context) {
    super(context);
    init(context);
  }

  /**
   * listType must be assigned before the cache load starts, because the load runs on this
   * instance.
   */
  public static UserFriendsListView newInstance(Context context, int listType) {
    UserFriendsListView userFriendsListview =
      new UserFriendsListView(context);
    userFriendsListview.listType = listType;
    userFriendsListview.getFriendsFromCache();
    return userFriendsListview;
  }

  void init(Context context) {
    this.context = context;
    cacheHelper = new ShuijiDbHelper(context);
    requester = new HttpRequester(cacheHelper);

    imageLoader = new ImageLoader2(context);

    // A single drawable is shared by every row as its placeholder avatar.
    defaultAvatar = new BitmapDrawableWrapper(
        imageLoader.loadResource( R.drawable.nm ));

    this.setDividerHeight(0);
    this.setFadingEdgeLength(0);

    this.setBackgroundResource(R.drawable.transparent);

    this.
      setCacheColorHint(
          this.context.getResources().getColor(R.drawable.transparent));
  }

  public void getFriendsFromCache( ) {
    new BackgroundTask(
        new FriendsCacheLoader(this),
        new FriendsUiUpdater(this)
        ).execute();

  }
  public void getFriends(){

    // The last page was already seen, so the method only clears the loading flag and sends no
    // request.
    if( pageOffset == -2 ){
      loading = false;

      return;
    }

    requester.setListener( this );

    requester.setAsync(true);

    // The uid is re-read from the system-info store on each call and, with the page offset, forms
    // the query; for example, pageOffset 2 gives begin 200 and plen 100.
    uid = cacheHelper.getSystemInfoValue(    "ibg_udid");
    requester.request( listType ,
        new Object[]{
          "uid" , uid ,
            "begin" , pageOffset * PAGE_SIZE,
            "plen" , PAGE_SIZE,
        });
  }

  // Requests the first page and stores the response in the local cache
  public static boolean fetchFriendsToCache( HttpRequester requester,
                                             int listType,
                                             Runnable callback ) {
    Logger.log(TAG, "into getFriends2Cache()" );
    requester.setAsync(true);

    FriendsResponseSaver saver = new FriendsResponseSaver( requester, listType, callback );

    requester.setListener( saver );
    requester.request( listType ,
        new Object[]{
          "uid" , 
            requester.getDbHelper().getSystemInfoValue("ibg_udid"),
            "begin" , 0,
            "plen" , PAGE_SIZE,
        });

    return true;
  }
  void reset(){
    friendList = null ;
    friendAdapter = null;
    pageOffset = 0 ;
    friendCount = 0;
  }

  @Override
  public void onStart( ){
    // Captures the row count from before the request, or 0 if nothing is loaded yet.
    friendCount = ( friendList == null ? 0 : friendList.size() ) ;
  }

  @Override
  public boolean onResponse( JSONObject json ){
    try{
      // A missing or false "ret" skips parsing entirely; a missing key throws and is only logged
      // below.
      if( json != null && json.getBoolean("ret") ) {
        JSONArray friendsJson = json.getJSONArray("list");
        // reset zeroes pageOffset, so after a full page the offset becomes 1, and friendList holds
        // only this response's items.
        reset();

        friendList = new ArrayList<UserFriendInfo>();

        for( int idx = 0 ; idx < friendsJson.length() ; idx++ ){
          JSONObject itemJson = friendsJson.getJSONObject( idx );

          UserFriendInfo item = new UserFriendInfo();
          item.time = itemJson.getLong("time");
          item.uid = itemJson.getString("uid");

          // Good-friend rows need many more fields; any absent one throws and ends parsing with
          // the rows read so far kept and pageOffset left at 0.
          if (listType == GOOD_FRIENDS_URL_RES) {
            item.name = itemJson.getString("name");

            item.defaultAvatar = defaultAvatar;

            item.nick = itemJson.getString("nick");
            item.realName = item.name;
            item.nickName = item.nick;

            item.txId = itemJson.getString("tx_id");

            item.desc = itemJson.getString("desc");
            item.homeAddr = itemJson.getString("home_addr");
            item.email = itemJson.getString("email");
            item.phone = itemJson.getString("phone");
            item.qq = itemJson.getString("qq");
            item.shortNum = itemJson.getString("short_num");

            // The unread count is optional; if it is missing, newCount keeps its prior value
            // rather than aborting the row.
            try {
              item.newCount = itemJson.getInt("gf_new");

            }catch(Exception e) {
              e.printStackTrace();
            }

          } else {
            item.time = itemJson.getLong("time");
            item.uid = itemJson.getString("uid");
            item.name = itemJson.getString("name");
            item.name = ( item.name == null ? "匿名用户" : item.name );
            item.nickName = item.name;

            item.defaultAvatar = defaultAvatar;

            item.txId = itemJson.getString("tx_id");

            try {
              item.newCount = itemJson.getInt("nf_new");

            }catch(Exception e) {
              e.printStackTrace();
            }
          }

          // A tx_id of "0" means no avatar; otherwise the loader's result is wrapped now and
          // replaced later by the callback.
          item.avatar = 
            ( item.txId == null || item.txId.equals("0") ? null : 
              new BitmapDrawableWrapper(
                  imageLoader.load(item.txId, new FriendAvatarCallback(item)))
              );

          item.unreadCount = item.newCount;
          friendList.add( item );
        }

        // A short page is the last one: 37 items set the offset to -2, while exactly 100 advance
        // it.
        if( friendsJson.length() < PAGE_SIZE ){
          pageOffset = -2;
        }else{
          pageOffset++;
        }
      }

    }catch(Exception e){
      Logger.log(TAG, "" + e.getMessage());
    }
    // This runs even when parsing failed. It stores the whole JSON under
    // "user-friends-list:<type>:<udid>" when either "not_have" or "ret" is true, unless the data
    // came from the cache.
    try {
      if( !fromCache && 
          json != null &&
          ( json.has("not_have") && json.getBoolean("not_have") == true ||
            json.has("ret") && json.getBoolean("ret") == true ) ){
        requester.getDbHelper()
          .saveSystemInfo(
              "user-friends-list:" + listType + ":" + 
              this.cacheHelper.getSystemInfoValue( "ibg_udid" ), 
              "" + json, "");
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public boolean onFinish( JSONObject json ){

    // A failed or empty response still binds an adapter, over an empty list.
    if( friendList == null ){
      friendList = new ArrayList<UserFriendInfo>();
    }

    Logger.log(TAG, "updateUi  friendList.size()=" + friendList.size() );

    // The boolean tells the adapter whether these are good friends.
    friendAdapter = new UserFriendInfoAdapter(
        context, friendList, 
        listType == GOOD_FRIENDS_URL_RES
        );
    setAdapter( friendAdapter );
    setOnItemClickListener( this );
    // The list height is adjusted using 55dp converted to pixels.
    ViewUtil.adjustListViewHeight(
        this, 
        DisplayUtil.dipToPx( context, 55 )
        );

    return true;
  }

  // Opens a conversation with the tapped friend.
  @Override
  public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
    // Guards against taps arriving before a list is loaded or after it is replaced.
    if (friendList == null || pos < 0 || pos >= friendList.size()) return;
    UserFriendInfo friend = friendList.get(pos);
    Intent intent = new Intent(context, UserMsgActivity.class);
    intent.putExtra("uid", friend.uid);
    intent.putExtra("name", friend.nickName);
    intent.putExtra("tx_id", friend.txId);
    context.startActivity(intent);
  }

  // Puts a loaded avatar on its friend and redraws the rows.
  public class FriendAvatarCallback implements BitmapCallback{
    UserFriendInfo friend;

    FriendAvatarCallback(UserFriendInfo friend) {
      this.friend = friend;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
      // A null bitmap keeps the loader's initial drawable; rows redraw only when an adapter is
      // already bound.
      if (bitmap == null) return;
      friend.avatar = new BitmapDrawableWrapper(bitmap);
      if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
    }
  }
}
