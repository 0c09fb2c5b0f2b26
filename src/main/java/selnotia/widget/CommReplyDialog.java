/*
 * A reply dialog whose body is an AudioTextRecord set up for replies with the stored ibg_udid. Its
 * title and two buttons are exposed again through chainable setters.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.storage.ShuijiDbHelper;

public class CommReplyDialog extends MyAlertDialog {

	public static String TAG3 = "CommReplyDialog-TAG";

	View placeholder = null;
	TextView titleView2 = null;
	AudioTextRecord recordView = null;

	TextView leftButton2 = null;
	TextView rightButton2 = null;

	String udid = null;

	/**
	 * Routes the base setTitle to titleView2, which bindViews sets during construction.
	 */
	@Override
	public CommReplyDialog setTitle(String i){
		return this.setTitleText(i);
	}

	public CommReplyDialog(Context i, int i2){
		super(i, i2);

		setup(i);
	}

	@Override
		public void dismissDialog() {
			this.dismiss();
		}


	@Override
	void setup(Context i){
		super.setup(i);

		context = i;

		recordView = new AudioTextRecord(context);
		super.setContentView(recordView);

		udid = (new ShuijiDbHelper(context)).getSystemInfoValue("ibg_udid");

		bindViews();

		this.setOnKeyListener(new BackKeyDismissListener2(this));
	}

	void bindViews(){
		titleView2 = this.getTitleView();
		leftButton2 = leftButton;
		rightButton2 = rightButton;

		recordView.setInitInfo( new AudioTextRecord.InitInfo(udid, "reply", true, false));

		// setActivity is called only when the dialog was built from an Activity.
		if ( context instanceof Activity ){
			recordView.setActivity((Activity)context);
		}
	}

	/**
	 * which 1 is the left button and 2 the right. Any other value, or a null listener, leaves both
	 * buttons unchanged.
	 */
	public CommReplyDialog setButton(int which, String text, View.OnClickListener listener){

		TextView tv = null;

		if ( which == 1 ){
			tv = this.leftButton2;
		}else if ( which == 2 ){
			tv = this.rightButton2;
		}

		if ( tv != null ){
			if ( listener != null ){
				tv.setText(text);
				bindButton(tv, listener);
			}
		}

		return this;
	}

	/**
	 * Fills the record with the given text, audio name and length, and image infos, passing udid
	 * and the same two flags as bindViews.
	 */
	public CommReplyDialog startRecording(String init_text, String name, long sec, String img_infos){
		recordView.initContent(name, sec, img_infos, udid, init_text, true, false);
		return this;
	}

	public CommReplyDialog setTitleText(String title){
		titleView2.setText(title);
		return this;
	}

	public AudioTextRecord getRecordView(){
		return recordView;
	}

}
