package selnotia.fromzjtxpost.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.robolectric.Robolectric;

import selnotia.basic.UserRegistActivity;
import selnotia.basic.UserStore;
import selnotia.tourism.R;

/** Test helper: a new user registers on the app's registration screen, and so is logged in. */
class PostingTestUtil {
    static int count = 0;

    /** Registers a new account (its name is the account) and returns it; pump runs pending work. */
    static String register(Runnable pump) throws Exception {
        String account = "136" + (System.nanoTime() % 10000000L + 10000000L) + (count++ % 10);
        UserRegistActivity a = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_regist_account)).setText(account);
        ((EditText) a.findViewById(R.id.user_regist_password)).setText("pw");
        ((EditText) a.findViewById(R.id.user_regist_password_confirm)).setText("pw");
        a.findViewById(R.id.user_regist_submit).performClick();
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            pump.run();
        }
        assertTrue(new UserStore(a).isLogin());
        return account;
    }

    static String uid() {
        return new UserStore(org.robolectric.RuntimeEnvironment.getApplication()).getValue("ibg_udid");
    }
}
