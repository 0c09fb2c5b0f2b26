package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;

import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.StandInServer;

/** Test helper: logs in through the login screen (stand-in channel member mN: phone 136000000NN). */
class LbbsTestUtil {
    static void login(String phone, String password) throws Exception {
        login(phone, password, null);
    }

    /** With the test's paused AsyncTask executor, which is run while waiting. */
    static void login(String phone, String password, PausedExecutorService background) throws Exception {
        StandInServer.start();
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_login_account)).setText(phone);
        ((EditText) a.findViewById(R.id.user_login_password)).setText(password);
        a.findViewById(R.id.user_login_submit).performClick();
        await(() -> {
            if (background != null) background.runAll();
            return a.isFinishing();
        });
    }

    static void loginMember(int n) throws Exception {
        loginMember(n, null);
    }

    static void loginMember(int n, PausedExecutorService background) throws Exception {
        login(String.format("136%08d", n), "123456", background);
    }
}
