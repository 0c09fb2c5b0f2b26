/*
 * Click listener that opens the theme owner's page by calling openOwnerPage on the activity held
 * by its ThemeOwnerRef.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    final ThemeActivity.ThemeOwnerRef owner;

    OwnerClickListener(ThemeActivity.ThemeOwnerRef owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.openOwnerPage();
    }
}
