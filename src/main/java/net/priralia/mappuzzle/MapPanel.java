/*
 * Runs the map puzzle board: a scrollable view over the activity's background image, onto which
 * puzzle pieces are added, dragged and locked. A touch first goes to the piece being dragged, if
 * there is one, and otherwise to the base panel. Only a gesture neither of them consumes scrolls
 * the map, by changing xOffset/yOffset, which onDraw clamps before painting. Locked pieces are
 * kept in vLocked and saved to shared preferences as a comma-separated list of town names,
 * together with the session start time and the fastest completion time. loadSavedPieces re-locks
 * the saved list, and checkPuzzleComplete times a finished run against the activity's total piece
 * count.
 */
package net.priralia.mappuzzle;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.Duration;
import net.priralia.android.ui.SoundManager;

public class MapPanel extends ApplicationPanel
{
	/**
	 * True from an ACTION_DOWN handled by myTouchEvent until the next ACTION_UP; moves scroll the
	 * map only while it is set.
	 */
	private boolean mDragging=false;
	/**
	 * Epoch millis when the session began, set by startSession or read from preferences;
	 * checkPuzzleComplete measures the run from it.
	 */
	private long mMapStartTime;
	private long mMapCompletedTime;
	private static final String SOUND_LOCK="soundLock";
	
	/**
	 * Pieces locked in place, without duplicates (see lockPiece); its order is the order written
	 * by getLockedPieces.
	 */
	private Vector<PuzzlePiece> vLocked;	
	private MapActivity mActivity;
	
	/**
	 * Static, so it is shared by every panel; while non-null it receives every touch, translated
	 * for the piece.
	 */
	private static PuzzlePiece pieceDragging=null;
	/**
	 * When true, the gallery button is drawn at the top-left corner and a touch-down inside its
	 * bounds opens the gallery.
	 */
	public static boolean gHasButton=false;
	private Bitmap mShowGalleryBitmap;
	private Point dragMouseStart;
	private Point dragPieceStart;

	/**
	 * Starts at 0x0, so until setPreSearchSize runs a searched piece is centred on the offset
	 * point itself: with xOffset 200 and an 80px piece, x = 200 + (0-80)/2 = 160.
	 */
	private Dimension preSearchSize = new Dimension(0,0);
	/**
	 * Stops startSession from overwriting the stored start time once pieces have been added or
	 * reloaded.
	 */
	private boolean sessionStarted=false;
	/**
	 * Long.MAX_VALUE means no completed run yet, so the first completion always counts as fastest.
	 */
	private long mFastestTime = Long.MAX_VALUE;
	private String mGameName;
	private final static String LOCKED_PIECES_KEY ="Locked Pieces";
	private final static String SESSION_START_KEY ="Session Start Time";
	private final static String FASTEST_TIME_KEY ="Fastest Time";
	
	
	@Override
	protected String getGameName()
	{
		return mGameName;
	}

	/**
	 * Order matters here: addComponents reads mActivity.getLockId(), so mActivity must be assigned
	 * first.
	 */
	public MapPanel(View parentView, MapActivity activity,SharedPreferences preferences,String pGameName)
	{
		super(parentView,preferences);
		mResolution=determineResolutionNew();
		mGameName = pGameName;
		vLocked=new Vector<PuzzlePiece>();
		loadFastestTime();
		
		setInitialOffset(activity);

		mActivity=activity;
		setBackground(activity.getPreferredBackgroundColor());
		addComponents();
	}

	public float getScaleForResolution()
	{
		// The context must be a MapActivity, or the cast throws ClassCastException.
		return ((MapActivity)getContext()).getScaleForResolution();
	}

	protected void setInitialOffset(MapActivity activity)
	{
		Point activityOffset = activity.getInitialOffset();
		// Offsets are in map pixels; a larger xOffset shows a part of the background further
		// right, because it is drawn at -xOffset.
		xOffset = activityOffset.x; // Map Area
		yOffset = activityOffset.y;
	}

	public static void setPieceDragging(PuzzlePiece dragging)
	{
		pieceDragging=dragging;
	}	

	public void addComponents()
    {			
		mSoundManager = new SoundManager();
        mSoundManager.initSounds(10,getContext());
        mSoundManager.addSound(SOUND_LOCK,mActivity.getLockId());
        
        AssetManager am = getContext().getAssets();
        try
        {
        	// The scale folder is prepended to the asset name; if loading fails the trace is
        	// printed and mShowGalleryBitmap stays null.
        	String scalePath = ((MapActivity)getContext()).getScalePathForResolution(getScaleForResolution());
        	InputStream in = am.open(scalePath + "show_gallery.png");
        	mShowGalleryBitmap = BitmapFactory.decodeStream(in);
        	in.close();
        }
        catch (Exception e)
        {
		    e.printStackTrace();
		}
    }

	/**
	 * Maps a display scale to an asset subfolder. 1.2, 1/3 and 2/3 use tolerance ranges because
	 * they have no exact float value; the others need exact equality. An unmatched scale such as
	 * 1.0 gives "", the asset root, while 0.667 gives "scaleTwoThirds/".
	 */
	public static String getScalePathForResolution(float scale)
	{
		String scalePath="";
        if(scale>1.19f && scale<1.21f) {scalePath="scale12/";} // Scale 1.2
        if(scale>0.32f && scale<0.34f) {scalePath="scaleThird/";} // Scale 0.33
        if(scale==0.5f) {scalePath="scaleHalf/";} // Scale 0.5
        if(scale>0.65f && scale<0.68f) {scalePath="scaleTwoThirds/";} // Scale 0.66
        // The four ifs above stand alone and the else-if chain starts here; their values do not
        // overlap, so at most one path is set.
        if(scale==0.75f)
        {
        	scalePath="scaleThreeQuarters/";
        } 
        else if(scale==1.25) {scalePath="scale125/";}
        else if(scale==1.5) {scalePath="scale15/";}
        else if(scale==2) {scalePath="scale2/";}
        else if(scale==2.5) {scalePath="scale25/";}
        else if(scale==3) {scalePath="scale3/";}
		return scalePath;
	}
	
	public void playLockSound()
	{
		playSound(SOUND_LOCK);
	}
	
	/**
	 * For x the max-then-min order lets a background narrower than the view go negative, and the
	 * block below then centres it: a 400px image in a 480px view gives xOffset -40, so the image
	 * is drawn at +40. For y the order is min then max, so a short image is pinned to the top at
	 * 0.
	 */
	private void fixOffsets()
	{
		Bitmap background=getBackgroundImage();
		xOffset=Math.max(0, xOffset);
		xOffset=Math.min(background.getWidth()-mParentView.getWidth(), xOffset);
		yOffset=Math.min(background.getHeight()-mParentView.getHeight(), yOffset);
		yOffset=Math.max(0, yOffset);
		
		if (background.getWidth()<mParentView.getWidth())
		{
			xOffset=-(mParentView.getWidth()-background.getWidth())/2;
		}
	}
	
	@Override
    public void onDraw(Canvas canvas)
	{
		// Fix the Offset if it's too small or too large
		fixOffsets();
		
		// Paint background color
		canvas.drawColor(getBackground());

		// Paint Background Image
		Bitmap background=getBackgroundImage();
		if (background!=null)
		{
			// Drawing at the negated offset puts map point (xOffset, yOffset) at the view's
			// top-left corner.
			canvas.drawBitmap(background,-xOffset,-yOffset,null);
		}
		
		// Paint any added components
		paintComponents(canvas,xOffset,yOffset);
		
		if (gHasButton)
		{
			// Drawn in screen coordinates, not shifted by the offset, so the button stays fixed
			// while the map scrolls.
			canvas.drawBitmap(mShowGalleryBitmap, 0,0, null);
			MapActivity.drawIconWord(canvas, mShowGalleryBitmap, 0, 0, "Show");
		}
	}

	/**
	 * Uses the same clamping as fixOffsets but without centring; a narrow background leaves a
	 * negative x, which the next onDraw centres.
	 */
	public void dragged(int distanceX, int distanceY) 
    {
    	Bitmap background=getBackgroundImage();

    	xOffset += distanceX;
		xOffset=Math.max(0, xOffset);
		xOffset=Math.min(background.getWidth()-mParentView.getWidth(), xOffset);
    	
    	yOffset += distanceY;
		yOffset=Math.min(background.getHeight()-mParentView.getHeight(), yOffset);
		yOffset=Math.max(0, yOffset);
    	
		invalidate();
    }
	
	@Override
	public String toString()
	{
		return "MassMapPanel";
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
		Point touchPoint = new Point((int)evt.getX(), (int)evt.getY());

		// Converts the screen touch into map coordinates by adding the scroll offsets.
		Point parentPoint = new Point(touchPoint.x + xOffset, touchPoint.y + yOffset);
		boolean ret=false;
		
		// Opening the gallery does not return, so the same event still goes on to piece or panel
		// handling.
		if (gHasButton && evt.getAction()==MotionEvent.ACTION_DOWN && evt.getX()<mShowGalleryBitmap.getWidth()
				&& evt.getY()<mShowGalleryBitmap.getHeight())
		{
			((MapActivity)getContext()).showGallery();
		}
		if (pieceDragging!=null)
		{
			// The dragged piece receives an event built from the map-space point and the piece's
			// own location.
			MotionEvent pieceEvent = createTranslatedMotionEvent(evt, parentPoint, pieceDragging.getLocation());
			ret = pieceDragging.onTouchEvent(pieceEvent);
		}
		else
		{
			// The base panel gets the first chance at the event; only an unconsumed gesture
			// reaches the map-scroll logic.
			boolean consumed = super.onTouchEvent(evt);
			if (consumed)
			{
				ret=true;
			}
			else
			{			
				ret = myTouchEvent(evt);
			}
		}
		
		return ret;
	}
	
	public boolean myTouchEvent(MotionEvent evt)
	{
		boolean ret;
		// Down, up and move are always consumed; any other action returns false.
		switch (evt.getAction())
		{
			case MotionEvent.ACTION_DOWN:
	        	mDragging=true;
	        	mousePressed(evt);
	        	ret=true;
	            break;
	        case MotionEvent.ACTION_UP:
	        	mDragging=false;
	        	ret=true;
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	// A move without a down seen here, for example after the base panel consumed the
	        	// down, does not scroll.
	        	if (mDragging)
	        	{
	        		mouseDragged(evt);
	        	}
	        	ret=true;
	            break;	
	        default:
	        	ret=false;
	        	break;
		}
    	return ret;
	}
	
	public void mousePressed(MotionEvent e)
	{
		// Used to track dragging from original mouse pos
		dragPieceStart = getLocation();
		dragMouseStart = new Point((int)e.getX(),(int)e.getY());
	}
	
    public void mouseDragged(MotionEvent e)
    {
    	Point newMouse = new Point((int)e.getX(),(int)e.getY());
    	// The distance is previous minus new, so the map follows the finger: a move from x=100 to
    	// x=130 gives -30, and xOffset drops by 30.
    	int distanceX = dragMouseStart.x - newMouse.x;
    	int distanceY = dragMouseStart.y - newMouse.y;
    	// Resetting the start point on each move makes every distance incremental rather than
    	// measured from the first touch.
    	dragMouseStart = newMouse;
    	
    	dragged(distanceX,distanceY);
    }
	
	public void addPiece(PuzzlePiece piece, Dimension parentSize)
	{
		
		// The first piece added starts the timed session.
		if (!sessionStarted)
		{
			System.err.println("Session is now started!!!");
			sessionStarted=true; // So that we don't restart if loading saved pieces
			startSession();
		}
		add(piece);
		// Centres the piece in the visible area in map coordinates: xOffset 200, width 480 and an
		// 80px piece give x = 200 + 200 = 400.
		piece.setLocation(xOffset+(parentSize.getWidth()-piece.getBitmap().getWidth())/ 2,
			yOffset+(parentSize.getHeight()-piece.getBitmap().getHeight())/ 2);
	}
	
	public int getLockCount()
	{
		return vLocked.size();
	}
	
	public void saveLockedPieces()
	{
		// Based on the vector, let's save the state of all
		// the locked Pieces (Town Names) to the prefs file
		
		String lockedValue = getLockedPieces();
		// Overwrites the stored list with the current locked set.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(LOCKED_PIECES_KEY,lockedValue);
		editor.commit();
	}
	
	public void startSession()
	{
		mMapStartTime = System.currentTimeMillis();
		// Committed at once so that a resumed game keeps its original start time.
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(SESSION_START_KEY,mMapStartTime);
		editor.commit();
	}
	
	public void loadStartTimeFromPreferences()
	{
		// Falls back to 0 when no start time is stored.
		mMapStartTime = getPreferences().getLong(SESSION_START_KEY,0);
	}
	
	public void loadFastestTime()
	{
		mFastestTime = getPreferences().getLong(FASTEST_TIME_KEY,Long.MAX_VALUE);
	}
	
	public void loadSavedPieces(Vector<PuzzlePiece> allPieces,PieceGallery gallery)
	{
		try
		{
			// Get the LockedPieces String
			
			String townList = getPreferences().getString(LOCKED_PIECES_KEY,"");
			
			// The start time is reloaded only when saved pieces exist; otherwise mMapStartTime
			// keeps its current value.
			if (townList!=null && !townList.equals("")) {
				loadStartTimeFromPreferences();
			}			
			
			System.err.println("Town List: "+townList);
			
			autoLockPieces(townList, allPieces,gallery);
		}
		catch (Exception ex)
		{
			// Any failure while restoring is logged and swallowed, leaving only the pieces
			// restored before it.
			Log.d("MapPuzzle", "Exception reading locked pieces:"+ex.getMessage());			
		}
		System.err.println("Done loading pieces");
	}
	
	public void autoLockPieces(String commaList, Vector<PuzzlePiece> allPieces,PieceGallery gallery)
	{
		if (commaList==null || commaList.trim().equals(""))
		{
			return; // nothing to do
		}
		// The trailing comma from getLockedPieces adds no empty entry, because String.split drops
		// trailing empty strings.
		String[] towns = commaList.split(",");
		System.err.println("Autolock this many: "+towns.length);
		for(int i=0; i<towns.length; i++)
		{
			PuzzlePiece piece = getPieceByName(towns[i], allPieces);
			gallery.removePiece(piece);
			
			if (piece != null)
			{	
				// Marks the session as started so that a later addPiece does not reset the
				// restored timer.
				sessionStarted=true; // So that we don't restart if loading saved pieces
				add(piece);
				piece.autoLock();
			}
			else
			{
				System.err.println("Piece is null "+towns[i]);
			}
		}
	}
	
	/**
	 * Linear scan with case-sensitive matching; the first match wins, and null is returned when no
	 * name matches.
	 */
	private PuzzlePiece getPieceByName(String townName, Vector<PuzzlePiece> allPieces)
	{
		for(int i=0; i<allPieces.size(); i++)
		{
			PuzzlePiece next = allPieces.get(i);
			if (next.getTownName().equals(townName))
			{
				return next;				
			}
		}
		return null;
	}
	
	public void autoSolvePuzzle(PieceGallery gallery)
	{
		PuzzlePiece next = gallery.getFirstPieceInList();
		// Drains the gallery one piece at a time until it is empty, placing and locking each
		// piece.
		while (next != null)
		{
			sessionStarted=true;
			add(next);
			next.autoLock();
			next = gallery.getFirstPieceInList();
		}
	
	}
	
	/**
	 * Produces names each followed by a comma, such as "A,B,", or an empty string when nothing is
	 * locked.
	 */
	public String getLockedPieces()
	{
		StringBuffer sbuf = new StringBuffer();
		
		for(int i=0; i<vLocked.size(); i++)
		{
			PuzzlePiece next = vLocked.get(i);
			sbuf.append(next.getTownName());
			sbuf.append(",");
		}
		return sbuf.toString();
	}
	
	public void searchPiece(String query,PieceGallery gallery)
	{
		PuzzlePiece piece = gallery.getPieceByName(query);
		if (piece != null)
		{	
			// Centred using the viewport size recorded by setPreSearchSize.
			addPiece(piece,preSearchSize);
		}
	}

	public void setPreSearchSize()
	{
		preSearchSize = new Dimension(mParentView.getWidth(),mParentView.getHeight());
	}
	
	public void lockPiece(PuzzlePiece piece)
	{
		// Ignores duplicates, so the lock count cannot pass the total piece count.
		if (!vLocked.contains(piece))
		{
			vLocked.add(piece);
		}
	}
	
	public void resetPuzzle(boolean unlock)
	{
		removeAll();
		vLocked = new Vector<PuzzlePiece>();
		((MapActivity)getContext()).loadPuzzleBackground();
		sessionStarted=false; // Reset session
		// With unlock false the stored list stays in preferences; sessionStarted is cleared either
		// way, so the next addPiece restarts the timer.
		if (unlock) //reset unlock appears
		{
			String lockedValue="";
			SharedPreferences.Editor editor = getPreferences().edit();
			editor.putString(LOCKED_PIECES_KEY,lockedValue);
			editor.commit();
			((MapActivity)getContext()).unlockAllPieces();
		}
	}
	
	public void saveFastestTime()
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(FASTEST_TIME_KEY,mFastestTime);
		editor.commit();		
	}
	
	public boolean puzzleIsComplete()
	{
		return getLockCount()==mActivity.getTotalPieceCount();
	}
	
	public void checkPuzzleComplete()
	{
		// Complete only when the lock count exactly equals the activity's total.
		if (getLockCount()==mActivity.getTotalPieceCount())
		{
			System.err.println("Map Start Time was "+new Date(mMapStartTime));
			System.err.println("Map End Time was "+new Date(System.currentTimeMillis()));
			long duration = System.currentTimeMillis()-mMapStartTime;
			
			String fastestTimeNote="";
			System.err.println("The fastset time is "+mFastestTime);
			// The score is submitted on every completion, before the best-time check.
			submitScore(duration,true);
			// A new best replaces the fastest time in memory and in preferences.
			if (duration<mFastestTime)
			{
				fastestTimeNote = " Fastest Time!";
				mFastestTime=duration;
				saveFastestTime();
			}
			
			showToast("Puzzle Completed! " + new Duration(duration)+fastestTimeNote);
			
			// Now let's show the interstitial ad
			
			if (mSubmitScores) // Is leaderboards enabled?
			{
				// If so, then name should be supplied
				String highScoreName = readHighScoreNameFromPreferences();
				if (highScoreName!=null && !highScoreName.equals(""))
				{
					showInterstitialAfterDelay();
				}
			}
			else
			{
				showInterstitialAfterDelay();
			}
		}
	}
	
	private void showInterstitialAfterDelay()
	{
		// This delays to give the toast time to go away before
		// the interstitial is launched		
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				((MapActivity)getContext()).showInterstitial();
			}
		};
		// The Runnable runs 2000 ms later on the Looper of the thread that created the Handler.
		handler.postDelayed(r, 2000);				
	}
	
	public void doneWithInterstitial()
	{
	}
	
	public boolean areSoundsEnabled()
	{
		return mPlaySoundEffects;
	}
	
	public static boolean isDragging(PuzzlePiece puzzlePiece)
	{
		// Compares references, not equality.
		return (pieceDragging==puzzlePiece);
	}

	
	// Uses the activity's base image for the game
	public Bitmap getBackgroundImage()
	{
		return ((MapActivity)getContext()).getBackgroundImage();
	}
	
	public void disposeBitmaps()
	{
		// Do nothing for now
	}
}
