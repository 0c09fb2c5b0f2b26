/*
 * Runnable whose run method does nothing; RecordTouchListener posts it 50 ms after a press.
 */
package com.cyvara;

class NoopRunnable implements Runnable {
	
	@SuppressWarnings("unused")
	private final RecordTouchListener touchListener;
	
	NoopRunnable(RecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	public void run() {}
}
