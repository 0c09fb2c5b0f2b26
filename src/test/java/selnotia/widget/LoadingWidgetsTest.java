/*
 * Checks visibility and dismissal of LoadingDialog, LoadingPopWin and MyProgressDialog. The retry
 * text stays hidden while loading but still passes a click on to its listener, Back closes the
 * dialog only on release, and the popup and progress dialog close on hide() and on the cancel
 * icon.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class LoadingWidgetsTest {

	@Test
	public void theLoadingDialogRetriesOnATapAndClosesOnBackRelease() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda count taps.
		final int[] taps = { 0 };
		LoadingDialog dialog = LoadingDialog.createWithListener(activity, v -> taps[0]++);
		dialog.showLoading();
		// The retry text is GONE while loading, yet performClick still calls its listener, because
		// a direct click does not check visibility.
		assertEquals(View.GONE, dialog.retInfoText.getVisibility());
		dialog.retInfoText.performClick();
		assertEquals(1, taps[0]);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After only the down event, the dialog is still open.
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void thePopupAndTheProgressDialogShowAndHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Created with a null second argument; showing and hiding still work.
		LoadingPopWin pw = LoadingPopWin.create(activity, null);
		pw.showLoading();
		assertTrue(pw.popupWindow.isShowing());
		pw.hide();
		assertFalse(pw.popupWindow.isShowing());

		MyProgressDialog progress = new MyProgressDialog(activity, R.style.CustomProgressDialog);
		progress.show();
		progress.findViewById(R.id.img_cancel).performClick();
		assertFalse(progress.isShowing());
	}
}
