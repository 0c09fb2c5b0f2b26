package selnotia.lbbs;

import static com.eltevio.dgc.DgcTestUtil.await;

import android.widget.EditText;

import org.robolectric.Robolectric;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.StandInServer;

/** Test helper: logs in through the login screen (stand-in channel member mN: phone 139000000NN). */
class LbbsTestUtil {
    static void login(String phone, String password) throws Exception {
        StandInServer.start();
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_login_account)).setText(phone);
        ((EditText) a.findViewById(R.id.user_login_password)).setText(password);
        a.findViewById(R.id.user_login_submit).performClick();
        await(() -> a.isFinishing());
    }

    static void loginMember(int n) throws Exception {
        login(String.format("139%08d", n), "123456");
    }
}
