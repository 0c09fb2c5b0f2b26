/*
 * Share source that returns null from getPortalInfo whatever the audio layout it is given holds.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import selnotia.cs.PortalInfo;
import selnotia.widget.CSShareLayout;

class NullShareInfoProvider implements CSShareLayout.ShareSource {
	
	private final AudioPlayLayout layout;
	
	NullShareInfoProvider(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public PortalInfo getPortalInfo() { return null; }
}
