package selnotia.lbbs;

import com.eltevio.dgc.DgcTestUtil;

import org.robolectric.android.util.concurrent.PausedExecutorService;

import server.StandInServer;

/** Test helper: logs in through the login screen (stand-in channel member mN: phone 136000000NN). */
class LbbsTestUtil {
    static void login(String phone, String password) throws Exception {
        login(phone, password, null);
    }

    /** With the test's paused AsyncTask executor, which is run while waiting. */
    static void login(String phone, String password, final PausedExecutorService background) throws Exception {
        StandInServer.start();
        DgcTestUtil.login(null, phone, password, () -> {
            if (background != null) background.runAll();
        });
    }

    static void loginMember(int n) throws Exception {
        loginMember(n, null);
    }

    static void loginMember(int n, PausedExecutorService background) throws Exception {
        login(String.format("136%08d", n), "123456", background);
    }
}
