/*
 * Builds the rows of a user's feed: title, content, message, kind label, location, link text,
 * tips, time, name and avatar. Rows are recycled through a view holder, and every field is reset
 * on each bind so that no recycled row keeps old state. Tapping the title or the row opens the
 * item's link page. Tapping the name or avatar opens the user's home, and tapping the kind opens
 * its card list. A clickable time gets an action listener from the hosting UserFeedsActivity, so
 * the context must be that activity whenever such items appear.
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
import selnotia.widget.CommTextView;

import java.util.List;

public class UserFeedAdapter extends BaseAdapter {
	public String TAG = "UserNetFriendAdapter-TAG";
	
	Context context = null;
	private List<FeedItem> items; 
    private LayoutInflater inflater;
    
    public UserFeedAdapter(Context context, List<FeedItem> items) {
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
        
        FeedViewHolder holder = null;
        
          // Views are looked up only when a row is inflated. Recycled rows reuse the holder kept
          // in their tag.
          if (convertView == null) { 
            	               
                convertView = inflater.inflate(R.layout.user_feed_item3, null);
                holder = new FeedViewHolder();
                holder.avatar = (ImageView)convertView.findViewById(R.id.touxiang);
                holder.nameView = (TextView)convertView.findViewById(R.id.name);
                holder.tipsView = (TextView)convertView.findViewById(R.id.tips);
                holder.titleView = (TextView)convertView.findViewById(R.id.title);
                holder.contentView = (TextView)convertView.findViewById(R.id.content);
                holder.msgView = (TextView)convertView.findViewById(R.id.msg);
                
                holder.kindView = (TextView)convertView.findViewById(R.id.kind);
                
                holder.kindArea = convertView.findViewById(R.id.kind_area);
                holder.locAddrView = (TextView)convertView.findViewById(R.id.loc_addr);
                holder.timeView = (TextView)convertView.findViewById(R.id.time);
                holder.unreadView = convertView.findViewById(R.id.unread);                
                holder.csView = (TextView)convertView.findViewById(R.id.cs);
               
                convertView.setTag(holder);
          }else {
                holder = (FeedViewHolder)convertView.getTag();
           } 
          
          // The unread marker is hidden on every bind.
          holder.unreadView.setVisibility(View.GONE);
         
          // A null title becomes empty, and line breaks are removed, so "a\nb" shows as "ab".
          String tmpstr = item.title==null?"":item.title;
          tmpstr = tmpstr.replace("\n", "");
          holder.titleView.setText(tmpstr);
          // Fake bold is turned off explicitly, so a recycled row cannot carry it over.
          holder.titleView.getPaint().setFakeBoldText(false);
          holder.contentView.setText(item.content);
          holder.msgView.setText(item.msg);
          // An empty message hides its view entirely rather than leaving a blank line.
          holder.msgView.setVisibility(item.msg.equals("")?View.GONE:View.VISIBLE);

          // The kind listener is replaced only when a kind exists. When the kind is null, the
          // whole kind area is hidden instead, so a stale listener cannot be tapped.
          if (item.kind!=null){
              // The kind is wrapped in '#' marks, so "food" shows as "#food#".
              holder.kindView.setText("#"+item.kind+"#");
              holder.kindView.setOnClickListener(new FeedKindClickListener(this, item));
          }
          holder.kindArea.setVisibility(item.kind!=null?View.VISIBLE:View.GONE);

          // The title and the whole row share one listener, so either tap opens the same link
          // page.
          FeedTeleportListener teleportListner = new FeedTeleportListener(item, holder);
          holder.titleView.setOnClickListener(teleportListner);
          convertView.setOnClickListener(teleportListner);
          // The name and the avatar share one listener, which opens the user's home.
          FeedUserClickListener userListener = new FeedUserClickListener(this, item);
          holder.nameView.setOnClickListener(userListener);
          holder.avatar.setOnClickListener(userListener);
          // item.saveTime is in seconds; times 1000 gives milliseconds, so 1,700,000,000 becomes
          // 1,700,000,000,000.
          holder.timeView.setText(""+TimeUtil.formatTime(item.saveTime*1000L));
          // Only clickable items get the activity's FeedActionListener.
          if(item.timeClickable){
        	  holder.timeView.setOnClickListener(((UserFeedsActivity)this.context).new FeedActionListener(item));
          }else{
        	  holder.timeView.setOnClickListener(null);
        	  // Setting any click listener, null included, marks the view clickable. Clickable
        	  // must therefore be turned off afterwards.
        	  holder.timeView.setClickable(false);
          }
          
          
          holder.nameView.setText(item.userName);
          // A null avatar clears the background, so the previous user's picture does not linger on
          // a recycled row.
          if(item.avatar !=null)
        	  holder.avatar.setBackgroundDrawable(item.avatar);
          else
        	  holder.avatar.setBackgroundDrawable(null);

          // A null address, or the literal text "null", is replaced by a placeholder. The
          // replacement is written back into the item.
          item.locAddr = item.locAddr==null||item.locAddr.equals("null")?"未知地址":item.locAddr;
          holder.locAddrView.setText(""+item.locAddr );
          
          // A null link text becomes "" and is stored back, then shown after a fixed prefix.
          item.cs = item.cs==null?"":item.cs;
          holder.csView.setText("-传送门："+ item.cs);
          
          // Tips are hidden first. They become visible only when non-empty and not the text "null"
          // in any letter case.
          holder.tipsView.setVisibility(View.GONE);
          if (item.tips!=null && item.tips.length() > 0 && !item.tips.equalsIgnoreCase("null")){
          		holder.tipsView.setText( item.tips  );
          		holder.tipsView.setVisibility(View.VISIBLE);
          }
          
          // Rich text needs the content and message views to be CommTextView instances, and format
          // runs after their text is set.
          if(item.richText){
          	((CommTextView)holder.contentView).format();
          	((CommTextView)holder.msgView).format();
          }
          
          return convertView; 
    }

	private class FeedViewHolder { 
		ImageView avatar = null; 
		
		TextView nameView = null; 
		TextView tipsView = null;
		
		TextView titleView;
		TextView contentView;
		TextView msgView;
		
		TextView kindView;
		View kindArea;
		
		TextView locAddrView;
		TextView timeView;
		TextView csView;
						
		View unreadView;   	
	}
	
	/**
	 * Opens the page named by the item's link text, and shows a toast when that text resolves to
	 * no page or the page yields no intent.
	 */
	public class FeedTeleportListener implements View.OnClickListener{

		FeedItem item = null;
		FeedViewHolder holder  = null;
		
		public FeedTeleportListener(FeedItem item, FeedViewHolder holder){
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
            
            // Real line breaks become the two characters backslash and n, and null becomes "". The
            // result is written back into the item.
            item.cs = item.cs!=null?item.cs.replace("\n", "\\n"):""; 
            CsPage page = ImageHelperHolder.instance.findCsPage(holder.csView, item.cs);
            if(page==null){
            	Toast.makeText(context, "未知的传送门", Toast.LENGTH_SHORT).show();
            	return;
            }
            Intent intent= page.buildIntent();
            if(intent != null)
            	context.startActivity(intent);
            else 
            	Toast.makeText(context, "无法打开传送门", Toast.LENGTH_SHORT).show(); 
		}
	}
	

}
