package selnotia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvara.PostedActivity;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.PindaoSelectAdapter;

/**
 * Quick post: a panel listing the user's own channels (from the channel list cache) over a post
 * button; the tapped channel is the one posted to.
 */
public class FastPostButton extends LinearLayout {
	final ArrayList<PindaoChannel> channels = new ArrayList<PindaoChannel>();
	final PindaoSelectAdapter adapter;
	final ListView channelList;
	final Handler handler = new Handler(Looper.getMainLooper());
	PindaoChannel selected = null;

	public FastPostButton(Context context) {
		this(context, null);
	}

	public FastPostButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
		adapter = new PindaoSelectAdapter(context, channels);
		channelList = new ListView(context);
		channelList.setAdapter(adapter);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = channels.get(position);
			}
		});
		addView(channelList);
		Button post = new Button(context);
		post.setText("发帖");
		post.setOnClickListener(new FastPostClickListener(this));
		addView(post);
	}

	/** Shows the panel (with the channel list read again) or hides it. */
	public void toggle() {
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
		} else {
			refresh();
			setVisibility(VISIBLE);
		}
	}

	/** Reads the user's channels from the cache; the list is redrawn on the main thread. */
	public void refresh() {
		PindaoListCache cache = new PindaoListCache(getContext(), null, null, false, new FastPostCallbackStub(this), null);
		channels.clear();
		ArrayList<PindaoChannel> all = cache.getPindaoList();
		for (int i = 0; all != null && i < all.size(); i++) {
			if (PindaoInfoParser.isHuashuoKind(all.get(i).kind)) channels.add(all.get(i));
		}
		if (!channels.contains(selected)) selected = null;
		handler.post(new FastPostRefreshTask(this, adapter));
	}

	/** Opens the posting screen for the chosen channel. */
	void onPostClick() {
		if (selected == null) {
			Toast.makeText(getContext(), "请先选择要发帖的频道", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getContext(), PostedActivity.class);
		intent.putExtra("kind_id", selected.id);
		intent.putExtra("kind", selected.title);
		getContext().startActivity(intent);
		setVisibility(GONE);
	}
}
