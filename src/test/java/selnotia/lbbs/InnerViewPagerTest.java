/*
 * Checks which drag directions the inner pager takes for itself, by feeding it a down event and
 * then one move event.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerViewPagerTest {

	/**
	 * A fresh pager per call keeps gestures apart; the move lands 20 ms after a down at (100,100),
	 * offset by dx and dy.
	 */
	static boolean intercepts(float dx, float dy) {
		InnerViewPager pager = new InnerViewPager(RuntimeEnvironment.getApplication(), null);
		long t = SystemClock.uptimeMillis();
		pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		return pager.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void takesSidewaysGesturesAndLeavesUpAndDownToChildren() {
		// 60 across and 5 down is sideways and intercepted; the 40/40 diagonal is also taken; 5
		// across and 60 down is left to children.
		assertTrue(intercepts(60, 5));
		assertTrue(intercepts(40, 40));
		assertFalse(intercepts(5, 60));
	}
}
