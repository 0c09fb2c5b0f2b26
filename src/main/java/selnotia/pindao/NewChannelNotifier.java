/*
 * Shows a toast built from the count only when the count is positive; a zero or negative count
 * stays silent.
 */
package selnotia.pindao;

class NewChannelNotifier implements PindaoTjPdUtil.PindaoTjCountListener {
  final PindaoDTActivity activity;
  NewChannelNotifier(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCount(int total) {
    if (total > 0) {
      activity.showToast("新增" + total + "个推荐频道，点击查看");
    }
  }
}
