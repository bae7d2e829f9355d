/*
 * Plays short sound clips through a SoundPool, looked up by string key. initSounds must run first,
 * since it creates the pool and the key map and reads the music-stream volume once. addSound then
 * loads a resource under a key, and playSound or playLoopedSound start it at that stored volume.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private SoundPool mSoundPool;
	private HashMap<String,Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;
	int streamVolume = 0;
	
	public void initSounds(int numSamples, Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(numSamples, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<String,Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	public void addSound(String index, int SoundID) {
		// SoundPool.load works asynchronously, so a sound played before its load completes may not
		// be heard; setOnLoadCompleteListener reports completion.
		mSoundPoolMap.put( index, mSoundPool.load(mContext, SoundID, 1) );
	}
	
	public int playSound(String index) {
		Integer soundInt = mSoundPoolMap.get( index );
		if(soundInt == null) {
			System.err.println("No sound found for " + index);
			return -1;
		}
		else
			return mSoundPool.play( soundInt, streamVolume, streamVolume, 1, 0, 1f);
	}
	
	public void stopSoundPool(int poolId) {
		mSoundPool.stop(poolId);
	}
	
	public int playLoopedSound(String index) {
		// A loop count of -1 repeats until stopSoundPool is called with the returned stream ID.
		return playLoopedSound(index, -1);
	}
	
	public int playLoopedSound(String index, int numLoops) {
		Integer soundInt = mSoundPoolMap.get(index);
		if(soundInt == null)
			return -1;
		return mSoundPool.play( soundInt, streamVolume, streamVolume, 1, numLoops, 1f);
	}
	
	public void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
		mSoundPool.setOnLoadCompleteListener(listener);
	}
}
