package com.eltevio.dgc.activity;

import static com.eltevio.dgc.DgcTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /**
     * Extras are read as alternating name and value, so the count must be even: ("user_id", "1")
     * puts one extra user_id=1, while an odd count reads past the array's end.
     */
    static ListScreen start(Class<? extends ListScreen> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through creation, start and resume, so its views exist before
        // findViewById is called.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String title(ListScreen s) {
        return ((TextView) s.findViewById(R.id.dgc_list_title)).getText().toString();
    }

    static ListView list(ListScreen s) {
        return s.findViewById(R.id.dgc_list);
    }

    @Test
    public void sectionPersonalAndActsPagesListWhatTheServerHas() throws Exception {
        final ListScreen section = start(SectionMainActivity.class, "kind_id", "11", "kind_name", "西湖");
        // Other tests' posts stay on the shared stand-in server, so the seeded ones are looked for.
        await(() -> list(section).getCount() >= 2);
        assertEquals("西湖", title(section));
        // The wait for at least two rows is what makes position 1 safe to read here.
        assertEquals("雷峰塔夜景", list(section).getItemAtPosition(1));

        final ListScreen personal = start(PersonalMainActivity.class, "user_id", "1");
        await(() -> list(personal).getCount() >= 3);
        assertEquals("导游小王", title(personal));

        final ListScreen acts = start(ActsListActivity.class, "user_id", "1");
        await(() -> list(acts).getCount() >= 1);
        assertEquals("周末登山", list(acts).getItemAtPosition(0));
    }

    @Test
    public void unknownUserIsToldAndAboutShowsTheVersion() throws Exception {
        start(PersonalMainActivity.class, "user_id", "nobody");
        // An unknown user is reported only as a toast, so the test polls the latest toast text
        // instead of the list.
        await(() -> "加载失败：用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败：用户不存在", ShadowToast.getTextOfLatestToast());

        // The about screen is asserted without waiting, since it needs no rows from the server.
        ListScreen about = start(AboutAppActivity.class);
        assertEquals("Tourism", title(about));
        assertTrue(((TextView) about.findViewById(R.id.dgc_list_info)).getText().toString().startsWith("版本"));
    }
}
