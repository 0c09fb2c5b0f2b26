/*
 * Adds one channel on the server so the picker has an entry, then opens the picker from a post's
 * channel row and picks its first entry. It checks that the post takes that channel's id and title
 * and that the picker closes.
 */
package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;
import server.StandInServer;

/** Choosing the channel of a post in the channel picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectPinDaoActivityTest {

    @Test
    public void pickedChannelBecomesThePostsChannel() throws Exception {
        StandInServer.start();
        server.PindaoRoutes.addTj("sp1", "0", "美食");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostedActivity.class).putExtra("kind_id", "31");
        PostedActivity posted = Robolectric.buildActivity(PostedActivity.class, intent).setup().get();
        posted.findViewById(R.id.posted_pindao).performClick();
        Intent next = shadowOf(posted).getNextStartedActivity();
        assertEquals(SelectPinDaoActivity.class.getName(), next.getComponent().getClassName());

        SelectPinDaoActivity picker = Robolectric.buildActivity(SelectPinDaoActivity.class, next).setup().get();
        // The channel list arrives off the main thread; thirty rounds of a short sleep and a
        // looper idle give its request about 0.3 s to answer.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) picker.findViewById(R.id.select_pindao_list);
        PindaoChannel first = (PindaoChannel) list.getAdapter().getItem(0);
        // The list is never laid out, so getView builds the row that the click is reported for.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(first.id, posted.pindaoId);
        assertEquals(first.title, posted.pindaoText.getText().toString());
        assertTrue(picker.isFinishing());
    }
}
