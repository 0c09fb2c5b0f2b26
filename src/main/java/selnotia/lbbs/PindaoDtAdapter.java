/*
 * List adapter in which each row is a titled DtInfo group holding a nested GridView of that
 * group's members. For each row it sets the title and lays the grid out columns cells wide with
 * 4dp spacing. It gives the grid a fixed height computed from the member count, so the whole grid
 * shows inside the list row. It then installs a fresh MemberGridAdapter and a DtItemClickListener
 * for that group.
 */
package selnotia.lbbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoDtAdapter extends BaseAdapter {

	public static String TAG = "PindaoTDAdapter-TAG";
	/**
	 * Static and public, so a change affects every instance on its next getView.
	 */
	public static int columns = 5;
	DisplayUtil screenUtil = null;
	Context context;
	private ArrayList<DtInfo> items;
	LayoutInflater inflater;

	public PindaoDtAdapter(Context context, ArrayList<DtInfo> items,
			DisplayUtil screenUtil) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.screenUtil = screenUtil;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DtInfo info = items.get(position);
		Logger.log(TAG, "info-pos:" + position + " info:" + info + " title:"
				+ (info != null ? info.title : "null"));
		DtViewHolder viewHolder;
		if (convertView == null) {
			// /如果缓存为空,重新填充数据
			convertView = inflater.inflate(R.layout.pindao_dt_list_item, null);
			viewHolder = new DtViewHolder();
			viewHolder.tips = (TextView) convertView
					.findViewById(R.id.dt_tips);
			viewHolder.gridView = (GridView) convertView
					.findViewById(R.id.dt_gridview);
			// 保存进viewHolder
			convertView.setTag(viewHolder);
		} else {
			// 如果不为空,从buffer中取得View
			viewHolder = (DtViewHolder) convertView.getTag();
		}
		viewHolder.tips.setText(info.title);
		GridView grid = viewHolder.gridView;
		grid.setNumColumns(columns);
		grid.setHorizontalSpacing(screenUtil.dip2px(4));
		grid.setVerticalSpacing(screenUtil.dip2px(4));
		LinearLayout.LayoutParams mgr = (LinearLayout.LayoutParams) grid.getLayoutParams();
		// Usable width is the screen width less 5dp on each side, and a cell is as tall as it is
		// wide plus 21dp. At density 2 with screenWidth 720, wid becomes 700, hi becomes 700/5 +
		// 42 = 182, and each cell is 140 wide.
		int wid = DisplayUtil.screenWidth;
		wid -= screenUtil.dip2px(5) * 2;
		int hi = wid / columns + screenUtil.dip2px(21);
		wid /= columns;
		int num = 0;
		if (info.members == null)
			num = 0;
		else
			num = info.members.size();
		// Rows are rounded up: 7 members in 5 columns give (7+4)/5 = 2 rows, so the height is
		// 2*hi, while no members give height 0.
		if (mgr != null)
			mgr.height = (num + columns - 1) / columns * hi;
		else
			mgr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (num + columns - 1)
					/ columns * hi);
		grid.setLayoutParams(mgr);
		// A new member adapter is made on every bind, because a recycled row may have shown
		// another group.
		grid.setAdapter(new MemberGridAdapter(context, info.members, wid));
		grid.setOnItemClickListener(new DtItemClickListener(this, info));
		grid.setSelector(R.anim.grid_light);
		return convertView;
	}

	private class DtViewHolder {
		public DtViewHolder() {
			tips = null;
			gridView = null;
		}

		TextView tips;
		GridView gridView;
	}

}
