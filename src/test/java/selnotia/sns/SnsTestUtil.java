package selnotia.sns;

import static com.eltevio.dgc.DgcTestUtil.await;

import com.eltevio.dgc.DgcTestUtil;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import selnotia.basic.UserRegistActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/** Test helper: logs in through the app's own registration and login screens. */
class SnsTestUtil {
	static int count = 0;
	/** The account that register() made last. */
	static String account;

	/** Registers a new account (named by its phone number) through UserRegistActivity; returns its uid. */
	static String register() throws Exception {
		account = "13" + (System.nanoTime() % 100000000L + 100000000L) + (count++ % 10);
		Activity a = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		((EditText) a.findViewById(R.id.user_regist_account)).setText(account);
		((EditText) a.findViewById(R.id.user_regist_password)).setText("pw");
		((EditText) a.findViewById(R.id.user_regist_password_confirm)).setText("pw");
		a.findViewById(R.id.user_regist_submit).performClick();
		await(a::isFinishing);
		return new UserStore(RuntimeEnvironment.getApplication()).getValue("ibg_udid");
	}

	/** Logs in through UserLoginActivity; returns the uid. */
	static String login(String account, String password) throws Exception {
		return DgcTestUtil.login(null, account, password, () -> {});
	}

	/** A new user, logged in, at the given position; returns the uid. */
	static String at(String lat, String lng) throws Exception {
		String uid = register();
		selnotia.storage.ShuijiDbHelper db = new selnotia.storage.ShuijiDbHelper(RuntimeEnvironment.getApplication());
		db.saveSystemInfo("gps_lat", lat, "");
		db.saveSystemInfo("gps_lng", lng, "");
		return uid;
	}
}
