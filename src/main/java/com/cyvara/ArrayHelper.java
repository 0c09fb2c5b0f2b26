package com.cyvara;

import java.util.Collection;

public class ArrayHelper {

	/** The items as text, in order; null gives an empty array. */
	public static String[] toStringArray(Collection<?> items) {
		if (items == null)
			return new String[0];
		String[] out = new String[items.size()];
		int i = 0;
		for (Object o : items)
			out[i++] = o == null ? null : o.toString();
		return out;
	}
}
