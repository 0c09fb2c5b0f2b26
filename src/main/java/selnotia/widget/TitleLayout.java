package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * Title bar: return (finishes the host unless the host gives its own listener), the title (a tap
 * sends the view-toggle broadcast), refresh and share. Share uses the source set by
 * setShareListener, else the host itself when it is a share source; the shared text is the title.
 */
public class TitleLayout extends LinearLayout {

	Context context = null;
	TextView titleView = null;
	View retButton = null;
	View refreshButton = null;
	View shareButton = null;

	CSShareLayout.ShareSource shareSource = null;
	CSShareLayout.ShareSource fallbackShareSource = null;
	String shareTitle = null;
	String shareContent = null;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.title_layout, this, true);
		titleView = (TextView) findViewById(R.id.title_text);
		retButton = findViewById(R.id.title_back_btn);
		refreshButton = findViewById(R.id.title_refresh_btn);
		shareButton = findViewById(R.id.title_share_btn);
		retButton.setOnClickListener(new TitleBackClick(this));
		titleView.setOnClickListener(new TitleToggleClick(this));
		shareButton.setOnClickListener(new TitleShareClick(this));
		if (context instanceof CSShareLayout.ShareSource)
			fallbackShareSource = (CSShareLayout.ShareSource) context;
		shareTitle = context.getString(R.string.app_name);
		showButtons(true, false, false);
	}

	public void setTitle(String title) {
		titleView.setText(title);
		shareContent = title;
	}

	public void setRetListener(View.OnClickListener listener) {
		retButton.setOnClickListener(listener);
	}

	public void setRefreshListener(View.OnClickListener listener) {
		refreshButton.setOnClickListener(listener);
	}

	public void setShareListener(CSShareLayout.ShareSource source) {
		shareSource = source;
	}

	public void showButtons(boolean ret, boolean refresh, boolean share) {
		retButton.setVisibility(ret ? View.VISIBLE : View.INVISIBLE);
		refreshButton.setVisibility(refresh ? View.VISIBLE : View.GONE);
		shareButton.setVisibility(share ? View.VISIBLE : View.GONE);
	}
}
