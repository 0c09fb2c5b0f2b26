/*
 * List adapter in which each row is one DistanceBucket: a label above a four-column grid of that
 * bucket's channels. Each bind sizes the grid to fit all its rows, then gives it a fresh
 * PindaoChannelAdapter and a BucketItemClickListener, so a recycled row always shows the bucket at
 * its current position.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ljp.laucher.util.AppConfig;

import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;

import java.util.ArrayList;

public class PindaoDTListAdapter extends BaseAdapter {
  public static String TAG = "PindaoTDAdapter-TAG";
  DisplayUtil itemListener = null;
  PindaoInfoParser imageLoader = null;
  Context context;
  private ArrayList<DistanceBucket> buckets;
  LayoutInflater inflater;

  public PindaoDTListAdapter(Context context, ArrayList<DistanceBucket> buckets, PindaoInfoParser imageLoader, DisplayUtil listener) {
    this.context = context;
    this.buckets = buckets;

    inflater = LayoutInflater.from(context);
    this.itemListener = listener;
    this.imageLoader = imageLoader;
  }

  @Override
  public int getCount() {
    return this.buckets.size();
  }

  @Override
  public Object getItem(int arg0) {
    return buckets.get(arg0);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    GridViewHolder holder;

    DistanceBucket info = buckets.get(position);
    Logger.log(TAG, "info-pos:" + position + " info:" + info + " title:" + (info != null ? info.label: "null"));

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.pindao_dt_list_item, null);

      holder = new GridViewHolder();
      holder.tips = (TextView) convertView.findViewById(R.id.dt_tips);
      holder.grid = (GridView)convertView.findViewById(R.id.dt_gridview);
      convertView.setTag(holder);
    } else {
      holder = (GridViewHolder) convertView.getTag();
    }

    holder.tips.setText(info.label);
    GridView gv = holder.grid;
    int cols = 4;
    gv.setNumColumns(cols);
    gv.setHorizontalSpacing(0);
    gv.setVerticalSpacing(0);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)gv.getLayoutParams();
    // grid height: number of rows times item height
    int hd = (info.channels.size() + cols - 1) / cols * AppConfig.itemHeight;
    // Existing params are reused so their width and margins stay; a full-width one is built only
    // when none exist.
    if (lp != null) {
      lp.height = hd;
    } else {
      lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, hd);
    }
    gv.setLayoutParams(lp);
    // The grid gets a new adapter on every bind, since a recycled row may previously have shown a
    // different bucket.
    gv.setAdapter(new PindaoChannelAdapter(context, info.channels, imageLoader));
    gv.setOnItemClickListener(new BucketItemClickListener(this, info));
    gv.setSelector(R.anim.grid_light);

    return convertView;
  }

  /**
   * Holds a row's label and grid so recycled rows skip findViewById.
   */
  private class GridViewHolder {
    TextView tips = null;
    GridView grid = null;
  }

}
