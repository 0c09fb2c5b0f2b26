/*
 * Toggles the web page screen's menu: it hides the menu when isMenuShowing reports it open and
 * shows it otherwise.
 */
package selnotia.channel;

import android.view.View;

class MoreInfoToggleClickListener implements View.OnClickListener {
    final MoreInfoWebViewActivity activity;

    MoreInfoToggleClickListener(MoreInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isMenuShowing()) {
            this.activity.hideMenu();
        } else {
            this.activity.showMenu();
        }
    }
}
