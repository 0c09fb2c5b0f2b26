package selnotia.pindao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import selnotia.tourism.R;

/**
 * Keeps the news service's channel list in step with the screens: when one of them changed the
 * list (the pindao_list_need_refresh broadcast), the saved list is read again and backed up to the
 * server.
 */
public class PindaoSyncManager extends BroadcastReceiver {
	final PindaoNewsService service;

	public PindaoSyncManager(PindaoNewsService service) {
		this.service = service;
		IntentFilter filter = new IntentFilter(service.getString(R.string.pindao_list_need_refresh));
		// From Android 13 an app-only receiver says so (targeting 14 requires it).
		if (Build.VERSION.SDK_INT >= 33) service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		else service.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.pindaoList = service.listManager.loadPindaoList();
		service.listManager.backupToNetwork();
	}
}
