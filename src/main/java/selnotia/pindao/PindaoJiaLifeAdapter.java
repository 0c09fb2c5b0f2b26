package selnotia.pindao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Adapter for life-function rows. The logo, title and add area are shown; the follower count,
 * distance, location and eye views are hidden.
 */
public class PindaoJiaLifeAdapter extends PindaoJiaAdapter {

	public static String TAG2 = "PindaoJiaLifeAdapter-TAG";

	public PindaoJiaLifeAdapter(Context ctx, ArrayList<PindaoJia> items, PindaoListCache lis)
	{
		super(ctx, items, lis);
	}

	/**
	 * Overridden to assign the listener directly; the superclass constructor calls this method.
	 */
	@Override
	public void setActionListener(PindaoListCache l)
	{
		actionListener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class LifeViewHolder{
		ImageView logo = null;
		View jiaArea = null;
		ImageView jiaIcon = null;
		View locArea = null;
		TextView title = null;
		TextView jiaNum = null;
		View eye = null;
		TextView distance = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LifeViewHolder holder = null;
		
		PindaoJia i = items.get(position);
		
		// Rows are always inflated fresh here; convertView is not reused.
		View itemView = inflater.inflate(R.layout.pindao_jia_item, null);
		holder = new LifeViewHolder();

		holder.title = (TextView)itemView.findViewById(R.id.title);
		holder.logo  = (ImageView)itemView.findViewById(R.id.logo);
		holder.eye = itemView.findViewById(R.id.eye);
		holder.jiaArea = itemView.findViewById(R.id.jia_area);
		holder.locArea = itemView.findViewById(R.id.loc_area);
		holder.jiaIcon = (ImageView)itemView.findViewById(R.id.jia); 

		holder.jiaNum = (TextView)itemView.findViewById(R.id.jia_num);
		holder.distance = (TextView)itemView.findViewById(R.id.distance);

		itemView.setTag(holder);

	    // The add area puts the row's channel into the cache or takes it out; the other extras are hidden.
	    holder.jiaArea.setOnClickListener(new FavoriteClickListener(this, position));
	    holder.jiaIcon.setBackgroundResource(i.selected ? R.drawable.home_funcion_selected : R.drawable.jia_selector);
		holder.jiaNum.setVisibility(View.GONE);
		holder.distance.setVisibility(View.GONE);
		holder.locArea.setVisibility(View.GONE);

		holder.eye.setVisibility(View.GONE);

		holder.title.setText(""+i.title);
		if(i != null && i.logo != null){
			holder.logo.setBackgroundDrawable(i.logo);
		}else{
			holder.logo.setBackgroundDrawable(null);
		}
		
		return itemView;
	}	
}
