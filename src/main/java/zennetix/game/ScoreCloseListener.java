/*
 * Holds the game it was built with and touches it only when clicked. The board is taken off
 * gameLayout before the next hand is dealt.
 */
package zennetix.game;

import android.view.View;

import com.lanberel.batakoyna.Oyun;

/**
 * The score board's close control: removes the board and deals the next hand.
 */
public final class ScoreCloseListener implements View.OnClickListener {
    private final Oyun game;

    public ScoreCloseListener(Oyun game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The close control sits directly in the board's root.
        game.gameLayout.removeView((View) view.getParent());
        // startHand runs only after the old board is removed, so the new deal never shares the
        // layout with the finished hand's board.
        game.startHand();
    }
}
