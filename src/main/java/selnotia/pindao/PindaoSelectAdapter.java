/*
 * List adapter that shows channels with their title and icon, and falls back to a bundled picture
 * when a channel has no icon. Each getView call inflates a fresh row and ignores the recycled
 * view, so nothing carries over from one row to another.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoSelectAdapter extends BaseAdapter {
	public static String TAG = "PindaoSelectAdapter-TAG";
	protected Context context;
	protected LayoutInflater inflater;

	/**
	 * This class leaves the list cache null; it is protected so subclasses can reach it.
	 */
	protected PindaoListCache manager = null;

	protected ArrayList<PindaoChannel> items;

	public PindaoSelectAdapter(Context context, ArrayList<PindaoChannel> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		PindaoSelectViewHolder holder;

		PindaoChannel info = items.get(pos);
		Logger.debug(TAG,"info-pos:"+pos+" info:"+info+" title:"+(info!=null?info.title:"null"));

		// Inflating on every call means the holder stored in the tag is never read back.
		view = this.inflater.inflate(R.layout.pindao_select_item, null);
		holder = new PindaoSelectViewHolder();

		holder.title = (TextView) view.findViewById(R.id.title);
		holder.logo = (ImageView) view.findViewById(R.id.logo);
	
		view.setTag(holder);
		

		// Appending an empty string turns a null title into the text null.
		holder.title.setText(info.title + "");
		
		// The icon takes precedence; the bundled picture is used only when the channel has no
		// icon.
		if(info.icon!=null){
			holder.logo.setBackgroundDrawable(info.icon);
		}else{
			holder.logo.setBackgroundResource(R.drawable.chanel_picture_nature);
		}
		
		return view;
	}

	private class PindaoSelectViewHolder {
		TextView title = null;
		ImageView logo = null;
	}
}
