/*
 * onStartCommand checks for the url and names a target file in the app's files folder (update.apk
 * when no name is given). It shows a 0% notification, then downloads on a new thread and posts the
 * result to the main-thread handler. finish clears the notification and either shows a toast or
 * starts the installer, and stopSelf(startId) ends this start.
 */
package selnotia.global;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import selnotia.tourism.R;
import selnotia.util.Logger;

/**
 * Downloads the update apk named by the "url" extra into the app's files as the "apk" extra,
 * shows the progress in the notification bar, then opens the installer on it (through the
 * manifest's FileProvider, which lets the installer read the private file).
 */
public class UpdateDownloadService extends Service {
	public static String TAG = "UpdateDownloadService-TAG";
	static final String CHANNEL = "update";
	static final int NOTIFY_ID = 18;

	/**
	 * Created when the service is constructed on the main thread, so posted results run there.
	 */
	final Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Without a url this start is stopped; START_NOT_STICKY keeps the system from restarting
		// it with a null intent.
		if (intent == null || intent.getStringExtra("url") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("url");
		String apk = intent.getStringExtra("apk");
		final File file = new File(getFilesDir(), apk == null ? "update.apk" : apk);
		notifyProgress(0);
		new Thread() {
			public void run() {
				final boolean done = download(url, file);
				handler.post(new Runnable() {
					public void run() {
						finish(done, file);
						// stopSelf with this id stops the service only if no later start has
						// arrived.
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	boolean download(String url, File file) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
			// The content length is -1 when the server does not send it; the total > 0 test then
			// shows no progress past 0.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n, got = 0, shown = 0;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				got += n;
				// Progress updates at most every 10 points: with total 1000, got 150 gives 15, so
				// shown becomes 15 and the next update needs 25. The long cast keeps got * 100
				// from overflowing on large files.
				if (total > 0 && (long) got * 100 / total >= shown + 10) {
					shown = (int) ((long) got * 100 / total);
					notifyProgress(shown);
				}
			}
			// The streams are closed before returning true; the finally block closes them again
			// and ignores any error.
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			Logger.log(TAG, "" + e.getLocalizedMessage());
			return false;
		} finally {
			if (out != null) try { out.close(); } catch (Exception e) {}
			if (in != null) try { in.close(); } catch (Exception e) {}
			if (conn != null) conn.disconnect();
		}
	}

	void notifyProgress(int percent) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		// From API 26 a notification needs a channel; creating it again with the same id is
		// allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "update", NotificationManager.IMPORTANCE_LOW));
			b = new Notification.Builder(this, CHANNEL);
		} else {
			b = new Notification.Builder(this);
		}
		// Each call reuses NOTIFY_ID, so it replaces the previous progress notification.
		nm.notify(NOTIFY_ID, b.setSmallIcon(R.drawable.ic_launcher).setContentTitle("下载更新")
				.setProgress(100, percent, false).build());
	}

	void finish(boolean done, File file) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NOTIFY_ID);
		if (!done) {
			android.widget.Toast.makeText(this, "下载更新失败！", android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".update", file), "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a service, and the read grant lets the
		// installer open the content uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
