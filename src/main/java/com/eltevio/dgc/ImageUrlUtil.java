package com.eltevio.dgc;

import android.content.Context;

import java.net.URLEncoder;

public class ImageUrlUtil {

	/**
	 * The server address (string resource urlRes) of image imgId cut to at most width x height,
	 * e.g. .../comm/cut/img?id=12&w=2000&h=2000.
	 */
	public static String buildCutImageUrl(Context context, int urlRes, String imgId, int width, int height) {
		try {
			return context.getString(urlRes) + "?id=" + URLEncoder.encode(imgId, "UTF-8") + "&w=" + width + "&h=" + height;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
