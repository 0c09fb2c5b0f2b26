/*
 * Sets the image cache's default resource id and image first, then builds the tabs with initTabs,
 * then creates the PindaoInfoParser for the activity.
 */
package selnotia.channel;

import selnotia.pindao.PindaoInfoParser;
import selnotia.tourism.R;

class InitTabRunnable implements Runnable {
    final DFMHPindaoJiaActivity activity;

    InitTabRunnable(DFMHPindaoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.imageCache.defaultResId = R.drawable.chanel_picture_new;
        this.activity.imageCache.defaultImage = this.activity.imageCache.loadImage(R.drawable.chanel_picture_new);
        this.activity.initTabs();
        this.activity.pindaoInfoParser = new PindaoInfoParser(this.activity);
    }
}
