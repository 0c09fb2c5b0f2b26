/*
 * Finishes a list upload on the handler thread: for a ret true reply it stores the new version,
 * saves the uploaded text as the versioned copy and may clear the steady state. The saving flag is
 * released at the end in every case.
 */
package selnotia.pindao;

import selnotia.util.Logger;

class SaveResultHandler implements Runnable {
	final PindaoListCache owner;

	SaveResultHandler(PindaoListCache cache) {
		this.owner = cache;
	}

	public void run() {
		try {
			if (owner.savedJson != null && owner.savedJson.getBoolean("ret")) {
				int ver = owner.savedJson.getInt("ver");
				owner.settingsStore.setVer(owner.currentUdid, ver);
				PindaoInfoReader.savePindaoList(owner.appPrefs, ver, owner.appPrefs.getSystemInfoValue("ibg_udid"), owner.savedJsonText);
				// Cleared only if no local save happened during the upload; for example, with
				// lastState 1000 and a later save stamped 1500, the state stays positive so the
				// next backup uploads again.
				if (owner.lastState == owner.settingsStore.getSteadyState(owner.currentUdid)) {
					boolean bRet = owner.settingsStore.setSteadyState(owner.currentUdid, 0L);
					if (!bRet) {
						owner.settingsStore.setSteadyState(owner.currentUdid, 0L);
					}

					Logger.log(PindaoListCache.LOG_TAG, "save-network-pindaolist set steady-state:0 bRet:" + bRet);
				}

				Logger.log(PindaoListCache.LOG_TAG, "save-network-pindaolist lastState:" + owner.lastState + " nowState:" + owner.settingsStore.getSteadyState(owner.currentUdid));
			}
		} catch (Exception e) {
			Logger.log(PindaoListCache.LOG_TAG, "exception:" + e.getMessage());
		}

		// Also reached after an exception, so a failed reply does not block later backups.
		owner.saving = false;
	}
}
