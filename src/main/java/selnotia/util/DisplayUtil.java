package selnotia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes and dip-to-pixel sums. screenWidth and screenHeight start as the system display
 * size and are refreshed from each activity passed to getScreenWidth/getScreenHeight.
 */
public class DisplayUtil {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	final Context context;

	public DisplayUtil(Context context) {
		this.context = context;
	}

	/** dip to pixels for this helper's context. */
	public int dip2px(int dip) {
		return dip2px(context, dip);
	}

	/** Rounded to the nearest pixel: 10dp at density 1.5 gives 15. */
	public static int dip2px(Context context, double dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static int dip2px(Context context, int dip) {
		return dip2px(context, (double) dip);
	}

	public static int dipToPx(Context context, double dip) {
		return dip2px(context, dip);
	}

	public static int dipToPx(Context context, int dip) {
		return dip2px(context, (double) dip);
	}

	public static int getScreenWidth(Activity activity) {
		screenWidth = metrics(activity).widthPixels;
		return screenWidth;
	}

	public static int getScreenHeight(Activity activity) {
		screenHeight = metrics(activity).heightPixels;
		return screenHeight;
	}

	static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/** The height the view asks for when left free to choose it. */
	public static int getViewHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}

	/** Lays the view out at its own size and draws it into a new bitmap. */
	public static Bitmap viewToBitmap(View view) {
		int w = view.getLayoutParams() != null && view.getLayoutParams().width > 0
				? View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = Math.max(1, view.getMeasuredWidth());
		int height = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
