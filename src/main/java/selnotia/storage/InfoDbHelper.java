package selnotia.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import selnotia.pindao.PindaoChannel;
import selnotia.util.Logger;

/**
 * The app's key-value store (the system_info table of the shared database) and its saved
 * channels (tb_tjpindao).
 */
public class InfoDbHelper extends ShuijiDbHelper {

	public InfoDbHelper(Context c) {
		super(c);
	}

	/** Inserts or replaces the value under key; false when key or value is empty or the write fails. */
	public boolean setSystemInfoValue(String key, String val, String jsonInfo) {
		return saveSystemInfo(key, val, jsonInfo);
	}

	/** Saves a channel fetched from the network, or renews the name and image of a saved one. */
	public boolean onChannelUpdate(PindaoChannel channel) {
		if (findRecommendChannel(channel.id) == null)
			return saveRecommendChannel(channel);
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL("update tb_tjpindao set pd_name=?, pd_img=? where pd_id=?",
					new Object[] { channel.title, channel.imgId, channel.id });
			return true;
		} catch (Exception e) {
			Logger.e("error", e.getMessage() + "");
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}
}
