package selnotia.circle;

import android.graphics.drawable.Drawable;

/**
 * One message of a circle's message board: its sender (uid, name, tx_id avatar, phone), its
 * text, an optional voice clip (audioUrl, audioLength seconds) and its time in seconds.
 */
public class CircleMsg {
	public String id, uid, name, txId, phone, msg, audioUrl;
	public long audioLength;
	public int time;
	public Drawable txDrawable, defaultTxDrawable;
}
