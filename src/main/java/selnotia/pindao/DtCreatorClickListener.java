/*
 * Click handler for PindaoDTActivity that launches PindaoHuashuoCreatorActivity with a plain
 * intent carrying no extras, using the activity as context.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class DtCreatorClickListener implements View.OnClickListener {
    final PindaoDTActivity activity;

    DtCreatorClickListener(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PindaoHuashuoCreatorActivity.class);
        activity.startActivity(intent);
    }
}
