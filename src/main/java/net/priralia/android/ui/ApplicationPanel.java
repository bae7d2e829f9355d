/*
 * Holds the state a game's root component shares with its Android host: the view it draws into,
 * the saved preferences for sound effects, score submission and the high score name, and the
 * asset-set index chosen from the display. Repaint requests and the context both go through the
 * parent view, so setParentView must be called when the panel moves to a new view. Toggling sound
 * writes straight back to the preferences. A score goes to the high score servlet on its own
 * thread, and only when submission is on and a name is saved. Static helpers pick per-resolution
 * values and open or drop the more-apps store page.
 */
package net.priralia.android.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The root {@link Component} of a game, drawn by a {@link PanelView}, which
 * hands it its touches and keys.
 */
public abstract class ApplicationPanel extends Component
{
	/**
	 * Preference keys. The constructor reads the stored values once, and toggleSoundEffects writes
	 * the sound flag back.
	 */
	private final static String PLAY_SOUND_EFFECTS_KEY = "Play Sound Effects";
	private final static String SUBMIT_SCORES_KEY = "Submit Scores";
	private final static String HIGH_SCORE_NAME_KEY = "High Score Name";
	private final static String MORE_APPS_URL = "market://search?q=pub:Priralia";

	/**
	 * Base address of the high score servlet. It is public and mutable so it can be pointed
	 * elsewhere, and submitScore appends its query to it.
	 */
	public static String gHighScoreServletURL = "http://highscores.example/servlet/HighScore";

	/**
	 * Index of the asset set for the display: 0 HDPI (and lower), 3 XHDPI,
	 * 4 XXHDPI and denser, 5 XHDPI or denser on an xlarge screen.
	 */
	private static int gResolution = 0;

	protected View mParentView;
	protected int mResolution;
	/**
	 * Must be set before playSound is called while sound effects are on; the constructor leaves it
	 * unset.
	 */
	protected SoundManager mSoundManager;
	/**
	 * Copies of the preferences taken at construction, with sound effects on and score submission
	 * off by default. Only the sound flag is saved back.
	 */
	protected boolean mPlaySoundEffects;
	protected boolean mSubmitScores;
	private SharedPreferences mPreferences;

	public ApplicationPanel(View pParentView, SharedPreferences pPreferences)
	{
		mParentView = pParentView;
		mPreferences = pPreferences;
		mPlaySoundEffects = pPreferences.getBoolean(PLAY_SOUND_EFFECTS_KEY, true);
		mSubmitScores = pPreferences.getBoolean(SUBMIT_SCORES_KEY, false);
	}

	protected abstract String getGameName();

	public void setParentView(View pParentView)
	{
		mParentView = pParentView;
	}

	public Context getContext()
	{
		return mParentView.getContext();
	}

	public SharedPreferences getPreferences()
	{
		return mPreferences;
	}

	@Override
	public void invalidate()
	{
		mParentView.invalidate();
	}

	@Override
	public void invalidate(Rect pDirty)
	{
		// The dirty rectangle is not passed on, so the whole parent view is redrawn.
		mParentView.invalidate();
	}

	public static int determineResolutionNew(Context pContext)
	{
		DisplayMetrics metrics = pContext.getResources().getDisplayMetrics();
		// screenLayout also carries other flags, so the mask keeps only the size class for
		// comparison with SCREENLAYOUT_SIZE_XLARGE.
		int screenSize = pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// The xlarge test comes first, so an xlarge screen at XHDPI or denser gets 5 even when it
		// also reaches XXHDPI. An xlarge HDPI screen falls through to 0.
		if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH && screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			gResolution = 5;
		}
		else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH)
		{
			gResolution = 4;
		}
		else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
		{
			gResolution = 3;
		}
		else
		{
			gResolution = 0;
		}
		// The result is also kept in gResolution, which getResolution and getValue read, so this
		// must run before either of them is used.
		return gResolution;
	}

	public int determineResolutionNew()
	{
		return determineResolutionNew(getContext());
	}

	public static int getResolution()
	{
		return gResolution;
	}

	/**
	 * @return the entry of the array for the current resolution, or its first
	 *         entry when the array has none for it.
	 */
	public static int getValue(int[] pValues)
	{
		// For example, resolution 4 with six entries gives the fifth entry. With three entries,
		// index 4 is past the end, so the first entry is used.
		return gResolution < pValues.length ? pValues[gResolution] : pValues[0];
	}

	public void playSound(String pSoundName)
	{
		if (mPlaySoundEffects)
		{
			mSoundManager.playSound(pSoundName);
		}
	}

	public void toggleSoundEffects()
	{
		mPlaySoundEffects = !mPlaySoundEffects;
		// commit writes synchronously, so the choice is saved before this method returns.
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(PLAY_SOUND_EFFECTS_KEY, mPlaySoundEffects);
		editor.commit();
	}

	public String readHighScoreNameFromPreferences()
	{
		return mPreferences.getString(HIGH_SCORE_NAME_KEY, "");
	}

	/**
	 * Sends the score to the high score servlet, off the UI thread, when
	 * leaderboards are on and a name is saved.
	 */
	public void submitScore(long pScore, boolean pDuration)
	{
		String name = readHighScoreNameFromPreferences();
		// Submission is skipped when it is turned off or when the saved name is empty, which is
		// the default.
		if (mSubmitScores && name != null && !name.equals(""))
		{
			try
			{
				// The URL is built on the caller's thread, and URLEncoder's form encoding turns
				// spaces in the name into '+'. An encoding or malformed-URL error is caught below
				// and logged.
				final URL url = new URL(gHighScoreServletURL + "?action=submitScore&game=" + URLEncoder.encode(getGameName(), "UTF-8")
						+ "&name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + pScore + "&duration=" + pDuration);
				// The request runs on a new thread because network I/O is not allowed on the main
				// thread. Only the response code is read, and a non-OK code or a failure is
				// logged.
				new Thread()
				{
					public void run()
					{
						try
						{
							HttpURLConnection connection = (HttpURLConnection) url.openConnection();
							// getResponseCode sends the request; the response body is never read.
							int responseCode = connection.getResponseCode();
							connection.disconnect();
							if (responseCode != HttpURLConnection.HTTP_OK)
							{
								Log.w("ApplicationPanel", "Score not submitted: HTTP " + responseCode);
							}
						}
						catch (Exception e)
						{
							Log.w("ApplicationPanel", "Score not submitted: " + e);
						}
					}
				}.start();
			}
			catch (Exception e)
			{
				Log.w("ApplicationPanel", "Score not submitted: " + e);
			}
		}
	}

	public void showToast(String pText)
	{
		Toast.makeText(getContext(), pText, Toast.LENGTH_LONG).show();
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		return false;
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public static void removeMoreAppsOnAmazon(int pItemId, Menu pMenu)
	{
		// Build.MANUFACTURER is compared without regard to case; on any other device the menu is
		// left unchanged.
		if ("Amazon".equalsIgnoreCase(Build.MANUFACTURER))
		{
			pMenu.removeItem(pItemId);
		}
	}

	public static void showMoreApps(Activity pActivity)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(MORE_APPS_URL));
		try
		{
			// If no app can handle the store URI, startActivity throws ActivityNotFoundException,
			// which is logged instead of crashing.
			pActivity.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.w("ApplicationPanel", "No store to show more apps: " + e);
		}
	}
}
