/*
 * Tests the two circle info screens against StandInServer. openInfo logs in as a labelled user
 * through CircleScreensTest, opens CircleViewActivity for a circle id and waits for it to load. It
 * then taps the info button and builds whatever activity class that tap started, so which screen
 * appears depends on the user. An outsider gets CircleInfoViewActivity, where a repeated join
 * request is refused. The creator and an admin get CircleInfoActivity, where saving, the
 * empty-name refusal, quitting and a camera logo upload are checked.
 */
package selnotia.circle;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.CircleRoutes;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleInfoScreensTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    static <T extends android.app.Activity> T openInfo(String cid, String uid) throws Exception {
        CircleScreensTest.login(uid);
        CircleViewActivity view = Robolectric.buildActivity(CircleViewActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        await(() -> !view.loading);
        view.findViewById(R.id.circle_view_info).performClick();
        Intent intent = shadowOf(view).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void anOutsiderAsksToJoinOnceFromTheInfoView() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("iv1"), "老张", "钓鱼群", "湖边见", "休闲", 0, 0);
        CircleInfoViewActivity info = openInfo(cid, "iv2");
        await(() -> !info.loading && info.opType == 1);
        assertEquals("钓鱼群", info.nameText.getText().toString());
        // The first tap sends the join request. The second, made once loading has ended, is
        // refused because a request already exists.
        info.opButton.performClick();
        await(() -> "已申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()) && !info.loading);
        info.opButton.performClick();
        await(() -> "已经申请过，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCreatorSavesTheInfoAndAnAdminMayQuit() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("ci1"), "老赵", "骑行队", "环湖", "运动", 0, 0);
        CircleInfoActivity info = openInfo(cid, "ci1");
        await(() -> !info.loading && "骑行队".equals(info.nameEdit.getText().toString()));
        // The creator's screen reports opType 0, while an admin added with role 1 gets opType 2.
        assertEquals(0, info.opType);
        info.nameEdit.setText("骑行队二");
        info.findViewById(R.id.circle_info_save).performClick();
        await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()) && !info.loading);
        assertEquals("骑行队二", info.nameEdit.getText().toString());

        CircleRoutes.addMember(cid, CircleScreensTest.uid("ci2"), 1);
        CircleInfoActivity admin = openInfo(cid, "ci2");
        await(() -> !admin.loading && admin.opType == 2);
        admin.nameEdit.setText("");
        // An empty name is refused on the screen itself: the toast is checked at once, without
        // awaiting a server reply.
        admin.findViewById(R.id.circle_info_save).performClick();
        assertEquals("请填写圈子名称", ShadowToast.getTextOfLatestToast());
        admin.opButton.performClick();
        await(() -> "已退出圈子".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(admin.isFinishing());
    }

    @Test
    public void aNewLogoFromTheCameraIsUploadedAndSavedWithTheInfo() throws Exception {
        String cid = CircleRoutes.addCircle(CircleScreensTest.uid("lg1"), "老孙", "观鸟会", "", "自然", 0, 0);
        CircleInfoActivity info = openInfo(cid, "lg1");
        // A new circle starts with img_id 0. After the camera result, the value must differ, which
        // shows the uploaded logo's id was saved with the info.
        await(() -> !info.loading && "0".equals(info.infoJson.optString("img_id")));
        info.findViewById(R.id.circle_info_more).performClick();
        // clickDialogButton presses the positive button of the latest dialog, and that press
        // starts the camera request read on the next line.
        CircleTabsTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // Returns an 8 by 8 bitmap under the data extra. Receiving it starts the upload and save
        // that the following await covers.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()) && !info.loading);
        assertNotEquals("0", info.infoJson.optString("img_id"));
    }
}
