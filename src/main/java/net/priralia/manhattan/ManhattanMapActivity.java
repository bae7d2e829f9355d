/*
 * Configures the shared map-puzzle activity for the Manhattan map by overriding its getters. These
 * supply the background colour, a scale for each screen resolution, ad ids, the game name, raw
 * resources for the pieces and the lock, and the starting scroll offset. It also builds the
 * options menu and routes each chosen item to the matching base-class or map-view action.
 */
package net.priralia.manhattan;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.mappuzzle.MapActivity;

public class ManhattanMapActivity extends MapActivity {

	private final Point NYC_INITIAL_OFFSET = new Point(180,1900);
	
	private static final String MANHATTAN_GAME_NAME = "manhattan";
	
	/**
	 * Indexed by ApplicationPanel.getResolution(), so that value must be between 0 and 5; the two
	 * highest indexes draw at 1.5.
	 */
	private static final float[] MANHATTAN_MAP_SCALES = {1f,1f,1f,1f,1.5f,1.5f};
	private final String MANHATTAN_MAP_BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
	private final String MANHATTAN_MAP_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/2222222222";

	@Override
	public int getPreferredBackgroundColor() {
		return Color.parseColor("#a0c0dd");
	}

	@Override
	public float getScaleForResolution() {
		return MANHATTAN_MAP_SCALES[ApplicationPanel.getResolution()];
	}
		
	@Override
	public String getInterstitialPublisherId() {
		return MANHATTAN_MAP_INTERSTITIAL_ID;
	}

	@Override
	public String getAdmobBannerPublisherId() {
		return MANHATTAN_MAP_BANNER_ID;
	}

	@Override
	public boolean hasAds() {
		return true;
	}

	@Override
	public String getGameName() {
		return MANHATTAN_GAME_NAME;
	}

	@Override
	public int getPieceResourceId() {
		return R.raw.pieces;
	}

	@Override
	public int getLockId() {
		return R.raw.lock;
	}
	
	@Override
    public Point getInitialOffset() {
		return NYC_INITIAL_OFFSET;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.map_menu, menu);
	    // The more-apps item is inflated and then handed to ApplicationPanel, which may remove it
	    // from the menu.
	    ApplicationPanel.removeMoreAppsOnAmazon(R.id.moreapps, menu);
	    // Returning true lets the menu be shown.
	    return true;
	}



    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.search:
	    	onSearchRequested();
	    	break;
	    case R.id.high_scores:
	        showHighScores();
	        break;
	    case R.id.moreapps:
	        ApplicationPanel.showMoreApps(this);
	        break;
	    case R.id.hidegallery:
	    	hideGallery();
	    	break;
	    case R.id.showgallery:
	    	showGallery();
	    	break;
	    case R.id.reset:
	    	resetPuzzle();
	    	break;
	    case R.id.sounds:
	    	mMapView.toggleSoundEffects();
	    	break;
	    case R.id.clean:
	    	cleanLoosePieces();
	    	break;
	    default:
	        // Items not listed here are left to the superclass, which decides whether they are
	        // handled.
	        return super.onOptionsItemSelected(item);
	    }
	    return true;
	}

}
