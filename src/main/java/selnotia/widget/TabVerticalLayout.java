package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * A tab whose title sits above its content; tapping the title folds the content in or out. The
 * content is asked of the provider the first time it is opened by the user.
 */
public class TabVerticalLayout extends LinearLayout {

	public interface TabContentProvider {
		View getContent(boolean userPress);
	}

	TextView titleView = null;
	ViewGroup contentArea = null;
	View contentView = null;
	TabContentProvider provider = null;

	public TabVerticalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.tab_vertical_layout, this, true);
		titleView = (TextView) findViewById(R.id.tab_vertical_title);
		contentArea = (ViewGroup) findViewById(R.id.tab_vertical_content);
		titleView.setOnClickListener(new TabVerticalToggleClick(this));
	}

	public void setTab(String title, TabContentProvider provider) {
		titleView.setText(title);
		this.provider = provider;
	}

	void setContentVisible(boolean visible) {
		if (visible && contentView == null && provider != null) {
			contentView = provider.getContent(true);
			if (contentView != null)
				contentArea.addView(contentView);
		}
		if (contentView != null)
			contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
