/*
 * Closes the circle info dialog when its cancel button is tapped.
 */
package selnotia.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onClick(View v){
        owner.popup.dismiss();
    }

}
