/*
 * Shows a tip on the listener's activity, with the stored new-channel count placed in the message
 * text.
 */
package selnotia.fromzjtxpost.activity;

class ShowNewPindaoToastRunnable implements Runnable {

    final NewPindaoCountListener outer;
    final int count;

    ShowNewPindaoToastRunnable(NewPindaoCountListener outer, int cnt) {
        this.outer = outer;
        this.count = cnt;
    }

    @Override
    public void run() {
        outer.activity.showTip("新增" + count + "个推荐频道，点击查看");
    }
}
