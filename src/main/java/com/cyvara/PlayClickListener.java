/*
 * Starts playback when the play button is tapped if the layout has audio; otherwise shows a short
 * toast saying the voice content is empty.
 */
package com.cyvara;

import selnotia.widget.AudioPlayLayout;

import android.view.View;
import android.widget.Toast;

class PlayClickListener implements View.OnClickListener {
	
	private final AudioPlayLayout layout;
	
	PlayClickListener(AudioPlayLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(View v) {
			if (layout.hasAudio) {
				layout.play();				
			} else {
				Toast.makeText(layout.context, "语音内容为空", Toast.LENGTH_SHORT).show();
			}
	}
}
