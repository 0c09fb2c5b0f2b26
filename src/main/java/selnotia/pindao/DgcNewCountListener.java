/*
 * Receives the PindaoTjPdUtil count. Only when it is positive, it posts a DgcNewCountToastRunnable
 * on jiaRequester's handler to show the tip.
 */
package selnotia.pindao;

class DgcNewCountListener implements PindaoTjPdUtil.PindaoTjCountListener {
    final PindaoDGCActivity activity;

    DgcNewCountListener(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void onCount(int newCount) {
        if (newCount > 0) {
            activity.jiaRequester.handler.post(new DgcNewCountToastRunnable(this, newCount));
        }
    }
}
