/*
 * Checks title and tab widgets: a real page's title bar, whose back button finishes the page, the
 * toggle broadcast sent by TabColorLayout, TabVerticalLayout building its content once through its
 * provider and then folding it, and LoadingStatusLayout calling retry only from the error state.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleAndTabWidgetsTest {

	/**
	 * A plain activity that hosts the widgets built directly in these tests.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void simpleTitleBackFinishesHostAndShowsOnlyAskedButtons() {
		// HuashuoShequnNearbyActivity is built for its title bar, which is expected to show "附近社群"
		// with the op button INVISIBLE, hidden but still taking up space.
		Activity page = Robolectric.buildActivity(selnotia.tourism.HuashuoShequnNearbyActivity.class).setup().get();
		assertEquals("附近社群", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.title_op_btn).getVisibility());
		page.findViewById(R.id.title_back_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void tabColorTapSendsToggleBroadcast() {
		new TabColorLayout(activity, null).performClick();
		// The last recorded broadcast is taken as the one from the tap.
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals(activity.getString(R.string.huashuo_view_action), last.getAction());
		assertEquals("toggle", last.getStringExtra("toggle"));
	}

	@Test
	public void verticalTabBuildsContentOnceAndFoldsIt() {
		// Counts provider calls, to show the content is built only once.
		final int[] asked = {0};
		final TextView content = new TextView(activity);
		TabVerticalLayout tab = new TabVerticalLayout(activity, null);
		tab.setTab("好友", new TabVerticalLayout.TabContentProvider() {
			@Override
			public View getContent(boolean userPress) {
				asked[0]++;
				return content;
			}
		});
		View header = tab.findViewById(R.id.tab_vertical_title);
		header.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		// The content sits two levels below the tab, since its parent's parent is the tab itself.
		assertEquals(tab, content.getParent().getParent());
		header.performClick();
		assertEquals(View.GONE, content.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		// Three taps open, fold and reopen the tab, yet the provider ran once, so the first view
		// is kept and reused.
		assertEquals(1, asked[0]);
	}

	@Test
	public void footerRunsRetryOnlyWhenNotLoading() {
		final int[] retries = {0};
		LoadingStatusLayout footer = new LoadingStatusLayout(activity);
		footer.setRefreshListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retries[0]++;
			}
		});
		TextView text = (TextView) footer.findViewById(R.id.status_text);
		footer.showLoading();
		// This tap, made while loading, is ignored; only the later tap in the error state counts.
		text.performClick();
		footer.showError("网络错误");
		assertEquals("网络错误，点击重试", text.getText().toString());
		text.performClick();
		footer.hideLoading();
		assertEquals(View.GONE, text.getVisibility());
		// The final count of 1 comes from the tap made in the error state.
		assertEquals(1, retries[0]);
	}
}
