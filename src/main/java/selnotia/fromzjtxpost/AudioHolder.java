package selnotia.fromzjtxpost;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;
import selnotia.widget.CSShareLayout;

/**
 * The share button of an AudioPlayLayout: opens the share panel for the clip; its portal info
 * is built when asked (PortalInfoProvider) from the layout's share source. Without a share source
 * a click does nothing.
 */
public class AudioHolder implements View.OnClickListener {
	final AudioPlayLayout layout;

	public AudioHolder(AudioPlayLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		if (layout.portalSource != null) {
			CSShareLayout.showShare(layout.getContext(), new PortalInfoProvider(this),
					layout.getResources().getString(R.string.cs_share_audio_title),
					layout.getResources().getString(R.string.cs_share_audio_msg));
		}
	}
}
