/*
 * Runnable that fills the activity's content view with the theme's content text after passing it
 * through formatText.
 */
package selnotia.fromzjtxpost.activity;

class ContentTextTask implements Runnable {
    final ThemeActivity activity;

    ContentTextTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentView.setText(activity.formatText(activity.themeInfo.content));
    }
}
