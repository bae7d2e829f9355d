package net.priralia.mappuzzle;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class HideGalleryView extends View {

	private MapActivity mActivity;
	private Bitmap mBackground;

	public HideGalleryView(Context context, MapActivity activity) {
		super(context);
		AssetManager am = context.getAssets();

		this.mActivity = activity;

		try {

			String path = "";
			float scaleFactor = ((MapActivity)getContext()).getScaleForResolution();

			if (scaleFactor == 2.0f) {
				path = "scale2/";
			}
			if (scaleFactor == 3.0f) {
				path = "scale3/";
			}

			mBackground = BitmapFactory.decodeStream(am.open(path + "hide_gallery.png"));

		} catch (Exception e) {
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mActivity.hideGallery();
		return true;
	}

	@Override
	public void onDraw(Canvas c) {

		c.drawBitmap(mBackground, 0f, 0f, null);
	}

}
