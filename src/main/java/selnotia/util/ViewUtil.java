package selnotia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a list's height to fit all its rows, for lists placed inside scroll views.
 */
public class ViewUtil {

	/** Measures every row of the adapter and sets the list to their sum plus the dividers. */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int width = View.MeasureSpec.makeMeasureSpec(
				Math.max(0, listView.getWidth()), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			if (item.getLayoutParams() == null)
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		applyHeight(listView, total, adapter.getCount());
	}

	public static void fixListViewHeight(ListView listView) {
		setListViewHeight(listView);
	}

	public static void adjust(ListView listView) {
		setListViewHeight(listView);
	}

	/** Every row counted as itemHeight pixels: 4 rows of 90 with 2px dividers give 366. */
	public static void setListViewHeightByItem(ListView listView, int itemHeight) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		applyHeight(listView, itemHeight * adapter.getCount(), adapter.getCount());
	}

	public static void adjustListViewHeight(ListView listView, int itemHeight) {
		setListViewHeightByItem(listView, itemHeight);
	}

	static void applyHeight(ListView listView, int rowsHeight, int count) {
		int height = rowsHeight + listView.getDividerHeight() * Math.max(0, count - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		lp.height = height;
		listView.setLayoutParams(lp);
	}
}
