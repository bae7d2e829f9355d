/*
 * Hosts the single MapPanel inside a PanelView and passes the activity's requests on to it:
 * adding, searching, reloading and auto-placing pieces, resets and sound toggles. The panel lives
 * in a static field, so only the first construction creates it. Later views reuse it and become
 * its parent through setParentView, which keeps its pieces, offsets and timing when the view is
 * recreated.
 */
package net.priralia.mappuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.Vector;

import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.PanelView;

public class MapView extends PanelView
{

	private PieceGallery mPieceGallery;
	/**
	 * Static, so it is shared by every MapView; it is never cleared here.
	 */
	private static MapPanel gMapPanel;	
	private Bitmap mSplashImage;

	public MapView(Context context, SharedPreferences preferences,String gameName)
	{
		super(context);
		// The preferences and game name from later constructions are ignored once the panel
		// exists.
		if (gMapPanel==null)
		{
			gMapPanel = new MapPanel(this,(MapActivity)context,preferences,gameName);
		}
		gMapPanel.setParentView(this);
		setApplicationPanel(gMapPanel);
	}

	public void setPieceGallery(PieceGallery gallery)
	{
		mPieceGallery = gallery;
	}

	public void setSplashImage(Bitmap splash)
	{
		mSplashImage = splash;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return gMapPanel.onScroll(e1,e2,distanceX,distanceY);
	}
	
	public void addPiece(PuzzlePiece piece)
	{
		// Passes this view's current size, so the new piece is centred in what is visible now.
		gMapPanel.addPiece(piece,new Dimension(getWidth(),getHeight()));
	}

	public void loadSavedPieces(Vector<PuzzlePiece> allPieces, PieceGallery gallery)
	{
		gMapPanel.loadSavedPieces(allPieces,gallery);
	}

	public void search(String query, PieceGallery gallery)
	{
		gMapPanel.searchPiece(query,gallery);
	}
	
	public void setPreSearchSize()
	{
		gMapPanel.setPreSearchSize();
	}
	
	public void resetPuzzle(boolean unlock)
	{
		gMapPanel.resetPuzzle(unlock);
	}

	public void toggleSoundEffects()
	{
		// After toggling, the activity updates the gallery's sounds so both agree.
		gMapPanel.toggleSoundEffects();
		((MapActivity)getContext()).setGallerySounds();
	}
	
    public void doneWithInterstitial()
    {
    	gMapPanel.doneWithInterstitial();
    }
    
    public boolean areSoundsEnabled()
    {
    	return gMapPanel.areSoundsEnabled();
    }
    
    public void autoSolvePuzzle(PieceGallery gallery)
    {
    	gMapPanel.autoSolvePuzzle(gallery);
    }
	
    public Bitmap getPuzzleBackground()
    {
    	return gMapPanel.getBackgroundImage();
    }
    
    public MapPanel getMapPanel()
    {
    	return gMapPanel;
    }
    
    public void disposeBitmaps()
    {
    	// A guard for a view whose panel was never created.
    	if (gMapPanel != null)
    	{
    		gMapPanel.disposeBitmaps();
    	}
    }
}
