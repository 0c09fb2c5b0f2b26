/*
 * Prepares the activity's recommendations, then creates the channel count helper with the
 * activity's count listener and asks it for a count.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoTjPdUtil;

class CreateLoaderRunnable implements Runnable {

    final PostedActivity.RecommendLoader holder;

    CreateLoaderRunnable(PostedActivity.RecommendLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.prepareRecommend();
        holder.activity.tjPdUtil = new PindaoTjPdUtil(holder.activity, holder.activity.tjCountListener);
        holder.activity.tjPdUtil.requestCount();
    }
}
