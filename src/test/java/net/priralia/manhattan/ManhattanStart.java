/*
 * Launches the app's launcher activity as the system would and reports what the first screen
 * shows; it prints results for inspection rather than asserting them. The launcher intent is
 * resolved from the package manager, and the activity is driven through its lifecycle until
 * visible. Its whole window is then drawn into a bitmap and saved as a PNG. After that it prints
 * the gallery's piece names, the map panel's scroll offsets, and the sizes of the map view and its
 * background. Other tests also use find to locate views in a hierarchy.
 */
package net.priralia.manhattan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;

import net.priralia.mappuzzle.MapView;
import net.priralia.mappuzzle.PuzzlePieceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as Android does, from its launcher intent, on Robolectric:
 * {@code mvn -q test -Dtest=ManhattanStart [-Dqualifiers=xxhdpi]}. Writes the
 * screen to target/manhattan-start.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManhattanStart
{
	public static <T extends View> T find(View pView, Class<T> pClass)
	{
		// Searches depth-first in child order, checking the view itself before its children; the
		// first match wins, and null comes back when nothing matches.
		if (pClass.isInstance(pView))
		{
			return pClass.cast(pView);
		}
		if (pView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)pView).getChildCount(); i++)
			{
				T found = find(((ViewGroup)pView).getChildAt(i), pClass);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void start() throws Exception
	{
		// An optional qualifiers system property picks the simulated device, such as a density,
		// before the app is created.
		if (System.getProperty("qualifiers") != null)
		{
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		Context context = RuntimeEnvironment.getApplication();
		// Gives the secure settings a fixed device id before the activity starts.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher component's class is loaded by name and checked to be an Activity so
		// Robolectric can build it.
		Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create and resume and makes the window visible, so the
		// decor view is laid out and has a size.
		Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/manhattan-start.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Adapter pieces = find(screen, Gallery.class).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < pieces.getCount(); i++)
		{
			// The adapter builds each gallery item with no view to reuse, and the item's town name
			// is read from it.
			names.append(' ').append(((PuzzlePieceView)pieces.getView(i, null, null)).getTownName());
		}
		MapView map = find(screen, MapView.class);
		// The offsets have no getter, so they are read from the map panel's fields by reflection.
		int xOffset = ReflectionHelpers.getField(map.getMapPanel(), "xOffset");
		int yOffset = ReflectionHelpers.getField(map.getMapPanel(), "yOffset");
		Bitmap background = map.getPuzzleBackground();
		System.out.println("Screen " + screen.getWidth() + "x" + screen.getHeight() + " written to " + png);
		System.out.println("Gallery strip:" + names);
		System.out.println("Map offset: (" + xOffset + "," + yOffset + "), map view " + map.getWidth() + "x" + map.getHeight()
				+ ", background " + background.getWidth() + "x" + background.getHeight());
	}
}
