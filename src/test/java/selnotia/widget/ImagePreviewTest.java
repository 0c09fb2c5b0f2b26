/*
 * Robolectric tests for the two home-screen image preview widgets, with the main looper paused so
 * timed slides run only when a test advances its clock. Each test starts StandInServer and removes
 * the list cached under HuashuoMainImagePreview.CACHE_KEY, which forces a fresh fetch, then waits
 * until more than one post has arrived. The first test checks the 1-based "k/n" indicator, one
 * timed slide, that a tap opens LbbsPostViewActivity, and that a second widget finds the cached
 * list. The other two tests check that HuashuoMainImagePreview2 goes back to its first post when a
 * new list arrives.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.storage.ActivityHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

	@Test
	public void thePreviewFetchesTheLatestPostsSlidesAndOpensTheOneTapped() throws Exception {
		server.StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without this, a list cached by an earlier test could fill posts before the server
		// replies.
		new ActivityHelper(activity).remove(HuashuoMainImagePreview.CACHE_KEY);
		final HuashuoMainImagePreview preview = new HuashuoMainImagePreview(activity);
		activity.setContentView(preview);
		shadowOf(Looper.getMainLooper()).idle();
		// Moves the paused clock 8 s ahead so delayed work posted while the preview was attached
		// gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		DgcTestUtil.await(() -> preview.posts.size() > 1);
		int n = preview.posts.size();
		assertEquals("1/" + n, preview.indicatorView.getText().toString());

		// The expected index wraps with % n: with n = 3 and current item 2 it becomes 0, and the
		// indicator then reads "1/3".
		int next = (preview.getCurrentItem() + 1) % n;
		// The assertions below expect exactly one slide within these 4 s of clock time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(next, preview.getCurrentItem());
		assertEquals((next + 1) + "/" + n, preview.indicatorView.getText().toString());

		// The click target is the pager's first child; the intent it starts is read from the
		// shadow's queue of started activities.
		preview.pager.getChildAt(0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(LbbsPostViewActivity.class.getName(), opened.getComponent().getClassName());

		// A second preview shows the cached list before asking the server again.
		HuashuoMainImagePreview cached = new HuashuoMainImagePreview(activity);
		// There is only an idle here and no wait, so the cached list must already be in posts
		// before any server reply could arrive.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n, cached.posts.size());
	}

	@Test
	public void theOnePictureFormStartsFromTheFirstPostWhenANewListArrives() throws Exception {
		server.StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ActivityHelper(activity).remove(HuashuoMainImagePreview.CACHE_KEY);
		final HuashuoMainImagePreview2 preview = new HuashuoMainImagePreview2(activity);
		DgcTestUtil.await(() -> preview.posts.size() > 1);
		assertEquals(preview.posts.get(0).subject, preview.subjectView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(preview.posts.get(1).subject, preview.subjectView.getText().toString());

		// A slideFlag of -1 plus one manual run of Preview2SlideTask must land on item 0, and a
		// click then opens post 0 by its post_id extra.
		preview.slideFlag = -1;
		new Preview2SlideTask(preview).run();
		assertEquals(0, preview.getCurrentItem());
		preview.performClick();
		assertEquals(preview.posts.get(0).postId,
				shadowOf(activity).getNextStartedActivity().getStringExtra("post_id"));
	}

	@Test
	public void theOnePictureFormShowsTheFirstPostOfAListFetchedAgain() throws Exception {
		server.StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ActivityHelper(activity).remove(HuashuoMainImagePreview.CACHE_KEY);
		final HuashuoMainImagePreview2 preview = new HuashuoMainImagePreview2(activity);
		DgcTestUtil.await(() -> preview.posts.size() > 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		// Holds the current list object so the wait below can see when getPosts() has replaced it;
		// it compares identity, not contents.
		final Object shown = preview.posts;
		preview.getPosts();
		DgcTestUtil.await(() -> preview.posts != shown);
		assertEquals(preview.posts.get(0).subject, preview.subjectView.getText().toString());
	}
}
