/*
 * Callback fired when a FlipBook's timer finishes its run.
 */
package net.priralia.android.ui;

public interface FlipBookListener {
	public void flipBookCompleted();
}
