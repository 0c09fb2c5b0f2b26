/*
 * Closes the activity it was built with when the clicked view is tapped, by calling finish on it.
 */
package selnotia.pindao;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	final PindaoJiaHuashuoActivity activity;

	BackClickListener2(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.finish();
	}

}
