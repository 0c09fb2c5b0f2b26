package selnotia.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.lbbs.LbbsNewsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of one channel kind: its name over a grid of its channels. A tap opens the channel's card
 * list; on an editable card a leading "关联频道" item opens the screen that links a channel.
 */
public class CardLayoutNetPd extends LinearLayout {

	public static String TAG = "CardLayoutNetPd-TAG";

	Context context = null;
	String kindId = null;
	String kind = null;
	List<LbbsNewsActivity.ChannelItem> channelItems = null;

	public CardLayoutNetPd(Context context, String kindId, String kind,
			List<LbbsNewsActivity.ChannelItem> items, boolean editable) {
		super(context);
		this.context = context;
		this.kindId = kindId;
		this.kind = kind;
		this.channelItems = items;
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setText(kind);
		addView(title);
		List<String> names = new ArrayList<String>();
		for (LbbsNewsActivity.ChannelItem item : items)
			names.add(item.kind);
		MyGridView grid = new MyGridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		if (editable)
			grid.setOnItemClickListener(new CardItemClickHandler(this));
		else
			grid.setOnItemClickListener(new CardItemClickListener(this));
		addView(grid);
	}
}
