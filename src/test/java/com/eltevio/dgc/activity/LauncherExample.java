package com.eltevio.dgc.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.eltevio.dgc.DgcTestUtil;

import server.StandInServer;

/**
 * The host's part of the README's start command: starts the server stand-in, builds the launcher
 * under Robolectric and prints the text of every view its screen shows. Not a test; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void printLauncherScreen() throws Exception {
        StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DgcTestUtil.await(() -> showsPosts(activity.getWindow().getDecorView()));
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    /** Whether a shown list holds rows yet: the first tab's posts come from the stand-in. */
    static boolean showsPosts(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ListView) return ((ListView) view).getChildCount() > 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (showsPosts(group.getChildAt(i))) return true;
        }
        return false;
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
