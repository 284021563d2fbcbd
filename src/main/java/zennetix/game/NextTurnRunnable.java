/*
 * Wraps the static Oyun.playTurn as a Runnable, so the user's turn can be posted to a handler for
 * the game it holds.
 */
package zennetix.game;

import com.lanberel.batakoyna.Oyun;

/**
 * Gives the turn to the user: legal cards are marked, or the hand ends.
 */
public final class NextTurnRunnable implements Runnable {
    private final Oyun game;

    public NextTurnRunnable(Oyun game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Oyun.playTurn(game);
    }
}
