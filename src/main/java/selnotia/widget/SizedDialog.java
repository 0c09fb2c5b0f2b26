/*
 * A dialog with the given layout and style, whose window is centred and sized from a width and
 * height in dp, scaled by the display density.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog{

	


	private static int defaultWidth = 160;
	private static int defaultHeight = 120;

	public SizedDialog(Context context, int width, int height, int layout, int style) {
		super(context, style);
		this.setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		float density = getDensity(context);
		// The cast truncates: 160 at density 1.5 gives 240 px, and 121 at 1.5 gives 181 px.
		int w = (int)(width * density);
		int h = (int)(height * density);

		wl.width = w;
		wl.height = h;
		wl.gravity = Gravity.CENTER;
		// Writes the changed size and gravity back to the window.
		window.setAttributes(wl);
	}
	
	private float getDensity(Context ctx){
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		float density = metrics.density;
		return density;
	}
}
