/*
 * Adds nothing to PopupRunnable: it fades in whichever popup it is given.
 */
package zennetix.game;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class KozPopupRunnable extends PopupRunnable {
    public KozPopupRunnable(ConstraintLayout popup) {
        super(popup);
    }
}
