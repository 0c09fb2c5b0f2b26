/*
 * Forwards each scroll event from the custom scroll view to the add-photos activity's
 * handleScroll, passing no scroll position along.
 */
package com.cyvara;

import selnotia.widget.MyScrollView;

class AddPhotosScrollListener implements MyScrollView.OnScrollListener {
    final AddPhotosActivity activity;

    AddPhotosScrollListener(AddPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(MyScrollView scrollView) {
        this.activity.handleScroll();
    }
}
