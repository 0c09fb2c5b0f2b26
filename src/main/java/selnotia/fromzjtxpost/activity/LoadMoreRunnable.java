/*
 * Delayed task scheduled by the uploading screen's scroll listener: it reloads photos, hides the
 * loading view and tells the adapter its data changed.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;

class LoadMoreRunnable implements Runnable {
    final UploadingPhotosScrollListener listener;

    LoadMoreRunnable(UploadingPhotosScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 加载更多数据
        Log.e("-----", "加载数据");
        // Reloading comes before notifyDataSetChanged so the adapter redraws with the new data.
        listener.activity.reloadPhotos(); // 重新加载更多数据
        // 隐藏“正在加载...”
        listener.activity.loadingView.setVisibility(View.GONE);
        // 通知Adapter更新
        listener.activity.adapter.notifyDataSetChanged();
    }
}
