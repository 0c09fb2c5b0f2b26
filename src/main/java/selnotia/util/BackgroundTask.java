package selnotia.util;

import android.os.AsyncTask;

/**
 * Runs work off the main thread, then runs done (if any) on the main thread once work has ended.
 */
public class BackgroundTask extends AsyncTask<String, Void, Void> {

	final Runnable work;
	final Runnable done;

	public BackgroundTask(Runnable work, Runnable done) {
		this.work = work;
		this.done = done;
	}

	@Override
	protected Void doInBackground(String... params) {
		if (work != null)
			work.run();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (done != null)
			done.run();
	}
}
