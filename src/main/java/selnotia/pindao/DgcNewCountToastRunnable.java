/*
 * Shows the activity's tip with the number of recommended channels added, using the count captured
 * when the runnable was posted.
 */
package selnotia.pindao;

class DgcNewCountToastRunnable implements Runnable {
    final DgcNewCountListener parent;
    final int newCount;

    DgcNewCountToastRunnable(DgcNewCountListener dgcNewCountListener, int i) {
        parent = dgcNewCountListener;
        newCount = i;
    }

    @Override
    public void run() {
        parent.activity.showTip("新增" + newCount + "个推荐频道，点击查看");
    }
}
