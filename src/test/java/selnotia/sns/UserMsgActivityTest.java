/*
 * Checks the chat screen: sending text, emoji codes and an uploaded image, the login prompt when
 * nobody is logged in, and the refusal of blank text. open builds the screen for a conversation
 * with the user given as to. Each test waits for msgLoading to clear before typing, so the first
 * load does not overlap the send.
 */
package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {
	@Before
	public void setUp() {
		StandInServer.start();
	}

	UserMsgActivity open(String uid, String to) {
		// The intent carries to as the partner's uid, with the name Dan and tx_id 0.
		Intent intent = new Intent().putExtra("uid", to).putExtra("name", "Dan").putExtra("tx_id", "0");
		return Robolectric.buildActivity(UserMsgActivity.class, intent).setup().get();
	}

	@Test
	public void sentTextShowsInTheConversationAndTheOtherSidesList() throws Exception {
		String other = SnsTestUtil.register(), otherAccount = SnsTestUtil.account;
		// Registering me last leaves me logged in as the sender.
		String me = SnsTestUtil.register();
		UserMsgActivity chat = open(me, other);
		await(() -> !chat.msgLoading);
		chat.messageInput.setText("你好");
		chat.findViewById(R.id.msg_send).performClick();
		await(() -> chat.msgs != null && chat.msgs.size() == 1 && !chat.msgLoading);
		// A successful send empties the input box.
		assertEquals("", chat.messageInput.getText().toString());
		View row = chat.listAdapter.getView(0, null, chat.contentView);
		assertEquals("你好", ((TextView) row.findViewById(R.id.msg)).getText().toString());
		assertTrue(chat.msgs.get(0).isSelf);

		// Logging back in as other, with the password register sets, shows the conversation from
		// other's side. It has one unread message, and a tap opens the chat with me.
		SnsTestUtil.login(otherAccount, "pw");
		UserMsgListActivity list = Robolectric.buildActivity(UserMsgListActivity.class).setup().get();
		await(() -> list.adapter != null && list.adapter.getCount() == 1);
		assertEquals(1, list.msgs.get(0).unreadCount);
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(me, next.getStringExtra("uid"));
	}

	@Test
	public void anEmojiMessageShowsItsImages() throws Exception {
		UserMsgActivity chat = open(SnsTestUtil.register(), "1672");
		await(() -> !chat.msgLoading);
		// Together with the grid pick below, the typed [f001] code is expected to give two image
		// spans in the input.
		chat.messageInput.setText("[f001]好开心");
		chat.findViewById(R.id.emoji_open).performClick();
		GridView grid = shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.emoji_grid);
		// Picking grid position 4 appends [f004], as the sent text shows.
		shadowOf(grid).performItemClick(4);
		assertEquals(2, chat.messageInput.getText().getSpans(0, chat.messageInput.length(), ImageSpan.class).length);
		chat.findViewById(R.id.msg_send).performClick();
		await(() -> chat.msgs != null && chat.msgs.size() == 1 && !chat.msgLoading);
		TextView shown = chat.listAdapter.getView(0, null, chat.contentView).findViewById(R.id.msg);
		// The message keeps the codes as text, while each code is drawn by an ImageSpan.
		assertEquals("[f001]好开心[f004]", shown.getText().toString());
		assertEquals(2, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void sendingNeedsLoginAndText() throws Exception {
		// Nobody has registered in this test, so sending brings up a dialog whose positive button
		// starts the login screen.
		UserMsgActivity chat = open(null, "1652");
		await(() -> !chat.msgLoading);
		chat.messageInput.setText("hi");
		chat.findViewById(R.id.msg_send).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(chat).getNextStartedActivity();
		// shellLogin logs in with the captured login intent, and returning RESULT_OK to the chat
		// makes it take up the new uid.
		String me = DgcTestUtil.shellLogin(login, "13800000001", "123456", () -> {});
		shadowOf(chat).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(me, chat.myUid);
		await(() -> !chat.msgLoading);
		// Text made only of spaces is refused with the 消息不能为空 toast, and no send starts.
		chat.messageInput.setText("  ");
		chat.findViewById(R.id.msg_send).performClick();
		assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(chat.sending);
	}

	@Test
	public void anUploadedImageIsSentAsAMessage() throws Exception {
		UserMsgActivity chat = open(SnsTestUtil.register(), "1662");
		await(() -> !chat.msgLoading);
		// The image widget opens a dialog whose pick button starts an activity for a result.
		chat.imageWidget.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.upload_pick).performClick();
		// A 40×40 PNG is written to the cache dir and returned to the chat as a file Uri, as the
		// picked image.
		File f = new File(chat.getCacheDir(), "msg.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(f)));
		ShadowDialog.getLatestDialog().findViewById(R.id.upload_submit).performClick();
		await(() -> chat.msgs != null && chat.msgs.size() == 1 && !chat.msgLoading);
		// The sent content starts with [img:, the form an image message takes.
		assertTrue(chat.msgs.get(0).content.startsWith("[img:"));
	}
}
