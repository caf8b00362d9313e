/*
 * Reruns the owner's task according to its state: a done task reruns with false only if autoResume
 * is set, and any other state reruns with true.
 */
package unnamed;

// Watcher Thread
final class StateWatcherThread extends Thread {
	private DownloadTask owner;

	StateWatcherThread(DownloadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.state == LoadState.STATE_DONE) {
			// 完成状态时，如果autoResume为true；
			if (owner.autoResume == true) {
				DownloadTask.runTask(owner, false);
			}
		} else {
			DownloadTask.runTask(owner, true);
		}
	}
}
