/*
 * Builds Google Mobile Ads requests that mark the emulator and a fixed list of hashed device ids
 * as test devices. It also checks whether the running device is in that list. A device's id is its
 * ANDROID_ID setting hashed with MD5 and written as uppercase hex, the same form as the listed
 * ids.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class GoogleMobileAdsHelper {

	// Hashed device ids of developer devices that get test ads
	private static final String[] TEST_DEVICE_IDS = {"0AEA8AB00EE50700355B35DDE15A387F",
														"64B04C8F95EF7465C56293CCDE3AA20C",
														"F60A115A1429C02D26484CE6F8B0C797",
														"10B9A9F1BA74611D1C3C40C73F5ACF2D",
														"56D7D036618F9D42E8B67E023DEAEADB",
														"CC35AFF21AB08D65394AC05A0B3162A5",
															};

	
	public static boolean isTestDevice(Context pContext) {
		boolean retVal = false;
		for (int i = 0; i < TEST_DEVICE_IDS.length; i++) {
			// The id is recomputed for each comparison, and the first match ends the loop.
			if (TEST_DEVICE_IDS[i].equals(getAdmobDeviceId(pContext))) {
				System.err.println("Match for test id!!:" + getAdmobDeviceId(pContext));
				retVal = true;
				break;
			}
		}
		return retVal;
		
	}

	public static AdRequest getAdrequest() {
		AdRequest.Builder adrequestBuilder = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		
		for (int i =0; i < TEST_DEVICE_IDS.length; i++) {
			adrequestBuilder = adrequestBuilder.addTestDevice(TEST_DEVICE_IDS[i]);
		}
		AdRequest adrequest = adrequestBuilder.build();
		return adrequest;		
	}
	public static String getAdmobDeviceId(Context pContext) {
		String android_id = Settings.Secure.getString(pContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// If MD5 is unavailable, md5 returns an empty string, which matches none of the listed
		// ids.
		String deviceId = md5(android_id).toUpperCase();
		return deviceId;
	}

	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// getBytes uses the platform's default charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// The mask turns the signed byte into a value from 0 to 255, so byte -1 becomes
				// "ff" rather than "ffffffff". The padding below turns 0x0A into "0a", so each
				// byte gives exactly two characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2){
					h = "0" + h;
				}
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace(System.err);
		}
		return "";
	}

}
