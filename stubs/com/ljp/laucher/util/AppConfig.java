// Stands in for the drag-grid launcher library's AppConfig (com.ljp.laucher.util.AppConfig):
// the shared state of the editable channel grid.
package com.ljp.laucher.util;

import com.ljp.laucher.DragGridView;

public class AppConfig {
	/** Cell size in pixels, set by the screen that lays the grid out. */
	public static int itemWidth;
	public static int itemHeight;
	public static int normalPadding;
	public static int editPadding;
	/** Grid in edit mode: cells show their delete buttons. */
	public static boolean editMode;
	/** Position whose delete button was pressed last. */
	public static int removePosition = -1;
	public static boolean dialogShowing;
	/** The grid being edited, if one is shown. */
	public static DragGridView dragGridView;
}
