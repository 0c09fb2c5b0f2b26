/*
 * Lists feed entries, each with the user's name and avatar, a title with its line breaks removed,
 * and the save time. Rows are recycled through a view holder. Tapping a row resolves the item's
 * link text through the shared ImageHelperHolder and starts the matching page's intent. A time
 * that is marked clickable gets an action listener from the hosting UserFeedsActivity.
 */
package selnotia.sns;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.cs.CsPage;
import selnotia.cs.ImageHelperHolder;
import selnotia.util.TimeUtil;
import selnotia.tourism.R;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	public String TAG = "UserNetFriendAdapter-TAG";
	
	/**
	 * Also used to start activities and show toasts. It must be a UserFeedsActivity whenever any
	 * item has timeClickable set, because of the cast in getView.
	 */
	Context context = null;
	private List<FeedItem> items; 
    private LayoutInflater inflater;
    
    public FeedAdapter(Context context, List<FeedItem> items) {
        this.items = items; 
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() { 
        return items != null?items.size():0; 
    }

    @Override
    public Object getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItem item = items.get(position); 
        
        ViewHolder holder = null;
        
          // Views are looked up only on inflation. A recycled row reuses the holder stored in its
          // tag.
          if (convertView == null) { 
            	
                convertView = inflater.inflate(R.layout.dgc_feed_item, null);
                holder = new ViewHolder(); 
                holder.avatar = (ImageView)convertView.findViewById(R.id.touxiang);
                holder.nameView = (TextView)convertView.findViewById(R.id.name);
                holder.msgView = (TextView)convertView.findViewById(R.id.msg);
                holder.timeView = (TextView)convertView.findViewById(R.id.time);
                holder.unreadView = convertView.findViewById(R.id.unread);                
                // csView is not given text here. It is only passed to findCsPage when a row is
                // tapped.
                holder.csView = (TextView)convertView.findViewById(R.id.cs);
               
                convertView.setTag(holder); 
          }else { 
                holder = (ViewHolder)convertView.getTag();
           } 
          
          // The unread marker is hidden on every bind.
          holder.unreadView.setVisibility(View.GONE);
         
          // A null title shows as empty text. Line breaks are dropped, so "a\nb" shows as "ab".
          String tmpstr = item.title==null?"":item.title; 
          tmpstr = tmpstr.replace("\n", "");
          holder.msgView.setText(tmpstr);
          // A new listener is attached on each bind, so a recycled row opens its current item, not
          // the one it showed before.
          convertView.setOnClickListener(new TeleportClickListener(item, holder));
          // item.saveTime is in seconds and formatTime takes milliseconds: 1,700,000,000 becomes
          // 1,700,000,000,000.
          holder.timeView.setText(""+TimeUtil.formatTime(item.saveTime*1000L));
          // Only clickable items get the activity's FeedActionListener.
          if(item.timeClickable){
        	  holder.timeView.setOnClickListener(((UserFeedsActivity)this.context).new FeedActionListener(item));
          }else{
        	  holder.timeView.setOnClickListener(null);
        	  // Setting any click listener, even null, marks the view clickable. Clickable must
        	  // therefore be turned off afterwards, or a recycled row would still react to taps.
        	  holder.timeView.setClickable(false);
          }
          
          holder.nameView.setText(item.userName);
          // A null avatar clears the background, so a recycled row does not keep the previous
          // user's picture.
          if(item.avatar !=null)
        	  holder.avatar.setBackgroundDrawable(item.avatar);
          else
        	  holder.avatar.setBackgroundDrawable(null);

          return convertView; 
    }

	private class ViewHolder {
		ImageView avatar = null; 
		
		TextView nameView = null; 	
		
		TextView msgView;
		
		TextView timeView;
		
		TextView csView;
						
		View unreadView;  
	}
	
	/**
	 * Opens the page that an item's link text refers to. Failures are reported with a toast.
	 */
	public class TeleportClickListener implements View.OnClickListener{

		FeedItem item = null;
		ViewHolder holder  = null;
		
		public TeleportClickListener(FeedItem item, ViewHolder holder){
			this.item = item; 
			this.holder = holder;
		}
		
		@Override
		public void onClick(View v){
			// Does nothing if it was built without an item or holder.
			if (item==null || holder==null) return;
            // Creates the shared helper on first use, with the adapter's context.
            if(ImageHelperHolder.instance == null){
            	ImageHelperHolder.init(context);
            }
            
            // Turns real line breaks into the two characters backslash and n, and a null into "".
            // The result is written back into the item, so later taps see the same text.
            item.cs = item.cs!=null?item.cs.replace("\n", "\\n"):""; 
            CsPage page = ImageHelperHolder.instance.findCsPage(holder.csView, item.cs);
            // If the text resolves to no page, a toast is shown instead of navigating.
            if(page==null){
            	Toast.makeText(context, "未知的传送门", Toast.LENGTH_SHORT).show();
            	return;
            }
            // A page whose intent cannot be built shows a different toast.
            Intent intent= page.buildIntent();
            if(intent != null)
            	context.startActivity(intent);
            else 
            	Toast.makeText(context, "无法打开传送门", Toast.LENGTH_SHORT).show(); 
		}
	}
	

}
