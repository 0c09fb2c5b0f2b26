package selnotia.widget;

import android.content.Context;
import android.view.View;

import selnotia.tourism.R;

/**
 * The share button of a clip: shares the clip together with the portal its host shows (the
 * host's share source); nothing happens while the host has none.
 */
class PortalShareHandler implements View.OnClickListener {

	final AudioPlayLayout host;

	PortalShareHandler(AudioPlayLayout host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.portalSource != null) {
			Context context = host.getContext();
			CSShareLayout.showShare(context, new PortalInfoProvider(this),
					context.getString(R.string.cs_share_audio_title), context.getString(R.string.cs_share_audio_msg));
		}
	}
}
