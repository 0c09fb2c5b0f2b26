/*
 * Adapts a list of CircleItem objects to list rows, inflating circle_item2 anew for each row and
 * filling in name, description, member count, logo and an unread marker. The list is held by
 * reference, so callers change the items or the list and then call notifyDataSetChanged to redraw.
 */
package selnotia.circle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.List;

public class CircleInfoAdapter extends BaseAdapter{

	public String TAG = "CircleInfoAdapter-TAG";
	
	private List<CircleItem> circles = null;
	private LayoutInflater inflater = null;
  	
	public CircleInfoAdapter (Context context, List<CircleItem> circle) {  
		this.circles = circle;
		this.inflater = LayoutInflater.from(context);
 	}
 	
	@Override
	public int getCount() {
		return circles.size();
	}
	@Override
	public Object getItem(int position){
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift whenever the list is cleared or reordered.
		return position;
	}
 
	private class ItemViewHolder{
		TextView nameText;
		TextView descText;
		TextView numText;
		ImageView logo = null;
		
		View unreadView = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		CircleItem circle = circles.get(position);
		convertView = inflater.inflate(R.layout.circle_item2, null);

		ItemViewHolder holder = new ItemViewHolder();
		holder.nameText = (TextView)convertView.findViewById(R.id.name);
		holder.nameText.setText((circle.name));
		// matched is set by name searches, and a matching name is drawn in red.
		if(circle.matched == true)
			holder.nameText.setTextColor(Color.RED);

		holder.descText = (TextView)convertView.findViewById(R.id.desc);
		// A null description is replaced with an empty string on the item itself, so later reads
		// of desc also see "".
		circle.desc = (circle.desc == null)?"":circle.desc;
		holder.descText.setText(""+circle.desc);

		holder.numText = (TextView)convertView.findViewById(R.id.num);
		holder.numText.setText(circle.num+"人");

		holder.logo = (ImageView)convertView.findViewById(R.id.logo);
		
		// A loaded logo wins over the default one; with neither, the image keeps the layout's own
		// background.
		if(circle.logo != null)
			holder.logo.setBackgroundDrawable(circle.logo);
		else if(circle.defaultLogo != null)
			holder.logo.setBackgroundDrawable(circle.defaultLogo);
			
		holder.unreadView = convertView.findViewById(R.id.unread);
		// The unread marker appears only for a positive circleCnt; zero or a negative count hides
		// it and frees its space.
		if(circle.circleCnt <=0 ){
			holder.unreadView.setVisibility(View.GONE);
		}else{
			holder.unreadView.setVisibility(View.VISIBLE);
		}

		convertView.setTag(holder);

		return convertView;
	}
 	

}
