/*
 * Builds the shared item when the share panel asks for it, from the layout's audio id and length
 * and a URL derived from the portal info.
 */
package com.cyvara;

import selnotia.cs.CsAudioFunction;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.widget.CSShareLayout;

class ShareInfoProvider implements CSShareLayout.ShareSource {
	
	private final ShareClickListener parent;
	
	ShareInfoProvider(ShareClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public PortalInfo getPortalInfo() {
        PortalInfo p = parent.layout.portalSource.getPortalInfo();
        
        // A null portal info gives a null URL, but the item is still built.
        String u = ( null == p ) ? null : CsUrl.buildUrl(p);
        
        return CsAudioFunction.buildItem(parent.layout.audioId, parent.layout.audioLen, u);        
        
    }
}
