/*
 * Unit checks for the small helpers: LRUHashtable eviction order, Duration text, SoundManager
 * lookup by name, ApplicationPanel's static resolution choice, and the ads helper's device id and
 * request. The resolution checks change the Robolectric qualifiers in turn, and the static
 * resolution keeps the last value chosen.
 */
package net.priralia.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.provider.Settings;

import net.priralia.manhattan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest
{
	@Test
	public void lruCacheEvictsTheLeastRecentlyUsedEntryPastItsCapacity()
	{
		LRUHashtable cache = new LRUHashtable(3);
		cache.put("a", "1");
		cache.put("b", "2");
		cache.put("c", "3");
		// Reading a makes b the least recently used entry, so putting d evicts b.
		cache.get("a");
		cache.put("d", "4");
		assertNull(cache.get("b"));
		assertEquals("1", cache.get("a"));
		assertEquals("3", cache.get("c"));
		assertEquals("4", cache.get("d"));
		assertEquals(3, cache.currentSize());
		// After a removal the table has room again, so adding e keeps c.
		cache.remove("a");
		cache.put("e", "5");
		assertEquals("3", cache.get("c"));
	}

	@Test
	public void durationReadsInTheLargestUnits()
	{
		// 3723000 ms is 1 h, 2 min and 3 s.
		assertEquals("1 hr, 2 min, 3 sec", new Duration(3723000).toString());
		// 125400 ms is 2 min 5.4 s; once minutes are shown, the tenths are dropped.
		assertEquals("2 min, 5 sec", new Duration(125400).toString());
		// Below a minute, tenths of a second are shown.
		assertEquals("5.3 sec", new Duration(5300).toString());
		assertEquals("0.4 sec", new Duration(400).toString());
	}

	@Test
	public void soundManagerPlaysTheSoundsItLoadedByName()
	{
		SoundManager sounds = new SoundManager();
		sounds.initSounds(4, RuntimeEnvironment.getApplication());
		sounds.addSound("lock", R.raw.lock);
		// The pool is private, so it is read by reflection in order to ask its shadow what was
		// played.
		SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");

		// A name that was never loaded returns -1 and plays nothing.
		assertEquals(-1, sounds.playSound("unknown"));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.lock));
		sounds.playSound("lock");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.lock));
	}

	private static int resolutionFor(String pQualifiers)
	{
		RuntimeEnvironment.setQualifiers(pQualifiers);
		return ApplicationPanel.determineResolutionNew(RuntimeEnvironment.getApplication());
	}

	@Test
	public void resolutionPicksTheAssetSetOfTheDisplayAndItsValues()
	{
		assertEquals(0, resolutionFor("ldpi"));
		assertEquals(0, resolutionFor("hdpi"));
		assertEquals(3, resolutionFor("xhdpi"));
		// An xlarge screen at only HDPI stays at 0; the xlarge case needs XHDPI or more.
		assertEquals(0, resolutionFor("xlarge-hdpi"));
		assertEquals(5, resolutionFor("xlarge-xhdpi"));
		// XXXHDPI passes the XXHDPI test and gets 4, which stays as the static resolution for the
		// checks below.
		assertEquals(4, resolutionFor("xxxhdpi"));
		assertEquals(4, ApplicationPanel.getResolution());
		// Index 4 of six entries is 14, while a three-entry array falls back to its first entry.
		assertEquals(14, ApplicationPanel.getValue(new int[] {10, 11, 12, 13, 14, 15}));
		assertEquals(10, ApplicationPanel.getValue(new int[] {10, 11, 12}));
	}

	@Test
	public void adsHelperHashesTheDeviceIdAndRequestsAds()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", GoogleMobileAdsHelper.md5(""));
		// The device id is set through the secure settings so the helper has one to hash.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("900150983CD24FB0D6963F7D28E17F72", GoogleMobileAdsHelper.getAdmobDeviceId(context));
		assertFalse(GoogleMobileAdsHelper.isTestDevice(context));
		assertTrue(GoogleMobileAdsHelper.getAdrequest() != null);
	}
}
