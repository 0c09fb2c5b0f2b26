/*
 * Walks the channel-creation form through each of its gates: signing in, a valid name, an uploaded
 * logo and the audit checkbox. It then follows the new channel into the member list and the
 * browsing history. Last, it checks that a second channel with the same name is refused and a
 * retry view is shown. The signed-in account "hc1" and the server state carry through the whole
 * test in order.
 */
package selnotia.pindao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.circle.CircleScreensTest;
import selnotia.lbbs.LbbsMainActivity;
import selnotia.sns.UserCsHistoryActivity;

import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PindaoHuashuoCreatorActivityTest {

	/**
	 * The creator screen under test. It is replaced partway through so the duplicate-name case
	 * starts from a fresh form.
	 */
	PindaoHuashuoCreatorActivity a;

	/**
	 * Types the channel name, presses submit, then settles so the server's reply has been handled
	 * before the caller reads the latest toast.
	 */
	void submit(String name) throws Exception {
		((EditText) a.findViewById(R.id.pindao_creator_name)).setText(name);
		a.findViewById(R.id.pindao_creator_submit).performClick();
		PindaoHotListActivityTest.settle();
	}

	@Test
	public void createsAChannelOnceSignedInNamedAndWithALogo() throws Exception {
		StandInServer.start();
		a = Robolectric.buildActivity(PindaoHuashuoCreatorActivity.class).setup().get();
		// Nobody is signed in yet, so submitting raises a dialog; its positive button must start
		// UserLoginActivity for a result.
		submit("湖畔茶话");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Signs in as "hc1" so that the later submits get past the login gate.
		CircleScreensTest.login("hc1");
		// A one-character name fails the 2-to-20 character rule, so the toast names that limit.
		submit("湖");
		assertEquals("频道名称应为2到20个字", ShadowToast.getTextOfLatestToast());
		// The name is valid now, but no logo has been uploaded, so the toast asks for the channel
		// icon.
		submit("湖畔茶话");
		assertEquals("请上传频道图标", ShadowToast.getTextOfLatestToast());
		// pickImage followed by a successful upload callback with id "img7" stands in for choosing
		// and uploading a logo. The progress dialog must be closed afterwards.
		a.pickImage();
		new ImageUploadCallback(a).onUploadResult(true, "", "img7");
		assertFalse(a.progressDialog.isShowing());
		// Clicking the audit checkbox flips checked[0], which the form needs before creation
		// succeeds.
		a.findViewById(R.id.pindao_creator_check_audit).performClick();
		assertTrue(a.checked[0]);
		// Every gate is now met, so creation succeeds and the activity finishes with a result
		// intent carrying the new "kind_id".
		submit("湖畔茶话");
		assertEquals("频道创建成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// the creator is its first member, by name
		Intent mems = new Intent().putExtra("id", shadowOf(a).getResultIntent().getStringExtra("kind_id")).putExtra("kind", "huashuo_pd");
		PindaoMemsActivity m = Robolectric.buildActivity(PindaoMemsActivity.class, mems).setup().get();
		PindaoHotListActivityTest.settle();
		// Index 0 of the account entry for "hc1" is the name expected on the member list's first
		// row.
		assertEquals(CircleScreensTest.accounts.get("hc1")[0], ((TextView) m.adapter.getView(0, null, m.listView).findViewById(R.id.name)).getText().toString());
		// opened, it is kept in the browsing history as a link named by the channel
		Robolectric.buildActivity(LbbsMainActivity.class, new Intent().putExtra("kind_id", mems.getStringExtra("id")).putExtra("kind", "湖畔茶话")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ListView history = (ListView) Robolectric.buildActivity(UserCsHistoryActivity.class).setup().get().findViewById(R.id.list);
		// The position skips the list's header rows, so it points at the first real history entry.
		View row = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
		assertEquals("湖畔茶话", ((TextView) row.findViewById(R.id.cs)).getText().toString());

		// A fresh form with a logo but without the audit box reuses the name. The toast reports
		// the name already exists and the retry view becomes visible.
		a = Robolectric.buildActivity(PindaoHuashuoCreatorActivity.class).setup().get();
		a.pickImage();
		new ImageUploadCallback(a).onUploadResult(true, "", "img7");
		submit("湖畔茶话");
		assertEquals("频道名称已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.pindao_creator_retry).getVisibility());
	}
}
