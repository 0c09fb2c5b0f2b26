package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.tourism.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeAndSwitchesToMe() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout content = activity.findViewById(R.id.main_content);
        assertEquals("Home", ((TextView) content.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.main_tab_me).performClick();
        assertEquals(1, content.getChildCount());
        assertEquals("Me", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
