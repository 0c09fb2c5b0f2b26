package selnotia.basic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import selnotia.net.JsonRequest;
import selnotia.tourism.R;
import server.StandInServer;

/** Test helper: the stand-in server, requests run on demand, and the sample user's login. */
class BasicTestUtil {
	final PausedExecutorService background = new PausedExecutorService();

	BasicTestUtil() {
		StandInServer.start();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs queued requests and main-thread work until none is left (threads get a moment). */
	void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static int count = 0;

	/** Registers a new account on the stand-in and logs in as it. */
	static UserStore loginNew(Context c) {
		String account = "15" + (System.nanoTime() % 100000000L + 100000000L) + (count++ % 10);
		JSONObject json = JsonRequest.post(c.getString(R.string.user_regist_url), "account", account, "password", "p");
		UserStore store = new UserStore(c);
		store.saveLogin(account, json);
		return store;
	}

	/** Logs in as the stand-in's sample user (uid 1); tests leave its data as they found it. */
	static UserStore loginSample(Context c) {
		UserStore store = new UserStore(c);
		store.putValue("ibg_udid", "1", "");
		store.putValue("safe_md5", "sample-token", "");
		store.putValue("login_phone", "13800000001", "");
		return store;
	}
}
