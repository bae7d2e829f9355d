package net.priralia.mappuzzle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import java.util.Vector;

/**
 * Backs a gallery of the pieces, with items identified by their position.
 */
public class PuzzlePieceAdapter extends BaseAdapter {
    /** The parent context */
    private Context mContext;
    private Vector mPieces;

    /** Simple Constructor saving the 'parent' context and the pieces. */
    public PuzzlePieceAdapter(Context c, Vector pPieces) {
        mContext = c;
        mPieces = pPieces;
    }
    
    /**
     * Only swaps the list; getCount reads the new one on its next call.
     */
    public void setPieces(Vector pieces) {
    	mPieces = pieces;
    }
    
    /**
     * Returns the position itself as the item.
     */
    @Override
    public Object getItem(int position) {
        // The item is the position itself as an Integer, not the piece.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
    	return mPieces.size();
    }

    /** Returns the view of the piece at the given position,
     * creating and caching it on the piece on first use. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PuzzlePiece piece = null;
    	PuzzlePieceView pieceView;
    	try {
    		piece = (PuzzlePiece)mPieces.get(position);
    	} catch (ArrayIndexOutOfBoundsException e) {
    		System.err.println("Woops!!! Error in getView");
    	}
    	if (piece == null) {
    		pieceView = new PuzzlePieceView(mContext, null);
    	} else {
    		// Each piece keeps one view, created on first use and reused afterwards. convertView
    		// is never used.
    		if (piece.mView == null) {
    			piece.mView = new PuzzlePieceView(mContext, piece);
    			piece.mView.setLayoutParams(new Gallery.LayoutParams(MapActivity.gScaledGalleryWidth, MapActivity.gScaledGalleryHeight));
    		}
    		pieceView = piece.mView;
    	}
    	
       return pieceView;
    }
}
