/*
 * End-to-end tests of the map puzzle activity on Robolectric. Each test builds the activity from
 * an intent, acts through real touch dispatch, gallery clicks and menu clicks, and then checks the
 * gallery, the map panel, drawn pixels, saved preferences and sounds. The game keeps its piece
 * set, gallery pieces and map panel in statics, so clearGame runs before each test. Calling start
 * again without clearGame gives a new activity on the same game, as after a turned screen. Calling
 * clearGame and then start models a fresh launch, which must restore the game from preferences.
 * Private fields are reached by reflection where there is no getter.
 */
package net.priralia.mappuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.manhattan.ManhattanMapActivity;
import net.priralia.manhattan.ManhattanStart;
import net.priralia.manhattan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest
{
	/**
	 * The colour a locked piece leaves on the puzzle background at its place, and the colour of
	 * the bare map; tests compare pixels against these two.
	 */
	private static final int BLUE_PIECE = Color.rgb(161, 153, 196);
	private static final int MAP = Color.rgb(0xde, 0xd0, 0xac);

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
		// The piece caches are reset through a private static method so that images cached by an
		// earlier test do not carry over.
		ReflectionHelpers.callStaticMethod(PuzzlePiece.class, "initializeCaches");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	private void start(Intent pIntent)
	{
		// setup drives the activity to resumed and visible, so its views are laid out. The
		// previous activity is replaced, not destroyed.
		mActivity = Robolectric.buildActivity(ManhattanMapActivity.class, pIntent).setup().get();
	}

	private List<String> galleryPieces()
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < mActivity.mPieceGallery.getCount(); i++)
		{
			// The adapter builds each item view with no view to reuse, and the town names are read
			// in gallery order.
			names.add(((PuzzlePieceView)mActivity.mPieceGallery.getAdapter().getView(i, null, null)).getTownName());
		}
		return names;
	}

	private int offset(String pAxis)
	{
		// pAxis is x or y, naming the panel's xOffset or yOffset field.
		return ReflectionHelpers.getField(panel(), pAxis + "Offset");
	}

	private int mapPixel(int pX, int pY)
	{
		Bitmap drawn = Bitmap.createBitmap(mActivity.mMapView.getWidth(), mActivity.mMapView.getHeight(), Bitmap.Config.ARGB_8888);
		mActivity.mMapView.draw(new Canvas(drawn));
		return drawn.getPixel(pX, pY);
	}

	private MapPanel panel()
	{
		return mActivity.mMapView.getMapPanel();
	}

	private SharedPreferences preferences()
	{
		return mActivity.getPreferences(0);
	}

	private void touch(View pView, int pAction, int pX, int pY)
	{
		// dispatchTouchEvent goes through the view's normal dispatch, so its listeners and touch
		// handlers see the event. The coordinates are local to that view.
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
	}

	private void drag(int pFromX, int pFromY, int pToX, int pToY)
	{
		touch(mActivity.mMapView, MotionEvent.ACTION_DOWN, pFromX, pFromY);
		// There is one move straight to the end point, so the panel sees a single jump.
		touch(mActivity.mMapView, MotionEvent.ACTION_MOVE, pToX, pToY);
		touch(mActivity.mMapView, MotionEvent.ACTION_UP, pToX, pToY);
	}

	/** Takes the named piece from the gallery, as a tap on it does. */
	private PuzzlePiece take(String pName)
	{
		int position = galleryPieces().indexOf(pName);
		// Relies on the gallery showing gPieces in the same order, so the index found by name
		// picks that piece.
		PuzzlePiece piece = PieceGallery.gPieces.get(position);
		mActivity.mPieceGallery.performItemClick(null, position, position);
		return piece;
	}

	private Point lockPoint(PuzzlePiece pPiece)
	{
		return ReflectionHelpers.getField(pPiece, "lockPoint");
	}

	/** Drags the piece on the map to the given distance from its place. */
	private void place(PuzzlePiece pPiece, int pDistance)
	{
		// Grabs the piece 10 px inside its top-left corner on screen, since a map point minus the
		// offset is a view point. It then drags by the gap between the piece's location and its
		// lock point, plus pDistance on both axes. For example, a piece at (500, 2000) with offset
		// (180, 1900) and distance 0 is grabbed at (330, 110) and moved by (lockX - 500, lockY -
		// 2000), ending on its lock point.
		Point at = pPiece.getLocation();
		int x = at.x - offset("x") + 10;
		int y = at.y - offset("y") + 10;
		drag(x, y, x + lockPoint(pPiece).x + pDistance - at.x, y + lockPoint(pPiece).y + pDistance - at.y);
	}

	private int backgroundPixel(PuzzlePiece pPiece)
	{
		// Samples the background at the centre of the piece's locked place, where a locked piece
		// is painted.
		return mActivity.getPuzzleBackground().getPixel(lockPoint(pPiece).x + pPiece.getWidth() / 2, lockPoint(pPiece).y + pPiece.getHeight() / 2);
	}

	private boolean lockSoundPlayed()
	{
		// The sound pool sits two private fields deep, inside the panel's sound manager.
		SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(panel(), "mSoundManager"), "mSoundPool");
		return shadowOf(pool).wasResourcePlayed(R.raw.lock);
	}

	private void layOut()
	{
		// Runs main-looper work posted within 100 ms of virtual time, such as layout passes and
		// menu actions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void clickMenu(int pItemId)
	{
		shadowOf(mActivity).clickMenuItem(pItemId);
		layOut();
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
		// The pieces list has one line per piece, with the name first. The gallery holds all of
		// these pieces in file order.
		assertEquals(6, pieces.size());
		assertEquals(pieces, galleryPieces());
		// The map's starting offset, in background pixels.
		assertEquals(180, offset("x"));
		assertEquals(1900, offset("y"));
		assertEquals(MAP, mapPixel(100, 100));
		// The ad view is laid out 50 pixels high.
		assertEquals(50, ManhattanStart.find(mActivity.getWindow().getDecorView(), AdView.class).getHeight());
	}

	@Test
	public void tappingAPieceInTheGalleryPutsItInTheMiddleOfTheMap()
	{
		start(null);
		View first = mActivity.mPieceGallery.getChildAt(0);
		String name = ((PuzzlePieceView)first).getTownName();
		int x = first.getLeft() + first.getWidth() / 2;
		int y = first.getTop() + first.getHeight() / 2;
		// A tap on the middle of the first gallery item, sent as down then up.
		touch(mActivity.mPieceGallery, MotionEvent.ACTION_DOWN, x, y);
		touch(mActivity.mPieceGallery, MotionEvent.ACTION_UP, x, y);

		assertFalse(galleryPieces().contains(name));
		assertEquals(1, panel().getComponentCount());
		PuzzlePiece piece = (PuzzlePiece)panel().getComponent(0);
		assertEquals(name, piece.getTownName());
		// The piece lands in the middle of the visible map: the offset plus half the space the
		// view leaves around the piece.
		assertEquals(180 + (mActivity.mMapView.getWidth() - piece.getWidth()) / 2, piece.getLocation().x);
		assertEquals(1900 + (mActivity.mMapView.getHeight() - piece.getHeight()) / 2, piece.getLocation().y);
		// Taking a piece starts the session and saves its start time.
		assertTrue(preferences().getLong("Session Start Time", 0) > 0);
	}

	@Test
	public void draggingTheMapMovesItsOffsetWithinTheBackground()
	{
		start(null);
		drag(200, 200, 150, 120);
		// Dragging from (200,200) to (150,120) moves the map content by (-50,-80), so the offset
		// grows by (50,80): x from 180 to 230 and y from 1900 to 1980.
		assertEquals(230, offset("x"));
		assertEquals(1980, offset("y"));
		drag(10, 10, 300, 300);
		drag(10, 10, 300, 300);
		// Each of the two drags moves +290. x would go below 0, so it is held at 0, while y goes
		// from 1980 to 1690 to 1400.
		assertEquals(0, offset("x"));
		assertEquals(1400, offset("y"));
		drag(300, 300, -3000, -3000);
		// A huge drag the other way is held at the far edge on each axis: the background size less
		// the view size, with the background 1200 wide and 3200 high here.
		assertEquals(1200 - mActivity.mMapView.getWidth(), offset("x"));
		assertEquals(3200 - mActivity.mMapView.getHeight(), offset("y"));
	}

	@Test
	public void aPieceDroppedNearItsPlaceLocksAndOneDroppedElsewhereStaysLoose()
	{
		start(null);
		PuzzlePiece soho = take("soho");
		place(soho, 6);
		// Dropped 6 px off on both axes, the piece is too far away and stays loose where it fell.
		assertFalse(soho.isLocked());
		assertEquals(lockPoint(soho).x + 6, soho.getLocation().x);
		assertEquals(lockPoint(soho).y + 6, soho.getLocation().y);

		PuzzlePiece chelsea = take("chelsea");
		assertFalse(lockSoundPlayed());
		// Dropped 5 px off on both axes, the piece is close enough and snaps to its lock point.
		place(chelsea, 5);
		assertTrue(chelsea.isLocked());
		assertEquals(lockPoint(chelsea), chelsea.getLocation());
		// A locked piece leaves the panel's children, so only the loose soho piece remains, and
		// the locked piece's colour is painted into the background.
		assertEquals(1, panel().getComponentCount());
		assertEquals(1, panel().getLockCount());
		assertEquals(BLUE_PIECE, backgroundPixel(chelsea));
		// Locked pieces are saved as names, each followed by a comma.
		assertEquals("chelsea,", preferences().getString("Locked Pieces", null));
		assertTrue(lockSoundPlayed());
	}

	/**
	 * Counts loadAd calls on the interstitial that solveAll installs.
	 */
	private int mInterstitialsAsked;

	private void solveAll()
	{
		mInterstitialsAsked = 0;
		// Swaps in an interstitial that counts each ad request before passing it on.
		ReflectionHelpers.setField(mActivity, "mInterstitial", new InterstitialAd(mActivity)
		{
			@Override
			public void loadAd(AdRequest pRequest)
			{
				mInterstitialsAsked++;
				super.loadAd(pRequest);
			}
		});
		while (!galleryPieces().isEmpty())
		{
			// Takes the first gallery piece each time and drops it exactly on its place, until the
			// gallery is empty.
			place(take(galleryPieces().get(0)), 0);
		}
		assertTrue(panel().puzzleIsComplete());
		// No ad is requested at the moment the puzzle is completed. Idling three seconds next lets
		// the delayed request run, and the callers then count it.
		assertEquals(0, mInterstitialsAsked);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void aPieceReadAgainWhileItsImageIsCachedStillLocksInItsPlace()
	{
		start(null);
		take("soho");
		// the piece set is read again, and the piece images stay cached
		MapActivity.gCompletePieceSet = null;
		PieceGallery.gPieces = null;
		ReflectionHelpers.setStaticField(MapView.class, "gMapPanel", null);
		start(null);
		PuzzlePiece soho = take("soho");
		place(soho, 0);
		assertTrue(soho.isLocked());
	}

	@Test
	public void finishingShowsTheTimeKeepsTheFastestSubmitsTheScoreAndAsksForAnAd() throws Exception
	{
		start(null);
		solveAll();
		long fastest = preferences().getLong("Fastest Time", Long.MAX_VALUE);
		// The first finish has no earlier fastest time (the default is Long.MAX_VALUE), so the new
		// time is saved and the toast calls it the fastest.
		assertEquals("Puzzle Completed! " + new net.priralia.android.ui.Duration(fastest) + " Fastest Time!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, mInterstitialsAsked);

		// with leaderboards on and a name, the score goes to the high score servlet
		final BlockingQueue<String> submitted = new LinkedBlockingQueue<String>();
		// A loopback server on a free port takes the servlet's place. It queues each request's
		// query string and answers 200 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			submitted.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		ApplicationPanel.gHighScoreServletURL = "http://localhost:" + server.getAddress().getPort() + "/servlet/HighScore";
		// Turns submission on with a name, clears the saved locks so the restart begins empty, and
		// sets the fastest time to 0 so the next finish cannot beat it.
		preferences().edit().putBoolean("Submit Scores", true).putString("High Score Name", "Ann Lee").putString("Locked Pieces", "").putLong("Fastest Time", 0).commit();
		clearGame();
		start(null);
		solveAll();
		// The score is sent from a background thread, so the test waits up to ten seconds for it
		// to arrive.
		String score = submitted.poll(10, TimeUnit.SECONDS);
		server.stop(0);
		// URLEncoder sends the space in the name as '+'.
		assertTrue(score, score.matches("action=submitScore&game=manhattan&name=Ann\\+Lee&score=\\d+&duration=true"));
		assertFalse(ShadowToast.getTextOfLatestToast().contains("Fastest"));
		assertEquals(0, preferences().getLong("Fastest Time", -1));
		assertEquals(1, mInterstitialsAsked);
	}

	@Test
	public void aNewStartRestoresTheSavedLocksOnce()
	{
		start(null);
		place(take("chelsea"), 0);
		// The session start time was saved when the first piece was taken.
		long started = preferences().getLong("Session Start Time", 0);

		// a turned screen: a new activity on the same game
		start(null);
		// The map panel kept in a static carries the lock over, and the lock is not applied a
		// second time.
		assertEquals(1, panel().getLockCount());
		assertEquals(6, mActivity.mPieceGallery.getTotalGamePieces());

		clearGame();
		start(null);
		// After clearGame only the preferences remain. The saved lock takes chelsea out of the
		// gallery and marks it locked without putting it on the map.
		assertEquals(5, galleryPieces().size());
		assertFalse(galleryPieces().contains("chelsea"));
		assertEquals(1, panel().getLockCount());
		assertEquals(0, panel().getComponentCount());
		// Chelsea is expected at index 2 of the piece set.
		PuzzlePiece chelsea = MapActivity.gCompletePieceSet.get(2);
		assertTrue(chelsea.isLocked());
		assertEquals(BLUE_PIECE, backgroundPixel(chelsea));
		// The session start time is restored from preferences as well.
		assertEquals(started, (long)ReflectionHelpers.getField(panel(), "mMapStartTime"));
	}

	@Test
	public void searchingAPieceByNamePutsItOnTheMap()
	{
		start(null);
		// Opens search from the menu. The search itself arrives below as a new activity with an
		// ACTION_SEARCH intent, as the system delivers it.
		clickMenu(R.id.search);
		// The query matches the piece name regardless of case, and the matching piece moves to the
		// middle of the map.
		start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Soho"));
		assertEquals(5, galleryPieces().size());
		assertFalse(galleryPieces().contains("soho"));
		PuzzlePiece soho = (PuzzlePiece)panel().getComponent(0);
		assertEquals("soho", soho.getTownName());
		assertEquals(180 + (mActivity.mMapView.getWidth() - soho.getWidth()) / 2, soho.getLocation().x);

		// A second search on the same game changes neither the gallery nor the map.
		start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "brooklyn"));
		assertEquals(5, galleryPieces().size());
		assertEquals(1, panel().getComponentCount());
	}

	@Test
	public void menuOpensTheHighScoresAndTheMoreAppsPagesWhichAmazonDevicesLeaveOut()
	{
		start(null);
		clickMenu(R.id.high_scores);
		Intent page = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// High scores opens a web page listing the all-time scores for this game.
		assertTrue(page.getDataString().contains("action=getHighScorePage&scope=all-time&game=manhattan"));
		clickMenu(R.id.moreapps);
		page = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("market://search?q=pub:"));

		Menu menu = new PopupMenu(mActivity, mActivity.mMapView).getMenu();
		mActivity.onCreateOptionsMenu(menu);
		// The menu has eight items normally. With the manufacturer set to the value the more-apps
		// check looks for, that item is dropped, leaving seven.
		assertEquals(8, menu.size());
		ShadowBuild.setManufacturer("Amazon");
		menu = new PopupMenu(mActivity, mActivity.mMapView).getMenu();
		mActivity.onCreateOptionsMenu(menu);
		assertEquals(7, menu.size());
		assertNull(menu.findItem(R.id.moreapps));
	}

	@Test
	public void theGalleryHidesAndShowsFromTheMenuAndItsIcons()
	{
		start(null);
		place(take("chelsea"), 0);
		// a turned screen: a new activity on the same game
		start(null);
		clickMenu(R.id.hidegallery);
		assertEquals(0, mActivity.mPieceGallery.getHeight());
		// the show icon is drawn on the map, and a touch on it shows the gallery
		assertEquals(Color.rgb(0x1b, 0x5e, 0x20), mapPixel(10, 10));
		touch(mActivity.mMapView, MotionEvent.ACTION_DOWN, 10, 10);
		touch(mActivity.mMapView, MotionEvent.ACTION_UP, 10, 10);
		layOut();
		assertEquals(80, mActivity.mPieceGallery.getHeight());
		assertEquals(MAP, mapPixel(10, 10));

		// The hide icon view hides the gallery on touch down alone.
		touch(ManhattanStart.find(mActivity.getWindow().getDecorView(), HideGalleryView.class), MotionEvent.ACTION_DOWN, 5, 5);
		layOut();
		assertEquals(0, mActivity.mPieceGallery.getHeight());
		clickMenu(R.id.showgallery);
		assertEquals(80, mActivity.mPieceGallery.getHeight());
		// Hiding and showing the gallery keeps the lock.
		assertEquals(1, panel().getLockCount());
	}

	@Test
	public void resetPutsEveryPieceBackInTheGalleryAndClearsTheMap()
	{
		start(null);
		PuzzlePiece chelsea = take("chelsea");
		place(chelsea, 0);
		take("soho");
		clickMenu(R.id.reset);
		// Reset returns all six pieces to the gallery, empties the map and the locks, clears the
		// saved list, and repaints the locked piece's place in the bare map colour.
		assertEquals(6, galleryPieces().size());
		assertEquals(0, panel().getComponentCount());
		assertEquals(0, panel().getLockCount());
		assertFalse(chelsea.isLocked());
		assertEquals("", preferences().getString("Locked Pieces", null));
		assertEquals(MAP, backgroundPixel(chelsea));
	}

	@Test
	public void cleanPutsTheLoosePiecesBackAndKeepsTheLockedOnes()
	{
		start(null);
		PuzzlePiece chelsea = take("chelsea");
		place(chelsea, 0);
		take("soho");
		clickMenu(R.id.clean);
		// Clean sends only the loose piece back; the locked piece and its painted place remain.
		assertEquals(5, galleryPieces().size());
		assertTrue(galleryPieces().contains("soho"));
		assertEquals(0, panel().getComponentCount());
		assertEquals(1, panel().getLockCount());
		assertTrue(chelsea.isLocked());
		assertEquals(BLUE_PIECE, backgroundPixel(chelsea));
	}

	@Test
	public void soundsTurnOffForTheLockAndTheGalleryAndStayOff()
	{
		start(null);
		clickMenu(R.id.sounds);
		// The sounds menu item turns off the gallery's click sounds as well as the lock sound.
		assertFalse(mActivity.mPieceGallery.isSoundEffectsEnabled());
		place(take("chelsea"), 0);
		assertEquals(1, panel().getLockCount());
		assertFalse(lockSoundPlayed());

		clearGame();
		start(null);
		// The choice is saved, so a fresh launch starts with sounds off.
		assertFalse(panel().areSoundsEnabled());
		assertFalse(mActivity.mPieceGallery.isSoundEffectsEnabled());
	}

	@Test
	public void theMenuIconOpensTheOptionsMenu()
	{
		start(null);
		ShadowWindowManagerImpl windows = Shadow.extract(mActivity.getWindowManager());
		// Touching the menu icon opens a popup as a second window, listing the same eight items.
		assertEquals(1, windows.getViews().size());
		touch(ManhattanStart.find(mActivity.getWindow().getDecorView(), MenuPanelView.class), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(2, windows.getViews().size());
		assertEquals(8, ManhattanStart.find(windows.getViews().get(1), AdapterView.class).getCount());
	}

	@Test
	public void theTownSuggestionProviderServesTheSearch() throws Exception
	{
		start(null);
		XmlResourceParser searchable = mActivity.getResources().getXml(R.xml.searchable);
		// Skips to the first start tag, the searchable element, whose suggestion authority must
		// resolve to the provider.
		while (searchable.next() != XmlResourceParser.START_TAG)
		{
		}
		String authority = searchable.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
		assertEquals(TownDictionaryProvider.class.getName(), mActivity.getPackageManager().resolveContentProvider(authority, 0).name);
		assertNull(mActivity.getContentResolver().query(Uri.parse("content://" + authority + "/search_suggest_query/soho"), null, null, null, null));
	}
}
