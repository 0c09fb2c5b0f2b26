package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plays a voice clip named in a post's text: a dialog holding an AudioPlayLayout that starts
 * playing when shown; closing the dialog stops it.
 */
public class AudioPlayDialog extends Dialog {

	final AudioPlayLayout playLayout;

	/** An audio link's info: the id is the clip, the content "duration[:url]". */
	public AudioPlayDialog(Context context, selnotia.cs.PortalInfo info) {
		this(context, info.id, selnotia.util.StringUtil.isNumeric(info.content.split(":")[0])
				? Long.parseLong(info.content.split(":")[0]) : 0);
	}

	public AudioPlayDialog(Context context, String audioId, long duration) {
		super(context);
		setTitle("语音");
		playLayout = new AudioPlayLayout(context) {
			// A clip that arrives after the dialog was closed is not played.
			@Override
			public void onAudioLoaded(String path) {
				if (isShowing())
					super.onAudioLoaded(path);
			}
		};
		playLayout.setAudio(audioId, duration);
		setContentView(playLayout);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (playLayout.player != null)
					playLayout.onPlayFinished(false, "closed");
			}
		});
	}

	@Override
	public void show() {
		super.show();
		if (playLayout.hasAudio() && playLayout.player == null)
			playLayout.play();
	}
}
