/*
 * Shows the theme's full subject in a dialog. A click made before the theme info is loaded does
 * nothing.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.widget.MyAlertDialog;

class ViewTitleClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ViewTitleClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.themeInfo == null) {
            return;
        }
        MyAlertDialog.create(activity).setTitle("查看标题").setContentText(activity.themeInfo.subject).show();
    }
}
