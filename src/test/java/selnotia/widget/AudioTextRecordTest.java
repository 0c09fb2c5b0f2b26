/*
 * Drives the reply dialog's AudioTextRecord through its input widgets and checks the tags each one
 * leaves in the text. The first test adds an emoji, records a clip by pressing the record button
 * and writing bytes into the recorder's file, and submits it. It then clears the clip and closes
 * the panel with back. The second test picks a saved image, uploads it and expects its tag with a
 * space on each side. Both rely on the server from StandInServer.start() for the uploads.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.eltevio.dgc.audio.AudioRecorder;
import com.eltevio.dgc.audio.RecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import selnotia.fromzjtxpost.AudioRecordLayout;
import selnotia.tourism.R;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioTextRecordTest {

	@Test
	public void aReplyGetsAnEmojiAndARecordedClipAsATagThenTheClipIsCleared() throws Exception {
		server.StandInServer.start();
		// Recording needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommReplyDialog dialog = new CommReplyDialog(activity, R.style.CustomProgressDialog);
		// The prefix passed to startRecording becomes the starting text.
		AudioTextRecord record = dialog.startRecording("回复：", null, 0, null).getRecordView();
		assertEquals("回复：", record.getText());

		EmojiInputLayout emoji = (EmojiInputLayout) record.findViewById(R.id.record_emoji);
		emoji.findViewById(R.id.emoji_open).performClick();
		((GridView) emoji.popWin.getContentView().findViewById(R.id.emoji_grid)).performItemClick(null, 0, 0);
		assertEquals("回复：[f000]", record.getText());

		record.findViewById(R.id.record_audio_btn).performClick();
		assertTrue(record.recordPanel.isShowing());
		AudioRecordLayout recordLayout = record.recordPanel.recordLayout;
		// A touch down on the record button starts the recorder. No up event is sent, because
		// submission comes from the popup's button.
		recordLayout.findViewById(R.id.record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Reflection reaches the private recorder inside AudioRecordLayout, then the one inside
		// its RecordController, to find the file being recorded to.
		Field f = RecordController.class.getDeclaredField("recorder");
		f.setAccessible(true);
		Field r = AudioRecordLayout.class.getDeclaredField("recorder");
		r.setAccessible(true);
		FileOutputStream out = new FileOutputStream(((AudioRecorder) f.get(r.get(recordLayout))).path);
		// Three bytes give the recorder's file some content before the clip is submitted.
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// The 400 ms pause lets the recording run for a while before submission.
		Thread.sleep(400);
		recordLayout.popupView.findViewById(R.id.record_submit).performClick();
		// The upload is asynchronous, so audioName is polled for up to about four seconds.
		for (int i = 0; i < 200 && record.audioName == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The audio tag follows the emoji as [yy:digits:digits] and ends with a newline.
		assertTrue(record.getText().matches("回复：\\[f000\\]\\[yy:\\d+:\\d+\\]\n"));

		record.recordPanel.clearButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing asks for confirmation. Only the positive button resets audioName and
		// audioLength to null and 0.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(record.audioName);
		assertEquals(0, record.audioLength);

		// The back key is sent as ACTION_UP, and that event is expected to close the panel.
		record.recordPanel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(record.recordPanel.isShowing());
	}

	@Test
	public void anUploadedImageGoesIntoTheReplyAsATag() throws Exception {
		server.StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AudioTextRecord record = new CommReplyDialog(activity, R.style.CustomProgressDialog)
				.startRecording("看：", null, 0, null).getRecordView();
		ImageUploadWidget widget = record.imageWidget;
		// Clicking the widget opens its upload layout. The picked image is then handed straight to
		// onImageResult, without a real picker.
		widget.performClick();
		java.io.File f = new java.io.File(activity.getCacheDir(), "reply.png");
		FileOutputStream out = new FileOutputStream(f);
		// A 4 by 4 PNG gives the upload a decodable image.
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		widget.onImageResult(ImageUploadLayout.REQUEST_PICK, Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(f)));
		widget.uploadLayout.submitButton.performClick();
		// imgId is set once the upload answers.
		com.eltevio.dgc.DgcTestUtil.await(() -> widget.imgId != null);
		assertEquals("看： " + selnotia.cs.ImageHelper.buildImageTag(widget.imgId) + " ", record.getText());
	}
}
