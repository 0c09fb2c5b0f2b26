/*
 * Lists PindaoChannel entries as rows with a logo, title and selection mark. Each bind shows a
 * placeholder logo, replaces it with a thumbnail from a 200 by 200 cut-image URL when the channel
 * has an image id, and marks the row whose title equals the stored selection. The mode argument
 * only chooses where that selection is read: null reads keyValues' selectPindao, which
 * PinDaoClickListener writes, while any other value reads homeCache's homePindao.
 */
package com.cyvara;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvara.loader.ThumbnailLoader;

import selnotia.image.ImageLoader2;
import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

import java.util.List;

public class PinDaoAdapter extends BaseAdapter {
	private List<PindaoChannel> pindaoList = null;
	ImageLoader2 imageLoader = null;
	private Context context;
	private LayoutInflater inflater;
	private ThumbnailLoader thumbLoader ;
	private String mode;
	
	public PinDaoAdapter(Context context, List<PindaoChannel> pindaoList, String mode) {
		this.context = context;
		this.pindaoList = pindaoList;
		this.mode = mode;
		imageLoader = new ImageLoader2(context);
		inflater = LayoutInflater.from(context);
		thumbLoader = new ThumbnailLoader(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return this.pindaoList!=null? pindaoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pindaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		PindaoChannel info = pindaoList.get(position);
		View v = convertView;
		if (convertView == null) {
			v = inflater.inflate(R.layout.activity_zbt_pindao_item,null);
		}
		// A new holder is made on every bind and saved as the row's tag at the end, so
		// PinDaoClickListener can read the channel and its icon view.
		PinDaoViewHolder holder = new PinDaoViewHolder();
		holder.logo = (ImageView) v	.findViewById(R.id.select_pindao_logo);
		holder.title = (TextView) v.findViewById(R.id.select_pindao_title);
		holder.selectedIcon = (ImageView) v.findViewById(R.id.select_pindao_images);
		holder.info = info;
		Log.e("info.img_id",  String.valueOf(info.imgId));
		// Set first so a recycled row does not show the previous channel's logo while the
		// thumbnail loads.
		holder.logo.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.pic_d)).getBitmap());
		// An image id of null or the literal "0" means the channel has no picture.
		if (info.imgId == null || info.imgId.equals("0") )
			holder.logo.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(R.drawable.pic_d)).getBitmap());
		else {
			// Combines the cut-image URL string resource with the channel's image id and a 200 by
			// 200 size.
			String url = com.eltevio.dgc.ImageUrlUtil.buildCutImageUrl(context, R.string.comm_cut_img_url, info.imgId, 200, 200);
		thumbLoader.displayImage(url, holder.logo,  false);
		}
		if(info.title != null)
			holder.title.setText("" + info.title);
		
		// Selection is matched by title rather than id, so channels that share a title are all
		// marked.
		if(mode == null) {
			String select =SessionState.keyValues.get("selectPindao");
			if(select !=null && select.equals(info.title)){
				holder.selectedIcon.setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.sure_addr_ico));
			}else  {
				// Clearing the mark on non-matching rows matters because rows are recycled and
				// would otherwise keep another channel's mark.
				holder.selectedIcon.setBackgroundDrawable(null);
			}
		} else {
			String select =SessionState.homeCache.get("homePindao");
			if(select !=null && select.equals(info.title)){
				holder.selectedIcon.setBackgroundDrawable(
						context.getResources().getDrawable(
								R.drawable.sure_addr_ico));
			}else  {
				holder.selectedIcon.setBackgroundDrawable(null);
			}
		}
		v.setTag(holder);
		return v;
		

	}
	
	/**
	 * 内部类，用作辅助标记view与其对应的其它信息
	 */
	public class PinDaoViewHolder {
		public ImageView logo;
		public TextView title = null;
		public PindaoChannel info;
		public ImageView selectedIcon;
	}


}
