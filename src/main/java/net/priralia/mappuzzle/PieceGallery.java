package net.priralia.mappuzzle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.Vector;

public class PieceGallery extends Gallery
{
	/**
	 * Static list of pieces still in the gallery, shared across instances so it survives
	 * recreation.
	 */
	protected static Vector<PuzzlePiece> gPieces;
	public static int[] gColorRGB={211,222,243};
	public static int gGalleryColor = Color.argb(255,gColorRGB[0],gColorRGB[1],gColorRGB[2]);
	protected int mPieceCount;
	private MapView mMapView;
	Gallery.LayoutParams gridParams = new Gallery.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	
	public PieceGallery(Context context,MapView mapview,Vector<PuzzlePiece> activityPieces)
	{
		super(context);
		// Check the static gallery - only add if needed
		if (gPieces!=null)
		{
			// Reusing the list means the count comes from the full activity set, so it still
			// includes pieces already placed.
			mPieceCount = activityPieces.size();
		}
		else
		{
			addPieces(activityPieces);
		}
		setHorizontalFadingEdgeEnabled(false);
		PuzzlePieceAdapter adapter = new PuzzlePieceAdapter(context,gPieces);		
		setAdapter(adapter);
		mMapView = mapview;
		setLayoutParams(gridParams);
		setOnItemClickListener(new OnItemClickListener()
		{
			/**
			 * callback method to be invoked when an item in this AdapterView has
			 * been clicked
			 * 
			 * @param parent
			 *            The AbsListView where the click happened
			 * @param v
			 *            The view within the AbsListView which was clicked
			 * @param position
			 *            The position of the view in the adapter
			 * @param id
			 *            The row id of the item that was clicked
			 */
			public void onItemClick(AdapterView parent, View v, int position,
					long id)
			{
				try
				{
					final Gallery gallery = PieceGallery.this;
					// The selection is read before the removal and then clamped to the new count.
					// With five items and the last one selected, selection moves from 4 to 3. An
					// empty gallery ends at -1.
					final int pos = gallery.getSelectedItemPosition();
					// Removes by the clicked position, which may differ from the selection.
					PuzzlePiece piece = gPieces.remove(position);
					mMapView.addPiece(piece);
					// Reset Gallery Adapter (hopefully the lightest weight way to
					// remove the item from the Gallery)
					gallery.setAdapter(gallery.getAdapter());
					int newPosition = pos;
					newPosition = Math.max(newPosition, 0); // just a safeguard
					newPosition = Math.min(newPosition, gallery.getCount() - 1); // just a safeguard
					gallery.setSelection(newPosition);
				}
				catch (Exception ex) {}
			}
		});
		setOnItemSelectedListener(new OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView parent, View v, int position, long id)
			{
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
			
		});
	}

	public int getTotalGamePieces()
	{
		return mPieceCount;
	}
	
	public void addPieces(Vector<PuzzlePiece> activityPieces)
	{
		gPieces = new Vector<PuzzlePiece>();
		for (int i=0; i<activityPieces.size(); i++)
		{
			gPieces.add(activityPieces.get(i));
		}
		mPieceCount=gPieces.size();
	}
	
	/**
	 * Removes the piece it returns. Null on empty is what ends the autoSolvePuzzle loop.
	 */
	public PuzzlePiece getFirstPieceInList()
	{
		if (gPieces.size()==0)
		{
			return null;
		}
		else
		{
			PuzzlePiece next = gPieces.get(0);
			gPieces.remove(next);
			return next;
		}
	}
	
	/**
	 * Case-insensitive; only the first match is removed, and the adapter is reset to refresh the
	 * view.
	 */
	public PuzzlePiece getPieceByName(String name)
	{
		
		for (int i=0; i<gPieces.size(); i++)
		{
			PuzzlePiece next = gPieces.get(i);
			if (next.getTownName().equalsIgnoreCase(name))
			{
				gPieces.remove(next);
				setAdapter(getAdapter());
				return next;
			}
		}		
		return null;
	}
	
	public void resetAll()
	{
		// addPieces replaces gPieces with a new Vector, so the adapter must be pointed at it next
		// or it keeps showing the old list.
		addPieces(((MapActivity)this.getContext()).getCompletePieceSet());
		// Now, set the vector
		((PuzzlePieceAdapter)this.getAdapter()).setPieces(gPieces);
		setAdapter(this.getAdapter());
	}

	private void addPieceFromCSV(String s)
	{
		addPiece(PuzzlePiece.createFromCSV(getContext(), s));
	}
	
	private void addPiece(PuzzlePiece piece)
	{
		gPieces.add(piece);
	}
	
	public void removePiece(PuzzlePiece piece)
	{
		gPieces.remove(piece);
		setAdapter(getAdapter());
	}
}
