package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes touches from its children only when its intercept flag is set (so a
 * list or grid inside a dialog keeps its own scrolling), and reports every scroll to its listener.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(MyScrollView scrollView);
	}

	boolean interceptFlag = false;
	OnScrollListener scrollListener = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptFlag(boolean flag) {
		interceptFlag = flag;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptFlag && super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null)
			scrollListener.onScroll(this);
	}
}
