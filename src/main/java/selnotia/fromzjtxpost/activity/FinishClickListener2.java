/*
 * Click listener that closes the theme activity by calling finish.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ThemeActivity activity;

    FinishClickListener2(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
