/*
 * Adds nothing to PopupRunnable: it fades in whichever popup it is given.
 */
package zennetix.game;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BidPopupRunnable extends PopupRunnable {
    public BidPopupRunnable(ConstraintLayout popup) {
        super(popup);
    }
}
