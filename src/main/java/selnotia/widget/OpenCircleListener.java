/*
 * Opens CircleViewActivity for the popup's circle, passing circleId as the cid extra.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.circle.CircleViewActivity;

class OpenCircleListener implements View.OnClickListener {

    OpenCircleListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onClick(View v){
        Intent intent = new Intent( owner.context , CircleViewActivity.class );
        intent.putExtra( "cid" , owner.circleId );
        owner.context.startActivity(intent);
    }

}
