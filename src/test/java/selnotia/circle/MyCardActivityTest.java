/*
 * Tests the "me" tab's card screen, opened from MainActivity after a shell login, for both loading
 * and saving the name and description, and its no-user path, which offers a login and rejects a
 * blank name before any request.
 */
package selnotia.circle;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.activity.MainActivity;
import com.eltevio.dgc.DgcTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @Test
    public void mePageOpensTheCardWhichLoadsAndSaves() throws Exception {
        // Logs in by phone and password; the card's name loads later from that account's profile.
        DgcTestUtil.shellLogin(null, "13800000001", "123456", () -> {});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.me_card).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), intent.getComponent().getClassName());

        final MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, intent).setup().get();
        await(() -> "导游小王".equals(card.nameEdit.getText().toString()));
        card.descEdit.setText("带团十年");
        card.findViewById(R.id.my_card_go).performClick();
        await(() -> "名片已保存".equals(ShadowToast.getTextOfLatestToast()));

        // A second card built from the same intent loads again and must read back the description
        // saved above.
        final MyCardActivity again = Robolectric.buildActivity(MyCardActivity.class, intent).setup().get();
        await(() -> "带团十年".equals(again.descEdit.getText().toString()));
    }

    @Test
    public void withoutUserTheCardAsksToLogInAndEmptyNameIsNotSaved() {
        // With no user logged in, the login panel shows and its button starts UserLoginActivity
        // for a result.
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.my_card_login_panel).getVisibility());
        card.findViewById(R.id.my_card_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(card).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Setting uid directly lets the save path get past the login check to name validation.
        card.uid = "1";
        ((EditText) card.findViewById(R.id.my_card_name)).setText(" ");
        card.findViewById(R.id.my_card_go).performClick();
        assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());
        // secondLoading stays false, so no save request was started.
        assertEquals(false, card.secondLoading);
    }
}
