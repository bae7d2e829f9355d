package net.priralia.android.ui;

/**
 * Receives timer ticks with the milliseconds elapsed since the previous tick.
 */
public interface TimerListener {
	/**
	 * Called to indicate the time elapsed between these two ticks.
	 */
	void timerTicked(long msElapsed);
}
