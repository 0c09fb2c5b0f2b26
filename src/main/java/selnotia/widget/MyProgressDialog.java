/*
 * A themed loading dialog that inflates loading_dialog, attaches the refresh rotation animation to
 * its spinner image and dismisses when the cancel area is tapped. Screen size is read into static
 * fields shared by all instances, and only when both are still zero or less and the context is an
 * activity. The window's layout attributes then take that width and height.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.tourism.R;

public class MyProgressDialog extends Dialog
{

	public static String TAG = "MyProgressDialog-TAG";
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public Context context;

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);
		ImageView img_load = (ImageView) view.findViewById(R.id.img_load);
		RelativeLayout img_cancel = (RelativeLayout) view
				.findViewById(R.id.img_cancel);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.refresh);

		img_load.setAnimation((RotateAnimation) animation);

		this.setContentView(view);

		// 根据屏幕尺寸设置窗口大小
		if ((screenWidth <= 0 && screenHeight <= 0)
				&& (context instanceof Activity)) {
			Activity activity = (Activity) context;
			screenWidth = DisplayUtil.getScreenWidth(activity);
			screenHeight = DisplayUtil.getScreenHeight(activity);
		}
		WindowManager.LayoutParams layoutParams = this.getWindow()
				.getAttributes();
		// If an activity context has never been seen, both static sizes are still 0 at this point.
		layoutParams.height=screenHeight;
		layoutParams.width=screenWidth;
		Logger.log(TAG,"sw:"+screenWidth+" sh:"+screenHeight);

		img_cancel.setOnClickListener(new MyProgressDialogCancelListener(this));
	}
	 @Override
	 public void show() {
	 Logger.log(TAG,"into show()!");
	super.show();
	 
	 }

}
