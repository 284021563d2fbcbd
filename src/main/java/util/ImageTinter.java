/*
 * Greys a card face with a multiply colour filter and removes that filter again; it keeps no
 * state, so one instance serves every card.
 */
package util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Greys the face of a card the user may not play, and takes the grey off again.
 */
public final class ImageTinter {
    public void grayOut(ImageView imageView) {
        imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    public void clearImageTint(ImageView imageView) {
        imageView.clearColorFilter();
    }
}
