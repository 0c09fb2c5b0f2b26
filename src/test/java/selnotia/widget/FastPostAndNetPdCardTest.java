/*
 * Covers the quick-post panel on PindaoDTActivity and the editable linked-channels card. The first
 * test stores a device user and saves its own channel fp1 to the local channel list, then opens
 * the panel. Posting with no channel chosen only toasts; choosing fp1 starts PostedActivity for it
 * and hides the panel. The second test builds a CardLayoutNetPd whose first item has no kind id
 * and checks that this item opens LbbsNetPdAddActivity for a result. An item with a kind id opens
 * that channel.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cyvara.PostedActivity;

import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.lbbs.LbbsNetPdAddActivity;
import selnotia.lbbs.LbbsNewsActivity;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoDTActivity;
import selnotia.pindao.PindaoListCache;
import selnotia.storage.ShuijiDbHelper;

/** The quick-post panel posts to a chosen own channel; the linked-channels card opens channels. */
@RunWith(RobolectricTestRunner.class)
public class FastPostAndNetPdCardTest {
    @Test
    public void fastPostOpensPostingForChosenChannel() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        server.StandInServer.start();
        // Stores the device user id, so the cache and the channel list belong to a known user.
        new ShuijiDbHelper(app).saveSystemInfo("ibg_udid", "fp-user", "");
        PindaoListCache cache = new PindaoListCache(app, null, null, false, null, null);
        PindaoChannel own = new PindaoChannel("fp1", "huashuo_pd");
        own.title = "西溪";
        own.imgId = "0";
        cache.addItem(own);
        // Saving writes the list locally, so the activity built next can find fp1 among its
        // channels.
        cache.saveLocalList();

        PindaoDTActivity host = Robolectric.buildActivity(PindaoDTActivity.class).setup().get();
        FastPostButton fpb = (FastPostButton) host.findViewById(selnotia.tourism.R.id.dt_fast_post);
        // The post button brings up the fast-post panel, and idling lets it finish showing.
        host.findViewById(selnotia.tourism.R.id.dt_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fpb.getVisibility());
        // Child 1 of the panel is the post action clicked below.
        View post = fpb.getChildAt(1);
        post.performClick();
        assertEquals("请先选择要发帖的频道", ShadowToast.getTextOfLatestToast());

        int at = 0;
        while (!fpb.channels.get(at).id.equals("fp1")) at++;
        fpb.channelList.performItemClick(null, at, 0);
        post.performClick();
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(PostedActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("fp1", it.getStringExtra("kind_id"));
        assertEquals(View.GONE, fpb.getVisibility());
    }

    /**
     * Builds a card item; in this test a null kindId marks the entry that adds a linked channel.
     */
    LbbsNewsActivity.ChannelItem item(String kindId, String kind) {
        LbbsNewsActivity.ChannelItem c = new LbbsNewsActivity.ChannelItem();
        c.kindId = kindId;
        c.kind = kind;
        return c;
    }

    @Test
    public void editableCardLinksOrOpensChannels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardLayoutNetPd card = new CardLayoutNetPd(host, "1", "西湖",
                Arrays.asList(item(null, "关联频道"), item("k2", "灵隐")), true);
        AdapterView<?> grid = (AdapterView<?>) card.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        // The add item starts for a result with request code 100 and passes the card's own kind id
        // "1".
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LbbsNetPdAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(100, add.requestCode);
        assertEquals("1", add.intent.getStringExtra("kind_id"));
        // An item with a kind id opens LbbsMainCardListActivity for that channel.
        grid.performItemClick(null, 1, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LbbsMainCardListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k2", open.getStringExtra("kind_id"));
    }
}
