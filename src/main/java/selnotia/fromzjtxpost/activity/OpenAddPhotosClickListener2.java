/*
 * Click listener that opens the add-photos screen from the edit activity, tagging the intent with
 * a from extra and playing the dialog enter animation.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class OpenAddPhotosClickListener2 implements View.OnClickListener {
    final PostNewEditActivity activity;

    OpenAddPhotosClickListener2(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddPhotosNewActivity.class);
        intent.putExtra("from", "postNewEditActivity");// 表明本次跳转的对象是PostNewEditActivity
        activity.startActivity(intent);
        // Must follow startActivity directly to affect this transition; 0 means the edit screen
        // gets no exit animation.
        activity.overridePendingTransition(R.anim.dialog_enter, 0);
    }
}
