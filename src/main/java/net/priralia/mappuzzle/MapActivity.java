/*
 * Hosts a map jigsaw puzzle screen. It builds a view tree of a piece gallery row, a thin divider
 * and the map view, with an optional bottom banner ad, and hands the map and gallery the piece
 * list and background image. Pieces are read once per process from a raw CSV resource into a
 * static list that every instance shares. The gallery's hidden state is also static, so toggling
 * it rebuilds the whole tree through setupViews. The background is decoded from assets, cached as
 * raw pixels in a memory-mapped temp file and restored from it later; if that path throws, a
 * static flag switches this and every later load to direct asset decoding.
 */
package net.priralia.mappuzzle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Dimension;
import net.priralia.android.ui.GoogleMobileAdsHelper;

/**
 * Abstract base for a concrete puzzle game: subclasses fill in the abstract getters and may
 * override hasAds, doJigsawSplash, createPieceGallery and the text settings.
 */
@SuppressLint("NewApi")
public abstract class MapActivity extends Activity {

	/**
	 * Returned by getBaseTextSize; being a mutable static, a change affects every instance.
	 */
	public static int STANDARD_TEXT_SIZE=12;

	/**
	 * Indexed by ApplicationPanel.getResolution(), so that value must lie in 0 to 5; index 3 gives
	 * 1.2, making the gallery 96 by 138 from the 80 by 115 standard.
	 */
	protected static final float[] GALLERY_SCALES = {1f, 1f, 1f, 1.2f, 2.5f, 2.5f};

	public static final int STANDARD_GALLERY_HEIGHT = 80;
	public static final int STANDARD_GALLERY_WIDTH = 115;
	/**
	 * Set in setupViews; the height is forced to 0 while the gallery is hidden, which collapses
	 * the gallery row.
	 */
	public static int gScaledGalleryHeight=0;
	public static int gScaledGalleryWidth=0;
	/**
	 * Static, so the hidden state carries into new instances and view rebuilds.
	 */
	public static boolean gGalleryHidden=false;

	/**
	 * Loaded once per process by loadAllPieces; the gallery and map view are given this same list.
	 */
	protected static Vector<PuzzlePiece> gCompletePieceSet;
	/**
	 * Once set, loadPuzzleBackground maps this file again instead of decoding the asset.
	 */
	private File mCachedBackgroundFile;
	/**
	 * Once true, every later background load in the process skips the mapped file and decodes from
	 * assets.
	 */
	private static boolean gLoadBackgroundViaMapFailed=false;

	/**
	 * Fills the outer layout, the root layout and, in loadPuzzleBackgroundOther, the area under
	 * the map image.
	 */
	public abstract int getPreferredBackgroundColor();

	public abstract int getLockId();
	public abstract Point getInitialOffset();

	protected abstract String getGameName();

	public abstract String getAdmobBannerPublisherId();

	public abstract String getInterstitialPublisherId();

	/**
	 * Raw resource read by loadAllPieces, one CSV line per piece.
	 */
	public abstract int getPieceResourceId();

	/**
	 * Passed to getScalePathForResolution to choose the asset folder prefix for
	 * puzzlebackground.png.
	 */
	public abstract float getScaleForResolution();

	/**
	 * Recorded with mBackgroundMapSize by cacheBackgroundToMap; both are needed to rebuild a
	 * bitmap from the mapped bytes.
	 */
	private Dimension mBackgroundSize;
	private long mBackgroundMapSize = 0;

	/**
	 * Shows the interstitial once it loads; closing, failing to load and leaving the app all call
	 * doneWithInterstitial, so each ending lets the map view continue.
	 */
	private class MapPuzzleInterstitialListener extends AdListener{

		@Override
		public void onAdClosed() {
			mMapView.doneWithInterstitial();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			mMapView.doneWithInterstitial();
		}

		@Override
		public void onAdLeftApplication() {
			mMapView.doneWithInterstitial();
		}

		@Override
		public void onAdLoaded() {
			// A load callback without a ready ad only logs instead of showing.
			if (mInterstitial.isLoaded()){
				mInterstitial.show();
			} else {
				System.err.println("Interstitial ad was not ready to be shown.");
			}
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
	}

	protected LinearLayout mRootLinearLayout;

	protected PieceGallery mPieceGallery;
	protected MapView mMapView;
	protected MenuPanelView mMenuPanel;

	private AdView mAdView;
	private InterstitialAd mInterstitial;

	public Vector<PuzzlePiece> getCompletePieceSet() {
		return gCompletePieceSet;
	}

	protected Bitmap mBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Releases any bitmap this instance still holds before the views, and with them a fresh
		// background, are set up.
		if (mBackground!=null){
			mBackground.recycle();
			mBackground =null;
		}
		super.onCreate(savedInstanceState);

		System.err.println("MapActivity.onCreate() Intent: " + this.getIntent());

		// Fullscreen and no-title must be requested before setupViews calls setContentView; below
		// Honeycomb the title bar is removed by window feature, and on Ice Cream Sandwich and
		// later the action bar is hidden instead.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} 
		hideActionBarIcon();

		Intent intent = getIntent();

		// Volume keys adjust the media volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setupViews();

		GoogleMobileAdsHelper.isTestDevice(this);

		// The search runs after setupViews because doMySearch needs the map view and gallery.
		if (intent != null) {
			if (Intent.ACTION_SEARCH.equals( intent.getAction() ) ) { 
				String query = intent.getStringExtra(SearchManager.QUERY);
				doMySearch(query );
			}
		}
	}

	/**
	 * On API 11 to 13 neither this nor the no-title feature applies.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void hideActionBarIcon() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActionBar actionBar = getActionBar();
			actionBar.hide();
		} 
	}

	/**
	 * Called after mMapView exists, since the gallery is given the map view.
	 */
	protected PieceGallery createPieceGallery(Vector<PuzzlePiece> pieces) {

		return new PieceGallery(this, mMapView, pieces);
	}	

	/**
	 * Rebuilds everything and is called again by showGallery and hideGallery, so each call
	 * replaces the map view, gallery, interstitial and banner. The pieces must be loaded before
	 * the gallery is made from them.
	 */
	protected void setupViews() {

		mMapView	= new MapView(this, getPreferences(MODE_PRIVATE), getGameName());
		loadAllPieces();
		mPieceGallery = createPieceGallery(gCompletePieceSet);

		mMapView.setPieceGallery( mPieceGallery);	
		mPieceGallery.setSoundEffectsEnabled(mMapView.areSoundsEnabled() );

		float galleryScaleFactor = getGalleryScaleForResolution();
		gScaledGalleryHeight = Math.round( STANDARD_GALLERY_HEIGHT * galleryScaleFactor );
		System.err.println("ScaledGalleryHeight is " + gScaledGalleryHeight);
		gScaledGalleryWidth = Math.round( STANDARD_GALLERY_WIDTH * galleryScaleFactor );
		// The width is computed before the hidden case zeroes the height, so only the height
		// collapses.
		mMapView.loadSavedPieces(gCompletePieceSet, mPieceGallery);

		if (gGalleryHidden) {
			gScaledGalleryHeight=0;
		}

		doJigsawSplash();

		// Creates mRootLinearLayout, so its id can only be set after this call.
		createLinearLayout(gScaledGalleryHeight, gScaledGalleryWidth);

		RelativeLayout myRelativeLayout = new RelativeLayout(this);
		// Ids 1 and 2 tell the banner and root apart inside the relative layout; the ABOVE rule
		// below refers to the banner's id.
		mRootLinearLayout.setId(2);

		RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);


		RelativeLayout.LayoutParams adviewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);

		myRelativeLayout.setBackgroundColor(getPreferredBackgroundColor());

		// Created on every build, but loaded, and so shown, only through showInterstitial when
		// hasAds() is true.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getInterstitialPublisherId());
		mInterstitial.setAdListener(new MapPuzzleInterstitialListener());


		if (hasAds()) {

			// A rebuild releases the previous banner before making a new one.
			if (mAdView!=null) {
				mAdView.destroy();
			}
			mAdView = new AdView(this);
			mAdView.setAdUnitId(getAdmobBannerPublisherId());
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setLayoutParams(adviewParams);
			adviewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdView.setId(1);

			myRelativeLayout.addView(mAdView, adviewParams);

			// Keeps the puzzle layout above the bottom-aligned banner; without ads it fills the
			// whole relative layout.
			mainRelativeParams.addRule(RelativeLayout.ABOVE, mAdView.getId());

			AdRequest adrequest = GoogleMobileAdsHelper.getAdrequest();
			mAdView.loadAd(adrequest);
		}

		myRelativeLayout.addView(mRootLinearLayout, mainRelativeParams);

		setContentView(myRelativeLayout);
	}

	/**
	 * Reads only while the static set is null, so later instances reuse it. On any exception the
	 * trace is printed and the set keeps whatever pieces were added before the failure; being
	 * non-null, it is not read again.
	 */
	private void loadAllPieces() {
		if (gCompletePieceSet==null) {
			try {
				System.out.println("loadAllPieces()");
				gCompletePieceSet = new Vector<PuzzlePiece>();

				InputStream pieceStream 				  = this.getResources().openRawResource(getPieceResourceId());
				BufferedReader inBuff                     = new BufferedReader( new InputStreamReader(pieceStream));
				String line=null;

				while ( (line = inBuff.readLine()) !=null ) {
					gCompletePieceSet.add( PuzzlePiece.createFromCSV(this, line) );
				}
				inBuff.close();

			} catch ( Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empty hook run after saved pieces load and before the layout is built; subclasses may
	 * override it.
	 */
	protected void doJigsawSplash() {

	}

	/**
	 * Resolution 4 maps to 2.5, giving a gallery 200 high and Math.round(287.5) = 288 wide.
	 */
	protected float getGalleryScaleForResolution() {
		return GALLERY_SCALES[ApplicationPanel.getResolution()];
	}

	/**
	 * Uses determineResolutionNew rather than getResolution, and getBitmap returns null for codes
	 * 1 and 2.
	 */
	protected final Bitmap getMenuIcon() {
		int resolution = ApplicationPanel.determineResolutionNew(this);		
		return getBitmap("threelines.png", resolution);
	}

	// Writes a word across an icon that shows by its image alone
	public static void drawIconWord(Canvas pCanvas, Bitmap pIcon, int pX, int pY, String pWord) {
		// Text height is a third of the icon width, so a 48-pixel icon gets 16-pixel text; since
		// ascent() is negative, pY + (height - ascent - descent) / 2 centers the glyph box
		// vertically, and center alignment centers it horizontally.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(pIcon.getWidth() / 3f);
		pCanvas.drawText(pWord, pX + pIcon.getWidth() / 2f, pY + (pIcon.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}

	/**
	 * Builds the root column from top: a row holding the menu panel, the hide control and the
	 * piece gallery, a 1-pixel black divider, then a row holding the map view.
	 */
	protected void createLinearLayout(int pHeight, int pWidth) {
		Bitmap b = getMenuIcon();
		// Menu panel and hide control each take 2.8 icon widths; a 40-pixel icon gives 112.
		int scWidth = (int) (b.getWidth()*2.8f);

		LayoutParams menuPanelLayoutParams	= new LinearLayout.LayoutParams(scWidth, LayoutParams.FILL_PARENT, 0.0f);
		LayoutParams galleryContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, pHeight, 0.0f);
		LayoutParams galleryLayoutParams     = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.0f);
		LayoutParams bevelLayoutParams       = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1, 0.0f);
		LayoutParams mapFragmentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.0f);

		mRootLinearLayout = new LinearLayout(this);
		mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mRootLinearLayout.setGravity(Gravity.BOTTOM);
		mRootLinearLayout.setBackgroundColor(getPreferredBackgroundColor());
		// Replaced when setupViews adds the root to the relative layout with its own params.
		mRootLinearLayout.setLayoutParams(galleryContainerLayoutParams);

		LinearLayout soloGalleryLayout = new LinearLayout(this);
		soloGalleryLayout.setOrientation(LinearLayout.HORIZONTAL);
		soloGalleryLayout.setBackgroundColor(PieceGallery.gGalleryColor);
		// Shares pHeight, so a height of 0 in the hidden case collapses this whole row.
		soloGalleryLayout.setLayoutParams(galleryContainerLayoutParams);
		soloGalleryLayout.setGravity(Gravity.LEFT);
		mRootLinearLayout.addView(soloGalleryLayout);

		LinearLayout menuPanelLayout = new LinearLayout(this);
		menuPanelLayout.setLayoutParams(menuPanelLayoutParams);
		menuPanelLayout.setGravity(Gravity.RIGHT);
		menuPanelLayout.addView(new MenuPanelView(this, getMenuIcon()) );
		soloGalleryLayout.addView(menuPanelLayout);
		soloGalleryLayout.addView(new HideGalleryView(this, this), new LayoutParams(scWidth, LayoutParams.FILL_PARENT, 0.0f));

		LinearLayout innerGalleryLayout = new LinearLayout(this);
		innerGalleryLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerGalleryLayout.setBackgroundColor(PieceGallery.gGalleryColor);
		innerGalleryLayout.setLayoutParams(galleryLayoutParams);
		soloGalleryLayout.addView(innerGalleryLayout);

		innerGalleryLayout.addView(mPieceGallery);

		LinearLayout bevelLayout = new LinearLayout(this);
		bevelLayout.setOrientation(LinearLayout.HORIZONTAL);
		bevelLayout.setBackgroundColor(Color.BLACK);
		bevelLayout.setLayoutParams(bevelLayoutParams);

		mRootLinearLayout.addView(bevelLayout);

		LinearLayout mapFragmentLayout = new LinearLayout(this);
		mapFragmentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mapFragmentLayout.setBackgroundColor(Color.WHITE);
		mapFragmentLayout.setLayoutParams(mapFragmentLayoutParams);
		mRootLinearLayout.addView(mapFragmentLayout);

		mapFragmentLayout.addView(mMapView);
	}

	public int getTotalPieceCount() {
		return gCompletePieceSet.size();
	}

	protected void selectImage() {

	}

	/**
	 * Each toggle acts only on a change of state, sets MapPanel.gHasButton to the new hidden flag
	 * and rebuilds every view.
	 */
	public void showGallery() {
		if (gGalleryHidden) {
			gGalleryHidden=false;
			MapPanel.gHasButton = false;
			setupViews();
		}
	}

	public void hideGallery() {
		if (!gGalleryHidden) {
			gGalleryHidden = true;
			MapPanel.gHasButton = true;
			setupViews();
		}
	} 

	/**
	 * Passing true asks for a full reset; cleanLoosePieces passes false and then reloads saved
	 * pieces into the emptied gallery.
	 */
	protected void resetPuzzle() {
		mMapView.resetPuzzle(true);
		mPieceGallery.resetAll();
	}

	protected void cleanLoosePieces() {
		mMapView.resetPuzzle(false);
		mPieceGallery.resetAll();

		mMapView.loadSavedPieces(gCompletePieceSet, mPieceGallery);

	}

	@Override
	public boolean onSearchRequested() {
		mMapView.setPreSearchSize();
		System.out.println("PUZZLE: Search requested from Map View");
		return super.onSearchRequested();
	}

	public void doMySearch(String searchText) {
		System.out.println("MassMap Activity: User wants to search: " + searchText);
		mMapView.search(searchText, mPieceGallery);
	}

	public void showHighScores() {
		// The game name goes into the query string, and ACTION_VIEW opens the page in another
		// activity.
		String cgiHighScoreURL = "http://highscores.example/servlet/HighScore?action=getHighScorePage&scope=all-time&game=" + getGameName() + "&duration=true";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(cgiHighScoreURL));
		startActivity(i); 	    	
	}



	/**
	 * Off by default; when false no banner is made and showInterstitial does nothing.
	 */
	public boolean hasAds() {
		return false;
	}

	/**
	 * The banner pauses before the activity and resumes after it.
	 */
	@Override
	public void onPause() {
		if (mAdView!=null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView!=null) {
			mAdView.resume();
		}
	}

	/**
	 * The static piece set and flags outlive this instance.
	 */
	@Override
	public void onDestroy() {
		if (mBackground!=null){
			mBackground.recycle();
			mBackground=null;
		}
		if (mAdView!=null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}


	/**
	 * Only starts a load; the listener shows the ad in onAdLoaded.
	 */
	public void showInterstitial() {
		if (hasAds()) {
			AdRequest adRequest = GoogleMobileAdsHelper.getAdrequest();
			mInterstitial.loadAd(adRequest);

		}
	}

	public void setGallerySounds() {
		mPieceGallery.setSoundEffectsEnabled(mMapView.areSoundsEnabled());
	}

	public String getScalePathForResolution(float scaleFactor){
		return MapPanel.getScalePathForResolution(scaleFactor);
	}

	public float getBaseTextSize(){
		return STANDARD_TEXT_SIZE;
	}

	public boolean isLabelTextBold() {
		return false;
	}


	public Bitmap getPuzzleBackground(){
		return mMapView.getPuzzleBackground();
	}

	/**
	 * The first call decodes through cacheBackgroundToMap and uses its buffer; once the cache file
	 * exists, later calls map mBackgroundMapSize bytes of it again. The bitmap is rebuilt as
	 * ARGB_4444 at the recorded size so the bytes match the layout they were written in. Any
	 * exception sets the static flag and decodes from assets instead.
	 */
	public void loadPuzzleBackground(){
		System.err.println("Build Version: " + android.os.Build.VERSION.SDK_INT);
		if (gLoadBackgroundViaMapFailed) {
			System.err.println("Forced to do the fallback style?");
			loadPuzzleBackgroundAlex();
		} else {

			if (mBackground!=null){
				mBackground.recycle();
				mBackground=null;
			}

			MappedByteBuffer thisBuffer = null;
			FileChannel fc = null;
			RandomAccessFile aFile = null;

			try {

				if (mCachedBackgroundFile == null ){
					thisBuffer=cacheBackgroundToMap();
				}
				// When no cache file was created, opening it throws and sends this load to the
				// fallback.
				if (thisBuffer==null){ 
					aFile = new RandomAccessFile(mCachedBackgroundFile, "rw");
					fc = aFile.getChannel();
					thisBuffer=fc.map(FileChannel.MapMode.READ_WRITE, 0, mBackgroundMapSize);
				}

				mBackground=Bitmap.createBitmap( mBackgroundSize.getWidth(), mBackgroundSize.getHeight(), Bitmap.Config.ARGB_4444);

				// copyPixelsToBuffer left the position at the end of the pixels, so it is reset
				// before reading them back.
				thisBuffer.position(0);
				mBackground.copyPixelsFromBuffer(thisBuffer);
				if (fc!=null){
					fc.close();
				}
				if (aFile!=null){
					aFile.close();
				}
			} catch (Exception e ) {
				gLoadBackgroundViaMapFailed=true;
				loadPuzzleBackgroundAlex();
			}
			System.err.println("The puzzle background is this big...: " + mBackground.getWidth());

		}

	}

	/**
	 * Fallback loader: any resolution other than 2 defers to loadPuzzleBackgroundOther. For 2, a
	 * bounds-only decode sizes a blank transparent bitmap, then the image is decoded and drawn
	 * onto it once; an existing mBackground is drawn over at its current size.
	 */
	@SuppressLint("NewApi")
	public void loadPuzzleBackgroundAlex() {


		if (ApplicationPanel.getResolution()!=2){
			loadPuzzleBackgroundOther();
		} else {
			try {
				AssetManager am = getAssets();
				String scalePath = getScalePathForResolution( getScaleForResolution() );				
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opts.inTempStorage=new byte[4096];
				// Number of decode-and-draw passes; with 1 the loop runs once.
				int bits = 1;

				if (mBackground == null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// A bounds-only decode returns no bitmap; the size is reported in the options
					InputStream in = am.open(scalePath +"puzzlebackground.png");
					BitmapFactory.decodeStream(in, null, options);
					in.close();
					mBackground = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_4444);
				}

				Canvas canvas = new Canvas(mBackground);
				canvas.drawColor(Color.TRANSPARENT);

				for (int i=0;i<bits;++i){
					InputStream in = am.open(scalePath +"puzzlebackground.png");
					Bitmap mapImage  		   = BitmapFactory.decodeStream(in, null,opts);
					in.close();
					canvas.drawBitmap(mapImage,0,0, null);
				}
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sizes a new bitmap from the decoded image only when none is held; the preferred color is
	 * filled first, so transparent parts of the image show it. Errors are printed and leave
	 * mBackground as it was.
	 */
	@SuppressLint("NewApi")
	public void loadPuzzleBackgroundOther(){

		try {
			AssetManager am = getAssets();

			String scalePath = getScalePathForResolution( getScaleForResolution() );				
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opts.inTempStorage=new byte[4096];

			InputStream in = am.open(scalePath +"puzzlebackground.png");
			Bitmap mapImage  		   = BitmapFactory.decodeStream(in, null,opts);
			in.close();
			if (mBackground== null){
				mBackground   = Bitmap.createBitmap(mapImage.getWidth(), mapImage.getHeight(), Bitmap.Config.ARGB_4444);
			}
			Canvas puzzleCanvas 		   = new Canvas(mBackground);
			puzzleCanvas.drawColor(this.getPreferredBackgroundColor());
			puzzleCanvas.drawBitmap(mapImage ,0,0, null);
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Later calls return the same bitmap until onDestroy or a reload recycles it.
	 */
	public Bitmap getBackgroundImage(){
		if (mBackground==null){
			loadPuzzleBackground();
		}
		return mBackground;
	}

	/**
	 * Acts on the shared set, so every instance in the process sees the unlocked pieces.
	 */
	public void unlockAllPieces() {
		for (int i=0;i<gCompletePieceSet.size();++i) {
			gCompletePieceSet.get(i).unlock();
		}
	}


	@Override
	public void openOptionsMenu() {
		final Configuration config = getResources().getConfiguration(); 
		// Only the size bits are compared, so this matches extra-large screens; the whole
		// screenLayout is set to LARGE just for the super call, then restored.
		if ( (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE ) {         
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu(); 
		}
	}

	/**
	 * Codes 0, 3, 4 and 5 each pick one asset folder; any other code returns null.
	 */
	protected Bitmap getBitmap(String filename, int resolution){
		Bitmap bitmap = null;

		if (resolution ==  0) { // HDPI
			bitmap = getAssetPathBitmap(filename, "hdpi_assets/");
		}
		if (resolution ==  3) {
			bitmap = getAssetPathBitmap(filename, "nexus_bitmaps/");
		}	
		if (resolution ==  4) {
			bitmap = getAssetPathBitmap(filename, "htc_one_bitmaps/");
		}	

		if (resolution ==  5) {
			bitmap = getAssetPathBitmap(filename, "nexus_10_bitmaps/");
		}	
		return bitmap;
	}


	/**
	 * Returns null for a null or blank name and, after printing the trace, for any failure to open
	 * or decode.
	 */
	public Bitmap getAssetPathBitmap(String filename, String path) {
		Bitmap bitmap = null;
		if (filename!=null) {
			if (! filename.trim().equals("") ) {
				AssetManager am = getAssets(); 
				String filePath = path +  filename;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					InputStream in = am.open(filePath);
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	// Decodes the background into a memory-mapped cache file and returns the mapped pixels
	public MappedByteBuffer cacheBackgroundToMap() {
		// Decodes the asset as ARGB_4444, records its size and copies row bytes times height into
		// a read-write mapping; 2000 row bytes and height 800 need 1,600,000 bytes. Returns null
		// after printing the trace if any step throws.
		MappedByteBuffer retval=null;
		try {
			AssetManager am = getAssets();
			String scalePath = getScalePathForResolution( getScaleForResolution() );	
			System.err.println("scalePath is " + scalePath);
			System.err.println("Resolution value is " + ApplicationPanel.getResolution());
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opts.inTempStorage=new byte[4096];
			InputStream in = am.open(scalePath +"puzzlebackground.png");
			Bitmap imgIn  = BitmapFactory.decodeStream(in, null,opts);
			in.close();

			System.err.println("Img In is " + imgIn.getWidth());

			int w = imgIn.getWidth();
			int h = imgIn.getHeight();

			mBackgroundSize = new Dimension(w, h);

			File f = this.getCacheDir();

			// Named from the current time in the app cache directory and marked for deletion when
			// the process exits.
			mCachedBackgroundFile = File.createTempFile(Long.toString(System.currentTimeMillis()), null, f);
			mCachedBackgroundFile.deleteOnExit();
			RandomAccessFile aFile = new RandomAccessFile(mCachedBackgroundFile, "rw");
			FileChannel fc = aFile.getChannel();
			// Stored so loadPuzzleBackground maps the same length when it reopens the file.
			mBackgroundMapSize = imgIn.getRowBytes() * h;
			MappedByteBuffer thisBuffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes() * h);

			imgIn.copyPixelsToBuffer(thisBuffer);

			// The pixels now live in the mapped file, so the decoded bitmap is freed.
			imgIn.recycle();

			// Closing the channel and file does not end the mapping, so the returned buffer stays
			// readable.
			if (fc!=null){
				fc.close();
			}
			if (aFile !=null){
				aFile.close();
			}
			retval=thisBuffer;

		} catch ( Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
}
