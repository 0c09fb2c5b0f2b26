/*
 * Opens the share panel for the layout's audio only when the layout has a portal source; the panel
 * gets its item from a ShareInfoProvider, with title and message taken from string resources.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import android.content.Context;
import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.CSShareLayout;

class ShareClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so ShareInfoProvider can reach the layout through this listener.
	 */
	final AudioPlayLayout layout;
	private final Context context;
	
	ShareClickListener(AudioPlayLayout layout, Context context) {
		this.layout = layout;
		this.context = context;
	}
	
	public void onClick(View v) {
		if (null != layout.portalSource) {
			CSShareLayout.showShare(layout.getContext(), new ShareInfoProvider(this)
	        , context.getResources().getString(R.string.cs_share_audio_title)
	        , context.getResources().getString(R.string.cs_share_audio_msg)
	        );            
		}
	}
}
