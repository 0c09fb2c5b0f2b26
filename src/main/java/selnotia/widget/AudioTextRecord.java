/*
 * Assembles a reply editor from one inflated layout: emoji picks go into the text field, the
 * record button opens a RecordPanel made on first use, and an image upload widget joins the tool
 * row only once setActivity runs. initContent restores a draft in a set order: init settings, then
 * text, then image tags, then the clip. Because the clip comes last, a draft with a clip shows the
 * audio view even when setInitInfo hid it. The default audio listener loads each new clip into the
 * audio view, and callers may replace it.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import selnotia.cs.ImageHelper;
import selnotia.cs.ImageHelperHolder;
import selnotia.tourism.R;

/**
 * A reply editor: text with emoji, an image upload button (once an activity is set) and a voice
 * clip recorded in a RecordPanel; the clip goes into the text as a tag (inline) or shows in the
 * audio view.
 */
public class AudioTextRecord extends LinearLayout {

	public static String TAG = "AudioTextRecord-TAG";

	/**
	 * Settings copied into the editor as one group by setInitInfo.
	 */
	public static class InitInfo {
		final String udid;
		final String type;
		final boolean inlineAudio;
		final boolean alwaysShowAudio;

		public InitInfo(String udid, String type, boolean inlineAudio, boolean alwaysShowAudio) {
			this.udid = udid;
			this.type = type;
			this.inlineAudio = inlineAudio;
			this.alwaysShowAudio = alwaysShowAudio;
		}
	}

	public interface AudioChangeListener {
		void onAudioChanged(String audioName, long audioLength);
	}

	public interface BackHandler {
		void onBack();
	}

	Context context;
	Activity activity;
	EditText inputView;
	AudioPlayLayout audioView;
	String audioName;
	long audioLength;
	boolean inlineAudio = false;
	boolean alwaysShowAudio = false;
	String udid;
	String type = "reply";
	AudioChangeListener audioChangeListener;
	BackHandler backHandler;
	RecordPanel recordPanel;
	public ImageUploadWidget imageWidget;

	public AudioTextRecord(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_text_record, this, true);
		inputView = (EditText) findViewById(R.id.record_input);
		audioView = (AudioPlayLayout) findViewById(R.id.record_audio_view);
		((EmojiInputLayout) findViewById(R.id.record_emoji)).setEmojiListener(new EmojiInputForwarder(this));
		findViewById(R.id.record_audio_btn).setOnClickListener(new RecordButtonClickListener(this));
		audioChangeListener = new AudioChangeListener() {
			public void onAudioChanged(String name, long len) {
				audioView.setAudio(name, len);
			}
		};
		// The default back action closes the panel that onRecordButtonClick made.
		backHandler = new BackHandler() {
			public void onBack() {
				recordPanel.dismiss();
			}
		};
	}

	public void setAudioChangeListener(AudioChangeListener listener) {
		audioChangeListener = listener;
	}

	public void setInitInfo(InitInfo info) {
		udid = info.udid;
		type = info.type;
		inlineAudio = info.inlineAudio;
		alwaysShowAudio = info.alwaysShowAudio;
		// The audio view is hidden unless alwaysShowAudio is set; initContent shows it again when
		// the draft has a clip.
		audioView.setVisibility(alwaysShowAudio ? View.VISIBLE : View.GONE);
	}

	/** With an activity the image button can start the picker and camera. */
	public void setActivity(Activity activity) {
		this.activity = activity;
		// Only the first call builds and adds the widget; later calls just replace the stored
		// activity.
		if (imageWidget == null) {
			// The shared image helper is created here, with this activity, if it does not exist
			// yet.
			if (ImageHelperHolder.instance == null)
				ImageHelperHolder.init(activity);
			imageWidget = new ImageUploadWidget(activity);
			imageWidget.setUploadListener(new ImageSendResultListener(this));
			((LinearLayout) findViewById(R.id.record_tools)).addView(imageWidget);
		}
	}

	/** Loads a draft: its voice clip, its images (ids split by commas) and its text. */
	public void initContent(String name, long sec, String imgInfos, String udid, String initText, boolean inlineAudio,
			boolean alwaysShowAudio) {
		// The editor's current type is passed through, so a draft keeps whatever type was already
		// set.
		setInitInfo(new InitInfo(udid, type, inlineAudio, alwaysShowAudio));
		inputView.setText(initText == null ? "" : initText);
		if (imgInfos != null && imgInfos.length() > 0) {
			// Each id becomes a space-padded image tag after the draft text: "a,b" appends two
			// tags.
			for (String id : imgInfos.split(","))
				appendText(" " + ImageHelper.buildImageTag(id) + " ");
		}
		if (name != null && name.length() > 0) {
			audioName = name;
			audioLength = sec;
			audioView.setAudio(name, sec);
			audioView.setVisibility(View.VISIBLE);
		}
	}

	public String getText() {
		return inputView.getText().toString();
	}

	void appendText(String text) {
		inputView.append(text);
	}

	void onRecordButtonClick() {
		// The panel is made once and reused on later clicks.
		if (recordPanel == null)
			recordPanel = new RecordPanel(this);
		recordPanel.show();
	}
}
