/*
 * Robolectric tests of ImageUploadWidget and ImageUploadLayout against StandInServer, covering
 * gallery pick, camera capture and re-selecting an image that was already uploaded. Pick and
 * capture results are fed back by hand through onImageResult, using the request code from the
 * launched intent. Uploads finish off the main thread, so waitFor alternates short sleeps with
 * main-looper idles until the callback has written into got.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadLayoutTest {

	Activity activity;
	/**
	 * Records each upload callback result, as "ok:id" in the first phase and as "msg:id" once the
	 * layout callback is replaced; it is cleared between the two phases.
	 */
	final List<String> got = new ArrayList<String>();

	@Before
	public void setUp() {
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Writes a blank w×h PNG to pick.png in the cache dir, replacing any earlier file, and returns
	 * it as a gallery result intent carrying its file Uri.
	 */
	Intent pickedImage(int w, int h) throws Exception {
		File f = new File(activity.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new Intent().setData(Uri.fromFile(f));
	}

	/**
	 * Makes up to 300 rounds of 10 ms, about 3 s in all, idling the main looper each round so
	 * posted results are delivered; on timeout it returns quietly and the next assertion fails.
	 */
	void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aPickedImageIsShrunkUploadedAndShownByTheWidget() throws Exception {
		final ImageUploadWidget widget = new ImageUploadWidget(activity);
		widget.setUploadListener((ok, msg, id) -> got.add(ok + ":" + id));
		widget.performClick();
		ImageUploadLayout layout = widget.uploadLayout;
		assertTrue(widget.uploadDialog.isShowing());

		layout.findViewById(R.id.upload_pick).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		// The result goes back with the request code of the pick launch, and true means the widget
		// accepted it. The 2000×1000 source is reported as 640×320, keeping its 2:1 ratio.
		assertTrue(widget.onImageResult(started.requestCode, Activity.RESULT_OK, pickedImage(2000, 1000)));
		assertEquals("640x320", layout.statusView.getText().toString());
		((RadioButton) layout.findViewById(R.id.upload_size_small)).setChecked(true);
		// Checking the small size changes the status to 320×160, so the status shows the chosen
		// target size, not the source size.
		assertEquals("320x160", layout.statusView.getText().toString());

		layout.submitButton.performClick();
		// Submit disables itself while the upload runs; the later assertion shows it is enabled
		// again once the upload finishes.
		assertFalse(layout.submitButton.isEnabled());
		waitFor(() -> !got.isEmpty());
		assertEquals("true:" + widget.imgId, got.get(0));
		assertFalse(widget.uploadDialog.isShowing());
		assertEquals("图片ID：" + widget.imgId, widget.textView.getText().toString());
		assertTrue(layout.submitButton.isEnabled());

		// The same image can be picked again from those uploaded.
		got.clear();
		// The callback is set on the layout directly so the result of the select flow lands here
		// as "msg:id".
		layout.setUploadCallback((ok, msg, id) -> got.add(msg + ":" + id));
		layout.findViewById(R.id.upload_select).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 0 of the list of uploaded images is expected to be the image just uploaded, since
		// its id must match widget.imgId.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("success:" + widget.imgId, got.get(0));
		assertEquals("选择已经上传图片,图片ID：" + widget.imgId, ShadowToast.getTextOfLatestToast());
		assertFalse(layout.submitButton.isEnabled());
	}

	@Test
	public void aCapturedPhotoIsFoundAgainAfterTheLayoutIsRebuilt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageUploadLayout layout = new ImageUploadLayout(activity);
		layout.findViewById(R.id.upload_capture).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ImageUploadLayout.REQUEST_CAPTURE, started.requestCode);
		Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Acts as the camera by writing a 50×40 JPEG to the output path the capture intent asked
		// for.
		Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(out.getPath()));

		ImageUploadLayout rebuilt = new ImageUploadLayout(activity);
		// The new layout is given a null intent yet still reports 50x40, so the capture path must
		// be recovered without the first layout's fields.
		rebuilt.onImageResult(ImageUploadLayout.REQUEST_CAPTURE, Activity.RESULT_OK, null);
		assertEquals("50x40", rebuilt.statusView.getText().toString());
	}

	@Test
	public void uploadingWithoutAnImageOnlyAsksForOne() {
		ImageUploadLayout layout = new ImageUploadLayout(activity);
		layout.uploadImage();
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		// The upload is refused with a toast before any work starts, so isProcessing never turns
		// on.
		assertFalse(layout.isProcessing);
	}
}
