/*
 * Grid adapter showing one member per cell: the avatar as the cell background, the nickname and a
 * time line. Cells are inflated once and reused through a view holder kept in the view's tag. The
 * avatar area is sized to the square imageSize only when a cell is first inflated. The time line
 * depends on the hosting context: the three visitor screens show a formatted visit time, and other
 * screens show an interval built from lastUpdate.
 */
package selnotia.lbbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.util.TimeUtil;
import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {
	public String TAG = "LbbsMainMemAdapter-TAG";

	protected ArrayList<UserNetFriendItem> members;
	protected Context context;
	protected LayoutInflater inflater;
	int imageSize = 0;

	public MemberGridAdapter(Context context,
			List<UserNetFriendItem> items, int imageSize) {
		this.context = context;
		// The list is cast, not copied. A List that is not an ArrayList fails here with
		// ClassCastException, and later changes to the caller's list show on the next redraw.
		members = (ArrayList<UserNetFriendItem>) items;
		inflater = LayoutInflater.from(context);
		this.imageSize = imageSize;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserNetFriendItem info = members.get(position);
		MemberViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pindao_main_user_grid_item,
					null);
			holder = new MemberViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.innerTips = (TextView) convertView
					.findViewById(R.id.inner_tips);
			holder.newsNum = (TextView) convertView
					.findViewById(R.id.news_num);
			holder.imageArea = (View) convertView.findViewById(R.id.img_area);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			// Sizing happens only at inflation, because a reused view keeps the size it was given.
			setImageAreaSize(holder.imageArea, imageSize);
			convertView.setTag(holder);
		} else
			holder = (MemberViewHolder) convertView.getTag();
		// newsNum is hidden on every bind, so a recycled cell never shows it.
		holder.newsNum.setVisibility(View.GONE);
		// visitor lists show the visit time instead of the last update
		if (context instanceof LbbsMainVisitorsActivity
				|| context instanceof LbbsUserHomeVisitorsActivity
				|| context instanceof LbbsPostVisitorsActivity) {
			// listenTime is in seconds and is scaled to milliseconds, so 1,234 becomes 1,234,000.
			holder.innerTips.setText(TimeUtil.formatTime(info.listenTime * 1000L));
		} else {
			// lastUpdate is narrowed to int before formatting.
			holder.innerTips.setText(StringUtil.formatInterval((int) info.lastUpdate));
		}
		// Set as the background, the avatar fills the image view's bounds.
		holder.image.setBackgroundDrawable(info.avatar);
		holder.title.setText(info.nickName);
		return convertView;
	}
	
	private class MemberViewHolder {
		public MemberViewHolder() {
			title=null;
			innerTips=null;
			newsNum = null;
			image=null;
			imageArea=null;
		}
		TextView title, innerTips,newsNum;
		ImageView image;
		View imageArea;
	}
	/**
	 * Forces a size-by-size square on the area, editing its existing layout params or creating
	 * RelativeLayout params when it has none. The cast assumes the area sits inside a
	 * RelativeLayout.
	 */
	void setImageAreaSize(View imgArea, int size) {
		if (imgArea != null) {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) imgArea.getLayoutParams();
			if (p == null) {
				p = new RelativeLayout.LayoutParams(size, size);
			} else {
				p.width = size;
				p.height = size;
			}
			imgArea.setLayoutParams(p);
		} else {
			// A missing area is only logged, and the cell keeps its layout size.
			Logger.log(TAG, "imgArea:" + imgArea);
		}
	}
}
