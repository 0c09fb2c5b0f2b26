package selnotia.pindao;

import android.graphics.drawable.Drawable;

/**
 * One row of a channel list ("jia" = add): the channel it stands for and what the row shows.
 */
public class PindaoJia {
	public PindaoChannel channel = null;
	public String title = null;
	public Drawable logo = null;
	public String desc = null;
	public String distance = null;
	public String tips = null;
	public int jiaCount = 0;
	public boolean selected = false;
	public boolean showDesc = false;
	public boolean locVisible = false;
	public boolean jiaNumVisible = false;
}
