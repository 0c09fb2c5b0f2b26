package selnotia.sns;

import android.graphics.drawable.Drawable;

/**
 * One feed entry as the feed lists parse it from "list" items and show it.
 */
public class FeedItem {
	public String feedId;
	public String uid;
	public String txId;
	public String userName;
	public String name;
	public String title;
	public String content;
	public String msg;
	public String locAddr;
	public String kindId;
	public String kind;
	public String cs;
	public String link;
	public String tips;
	public boolean readed = false;
	public boolean richText = false;
	public boolean timeClickable = false;
	/** Seconds; the adapters multiply by 1000 before formatting. */
	public long saveTime = 0;
	public Drawable avatar = null;
	public Drawable icon = null;
}
