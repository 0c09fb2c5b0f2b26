package selnotia.basic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.eltevio.dgc.DgcTestUtil;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** Test helper: the stand-in server, requests run on demand, and the sample user's login. */
class BasicTestUtil {
	final PausedExecutorService background = new PausedExecutorService();

	/** The latest one made: its executor runs the requests. */
	static BasicTestUtil current;

	BasicTestUtil() {
		current = this;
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

	/** Opens a new account and logs in as it through the login screen. */
	static UserStore loginNew(Context c) throws Exception {
		DgcTestUtil.loginNew(null, current.background::runAll);
		return new UserStore(c);
	}

	/** Logs in as the stand-in's sample user (uid 1) through the login screen; tests leave its data as they found it. */
	static UserStore loginSample(Context c) throws Exception {
		DgcTestUtil.login(null, "13800000001", "123456", current.background::runAll);
		return new UserStore(c);
	}
}
