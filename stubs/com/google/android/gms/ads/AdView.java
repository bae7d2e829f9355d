/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not
 * serve: a banner that shows no ad, a plain grey view of the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private AdSize mAdSize = AdSize.BANNER;
	private String mAdUnitId;

	public AdView(Context pContext) {
		super(pContext);
		setBackgroundColor(Color.rgb(0x9e, 0x9e, 0x9e));
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdSize(AdSize pAdSize) {
		mAdSize = pAdSize;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
	}

	/**
	 * Does nothing here, unlike the SDK, which requests an ad.
	 */
	public void loadAd(AdRequest pRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
