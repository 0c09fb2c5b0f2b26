/*
 * Binds a list of PindaoChannel items to grid cells whose size, padding and edit state come from
 * global AppConfig values. getView builds each cell and picks one of four looks: loading, empty
 * slot, filled item or null item. In edit mode it also shows a cover and a delete button that
 * hands the cell's position to DeleteClickListener. moveItem and firstEmptyIndex let callers
 * reorder the list and find the first free slot.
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

import selnotia.util.Logger;
import selnotia.tourism.R;

import java.util.ArrayList;

public class PindaoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list passed in is held by reference, so moveItem reorders the caller's list in place.
     */
    private ArrayList<PindaoChannel> items;
    public static String TAG = "PindaoAdapter-TAG";
    LayoutInflater inflater;
    PindaoInfoParser pindaoParser=null;

    public PindaoAdapter(Context context, ArrayList<PindaoChannel> items,PindaoInfoParser parser) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.pindaoParser = parser;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    
    /**
     * Returns the index of the first placeholder: a null entry, a null title or the title none.
     * For example, titles A, none, B give 1; a list with no placeholder gives its size; a null or
     * empty list gives 0.
     */
    public int firstEmptyIndex(){
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                PindaoChannel data = items.get(i);
                if (data == null || data.title == null || data.title.equals("none")) {
                    return i;
                }
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Removal comes first, so newPos counts in the shortened list. Moving 0 to 2 in A, B, C, D
     * gives B, C, A, D.
     */
    public void moveItem(int oldPos, int newPos) {
        Object item = getItem(oldPos);
        items.remove(oldPos);
        items.add(newPos, (PindaoChannel)item);
        notifyDataSetChanged();
    }

    /**
     * Makes the image area a square of itemWidth, creating RelativeLayout params when it has none.
     * The cast needs the existing params to be RelativeLayout.LayoutParams.
     */
    void setItemSize(View imgArea, int itemWidth) {
        if (imgArea != null) {
            RelativeLayout.LayoutParams imgAreaParams = (RelativeLayout.LayoutParams) imgArea.getLayoutParams();
            if (imgAreaParams == null) {
                imgAreaParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            } else {
                imgAreaParams.width = itemWidth;
                imgAreaParams.height = itemWidth;
            }

            imgArea.setLayoutParams(imgAreaParams);

        } else {
            Logger.log(TAG, "imgArea:" + imgArea);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final PindaoChannel info = items.get(position);
        Logger.log(TAG, "info-pos:" + position + " info:" + info + " title:" + (info != null ? info.title : "null"));
        // A new view is inflated on every call and overwrites convertView, so all the setup below
        // runs each time.
        convertView = inflater.inflate(R.layout.pindao_item2, null);

        Logger.log(TAG, "height:" + convertView.getHeight() + " itemWidth:" + AppConfig.itemHeight);
        int itemWidth = AppConfig.itemWidth;
        int itemHeight = AppConfig.itemHeight;
        // Every cell gets the global AppConfig size: itemWidth wide and itemHeight tall.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

        View imgArea = convertView.findViewById(R.id.img_area);
        // This first square size is replaced just below by the padded size. With itemWidth 200 and
        // editPadding 10, for example, the edit-mode image area ends at 180 square.
        setItemSize(imgArea, itemWidth);

        if (AppConfig.editMode) {
            convertView.setPadding(AppConfig.editPadding, AppConfig.editPadding, AppConfig.editPadding, AppConfig.editPadding);
            setItemSize(imgArea, itemWidth - AppConfig.editPadding * 2);
        } else {
            convertView.setPadding(AppConfig.normalPadding, AppConfig.normalPadding, AppConfig
                    .normalPadding, AppConfig.normalPadding);
            setItemSize(imgArea, itemWidth - AppConfig.normalPadding * 2);
        }

        ViewHolder holder = new ViewHolder();

        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.img = (ImageView) convertView.findViewById(R.id.img);
        holder.cover = (ImageView) convertView.findViewById(R.id.cover);
        holder.delButton = (ImageView) convertView.findViewById(R.id.del);
        holder.imgArea = imgArea;

        holder.tieView = convertView.findViewById(R.id.img_tie);

        holder.newsNum = (TextView)convertView.findViewById(R.id.news_num);
        convertView.setTag(holder);

        // Items of kind comm_fuc without an icon get one from the parser. It is stored on the
        // item, so later calls skip this lookup.
        if (info != null && info.icon == null && info.kind != null && info.kind.equals("comm_fuc")) {
            info.icon = pindaoParser.getFuncDrawable(info.id);
            Logger.log(TAG, "into pindaoParser.getCommcImg:" + info.icon + " id:" + info.id);
        }

        holder.title.setBackgroundResource(R.drawable.transparent);

        // A null title shows ... with the join picture. The title none is an empty slot with its
        // image area and tie hidden. Other items show their icon and title, and a null item is
        // blank like an empty slot.
        if (info != null && info.title == null) {
            holder.title.setText("...");
            holder.img.setBackgroundResource(R.drawable.chanel_picture_join);
        } else if (info != null && info.title != null && info.title.equals("none")) {
            holder.title.setText("");
            holder.img.setBackgroundDrawable(null);

            holder.imgArea.setVisibility(View.GONE);
            holder.tieView.setVisibility(View.GONE);
        } else if (info != null) {
            if (info.icon != null) {
                holder.img.setBackgroundDrawable(info.icon);
            } else {

                holder.img.setBackgroundResource(R.drawable.chanel_picture_nature);
            }
            if (info.title != null) {
                holder.title.setText("" + info.title);
            } else if(info.title == null){
                holder.title.setText("空");
            }
            
            // The badge shows, for example, 3新 when newCount is 3, and is hidden at 0 or below.
            if(info.newCount >0){
                holder.newsNum.setVisibility(View.VISIBLE);
                holder.newsNum.setText(""+info.newCount+"新");
            }else{
                holder.newsNum.setVisibility(View.GONE);
            }
        } else {
            holder.title.setText("");
            holder.title.setBackgroundDrawable(null);

            holder.img.setBackgroundDrawable(null);
            holder.imgArea.setVisibility(View.GONE);
            holder.tieView.setVisibility(View.GONE);
        }

        // Selected items are hidden; every other cell is made visible again.
        if(info != null && info.selected){
            convertView.setVisibility(View.GONE);
        }
        else{
            convertView.setVisibility(View.VISIBLE);
        }

        // Cover and delete button appear only in edit mode. They stay hidden for null items, null
        // or none titles, and comm kinds for which PindaoInfoParser.isFuncVisible returns true.
        int vt = View.GONE;
        if (AppConfig.editMode) vt = View.VISIBLE;

        if (info == null || info.title == null || info.title.equals("none") || PindaoInfoParser.isCommKind(info.kind) && PindaoInfoParser.isFuncVisible(context, info.id)) {
            vt = View.GONE;
        }

        holder.cover.setVisibility(vt);
        holder.delButton.setVisibility(vt);

        // The listener captures this position; DeleteClickListener stores it in
        // AppConfig.removePosition when tapped in edit mode.
        holder.delButton.setOnClickListener(new DeleteClickListener(this,position));
        return convertView;
    }

    /**
     * Groups the cell's child views for the binding steps above and is stored as the view's tag.
     */
    private class ViewHolder {
        TextView title = null;
        ImageView img;
        ImageView cover;
        ImageView delButton;
        View imgArea;
        View tieView = null;
        TextView newsNum = null;
    }
}
