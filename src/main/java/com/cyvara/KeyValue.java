/*
 * Mutable pair of a string key and a string value, both public.
 */
package com.cyvara;

public class KeyValue {
	public  String key;
	public String value;
	
	public KeyValue() {
	}
	
	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
