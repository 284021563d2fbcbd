/*
 * Base of the popup fade-ins. It keeps the popup from construction and animates it only when run.
 * Subclasses just pass the popup through.
 */
package zennetix.game;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Posted to a popup just inflated into Oyun's gameLayout, so it runs after the popup's first
 * layout, and fades the popup in.
 */
public class PopupRunnable implements Runnable {
    private final ConstraintLayout popup;

    public PopupRunnable(ConstraintLayout popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // Setting alpha to 0 here makes the 200 ms fade always start from invisible.
        popup.setAlpha(0.0F);
        popup.animate().alpha(1.0F).setDuration(200L);
    }
}
