/*
 * A button built with a null argument whose drawing is empty, so it paints nothing itself.
 */
package net.priralia.mappuzzle;

import android.graphics.Canvas;

import net.priralia.android.ui.Button;

public class ShowGalleryButton extends Button {

    public ShowGalleryButton () {
        super (null);
    }
    
    @Override
    public void onDraw (Canvas canvas) { 
    }
    
}
