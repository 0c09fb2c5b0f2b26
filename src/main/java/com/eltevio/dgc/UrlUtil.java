package com.eltevio.dgc;

import android.app.Application;

public class UrlUtil {

	/** The full address that the string resource urlRes names. */
	public static String getUrl(Application app, int urlRes) {
		return app.getString(urlRes);
	}
}
