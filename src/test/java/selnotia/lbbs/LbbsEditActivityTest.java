package selnotia.lbbs;

import android.location.LocationManager;
import android.location.Location;
import android.content.Context;
import android.Manifest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import selnotia.basic.UserLoginActivity;
import selnotia.tourism.R;
import server.LbbsRoutes;
import server.StandInServer;

/** Editing a channel: saving sends the fields and closes; the card list then shows the new name. */
@RunWith(RobolectricTestRunner.class)
public class LbbsEditActivityTest {
    final PausedExecutorService background = new PausedExecutorService();

    /**
     * nanoTime gives each test its own channel id, so edits saved in one test never show up in
     * another on the shared server.
     */
    String kindId = "edit" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(background);
        LbbsRoutes.addChannel(kindId, "西湖", "");
    }

    void settle() {
        // Three rounds of draining the executor and idling the looper carry loading and saving
        // through their follow-up work.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    LbbsEditActivity open() {
        LbbsEditActivity a = Robolectric.buildActivity(LbbsEditActivity.class, new Intent().putExtra("kind_id", kindId)).setup().get();
        settle();
        return a;
    }

    @Test
    public void withoutLoginAsksToLogIn() {
        LbbsEditActivity a = open();
        a.findViewById(R.id.lbbs_edit_submit).performClick();
        // submitting stays false because nothing is sent without a login; a dialog asks instead.
        assertFalse(a.submitting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's button handler start the login screen before the test checks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveSendsAndCardListShowsNewName() throws Exception {
        // Logging in first lets the save go through to the server.
        LbbsTestUtil.login("13800000001", "123456", background);
        LbbsEditActivity a = open();
        ((EditText) a.findViewById(R.id.lbbs_edit_name)).setText("西湖新名");
        ((CheckBox) a.findViewById(R.id.lbbs_edit_public)).setChecked(true);
        a.findViewById(R.id.lbbs_edit_save).performClick();
        settle();
        // The finishing activity and the toast together show that the server accepted the save.
        assertTrue(a.isFinishing());
        assertEquals("频道资料已保存", ShadowToast.getTextOfLatestToast());

        // A fresh editor loads from the server, so a checked public box proves the flag was stored
        // and not just kept in the old view.
        LbbsEditActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.lbbs_edit_public)).isChecked());
        LbbsMainCardListActivity cards = Robolectric.buildActivity(LbbsMainCardListActivity.class,
                new Intent().putExtra("kind_id", kindId)).setup().get();
        settle();
        assertEquals("西湖新名", ((TextView) cards.findViewById(R.id.lbbs_card_title)).getText().toString());
    }

    @Test
    public void gpsToastShowsLatitudeAndLongitude() {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.26);
        loc.setLongitude(120.15);
        // Granting location permission and setting a last known fix let the GPS box read a
        // position without a live provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        LbbsEditActivity a = open();
        ((CheckBox) a.findViewById(R.id.lbbs_edit_gps)).setChecked(true);
        // The toast shows latitude then longitude as set, 30.26 and 120.15.
        assertEquals("GPS位置:(30.26,120.15)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsNotSent() {
        LbbsEditActivity a = open();
        ((EditText) a.findViewById(R.id.lbbs_edit_name)).setText("  ");
        a.findViewById(R.id.lbbs_edit_submit).performClick();
        assertFalse(a.submitting);
        assertEquals("频道名称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
