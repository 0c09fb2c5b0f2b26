/*
 * Loads the table, queries channels for each distance range and posts the non-empty groups to the
 * activity's handler, where DistanceAdapterUpdater shows them.
 */
package selnotia.pindao;

import java.util.ArrayList;

class DistanceBucketLoader implements Runnable {
  final PindaoDTActivity activity;
  DistanceBucketLoader(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.table = activity.getTable("huashuo_pd");
    ArrayList<DistanceBucket> buckets = new ArrayList<DistanceBucket>();
    // Each query spans the previous bound to the current one, starting from -1, so the first
    // range's lower bound is below zero.
    int prev = -1;
    int[] bounds = new int[]{1000, 10000, 50000, 300000, Integer.MAX_VALUE};
    String[] labels = new String[]{"离我0m", "1km", "10km", "50km", "300km", ">300km"};
    // group channels by distance range, keeping only ranges that have channels
    for (int i = 0; i < bounds.length; i++) {
      int cur = bounds[i];
      DistanceBucket bucket = new DistanceBucket();
      // labels[i] names the range's lower end: for i = 1 the query spans 1000 to 10000 and is
      // labelled "1km".
      bucket.label = labels[i];
      bucket.distance = cur;
      bucket.channels = activity.queryChannels(activity.table, prev, cur);
      if (bucket.channels != null && bucket.channels.size() > 0) {
        buckets.add(bucket);
      }
      prev = cur;
    }
    activity.handler.post(new DistanceAdapterUpdater(this, buckets));
  }
}
