/*
 * Opens the channel tapped in one distance bucket's grid, using the adapter's parser to build the
 * intent and the adapter's context to start it.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
  final PindaoDTListAdapter adapter;
  final DistanceBucket bucket;
  BucketItemClickListener(PindaoDTListAdapter adapter, DistanceBucket bucket) {
    this.adapter = adapter;
    this.bucket = bucket;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long uselessId) {
    PindaoChannel info = bucket.channels.get(position);
    Intent intent = adapter.imageLoader.buildIntent(info);
    // The new-item count is cleared even when no intent is built.
    info.newCount = 0;
    if (intent != null) {
      adapter.context.startActivity(intent);
    }
  }
}
