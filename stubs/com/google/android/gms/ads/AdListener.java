/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not
 * serve: the listener of an ad, with only the callbacks that the game uses.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int pErrorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
