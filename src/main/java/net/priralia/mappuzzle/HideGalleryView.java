/*
 * A view that draws a "Hide" image and asks the activity to hide the gallery when touched. The
 * image is read from assets, in a subfolder chosen by the activity's scale.
 */
package net.priralia.mappuzzle;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class HideGalleryView extends View {

	private Bitmap mBackground;
	private MapActivity mActivity;

	public HideGalleryView(Context context, MapActivity pActivity) {
		super(context);
		AssetManager am = context.getAssets();
		mActivity = pActivity;
		try{
			String scalePath = "";
			float scale = ((MapActivity)this.getContext()).getScaleForResolution();
			// A scale of 2 or 3 selects a scaled folder; any other scale, such as 1 or 1.5, reads
			// from the asset root.
			if (scale == 2){
				scalePath = "scale2/";
			}
			if (scale == 3){
				scalePath = "scale3/";
			}
			InputStream in = am.open(scalePath + "hide_gallery.png");
			mBackground = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch(Exception e){
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Returning true consumes each touch event here.
		mActivity.hideGallery();
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// If loading failed, the bitmap stays null and nothing is drawn.
		if (mBackground != null) {
			canvas.drawBitmap(mBackground, 0, 0, null);
			MapActivity.drawIconWord(canvas, mBackground, 0, 0, "Hide");
		}
	}

}
