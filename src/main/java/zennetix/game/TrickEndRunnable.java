/*
 * Posted with the user's legal cards. run reads only the first element, so the list must hold at
 * least one card when the task runs.
 */
package zennetix.game;

import com.lanberel.batakoyna.Oyun;

import java.util.ArrayList;

/**
 * Plays the user's only legal card, which highlightPlayable has already raised, by selecting it
 * a second time.
 */
public final class TrickEndRunnable implements Runnable {
    private final Oyun game;
    private final ArrayList<Card> playableCards;

    public TrickEndRunnable(Oyun game, ArrayList<Card> playableCards) {
        this.game = game;
        this.playableCards = playableCards;
    }

    @Override
    public final void run() {
        // A second select on a card that is already raised plays it; OyunTest relies on this when
        // one tap plays a lone legal card.
        game.selectCard(playableCards.get(0));
    }
}
