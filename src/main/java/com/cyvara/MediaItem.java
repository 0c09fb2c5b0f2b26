/*
 * Public-field holder for a media entry's id, path, type and createTime.
 */
package com.cyvara;

public class MediaItem {
	
	public String id;
	public String path;
	public int type;
	public long createTime;
	
}
