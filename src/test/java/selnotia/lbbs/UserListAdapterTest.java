/*
 * Checks how UserListAdapter routes a tap with member 5 logged in. Another user's row opens
 * LbbsUserHomeActivity with uid and name extras, and the row with uid m5, which the test treats as
 * the current user, opens UserHomeActivity.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import selnotia.basic.UserHomeActivity;
import selnotia.basic.UserStore;
import selnotia.sns.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class UserListAdapterTest {
	/**
	 * Builds a feed item with only uid and name set, which is all the adapter needs here.
	 */
	static FeedItem user(String uid, String name) {
		FeedItem f = new FeedItem();
		f.uid = uid;
		f.name = name;
		return f;
	}

	@Test
	public void aTappedUserOpensTheForumHomeAndTheCurrentUserTheOwnHome() throws Exception {
		LbbsTestUtil.loginMember(5);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UserListAdapter adapter = new UserListAdapter(a, Arrays.asList(user("6", "阿青"), user("m5", "我")));
		FrameLayout parent = new FrameLayout(a);

		// The row comes from getView with no recycled view and a plain FrameLayout parent, and the
		// row view itself takes the click.
		adapter.getView(0, null, parent).performClick();
		Intent other = shadowOf(a).getNextStartedActivity();
		assertEquals(LbbsUserHomeActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("6", other.getStringExtra("uid"));
		assertEquals("阿青", other.getStringExtra("name"));

		adapter.getView(1, null, parent).performClick();
		assertEquals(UserHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
