/*
 * Declares one method that plays a sound named by a string key.
 */
package net.priralia.android.ui;

public interface SoundPlayer {
	int playSound(String soundId );
}
