package selnotia.lbbs;

import android.content.Context;

import selnotia.util.DisplayUtil;

import java.util.ArrayList;

/**
 * The hot visitors' grid: the same group rows as PindaoDtAdapter; a cell shows the visitor's
 * distance, as member grids outside the visit lists do.
 */
public class HotVisitorsAdapter extends PindaoDtAdapter {
	public HotVisitorsAdapter(Context context, ArrayList<DtInfo> items, DisplayUtil listMode) {
		super(context, items, listMode);
	}
}
