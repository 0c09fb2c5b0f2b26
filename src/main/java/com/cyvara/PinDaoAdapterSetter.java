/*
 * Binds a new PinDaoAdapter over the sorted channels to the channel picker's list, or does nothing
 * when the list view is null.
 */
package com.cyvara;

class PinDaoAdapterSetter implements Runnable {
    final SelectPinDaoActivity activity;

    PinDaoAdapterSetter(SelectPinDaoActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.setAdapter(new PinDaoAdapter(activity, activity.sortedChannels, null));
        }
    }
}
