/*
 * Opens the card list for the theme's category by passing themeInfo's kindId and kind as the
 * kind_id and kind extras to LbbsMainCardListActivity.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsMainCardListActivity;

class KindListClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    KindListClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent cardIntent = new Intent(activity, LbbsMainCardListActivity.class);
        cardIntent.putExtra("kind_id", activity.themeInfo.kindId);
        cardIntent.putExtra("kind", activity.themeInfo.kind);
        activity.startActivity(cardIntent);
    }
}
