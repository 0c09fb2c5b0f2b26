package selnotia.circle;

import android.graphics.drawable.Drawable;

/**
 * One circle of a list, as the circle lists parse it from the server's "list" rows. logo is the
 * loaded logo, or null while there is none (defaultLogo is drawn then); matched marks a row that
 * a local keyword filter found.
 */
public class CircleItem {
	public String cid, name, desc, kind, createUid, userName, txId, imgId;
	public double gpsLat, gpsLng;
	public long createTime;
	public int flag, num, circleCnt, memCnt, msgCnt, nfyCnt, checkCnt;
	public boolean matched = false;
	public Drawable logo, defaultLogo;
}
