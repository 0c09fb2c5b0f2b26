/*
 * Shows the logged-in user's header and three counter rows, and keeps them current from two
 * sources. One is LoginStatusEvent on EventBus, which rereads the token and user id from UserPrefs
 * and redraws the header. The other is broadcasts carrying AppNotficationApi counts. onAttach
 * keeps the host context, which onCreate uses to register the receiver and onDestroy to unregister
 * it. onCreateView wires the rows, shows the stored profile and, with a token, asks the server to
 * confirm it. A camera photo is uploaded from onActivityResult, and submitAvatar sets an uploaded
 * image id as the avatar.
 */
package com.eltevio.dgc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlUtil;
import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.entity.api.AppNotficationApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.service.AppNotificationBroad;
import com.eltevio.dgc.util.http.ApiClient;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.eltevio.dgc.util.settings.UserSettings;
import com.eltevio.dgc.widget.custom.CustomDialog;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import selnotia.sns.UserFriendReqListActivity;
import selnotia.sns.UserMsgListActivity;
import selnotia.sns.UserSysMsgActivity;
import selnotia.tourism.R;

/**
 * The "me" page: who is logged in (name, phone, avatar), the user's pages, settings, refresh,
 * logout, and changing the avatar with a camera photo.
 */
public class MeFragment extends Fragment {
    /** Where camera photos are saved before upload. */
    static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/dgc/camera";

    /**
     * Name of the photo file inside imageDir; onActivityResult uploads the file of this name.
     */
    String imageFileName;
    String imgId;
    String token;
    String userId;
    /**
     * Kept from onAttach, so onCreate registers the receiver and onDestroy unregisters it on the
     * same context.
     */
    Context hostContext;
    ImageView avatarView;
    TextView nameView;
    TextView phoneView;
    /** The friend request, message and notice rows, which show their counts. */
    TextView[] countViews;

    /**
     * The counts AppNotificationBroad sends go on their rows; the friend service's tick has it
     * send the stored counts again.
     */
    final BroadcastReceiver countsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mkf.reqs".equals(intent.getAction())) {
                context.sendBroadcast(new Intent(context, AppNotificationBroad.class).setAction("com.dgc.notifi.broad"));
            } else if (countViews != null && intent.getSerializableExtra("app_notifi") != null) {
                AppNotficationApi counts = (AppNotficationApi) intent.getSerializableExtra("app_notifi");
                // The order must match showCounts' labels and countViews: friend requests,
                // messages, notices.
                showCounts(counts.getFreq_cnt(), counts.getUmsg_new(), counts.getNf_new());
            }
        }
    };

    /** The friend request, message and notice counts on their rows. */
    void showCounts(int... values) {
        String[] labels = {"好友请求", "消息", "通知"};
        for (int i = 0; i < values.length; i++) {
            // A count above 0 is added in brackets after the label, e.g. 3 gives the label
            // followed by （3）; 0 or less shows the bare label.
            countViews[i].setText(labels[i] + (values[i] > 0 ? "（" + values[i] + "）" : ""));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("com.dgc.notifi.broad");
        filter.addAction("com.mkf.reqs");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 33) hostContext.registerReceiver(countsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else hostContext.registerReceiver(countsReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        avatarView = (ImageView) root.findViewById(R.id.me_avatar);
        nameView = (TextView) root.findViewById(R.id.me_name);
        phoneView = (TextView) root.findViewById(R.id.me_phone);
        root.findViewById(R.id.me_header).setOnClickListener(new LoginGateClickListener(this));
        root.findViewById(R.id.me_personal).setOnClickListener(new PersonalPageClickListener(this));
        root.findViewById(R.id.me_acts).setOnClickListener(new ActsListClickListener(this));
        root.findViewById(R.id.me_card).setOnClickListener(new MyCardClickListener(this));
        root.findViewById(R.id.me_refresh).setOnClickListener(new RefreshClickListener(this));
        root.findViewById(R.id.me_about).setOnLongClickListener(new AboutAppLongClickListener(this));
        root.findViewById(R.id.me_logout).setOnClickListener(new ActionGateClickListener(this));
        root.findViewById(R.id.me_setting).setOnClickListener(new SettingClickListener(this));
        // These arrays line up by index: each row opens its activity, and its TextView becomes
        // countViews[i] in the order showCounts expects.
        int[] rows = {R.id.me_friend_req, R.id.me_msg, R.id.me_notice};
        final Class[] targets = {UserFriendReqListActivity.class, UserMsgListActivity.class, UserSysMsgActivity.class};
        countViews = new TextView[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Copied into a final local so each row's listener keeps its own target class.
            final Class target = targets[i];
            countViews[i] = (TextView) root.findViewById(rows[i]);
            countViews[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(hostContext, target));
                }
            });
        }
        // The token must be read before requestUserInfo, which returns at once without one.
        readLoginState();
        headerset(true);
        requestUserInfo();
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        hostContext.unregisterReceiver(countsReceiver);
        super.onDestroy();
    }

    Context getHostContext() {
        return hostContext;
    }

    void readLoginState() {
        token = UserPrefs.getInstance().getToken();
        userId = UserPrefs.getInstance().getUserId();
    }

    /** Shows the stored name and phone; withAvatar also loads the stored avatar. */
    void headerset(boolean withAvatar) {
        UserPrefs prefs = UserPrefs.getInstance();
        // With no stored name the header shows the login prompt; with no phone the line is left
        // empty.
        nameView.setText(prefs.getUserName() != null ? prefs.getUserName() : "点击登录");
        phoneView.setText(prefs.getPhone() != null ? prefs.getPhone() : "");
        if (withAvatar) {
            showAvatar(prefs.getImgId());
        }
    }

    /** With a stored token, checks it with the server and refreshes the profile and app info. */
    void requestUserInfo() {
        // With a null or empty token, the stored profile stays as shown and no request is sent.
        if (token == null || token.length() == 0) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("token", token);
        // Both requests send the same params, holding only the token; UserInfoCallback also gets
        // the token that was sent.
        new ApiClient().send(HttpRequest.HttpMethod.POST, url(R.string.dgc_login_auto_url), params, new UserInfoCallback(this, token));
        new ApiClient().send(HttpRequest.HttpMethod.POST, url(R.string.dgc_app_cb_info_url), params, new AppInfoCallback(this));
    }

    String url(int urlRes) {
        return UrlUtil.getUrl(getActivity().getApplication(), urlRes);
    }

    /** Loads the avatar imgId from the server off the main thread; none shows the default. */
    void showAvatar(String imgId) {
        if (imgId == null || imgId.length() == 0) {
            avatarView.setImageResource(R.drawable.me_avatar_default);
            return;
        }
        // The address asks the server for a 100 by 100 cut of the image.
        final String avatarUrl = ImageUrlUtil.buildCutImageUrl(hostContext, R.string.comm_cut_img_url, imgId, 100, 100);
        // The download runs on its own thread because Android forbids network access on the main
        // thread; the decoded bitmap is posted back to the view.
        new Thread() {
            public void run() {
                try {
                    InputStream in = new URL(avatarUrl).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    avatarView.post(new Runnable() {
                        public void run() {
                            avatarView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Any download or decode error is only logged, and the previous image stays.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** A logged-in click on the header offers a new avatar from the camera. */
    void onLoggedInClick() {
        // The folder is created before the camera can write into it; mkdirs changes nothing if it
        // already exists.
        new File(imageDir).mkdirs();
        new AlertDialog.Builder(hostContext).setTitle("更换头像")
                .setPositiveButton("拍照", new CameraClickListener(this))
                .setNegativeButton("取消", new DismissClickListener(this))
                .show();
    }

    /** Asks before logging out. */
    void onUserActionClick() {
        CustomDialog dialog = new CustomDialog(hostContext, "确定退出登录？");
        dialog.setConfirmListener(new LogoutClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK is taken as a photo saved as imageFileName in
        // imageDir; it is uploaded with the current token.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            RequestParams params = new RequestParams();
            params.add("token", token);
            params.add("file", new File(imageDir, imageFileName));
            new ApiClient().send(HttpRequest.HttpMethod.POST, url(R.string.dgc_up_img_url), params, new ImageUploadCallback(this));
        }
    }

    /** Makes the uploaded image imgId the user's avatar. */
    void submitAvatar(String imgId) {
        RequestParams params = new RequestParams();
        params.add("token", token, "img_id", imgId);
        new ApiClient().send(HttpRequest.HttpMethod.POST, url(R.string.dgc_avatar_set_url), params, new AvatarUploadCallback(this, imgId));
    }

    /** Login, logout, refresh or a new avatar: reads the stored state again and shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        // State is reread even before the views exist, so token and userId are current when the
        // page is built later.
        readLoginState();
        // nameView is null until onCreateView has run; after that the header and the counts stored
        // in UserSettings are redrawn.
        if (nameView != null) {
            headerset(true);
            UserSettings counts = UserSettings.getInstance();
            showCounts(counts.getFreqCnt(), counts.getUmsgNew(), counts.getNfNew());
        }
    }
}
