/*
 * Shows one town's map image as a draggable puzzle piece and, once it is dropped close enough to
 * its target, paints a tinted copy onto the shared puzzle background. The static factory methods
 * turn CSV values into a piece whose target point is scaled for the screen resolution. getBitmap
 * loads the image lazily, through a static cache shared by all pieces, and on first use pads small
 * pieces to a minimum size and shifts the target to match. Touch events move the piece, and
 * checkForLock (or autoLock) snaps it, paints it onto the background, hands it to the MapPanel,
 * drops its cache entry and recycles its bitmap.
 */
package net.priralia.mappuzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Hashtable;

import net.priralia.android.ui.ApplicationPanel;
import net.priralia.android.ui.Component;
import net.priralia.android.ui.Dimension;

public class PuzzlePiece extends Component {
	/**
	 * Colour codes stored in color; cycleColor steps BLUE, GREEN, PINK, ORANGE, YELLOW and back to
	 * BLUE, and getColorFilter maps each code to one of the CMCF_ filters below.
	 */
	public static final int BLUE=1;
	public static final int PINK=2;
	public static final int GREEN=3;
	public static final int ORANGE=4;
	public static final int YELLOW=5;
	
	/**
	 * These one-element arrays are never used directly; they are read through
	 * ApplicationPanel.getValue to get the size that is actually used.
	 */
	private static final int SMALL_PIECE_BORDER_STROKE_SIZE[] = {2};
	private static final int SELECTION_EDGE_SIZE[] = {20};
	
	/**
	 * Shared by every piece and keyed by type string plus town name, so "default" and a town
	 * "peru" give the key "defaultperu"; an entry is removed when its piece locks and its bitmap
	 * is recycled.
	 */
	private static Hashtable<String, Bitmap> gLegacyCache;
	
	static {
		// Static initialisers run in the order they appear, so the cache exists before any field
		// below or any instance can reach it.
		initializeCaches();
	}
	
	/**
	 * Each channel is scaled by colour/255, so a white pixel drawn through BLUE_MATRIX comes out
	 * as (161,153,196) and black stays black.
	 */
	public static float[] BOARD_MATRIX = PuzzlePiece.getMatrixFromRGB(250, 255, 221);
	public static float[] BLUE_MATRIX = PuzzlePiece.getMatrixFromRGB(161, 153, 196);
	public static float[] PINK_MATRIX = PuzzlePiece.getMatrixFromRGB(240, 155, 190);
	public static float[] GREEN_MATRIX = PuzzlePiece.getMatrixFromRGB(124, 197, 161);
	public static float[] ORANGE_MATRIX = PuzzlePiece.getMatrixFromRGB(243, 174, 0);
	public static float[] YELLOW_MATRIX = PuzzlePiece.getMatrixFromRGB(255, 245, 0);
	public static ColorMatrixColorFilter CMCF_BOARD = new ColorMatrixColorFilter(
			new ColorMatrix(BOARD_MATRIX));
	public static ColorMatrixColorFilter CMCF_BLUE = new ColorMatrixColorFilter(
			new ColorMatrix(BLUE_MATRIX));
	public static ColorMatrixColorFilter CMCF_PINK = new ColorMatrixColorFilter(
			new ColorMatrix(PINK_MATRIX));
	public static ColorMatrixColorFilter CMCF_GREEN = new ColorMatrixColorFilter(
			new ColorMatrix(GREEN_MATRIX));
	public static ColorMatrixColorFilter CMCF_ORANGE = new ColorMatrixColorFilter(
			new ColorMatrix(ORANGE_MATRIX));
	public static ColorMatrixColorFilter CMCF_YELLOW = new ColorMatrixColorFilter(
			new ColorMatrix(YELLOW_MATRIX));
	
	/**
	 * Turns red and blue into 255 minus the channel and green into 255 minus half the channel, so
	 * a red of 0 becomes 255 and a green of 100 becomes 205; alpha is kept.
	 */
	private static final float[] INVERSION_MATRIX = {
			-1,0, 0, 0, 255,
			0, -0.5f, 0, 0, 255,
			0, 0, -1, 0, 255,
			0, 0,  0, 1, 0
	};
	
	private static int[] LOCK_MARGIN = {6};
	
	public static String gExtension = ".png";
	
	/**
	 * Once true, touch events are ignored and onDraw no longer draws the image or the label.
	 */
	protected boolean locked = false;
	private Context mContext;
	private String townName;
	/**
	 * Touch point recorded on ACTION_DOWN; each move is measured from it.
	 */
	private Point dragMouseStart;
	private Point dragPieceStart;
	private int[] MINIMUM_PIECE_SIZES = {72};
	private Rect mSmallPieceHighlightRect;
	private Paint mSmallPieceHighlightPaint;
	private int mSmallPieceStrokeWidth;
	
	public PuzzlePieceView mView;
	
	private boolean mDragging = false;
	
	/**
	 * Location the component must reach to lock; getBitmap moves it up and left by the padding
	 * offset.
	 */
	private Point lockPoint;
	/**
	 * Scaled top-left corner where the unpadded image is painted on the background; it is never
	 * shifted by the padding.
	 */
	private Point lockPaintPoint;
	
	private int mMinimumPieceSize;
	
	private String mLabel = null;
	private Point mLabelPoint = new Point(0, 0);
	private int mLabelColor = Color.DKGRAY;
	
	/**
	 * Padding that centres an image smaller than the minimum piece size inside the component.
	 */
	private Point mImageOffset = new Point(0,0);
	
	/**
	 * Guards the one-time sizing in getBitmap, so the offset and the lockPoint shift are applied
	 * only once.
	 */
	private boolean mSizeSet = false;
	
	private Paint mLockImageColorFilterPaint = new Paint();
	
	private int color;
	
	private Paint mLabelPaint = new Paint();
	
	@SuppressLint("NewApi")
	private static void initializeCaches() {
		gLegacyCache = new Hashtable<String, Bitmap>();
	}
	
	public PuzzlePiece(Context context, String town, Point pLockPoint, int pColor ) {
		mContext = context;
		
		townName = town;
		lockPoint = pLockPoint;
		// Copied so that getBitmap can derive lockPoint from the unpadded point without changing
		// it.
		lockPaintPoint = new Point(lockPoint.x, lockPoint.y);
		color = pColor;
		
		mSmallPieceHighlightPaint = new Paint();
		// The default paint colour is black, so alpha 32 gives a faint dark fill and faint lines
		// for the drag highlight.
		mSmallPieceHighlightPaint.setAlpha(32);
		mSmallPieceStrokeWidth = ApplicationPanel.getValue(SMALL_PIECE_BORDER_STROKE_SIZE);
		mSmallPieceHighlightPaint.setStrokeWidth(mSmallPieceStrokeWidth);
		
		mSmallPieceHighlightPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public Dimension getSize() {
		// The component has no size until getBitmap has called setSize, so the image is loaded
		// here first.
		if (mSizeSet == false) {
			getBitmap();
		}
		return super.getSize();
	}
	@Override
	public int getHeight() {
		if (mSizeSet == false) {
			getBitmap();
		}
		return super.getHeight();
	}
	
	public Bitmap getBitmap() {
		// A cache miss loads the image from assets, and createPieceImage also stores it in the
		// cache.
		Bitmap internalPieceImage = getPieceFromCache("default", townName);
		if (internalPieceImage == null) {
			if (townName.equals("ghana")) {
				System.err.println("int, getBitmap() for "+townName);
			}
			internalPieceImage = createPieceImage();
		}
		// Example: a 50x100 image with a minimum of 72 gives offsetX (72-50)/2 = 11 and width 72,
		// while the height stays 100 and offsetY is 0.
		if (mSizeSet == false) {
			mMinimumPieceSize = ApplicationPanel.getValue(MINIMUM_PIECE_SIZES);
			int imageOffsetX = 0;
			int imageOffsetY = 0;
			int componentWidth = internalPieceImage.getWidth();
			int componentHeight = internalPieceImage.getHeight();
			if (internalPieceImage.getWidth() < mMinimumPieceSize) {
				imageOffsetX = (mMinimumPieceSize - internalPieceImage.getWidth()) / 2;
				componentWidth = mMinimumPieceSize;
			}
			if (internalPieceImage.getHeight() < mMinimumPieceSize) {
				imageOffsetY = (mMinimumPieceSize - internalPieceImage.getHeight()) / 2;
				componentHeight = mMinimumPieceSize;
			}
			mImageOffset = new Point(imageOffsetX, imageOffsetY);
			// With the component at lockPoint, the image drawn at mImageOffset lands exactly on
			// lockPaintPoint: lockPoint plus the offset equals lockPaintPoint.
			lockPoint = new Point(lockPaintPoint.x, lockPaintPoint.y);
			lockPoint.x -= imageOffsetX;
			lockPoint.y -= imageOffsetY;
			setSize(componentWidth, componentHeight);
			// Its width() is componentWidth-3, so for a 72-wide piece the right-hand corner marks
			// are placed from x = 69.
			mSmallPieceHighlightRect = new Rect(1, 1, componentWidth - 2, componentHeight - 2);
			mSizeSet = true;
		}
		return internalPieceImage;
	}
	
	@SuppressLint("NewApi")
	private static Bitmap getPieceFromCache(String imageTypeString, String pTownName) {
		String key = imageTypeString + pTownName;
		return gLegacyCache.get(key);
	}
	
	@SuppressLint("NewApi")
	private void removeFromCache(String imageTypeString, String pTownName) {
		String key = imageTypeString + pTownName;
		gLegacyCache.remove(key);
	}
	
	@SuppressLint("NewApi")
	private static void cachePieceImage(String imageTypeString, String pTownName, Bitmap bitmap) {
		String key = imageTypeString + pTownName;
		gLegacyCache.put(key, bitmap);
	}
	
	@SuppressLint("NewApi")
	private Bitmap createPieceImage() {
		AssetManager am = mContext.getAssets();
		// The context is cast to MapActivity, which gives the scale and the resolution-specific
		// folder that prefixes town plus gExtension.
		float scale = ((MapActivity)mContext).getScaleForResolution();
		String scaleFolder = ((MapActivity)mContext).getScalePathForResolution(scale);
		String filename = scaleFolder + townName + gExtension;
		Bitmap bitmap;
		try {
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bitmap is decoded as mutable only where the platform supports it, in ARGB_4444
			// to use half the memory of ARGB_8888, with a 4096-byte decode buffer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				options.inMutable = true;
			}
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			options.inTempStorage = new byte[16 * 256];
			InputStream in = am.open(filename);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			// On failure nothing is cached and null is returned to getBitmap.
			e.printStackTrace();
			return null;
		}
		// Later calls for this town reuse the bitmap until paintImageOntoBackground removes the
		// entry.
		PuzzlePiece.cachePieceImage("default", townName, bitmap);
		return bitmap;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (!locked) {
			// At resolution values 1 and 2 the corner marks and highlight are never drawn.
			boolean pieceSmallForResolution = ((ApplicationPanel.getResolution() == 2) || (ApplicationPanel.getResolution() == 1));
			// The marks are drawn only while this piece is being dragged and its width or height
			// is at or below the minimum, which covers padded pieces.
			if (!pieceSmallForResolution && isDragging() && ((getWidth() <= mMinimumPieceSize) || (getHeight() <= mMinimumPieceSize))) {
				int selectionWidth = ApplicationPanel.getValue(SELECTION_EDGE_SIZE);
				
				//Keep the corner marks inside the edge so the full stroke is visible
				int backStrokeMargin = (mSmallPieceStrokeWidth / 2) - 1;
				// Example: a stroke of 2 gives a front margin of 1 and a back margin of 0, so a
				// line centred on it stays inside the edge.
				int frontStrokeMargin = (mSmallPieceStrokeWidth / 2);
				
				//Draw the four corners with 2 lines each.
				//NW
				canvas.drawLine(frontStrokeMargin, frontStrokeMargin, frontStrokeMargin, selectionWidth, mSmallPieceHighlightPaint); //West side.
				canvas.drawLine(frontStrokeMargin, frontStrokeMargin, selectionWidth, frontStrokeMargin, mSmallPieceHighlightPaint); //North side
				//NE
				canvas.drawLine(mSmallPieceHighlightRect.width() - backStrokeMargin, frontStrokeMargin, mSmallPieceHighlightRect.width() - backStrokeMargin - selectionWidth, frontStrokeMargin, mSmallPieceHighlightPaint); //North side
				canvas.drawLine(mSmallPieceHighlightRect.width() - backStrokeMargin, frontStrokeMargin, mSmallPieceHighlightRect.width() - backStrokeMargin, selectionWidth, mSmallPieceHighlightPaint); //East side
				//SE
				canvas.drawLine(mSmallPieceHighlightRect.width() - backStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin, mSmallPieceHighlightRect.width() - backStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin - selectionWidth, mSmallPieceHighlightPaint); //East side
				canvas.drawLine(mSmallPieceHighlightRect.width() - backStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin, mSmallPieceHighlightRect.width() - backStrokeMargin - selectionWidth, mSmallPieceHighlightRect.height() - backStrokeMargin, mSmallPieceHighlightPaint); //South side
				//SW
				canvas.drawLine(frontStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin, selectionWidth, mSmallPieceHighlightRect.height() - backStrokeMargin, mSmallPieceHighlightPaint); //South side
				canvas.drawLine(frontStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin, frontStrokeMargin, mSmallPieceHighlightRect.height() - backStrokeMargin - selectionWidth, mSmallPieceHighlightPaint); //West side
				
				// FILL style with alpha 32 shades the whole padded area under the image.
				canvas.drawRect(mSmallPieceHighlightRect, mSmallPieceHighlightPaint);
			}
			// The image is drawn after the highlight so that it sits on top, shifted by the
			// padding offset.
			Bitmap pieceImage = getBitmap();
			canvas.drawBitmap(pieceImage, mImageOffset.x, mImageOffset.y, null);
		} else {
			// When locked, a 20x20 square in the default paint is drawn with the town name at
			// (10,10) instead of the image.
			Paint debugPaint = new Paint();
			Rect debugRect = new Rect(0, 0, 20, 20);
			canvas.drawRect(debugRect, debugPaint);
			canvas.drawText(getTownName(), 10, 10, debugPaint);
		}
		if (mLabel != null) {
			if (locked == false) {
				drawLabel(canvas);
			}
		}
	}
	
	public void drawLabel(Canvas pCanvas) {
		// The label moves with the padding offset so that it stays in the same place relative to
		// the image.
		drawLabel(pCanvas, mImageOffset.x, mImageOffset.y);
	}
	
	public void drawLabel(Canvas pCanvas, int pOffsetX, int pOffsetY) {
		if (mLabel != null) {
			MapActivity ma = ((MapActivity)mContext);
			mLabelPaint.setColor(mLabelColor);
			if (ma.isLabelTextBold()) {
				mLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			
			// Example: a base size of 12 at scale 1.5 gives 18; resolution values 1 and 2 always
			// use 10 instead. Once set to bold, the paint keeps the bold typeface.
			int textSize = Math.round(ma.getBaseTextSize() * ma.getScaleForResolution());
			if ((ApplicationPanel.getResolution() == 1) || (ApplicationPanel.getResolution() == 2)) {
				textSize = 10;
			}
			mLabelPaint.setTextSize(textSize);
			mLabelPaint.setAntiAlias(true);
			
			int textX = mLabelPoint.x + pOffsetX;
			int textY = mLabelPoint.y + pOffsetY;
			pCanvas.drawText(mLabel, textX, textY, mLabelPaint);
		}
	}
	
	public boolean isDragging() {
		// Dragging state is read from MapPanel, not from mDragging.
		return MapPanel.isDragging(this);
	}
	
	public void unlock() {
		locked = false;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * delta is start minus current and dragged subtracts it, so touches moving from (10,10) to
	 * (15,12) give a delta of (-5,-2) and move the piece by +5,+2.
	 */
	public void mouseDragged(MotionEvent e) {
		if (locked == false) {
			Point newMouse = new Point((int)e.getX(), (int)e.getY());
			int deltaX = dragMouseStart.x - newMouse.x;
			int deltaY = dragMouseStart.y - newMouse.y;
			dragged(deltaX, deltaY);
		}
	}
	
	private void dragged(int deltaX, int deltaY) {
		if (!locked) {
			setLocation(getLocation().x-deltaX, getLocation().y-deltaY);
			dragPieceStart = getLocation();
		}
		// Checked on every move, so a piece can snap into place before it is released.
		checkForLock();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		boolean handled = false;
		if (locked == false) {
			// DOWN starts the drag, MOVE moves the piece only after a DOWN, and UP ends it; other
			// actions return false.
			switch(evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDragging = true;
					MapPanel.setPieceDragging(this);
					
					mousePressed(evt);
					handled = true;
					break;
				case MotionEvent.ACTION_UP:
					handled = mouseReleased(evt);
					break;
				case MotionEvent.ACTION_MOVE:
					if (mDragging) {
						mouseDragged(evt);
					}
					handled = true;
					break;
				default:
					break;
			}
			
		}
		return handled;
	}
	
	public void mousePressed(MotionEvent e) {
		// Make sure we are the last component so we are on top.
		Component parent = getParent();
		parent.remove(this);
		parent.add(this);
		
		// The starting positions must be recorded after the parent reorder and before any MOVE,
		// because mouseDragged reads dragMouseStart.
		dragPieceStart = getLocation();

		dragMouseStart = new Point((int)e.getX(), (int)e.getY());
	}
	
	
	
	
	/**
	 * Locks the piece without checking its distance from the target.
	 */
	public void autoLock() {
		System.err.println("Autolocking "+getTownName()+" at + "+lockPoint);
		locked = true;
		
		// getBitmap runs first so that lockPoint already holds the padding shift before it is used
		// as the location.
		getBitmap();
		setLocation(lockPoint.x, lockPoint.y);
		paintImageOntoBackground();
		
		// The panel is told about the lock before the piece leaves its parent; the parent may
		// already be null.
		MapPanel mapPanel = ((MapActivity)mContext).mMapView.getMapPanel();
		mapPanel.lockPiece(this);
		Component parent = getParent();
		if (parent != null) {
			parent.remove(this);
		}
		/* Trigger a repaint immediately */
		invalidate();
	}
	
	/**
	 * Any colour code other than the five constants and Color.WHITE stays unchanged.
	 */
	public void cycleColor() {
		if (color == BLUE) {
			setColor(GREEN);
		} else if (color == GREEN) {
			setColor(PINK);
		} else if (color == PINK) {
			setColor(ORANGE);
		} else if (color == ORANGE) {
			setColor(YELLOW);
		} else if (color == YELLOW) {
			setColor(BLUE);
		} else if (color == Color.WHITE) {
			setColor(BLUE);
		}
		invalidate();
	}
	
	@Override
	public String toString() {
		String cs = "Color.white";
		if (color == BLUE) {
			cs = "BLUE";
		} else if (color == GREEN) {
			cs = "GREEN";
		} else if (color == PINK) {
			cs = "PINK";
		} else if (color == ORANGE) {
			cs = "ORANGE";
		} else if (color == YELLOW) {
			cs = "YELLOW";
		} else if (color == Color.WHITE) {
			cs = "Color.white";
		}
		return "addPiece(\"" + townName+"\","+getLocation().x+","+getLocation().y+","+cs+");";
	}
	
	/**
	 * Codes with no filter of their own, Color.WHITE included, are tinted blue.
	 */
	private ColorFilter getColorFilter() {
		ColorFilter colorFilter;
		switch (color) {
		case BLUE:
			colorFilter = CMCF_BLUE;
			break;
		case PINK:
			colorFilter = CMCF_PINK;
			break;
		case GREEN:
			colorFilter = CMCF_GREEN;
			break;
		case ORANGE:
			colorFilter = CMCF_ORANGE;
			break;
		case YELLOW:
			colorFilter = CMCF_YELLOW;
			break;
		default:
			colorFilter = CMCF_BLUE;
		}
		return colorFilter;
	}

	/**
	 * Ends the drag in MapPanel, gives the drop one last lock check, then repaints the whole map
	 * view.
	 */
	public boolean mouseReleased(MotionEvent e) {
		boolean handled = false;
		if (locked == false) {
			mDragging = false;
			MapPanel.setPieceDragging(null);
			
			System.err.println("Piece dropped at "+getLocation().x+ ", "+getLocation().y);
			
			checkForLock();
			invalidatePanel();
			handled = true;
		}
		return handled;
	}
	
	private void invalidatePanel() {
		((MapActivity)mContext).mMapView.invalidate();
	}
	
	private void checkForLock() {
		// The test is strictly less than the margin on both axes: with a margin of 6, a delta of
		// (5,-5) locks but (6,0) does not.
		int lockMargin = ApplicationPanel.getValue(LOCK_MARGIN);
		if (locked == false) {
			Point location = getLocation();
			int deltaX = location.x - lockPoint.x;
			int deltaY = location.y - lockPoint.y;
			if ((Math.abs(deltaX) < lockMargin) && (Math.abs(deltaY) < lockMargin)) {
				MapPanel.setPieceDragging(null);
				setLocation(lockPoint);
				locked = true;
				// Painting must happen while the bitmap is still valid; the parent is cast to
				// MapPanel, so the piece must still be attached to one here.
				paintImageOntoBackground();
				Component parent = getParent();
				MapPanel mapPanel = (MapPanel)parent;
				mapPanel.lockPiece(this);
				mapPanel.remove(this);
				mapPanel.playLockSound();
				
				invalidate();
				
				// Completion is checked before the locked pieces are saved.
				mapPanel.checkPuzzleComplete();
				if (mapPanel != null) {
					mapPanel.saveLockedPieces();
				}
			}
		}
	}
	
	/**
	 * Painted at lockPaintPoint because the background uses unpadded image coordinates.
	 */
	private void paintImageOntoBackground() {
		Bitmap backgroundImage = ((MapActivity)mContext).getPuzzleBackground();
		Canvas backgroundCanvas = new Canvas(backgroundImage);
		Bitmap pieceImage = getBitmap();
		// With the entry removed and the bitmap recycled below, any later getBitmap reloads the
		// image from assets.
		removeFromCache("default", townName);
		ColorFilter colorFilter = getColorFilter();
		mLockImageColorFilterPaint.setColorFilter(colorFilter);
		
		backgroundCanvas.drawBitmap(pieceImage, lockPaintPoint.x, lockPaintPoint.y, mLockImageColorFilterPaint);
		
		pieceImage.recycle();
	}
	
	public String getTownName() {
		return townName;
	}
	
	/*
	 * Calculates the matrix by applying the color to white
	 */
	public static float[] getMatrixFromRGB(int red, int green, int blue) {
		// Example: red 255 gives 1.0, so a white pixel keeps full red, while red 128 gives about
		// 0.502.
		float redMatrix = red / 255.0f;
		float greenMatrix = green / 255.0f;
		float blueMatrix = blue / 255.0f;
		
		
		float[] matrix = {
				redMatrix,	0.0f,	0.0f,	0.0f,	0.0f,
				0.0f, 	greenMatrix, 	0.0f,	0.0f,	0.0f,
				0.0f,	0.0f,	blueMatrix,	0.0f,	0.0f,
				0.0f,	0.0f,	0.0f,	1.0f,	0.0f
		};
		return matrix;
	}
	
	
	/*
	 * Calculates an inverting matrix that maps white to the given color
	 */
	public static float[] getInvertMatrixFromRGB(int red, int green, int blue) {
		// Each channel becomes 255 + input × (c-255)/255: for c = 161 a white input gives 255-94 =
		// 161, and a black input gives 255.
		float redMatrix = (red - 255.0f) / 255.0f;
		float greenMatrix = (green - 255.0f) / 255.0f;
		float blueMatrix = (blue - 255.0f) / 255.0f;
		
		
		float[] matrix = {
				redMatrix,	0.0f,	0.0f,	0.0f,	255.0f,
				0.0f, 	greenMatrix, 	0.0f,	0.0f,	255.0f,
				0.0f,	0.0f,	blueMatrix,	0.0f,	255.0f,
				0.0f,	0.0f,	0.0f,	1.0f,	0.0f
		};
		return matrix;
	}

	public void setLabel(String label, int pX, int pY) {
		mLabel = label;
		// Label coordinates are scaled by the same factor as the lock point.
		int scaledX = Math.round(pX * ((MapActivity)mContext).getScaleForResolution());
		int scaledY = Math.round(pY * ((MapActivity)mContext).getScaleForResolution());
		mLabelPoint = new Point(scaledX, scaledY);
	}

	public static PuzzlePiece createFromCSV(Context context, String csv) {
		PuzzlePiece piece = null;
		// Format: name,x,y,colour or name,x,y,colour,label,labelX,labelY; any other field count
		// returns null, and fewer than four fields throws because elements[3] is read first.
		String[] elements = csv.split(",");
		String imageName = elements[0].trim();
		int x = Integer.parseInt(elements[1].trim());
		int y = Integer.parseInt(elements[2].trim());
		String color = elements[3].trim();
		if (elements.length == 4) {
			piece = PuzzlePiece.createPiece(context, imageName, x, y, color);
		} else if (elements.length == 7) {
			String label = elements[4].trim();
			int labelX = Integer.parseInt(elements[5].trim());
			int labelY = Integer.parseInt(elements[6].trim());
			piece = PuzzlePiece.createPiece(context, imageName, x, y, color, label, labelX, labelY);
		}
		return piece;
	}

	protected static PuzzlePiece createPiece(Context context, String townName, int pX, int pY, String colorStr) {
		int colorInt = getColorFromString(colorStr);
		return PuzzlePiece.createPiece(context, townName, pX, pY, colorInt);
	}

	private static int getColorFromString(String colorStr) {
		// Matching ignores case; any unrecognised string falls back to PINK.
		int colorValue = PuzzlePiece.PINK;
		if (colorStr.equalsIgnoreCase("orange")) {
			colorValue = PuzzlePiece.ORANGE;
		} else if (colorStr.equalsIgnoreCase("green")) {
			colorValue = PuzzlePiece.GREEN;
		} else if (colorStr.equalsIgnoreCase("blue")) {
			colorValue = PuzzlePiece.BLUE;
		} else if (colorStr.equalsIgnoreCase("yellow")) {
			colorValue = PuzzlePiece.YELLOW;
		} else if (colorStr.equalsIgnoreCase("pink")) {
			colorValue = PuzzlePiece.PINK;
		}
		return colorValue;
	}

	protected static PuzzlePiece createPiece(Context context, String name, int x,
			int y, String colorStr, String label, int labelX, int labelY) {
		int colorInt = getColorFromString(colorStr);
		return PuzzlePiece.createPiece(context, name, x, y, colorInt, label, labelX, labelY);
	}

	protected static PuzzlePiece createPiece(Context context, String name, int x, int y,
			int color, String label, int labelX, int labelY) {
		PuzzlePiece retVal = PuzzlePiece.createPiece(context, name, x, y, color);
		retVal.setLabel(label, labelX, labelY);
		return retVal;
	}

	protected static PuzzlePiece createPiece(Context context, String townName, int pX, int pY,
			int color) {
		// CSV coordinates are in unscaled units, so x 100 at scale 1.5 becomes 150.
		int scaledX = Math.round(pX * ((MapActivity)context).getScaleForResolution());
		int scaledY = Math.round(pY * ((MapActivity)context).getScaleForResolution());
		PuzzlePiece piece = new PuzzlePiece(context, townName, new Point(scaledX, scaledY), color);
		return piece;
	}
}
