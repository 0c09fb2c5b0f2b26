package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selnotia.cs.PortalInfo;
import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class TitleShareTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void shareOpensPanelThatCopiesAndSendsThePortal() {
		TitleLayout title = new TitleLayout(activity, null);
		title.setTitle("系统消息");
		// Shows all three title buttons, including the share button clicked below.
		title.showButtons(true, true, true);
		title.setShareListener(new CSShareLayout.ShareSource() {
			@Override
			public PortalInfo getPortalInfo() {
				return new PortalInfo("page", "-1", "系统消息");
			}
		});
		title.findViewById(R.id.title_share_btn).performClick();
		View panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_portal);
		panel.performClick();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String url = cm.getPrimaryClip().getItemAt(0).getText().toString();
		// The url is read back from the clipboard's first item, and the send text below must
		// contain it.
		assertTrue(url, url.startsWith("cs://page/"));
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_text).getVisibility());

		ShadowDialog.getLatestDialog().findViewById(R.id.share_send).performClick();
		Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The started intent is a chooser, and the send intent is wrapped in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("系统消息 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

		title.findViewById(R.id.title_back_btn).performClick();
		// The title's back button finishes the activity that hosts it.
		assertTrue(activity.isFinishing());
	}
}
