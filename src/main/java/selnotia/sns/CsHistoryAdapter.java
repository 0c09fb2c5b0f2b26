/*
 * Shows the locally saved browsing history as a list, one row per CsHistoryEntry, with its link
 * text and when it was saved. getView reuses recycled rows through a view holder. Each row first
 * shows the raw link text. When the shared ImageHelperHolder finds a page for that text and CsUrl
 * can parse it, the row shows the parsed title as a clickable span instead, and the span forwards
 * taps to that page.
 */
package selnotia.sns;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.cs.CsHistoryEntry;
import selnotia.cs.CsPage;
import selnotia.cs.CsUrl;
import selnotia.cs.ImageHelperHolder;
import selnotia.cs.PortalInfo;
import selnotia.util.TimeUtil;
import selnotia.tourism.R;

import java.util.List;

public class CsHistoryAdapter extends BaseAdapter {
	public String TAG = "UserNetFriendAdapter-TAG";
	
	/**
	 * May be null; getCount then reports 0 rows. The list is held by reference, so the owner must
	 * call notifyDataSetChanged after changing it.
	 */
	private List<CsHistoryEntry> items; 
    private LayoutInflater inflater;
    
    public CsHistoryAdapter(Context context, List<CsHistoryEntry> items) {
        this.items = items; 
        this.inflater = LayoutInflater.from(context);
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
      CsViewHolder holder;
      CsHistoryEntry item = items.get(position); 
     
      // Views are looked up only when a row is inflated. A recycled row gets its holder back from
      // the view tag.
      if (convertView == null) { 
            convertView = inflater.inflate(R.layout.user_cs_item, null);
            holder = new CsViewHolder();
            holder.csView = (TextView)convertView.findViewById(R.id.cs);
            holder.timeView = (TextView)convertView.findViewById(R.id.time);
             
            convertView.setTag(holder); 
      }else { 
            holder = (CsViewHolder)convertView.getTag();
      } 
      
      // The plain text is set first, so the raw link stays visible when no page is found or the
      // URL does not parse.
      holder.csView.setText(""+item.csName);
      // A saved link shows its title, which opens its page like the link itself.
      if (ImageHelperHolder.instance == null) ImageHelperHolder.init(inflater.getContext());
      CsPage page = ImageHelperHolder.instance.findCsPage(holder.csView, ""+item.csName);
      PortalInfo info = new PortalInfo();
      // The title replaces the text only when both checks pass; parseUrl fills info.title as a
      // side effect.
      if (page != null && CsUrl.parseUrl(item.csName, info)) {
    	  SpannableString title = new SpannableString(info.title);
    	  // The span runs from 0 to the title's length, so the whole title is one tap target.
    	  title.setSpan(new CsPageSpan(page), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	  holder.csView.setText(title);
      }
      // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
      holder.csView.setMovementMethod(LinkMovementMethod.getInstance());
      // saveTime is in seconds and formatTime takes milliseconds, so 1,700,000,000 becomes
      // 1,700,000,000,000 before the suffix is added.
      holder.timeView.setText(TimeUtil.formatTime(item.saveTime * 1000L) + "浏览");
      
      return convertView; 
    }

	/** Opens the page of a row's link. */
	static class CsPageSpan extends ClickableSpan {
		final CsPage page;

		CsPageSpan(CsPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View widget) {
			page.onClick(widget);
		}
	}

	/**
	 * Caches the two TextViews of a row and is stored as the row's tag.
	 */
	private class CsViewHolder {
		TextView timeView;
		
		TextView csView;					
	}

}
