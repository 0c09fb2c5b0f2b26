/*
 * Plain data holder for one channel-kind row: its title and its icon.
 */
package selnotia.pindao;

import android.graphics.drawable.Drawable;

public class PindaoKindItem {
	public String title;
	public Drawable icon;
}
