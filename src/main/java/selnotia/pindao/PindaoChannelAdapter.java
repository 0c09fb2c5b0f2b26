/*
 * Grid adapter showing one cell per channel: each cell is sized from AppConfig.itemWidth and
 * itemHeight and gets an icon, a title and a badge for new or dynamic counts. Channels of kind
 * "comm_fuc" get their icon from the parser on first bind and keep it cached on the channel
 * object. Views are reused through a ViewHolder stored in the cell's tag.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ljp.laucher.util.AppConfig;

import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoChannelAdapter extends BaseAdapter {
  public static String TAG = "PindaoTDAdapter-TAG";
  PindaoInfoParser imageLoader = null;
  private Context context;
  private ArrayList<PindaoChannel> channels;
  LayoutInflater inflater;

  public PindaoChannelAdapter(Context context, ArrayList<PindaoChannel> chanels, PindaoInfoParser imageLoader) {
    this.context = context;
    this.channels = chanels;

    inflater = LayoutInflater.from(context);

    this.imageLoader = imageLoader;
  }

  @Override
  public int getCount() {
    // Backed directly by the caller's list reference, so count and items follow changes to that
    // list once the grid is refreshed.
    return this.channels.size();
  }

  @Override
  public Object getItem(int arg0) {
    return channels.get(arg0);
  }

  @Override
  public long getItemId(int position) {
    // Positions double as ids, so ids change whenever the list's order changes.
    return position;
  }

  /**
   * Gives the view a square size of sz by sz, creating RelativeLayout params when it has none;
   * existing params are cast to RelativeLayout params, so the view must sit in a RelativeLayout.
   */
  void setSquareSize(View view, int sz) {
    if (view != null) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
      if (params == null) {
        params = new RelativeLayout.LayoutParams(sz, sz);
      } else {
        params.width = sz;
        params.height = sz;
      }
      view.setLayoutParams(params);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    PindaoChannel channel = channels.get(position);
    if (convertView == null) {
      // Inflated without a parent, so the cell gets explicit AbsListView params of itemWidth by
      // itemHeight.
      convertView = inflater.inflate(R.layout.pindao_item3, null);
      int w = AppConfig.itemWidth;
      int h = AppConfig.itemHeight;
      convertView.setLayoutParams(new AbsListView.LayoutParams(w, h));
      View imgArea = convertView.findViewById(R.id.img_area);
      // The image area is square with the cell width; for example, an itemWidth of 120 gives a 120
      // by 120 area.
      setSquareSize(imgArea, w);
      holder = new ViewHolder();
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.img = (ImageView) convertView.findViewById(R.id.img);
      holder.imgArea = imgArea;
      holder.newsNum = (TextView) convertView.findViewById(R.id.news_num);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The icon is loaded once: after getFuncDrawable returns non-null, later binds skip the
    // lookup.
    if (channel.icon == null
	&& channel.kind != null
	&& channel.kind.equals("comm_fuc")) {
      channel.icon = imageLoader.getFuncDrawable(channel.id);
    }
    holder.title.setBackgroundResource(R.drawable.transparent);

    if (channel.icon != null)
      holder.img.setBackgroundDrawable(channel.icon);
    else
      holder.img.setBackgroundResource(R.drawable.chanel_picture_nature);

    if(channel.title != null)
      holder.title.setText("" + channel.title);
    else
      holder.title.setText("空");

    // newCount takes priority over dynamicCount: newCount 3 with dynamicCount 5 shows "3新";
    // newCount 0 with 5 shows the dynamic text; both at 0 hide the badge.
    if (channel.newCount > 0 || channel.dynamicCount > 0) {
      holder.newsNum.setVisibility(View.VISIBLE);
      if (channel.newCount > 0) {
        holder.newsNum.setText("" + channel.newCount + "新");
      } else {
        holder.newsNum.setText("" + channel.dynamicCount + "动态");
      }
    } else {
      holder.newsNum.setVisibility(View.GONE);
    }

    holder.imgArea.setBackgroundDrawable(null);
    return convertView;
  }

  /**
   * Caches a cell's subviews so recycled views skip findViewById.
   */
  public static class ViewHolder {
    TextView title = null;
    TextView newsNum = null;
    ImageView img;
    View imgArea;
  }
}
