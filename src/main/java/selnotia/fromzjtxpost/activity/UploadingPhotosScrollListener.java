/*
 * Scroll listener for the uploading screen's list. When scrolling stops on the last row and fewer
 * items are displayed than dataList holds, it shows the loading view and schedules
 * LoadMoreRunnable three seconds later. On each scroll it records the last visible position and,
 * once the row count equals the data size plus one footer, removes the footer and shows a toast.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

class UploadingPhotosScrollListener implements AbsListView.OnScrollListener {
    final UploadingPhotosActivity activity;

    UploadingPhotosScrollListener(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 下拉到空闲位置时，加载更多数据
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == (view.getCount() - 1) &&
                activity.displayedList.size() != (activity.dataList != null ? activity.dataList.size() : 0)) {
            // 显示“正在加载...”
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.container.postDelayed(new LoadMoreRunnable(this), 3000);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 4 with 6 rows visible gives 9.
        activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // 全部数据都已显示时，移除加载布局并给用户提示
        if (totalItemCount == (activity.dataList != null ? activity.dataList.size() + 1 : 1)) {
            activity.listView.removeFooterView(activity.footerView);  // 移除加载布局
            Toast.makeText(activity, "数据全部加载完成，没有更多数据！", Toast.LENGTH_LONG).show();
        }
    }
}
