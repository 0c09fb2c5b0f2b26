/*
 * Runs on the UI handler after LoadDefaultPinDaoRunnable. It marks the first loaded channel's
 * title as selected in SelectPinDaoActivity's shared map and shows that title in the selector
 * view.
 */
package selnotia.channel;

class ApplyDefaultPinDaoRunnable implements Runnable {
    final LoadDefaultPinDaoRunnable loader;

    ApplyDefaultPinDaoRunnable(LoadDefaultPinDaoRunnable loadDefaultPinDaoRunnable) {
        this.loader = loadDefaultPinDaoRunnable;
    }

    @Override
    public void run() {
        if (this.loader.activity.defaultPindaoList != null) {
            SelectPinDaoActivity.selectedMap.put("selectPindao", this.loader.activity.defaultPindaoList.get(0).title);
        }
        // With no list loaded, the selector shows this prompt text instead of a channel title.
        String pindao = "请选择频道";
        if (this.loader.activity.defaultPindaoList != null) {
            pindao = this.loader.activity.defaultPindaoList.get(0).title;
        }
        this.loader.activity.pindaoSelectView.setText(pindao);
    }
}
