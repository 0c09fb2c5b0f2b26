/*
 * Copies a map's values, or a media list's ids, into a String array in iteration order; both
 * overloads return null rather than an empty array for null or empty input.
 */
package com.cyvara;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArrayUtils {
	
	public static String[] toStringArray(LinkedHashMap<String, String> maps) {
		String[] result = null;
		if (maps != null && maps.size() > 0) {
			result = new String[maps.size()];
			Iterator<Map.Entry<String, String>> iter = maps.entrySet().iterator();
			int index = 0;
			while(iter.hasNext()) {
				Map.Entry<String, String> map = iter.next();
				// Keys are dropped and only values are copied, so a LinkedHashMap yields them in
				// insertion order.
				result[index++] = map.getValue();
			}
		}
		return result;
	}
	
	public static String[] toStringArray(List<MediaItem> maps) {
		String[] result = null;
		if (maps != null && maps.size() > 0) {
			result = new String[maps.size()];
			Iterator<MediaItem> iter = maps.iterator();
			int index = 0;
			while(iter.hasNext()) {
				MediaItem item = iter.next();
				result[index++] = item.id;
			}
		}
		return result;
	}
}
