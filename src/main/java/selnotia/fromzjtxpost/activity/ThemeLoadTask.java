/*
 * Runnable that loads the theme page with a null first argument and both flags false.
 */
package selnotia.fromzjtxpost.activity;

class ThemeLoadTask implements Runnable {
    final ThemeActivity activity;

    ThemeLoadTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadThemePage(null, false, false);
    }
}
