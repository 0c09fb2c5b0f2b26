/*
 * Tests the web page screen's menu against StandInServer, with ImageView.setImageURI replaced by
 * FileImageShadow. open builds the screen with url, target_id and title extras, and menu opens the
 * more panel and clicks an item of its list. comment picks item 0, types into the latest dialog,
 * taps send, and waits until the dialog closes or the button shows its label again, which covers
 * both accepted and refused comments. The tests cover the required login and the comment being
 * sent, the empty and missing-target refusals, the panel hiding on a touch of the page, copying,
 * the share chooser and the share dialog.
 */
package selnotia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;
import com.eltevio.dgc.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.StandInServer;

/** The web page's menu: screenshot comment (login, upload, comment, refusal), copy and share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreInfoWebViewActivityTest.FileImageShadow.class)
public class MoreInfoWebViewActivityTest {
    /**
     * The address the screen must load; the copy and share steps must hand on exactly this value.
     */
    static final String URL = "http://127.0.0.1:18080/more/info";

    /** The host's legacy graphics can't decode a file through ImageDecoder: the screenshot preview reads it with BitmapFactory. */
    @Implements(ImageView.class)
    public static class FileImageShadow extends ShadowView {
        @RealObject ImageView image;

        @Implementation
        protected void setImageURI(Uri uri) {
            // decodeFile reads the uri's file path and returns null if the file can't be decoded,
            // and that null is then set as the bitmap.
            image.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }
    @Before
    public void setUp() {
        StandInServer.start();
    }

    static MoreInfoWebViewActivity open(String targetId) {
        return Robolectric.buildActivity(MoreInfoWebViewActivity.class, new Intent().putExtra("url", URL)
                .putExtra("target_id", targetId).putExtra("title", "西湖")).setup().get();
    }

    static void menu(MoreInfoWebViewActivity a, int item) {
        a.findViewById(R.id.more_info_more).performClick();
        shadowOf((ListView) a.findViewById(R.id.more_info_menu)).performItemClick(item);
    }

    static Dialog comment(MoreInfoWebViewActivity a, String text) throws Exception {
        menu(a, 0);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_et)).setText(text);
        dialog.findViewById(R.id.comment_ll).performClick();
        final TextView button = (TextView) dialog.findViewById(R.id.comment_btn_tv);
        // Waiting on either condition lets the same helper serve an accepted comment, which closes
        // the dialog, and a refused one, which keeps it open.
        DgcTestUtil.await(() -> !dialog.isShowing() || "评论一下".equals(button.getText().toString()));
        return dialog;
    }

    @Test
    public void screenshotCommentIsSentOnceLoggedIn() throws Exception {
        MoreInfoWebViewActivity a = open("p1");
        assertEquals(URL, shadowOf(a.webView).getLastLoadedUrl());
        // The first tap on item 0 before any login shows the prompt, starts LoginActivity and
        // hides the panel.
        menu(a, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.more_info_menu).getVisibility());

        // shellLogin completes the started login intent with the sample account, after which the
        // same screen can comment without being reopened.
        DgcTestUtil.shellLogin(login, "13800000001", "123456", () -> {});
        Dialog dialog = comment(a, "景色真好");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = comment(a, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A screen opened with a null target_id refuses the comment item at once, with its own
        // toast.
        menu(open(null), 0);
        assertEquals("缺少必要的参数,请重新进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuCopiesAndSharesTheAddress() throws Exception {
        MoreInfoWebViewActivity a = open("p1");
        a.findViewById(R.id.more_info_more).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.more_info_menu).getVisibility());
        // Action 0 is a down event at (1,1) on the web view, and a touch on the page hides the
        // open panel.
        a.webView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertEquals(View.GONE, a.findViewById(R.id.more_info_menu).getVisibility());

        // Item 2 copies the loaded address to the clipboard.
        menu(a, 2);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.more_info_share).performClick();
        // The share button starts a chooser, and the intent inside its EXTRA_INTENT carries the
        // address as EXTRA_TEXT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));

        menu(a, 1);
        // Item 1 opens a list dialog, and its item 1 is the choice that reports success.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
