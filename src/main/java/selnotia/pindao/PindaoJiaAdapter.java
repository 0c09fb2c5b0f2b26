/*
 * Binds a list of channel items to rows and reuses row views through a ViewHolder kept in each
 * view's tag. For each row it sets the title and logo, shows or hides the location,
 * follower-count, tips and description areas from the item's flags, and wires the add area. When
 * the context implements PindaoJiaListener, a tap reports a selection; otherwise it adds or
 * removes the channel through the PindaoListCache in actionListener. FavoriteClickListener reads
 * items, context, actionListener and processing directly.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoJiaAdapter extends BaseAdapter {

	public static String TAG = "PindaoJiaAdapter-TAG";

	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList<PindaoJia> items;
	/**
	 * The two-argument constructor leaves this null, and FavoriteClickListener calls it, so it
	 * must be set before that listener can fire.
	 */
	protected PindaoListCache actionListener = null;

	/**
	 * Set by FavoriteClickListener while an add or remove runs, so any second tap in that time is
	 * ignored.
	 */
	protected boolean processing = false;

	public PindaoJiaAdapter(Context ctx, ArrayList<PindaoJia> items) {
		super();
		this.context  = ctx;
		inflater = LayoutInflater.from(ctx);
		this.items = items;
	}

	public PindaoJiaAdapter(Context ctx, ArrayList<PindaoJia> items, PindaoListCache lis)
	{
		this.context  = ctx;
		inflater = LayoutInflater.from(ctx);
		this.items = items;
		this.setActionListener(lis);
	}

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
		// Row ids are positions, so they change when items move.
		return position;
	}

	private class ViewHolder{
		ImageView logo = null;
		View jiaArea = null;
		ImageView jiaIcon = null;
		View locArea = null;
		TextView title = null;
		TextView jiaNum = null;
		View jiaNumArea = null;
		TextView distance = null;
		TextView desc = null;
		TextView tips = null;
	}

	public interface PindaoJiaListener{
		void onJiaSelected(PindaoJia jia);
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		PindaoJia i = items.get(position);
		
		View itemView = convertView;
		
		// Child views are looked up only when a row is freshly inflated; a reused view gets the
		// holder stored in its tag.
		if(convertView == null){
			itemView = inflater.inflate(R.layout.pindao_jia_item, null);
			holder = new ViewHolder();

			holder.title = (TextView)itemView.findViewById(R.id.title);
			holder.logo  = (ImageView)itemView.findViewById(R.id.logo);
			holder.jiaIcon = (ImageView)itemView.findViewById(R.id.jia);
			holder.jiaArea = itemView.findViewById(R.id.jia_area);
			holder.jiaNumArea = itemView.findViewById(R.id.jia_num_area);
			holder.locArea = itemView.findViewById(R.id.loc_area);
			holder.jiaIcon = (ImageView)itemView.findViewById(R.id.jia); 

			holder.jiaNum = (TextView)itemView.findViewById(R.id.jia_num);
			holder.distance = (TextView)itemView.findViewById(R.id.distance);

			holder.desc = (TextView)itemView.findViewById(R.id.desc);

			holder.tips = (TextView)itemView.findViewById(R.id.tips);

			itemView.setTag(holder);
		}else{
			holder = (ViewHolder)itemView.getTag(); 
		}

		holder.title.setText(""+i.title);
		if(i != null && i.logo != null){
			holder.logo.setBackgroundDrawable(i.logo);
		}else{
			holder.logo.setBackgroundDrawable(null);
		}
		
		// showDesc hides the location and follower-count areas, and tips show only for items that
		// are not selected.
		if( i.locVisible && !i.showDesc ){
			holder.locArea.setVisibility(View.VISIBLE);
		}else{
			holder.locArea.setVisibility(View.GONE);
		}

		if( ! i.showDesc && i.jiaNumVisible ){
			holder.jiaNumArea.setVisibility(View.VISIBLE);
		}else{
			holder.jiaNumArea.setVisibility(View.GONE);
		}
		
		String distance = i.distance;
		
		holder.distance.setText(distance);

		if(i.tips != null && ! i.selected){
			holder.tips.setText(i.tips);
			holder.tips.setVisibility(View.VISIBLE);
		}else{
			holder.tips.setVisibility(View.GONE);
		}

		if(holder.desc != null){
			holder.desc.setText(""+i.desc);
			if(i.showDesc){
				holder.desc.setVisibility(View.VISIBLE);
			}else{
				holder.desc.setVisibility(View.GONE);
			}
		}

		holder.jiaNum.setText(i.jiaCount+"人关注");

		// The listener is set on every bind because a reused row would otherwise keep the listener
		// for its earlier position or item.
		if(context instanceof PindaoJiaListener){
			holder.jiaArea.setOnClickListener(new JiaAreaClickListener(this, i));
		}else{
			holder.jiaArea.setOnClickListener(new FavoriteClickListener(this, position));
		}

		if(i.selected){
			holder.jiaIcon.setBackgroundResource(R.drawable.home_funcion_selected);
		}else{
			holder.jiaIcon.setBackgroundResource(R.drawable.jia_selector);
		}

		return itemView;
	}	
}
