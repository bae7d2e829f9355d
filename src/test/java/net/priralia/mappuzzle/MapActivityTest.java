package net.priralia.mappuzzle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.priralia.manhattan.ManhattanMapActivity;
import net.priralia.manhattan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest
{
	private MapActivity mActivity;

	/** A new start of the game: the game keeps its panel, gallery and pieces in statics. */
	@Before
	public void clearGame()
	{
		MapActivity.gCompletePieceSet = null;
		MapActivity.gGalleryHidden = false;
		PieceGallery.gPieces = null;
		MapPanel.gHasButton = false;
		MapPanel.setPieceDragging(null);
		ReflectionHelpers.setStaticField(MapView.class, "gMapPanel", null);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	private MapActivity start(Intent pIntent)
	{
		mActivity = Robolectric.buildActivity(ManhattanMapActivity.class, pIntent).setup().get();
		return mActivity;
	}

	private List<String> galleryPieces()
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < mActivity.mPieceGallery.getCount(); i++)
		{
			names.add(((PuzzlePieceView)mActivity.mPieceGallery.getAdapter().getView(i, null, null)).getTownName());
		}
		return names;
	}

	private int offset(String pAxis)
	{
		return ReflectionHelpers.getField(mActivity.mMapView.getMapPanel(), pAxis + "Offset");
	}

	private int mapPixel(int pX, int pY)
	{
		Bitmap drawn = Bitmap.createBitmap(mActivity.mMapView.getWidth(), mActivity.mMapView.getHeight(), Bitmap.Config.ARGB_8888);
		mActivity.mMapView.draw(new Canvas(drawn));
		return drawn.getPixel(pX, pY);
	}

	@Test
	public void opensWithEveryPieceInTheGalleryAndTheMapAtItsInitialOffset() throws Exception
	{
		start(null);
		List<String> pieces = new ArrayList<String>();
		BufferedReader list = new BufferedReader(new InputStreamReader(mActivity.getResources().openRawResource(R.raw.pieces)));
		for (String line = list.readLine(); line != null; line = list.readLine())
		{
			pieces.add(line.split(",")[0]);
		}
		assertEquals(6, pieces.size());
		assertEquals(pieces, galleryPieces());
		assertEquals(180, offset("x"));
		assertEquals(1900, offset("y"));
		assertEquals(Color.parseColor("#a0c0dd"), mapPixel(100, 100));
	}
}
