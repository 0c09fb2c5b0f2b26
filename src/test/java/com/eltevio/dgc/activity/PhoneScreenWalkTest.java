/*
 * tap sends a real down and up MotionEvent at a view's centre and then calls settle. settle pumps
 * both real time and the main looper's clock, so server answers and animations land before the
 * next step. open taps and builds the screen the tap started, and check walks the whole view tree,
 * collecting one fault per bad control before failing with the list. reached repeats touch
 * dispatch by trying the last-drawn child first and falling back to the nearest clickable
 * ancestor. NATIVE graphics and the screen qualifiers give the views real sizes to measure.
 */
package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.eltevio.dgc.DgcTestUtil;

import selnotia.basic.SetMyPosActivity;
import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserRegistActivity;
import selnotia.lbbs.LbsBbsActivity;
import selnotia.sns.UserFriendReqListActivity;
import selnotia.sns.UserSysMsgActivity;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.R;
import server.StandInServer;

/**
 * Walks the ways in from the launcher by touch on a phone of 360 by 740 dp: on every screen
 * passed, each control and each worded text has a size, lies on the screen (or in a list or
 * scrolling area that brings it there) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    @Test
    public void theWaysInFromTheLauncherFitThePhoneAndTakeTouches() throws Exception {
        StandInServer.start();
        DgcTestUtil.hostChildActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This lets the launcher's first server answers arrive before its first check.
        settle();
        check(main);
        tap(main, R.id.hot_popup_arrow);
        check(main);
        tap(main, R.id.main_tab_me);
        check(main);
        check(open(main, R.id.me_notice, UserSysMsgActivity.class));
        check(open(main, R.id.me_friend_req, UserFriendReqListActivity.class));
        Activity login = open(main, R.id.me_header, LoginActivity.class);
        check(login);
        check(open(login, R.id.login_register, RegisterActivity.class));

        HuashuoMainActivity huashuo = open(main, R.id.main_tab_huashuo, HuashuoMainActivity.class);
        check(huashuo);
        // Tapping the grid touches its first cell, which opens LbsBbsActivity. check returns that
        // activity so its set-position button can be opened and checked in the same chain.
        check(open(check(open(huashuo, R.id.dgc_grid, LbsBbsActivity.class)), R.id.lbs_bbs_set_pos, SetMyPosActivity.class));
        for (int tab : new int[]{R.id.huashuo_tab_dynamic, R.id.huashuo_tab_friend, R.id.huashuo_tab_home}) {
            tap(huashuo, tab);
            check(huashuo);
        }
        // After the tab loop, the home tab is current, so its register and login buttons are found
        // inside the host's tree.
        check(open(huashuo, R.id.user_home_regist, UserRegistActivity.class));
        Activity userLogin = check(open(huashuo, R.id.user_home_login, UserLoginActivity.class));
        DgcTestUtil.loginNew(userLogin.getIntent(), () -> { });
        tap(huashuo, R.id.user_home_refresh);
        check(huashuo);
        tap(huashuo, R.id.user_home_avatar);
        // The avatar dialog is a window of its own, so its decor view is checked directly.
        check("the avatar dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Lets answers from the stand-in server and the screens' animations come in. */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            // The sleep gives the server's threads real time to answer, and idleFor advances the
            // looper's clock by the same step. Thirty rounds make 300 ms of each.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Touches the centre of the view id (the first item of a list) on activity's screen. */
    static void tap(Activity activity, int id) throws Exception {
        View view = find(activity.getWindow().getDecorView(), id);
        // For a list the first shown row is touched. An empty list gives null here, and the next
        // line then throws.
        if (view instanceof AdapterView) view = ((AdapterView<?>) view).getChildAt(0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (20, 100) sized 80 by 40 px is touched at (60, 120).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the pair is a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The view id on a screen, also inside the pages that a host screen shows (their own windows). */
    static View find(View view, int id) {
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Touches id and builds the screen of type that the touch starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        tap(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a touch on " + from.getResources().getResourceEntryName(id) + " opens nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return screen;
    }

    /** Fails on each control or worded text of activity's screen that is 0 px, off the screen or covered. */
    static Activity check(Activity activity) {
        check(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    static void check(String screen, View root) {
        List<String> faults = new ArrayList<String>();
        check(root, root, false, faults);
        assertEquals(screen + " " + faults, 0, faults.size());
    }

    static void check(View root, View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A control is anything with a click listener, an input field, a list, or a text view that
        // shows text.
        boolean control = view.hasOnClickListeners() || view instanceof EditText || view instanceof AdapterView
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            String name = view.getClass().getSimpleName() + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "");
            Rect shown = new Rect();
            boolean seen = view.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // The checks run in order: size first; then off-screen, only outside scrolling
            // containers, whose rows can be brought in; then covered, only for visible, clickable,
            // non-list views.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolled && (!seen || !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place))) {
                faults.add(name + " is off the screen");
            } else if (seen && view.isClickable() && !(view instanceof AdapterView)
                    && !isWithin(reached(root, shown.centerX(), shown.centerY()), view)) {
                faults.add(name + " is covered");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Once set, scrolled stays true for every descendant.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AdapterView || view instanceof ViewPager;
            for (int i = 0; i < group.getChildCount(); i++) check(root, group.getChildAt(i), scrolls, faults);
        }
    }

    /** The view that a touch at x, y in the window goes to: the topmost clickable one there. */
    static View reached(View view, int x, int y) {
        Rect shown = new Rect();
        // A false result from getGlobalVisibleRect means nothing of the view is on the screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn on top, so they are tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = reached(group.getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        // A view that is not clickable returns null, so the touch falls to its nearest clickable
        // ancestor.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    static boolean isWithin(View view, View ancestor) {
        // The walk ends at the first parent that is not a View, which is the window's root.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == ancestor) return true;
        }
        return false;
    }
}
