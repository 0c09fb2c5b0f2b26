/*
 * Supplies share content by building a new PortalInfo from the activity's circleId and udid each
 * time it is asked.
 */
package selnotia.circle;

import selnotia.cs.CsCircleFunction;
import selnotia.cs.PortalInfo;
import selnotia.widget.CSShareLayout;

class CircleUsersPortalProvider implements CSShareLayout.ShareSource {

	final CircleUsersActivity activity;

	CircleUsersPortalProvider(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public PortalInfo getPortalInfo() {
		return CsCircleFunction.buildItem(activity.circleId, activity.udid);
	}

}
