/*
 * Installs the grouped distance buckets into the activity's list view, building a fresh
 * PindaoDTListAdapter from the activity's parser and display helper on each run.
 */
package selnotia.pindao;

import selnotia.util.ViewUtil;

import java.util.ArrayList;

class DistanceAdapterUpdater implements Runnable {
  final DistanceBucketLoader loader;
  final ArrayList<DistanceBucket> buckets;
  DistanceAdapterUpdater(DistanceBucketLoader loader, ArrayList<DistanceBucket> buckets) {
    this.loader = loader;
    this.buckets = buckets;
  }

  @Override
  public void run() {
    loader.activity.listView.setAdapter(new PindaoDTListAdapter(loader.activity, buckets, loader.activity.infoParser, loader.activity.displayUtil));
    ViewUtil.adjust(loader.activity.listView);
  }
}
