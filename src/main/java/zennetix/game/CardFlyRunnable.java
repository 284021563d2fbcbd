/*
 * Posted to Oyun's handler, it reads and empties game.flyingViews and clears the static table
 * slots shared with the play code. Only its own fields are read after construction.
 */
package zennetix.game;

import android.view.View;
import android.widget.RelativeLayout;

import com.lanberel.batakoyna.Oyun;

/**
 * Ends a trick once its four cards lie on the table: clears the table, flies the cards from the
 * table centre to the winner's counter and removes them there. A computer seat that won leads
 * the next trick; for the user, playCard has already posted the turn.
 */
public final class CardFlyRunnable implements Runnable {
    private final Oyun game;
    private final int counterX;
    private final int counterY;
    private final int tableX;
    private final int tableY;

    public CardFlyRunnable(Oyun game, RelativeLayout.LayoutParams cardParams, int counterX, int counterY, int tableX, int tableY) {
        this.game = game;
        this.counterX = counterX;
        this.counterY = counterY;
        this.tableX = tableX;
        this.tableY = tableY;
    }

    @Override
    public final void run() {
        Oyun.leadCard = null;
        Oyun.secondCard = null;
        Oyun.thirdCard = null;
        Oyun.fourthCard = null;
        for (Object o : game.flyingViews) {
            final View flyingView = (View) o;
            // Each view is first snapped to the table centre, so the 500 ms flight always starts
            // from the same point.
            flyingView.setX(tableX);
            flyingView.setY(tableY);
            // A view is removed only in its end action, so it stays visible while it flies to the
            // counter.
            flyingView.animate().x(counterX).y(counterY).setDuration(500L).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    game.gameLayout.removeView(flyingView);
                }
            });
        }
        // The list is emptied at once. Each end action keeps its own reference, so the views are
        // still removed when their flights end.
        game.flyingViews.clear();
        // Seat 1 is the user. Any other winner leads the next trick through nextTrickRunnable
        // after one second.
        if (game.turnIndex != 1) {
            game.handler.postDelayed(game.nextTrickRunnable, 1000L);
        }
    }
}
