/*
 * List adapter for channel rows. Each row shows the channel's icon and title. A check mark appears
 * when the title equals the "selectPindao" entry in SelectPinDaoActivity's shared selectedMap.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package selnotia.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

import java.util.List;

public class PinDaoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PindaoChannel> pinDaos;

    /**
     * Leaves the list null, so getCount reports 0 rows.
     */
    public PinDaoAdapter() {
    }

    public PinDaoAdapter(Context context2, List<PindaoChannel> pinDaos2) {
        this.context = context2;
        this.pinDaos = pinDaos2;
        this.inflater = LayoutInflater.from(context2);
    }

    @Override
    public int getCount() {
        if (this.pinDaos != null) {
            return this.pinDaos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.pinDaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PindaoChannel pindaoChannel = this.pinDaos.get(position);
        // A row is inflated only when no recycled view is passed in. Its child views are looked up
        // once and kept in the holder tag, so later bindings skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.app_select_pindao_item, null);
            holder = new ViewHolder();
            holder.logoView = convertView.findViewById(R.id.select_pindao_logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.select_pindao_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.select_pindao_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null icon or title clears whatever the row showed before.
        if (pindaoChannel.icon != null) {
            holder.logoView.setBackgroundDrawable(pindaoChannel.icon);
        } else {
            holder.logoView.setBackgroundDrawable(null);
        }
        if (pindaoChannel.title != null) {
            holder.titleView.setText("" + pindaoChannel.title);
        } else {
            holder.titleView.setText("");
        }
        // The check mark is set or cleared on every bind, because a recycled row may still carry
        // the mark of its previous channel. For example, with "A" selected, a row reused for "B"
        // loses its mark.
        String pindao = SelectPinDaoActivity.selectedMap.get("selectPindao");
        if (pindao == null || !pindao.equals(pindaoChannel.title)) {
            holder.imageView.setBackgroundDrawable(null);
        } else {
            holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.sure_addr_ico));
        }
        return convertView;
    }

    /**
     * Holds a row's child views; PinDaoItemClickListener reads it from the clicked view's tag to
     * set the check mark.
     */
    public class ViewHolder {
        public View logoView;
        public TextView titleView;
        public ImageView imageView;
    }
}
