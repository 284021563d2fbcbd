/*
 * Calls Oyun's rule methods directly instead of clicking through a hand. setUp starts a fresh game
 * and closes the score board, so a hand is dealt. Each test then overwrites the static table
 * slots, the user's hand or the counts, and checks the trick winner, the legal cards, bid handling
 * and scoring. The card helper reads trumpSuit when it runs, so cards built before trump is chosen
 * keep plain values.
 */
package com.lanberel.batakoyna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import zennetix.game.Card;

/**
 * The table's rules, on a hand dealt by the program, with the cards on the table set by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class OyunRulesTest {
    private Oyun oyun;

    /**
     * value copies the trump boost: with trump k, k 3 counts 103 and s 3 counts 3. Every card gets
     * its own views, so the game can grey or click it like a dealt card.
     */
    private Card card(String suit, int rank) {
        Card card = new Card();
        card.suit = suit;
        card.rank = rank;
        card.value = suit.equals(Oyun.trumpSuit) ? rank + 100 : rank;
        card.view = new View(oyun);
        card.imageView = new ImageView(oyun);
        card.layoutParams = new FrameLayout.LayoutParams(1, 1);
        return card;
    }

    /** Plays the fourth card of a trick that seat leader led and returns the seat that won it. */
    private int winner(int leader, Card lead, Card second, Card third, Card fourth) {
        // The leader goes in currentSeat. The checks after the play confirm that it has moved to
        // the winner.
        Oyun.currentSeat = leader;
        Oyun.leadCard = lead;
        Oyun.secondCard = second;
        Oyun.thirdCard = third;
        Oyun.fourthCard = null;
        // Counts are zeroed, so the check below sees exactly the one trick just completed.
        Arrays.fill(oyun.trickCounts, 0);
        oyun.playCard(fourth, 2, new ArrayList<>(Arrays.asList(fourth)), oyun.player2Layout);
        // turnIndex holds the winning seat, 1 to 4, and trickCounts is indexed from 0, so seat 1's
        // count is at index 0.
        assertEquals(1, oyun.trickCounts[oyun.turnIndex - 1]);
        assertEquals(oyun.turnIndex, Oyun.currentSeat);
        return oyun.turnIndex;
    }

    /** Marks the user's legal cards for the hand given, with the table given. */
    private boolean[] legal(Card[] hand, Card lead, Card second) {
        // The user's dealt hand is replaced by the given cards for the rest of the test.
        Oyun.myCards.clear();
        Oyun.myCards.addAll(Arrays.asList(hand));
        Oyun.leadCard = lead;
        Oyun.secondCard = second;
        Oyun.thirdCard = null;
        oyun.highlightPlayable();
        // Flags are copied out in hand order, so a whole result can be compared as one string such
        // as "[false, true, false]".
        boolean[] playable = new boolean[hand.length];
        for (int i = 0; i < hand.length; i++) {
            playable[i] = hand[i].playable;
        }
        return playable;
    }

    /**
     * The user bids 13, wins the bidding and names k as trump. settle then runs the posted tasks
     * until the game waits for the user.
     */
    private void bidAndTrump() {
        oyun.findViewById(R.id.tv_alir_13).performClick();
        oyun.findViewById(R.id.iv_kozum_k).performClick();
        OyunTest.settle();
    }

    @Before
    public void setUp() {
        // start clears the static state. Closing the board deals 13 cards to each seat.
        oyun = OyunTest.start();
        OyunTest.settle();
        oyun.findViewById(R.id.tv_skorkapat).performClick();
        OyunTest.settle();
    }

    @Test
    public void theTrickGoesToTheHighestCardCountedFromTheLeader() {
        bidAndTrump();
        // s 10 and 12 count 30 and 32 with the led suit's bonus; the trump 3 counts 103.
        assertEquals(1, winner(3, card("s", 10), card("s", 12), card("k", 3), card("y", 14)));
        // The user has won, but until the table is cleared his taps play nothing.
        Card mine = (Card) Oyun.myCards.get(0);
        // Two taps would raise a card and then play it, but the table still holds the finished
        // trick.
        mine.view.performClick();
        mine.view.performClick();
        assertEquals(13, Oyun.myCards.size());
        // s 5 led counts 25 with the bonus, so the off-suit y 14 and m 13 lose, and s 2 is lower.
        // Leader seat 2 keeps the trick.
        assertEquals(2, winner(2, card("s", 5), card("y", 14), card("m", 13), card("s", 2)));
        // Two cards tie at the top: neither is strictly higher, so the lead takes it.
        assertEquals(4, winner(4, card("s", 2), card("k", 5), card("y", 3), card("k", 5)));
    }

    @Test
    public void theUserFollowsThenTrumpsBeatingTheTableWhenHeCan() {
        bidAndTrump();
        Card[] hand = {card("s", 5), card("s", 10), card("y", 3)};
        // With s 8 led, a heart-of-suit card that beats it must be played: only s 10 is legal. The
        // off-suit y 3 is barred while s is held.
        assertEquals("[false, true, false]", Arrays.toString(legal(hand, card("s", 8), null)));
        // Illegal cards carry a colour filter and legal ones carry none.
        assertNotNull(hand[2].imageView.getColorFilter());
        assertNull(hand[1].imageView.getColorFilter());
        // No s beats the 12, so both s cards become legal.
        assertEquals("[true, true, false]", Arrays.toString(legal(hand, card("s", 12), null)));
        // An off-suit discard, however high, does not raise the bar.
        assertEquals("[false, true, false]", Arrays.toString(legal(hand, card("s", 8), card("y", 14))));
        hand = new Card[]{card("k", 3), card("k", 9), card("y", 2)};
        // Void in s, the user must trump, and must overtrump k 5 when possible: k 9 (109)
        // qualifies and k 3 (103) does not.
        assertEquals("[false, true, false]", Arrays.toString(legal(hand, card("s", 8), card("k", 5))));
        // No trump beats k 12, so either trump is legal. y 2 stays barred while a trump is held.
        assertEquals("[true, true, false]", Arrays.toString(legal(hand, card("s", 8), card("k", 12))));
        hand = new Card[]{card("y", 2), card("m", 4)};
        // Holding neither the led suit nor trump, every card is legal.
        assertEquals("[true, true]", Arrays.toString(legal(hand, card("s", 8), null)));
    }

    @Test
    public void bidsAndScores() {
        // The user opens the bidding, so a pass bids 4.
        oyun.findViewById(R.id.tv_alir_pas).performClick();
        assertEquals("4", oyun.myBid[0]);

        Oyun.highestBid = 0;
        // With no bid yet, seat 2's bid of 2 is shown as 4. Seat 3's 4 does not top it, so
        // showBidCell gives 0, and seat 2 keeps the bid and its suit m.
        assertEquals(4, oyun.showBidCell(2, new String[]{"2", "m"}, oyun.trickCountLayout2));
        assertEquals(0, oyun.showBidCell(3, new String[]{"4", "y"}, oyun.trickCountLayout3));
        assertEquals(2, Oyun.winningBidSeat);
        assertEquals("m", Oyun.trumpSuit);
        assertEquals(4, Oyun.highestBid);

        Oyun.winningBidSeat = 2;
        Oyun.highestBid = 6;
        System.arraycopy(new int[]{3, 7, 0, 3}, 0, oyun.trickCounts, 0, 4);
        // Seat 2 bid 6 and took 7, so it scores its bid of 6, not the 7 tricks.
        assertEquals(6, oyun.getTrickScore(2));
        // A seat that did not win the bid scores the tricks it took.
        assertEquals(3, oyun.getTrickScore(1));
        // Seat 3 took no tricks and is charged the bid of 6.
        assertEquals(-6, oyun.getTrickScore(3));
        oyun.trickCounts[1] = 5;
        // Five tricks fall short of the bid of 6, so seat 2 loses its bid.
        assertEquals(-6, oyun.getTrickScore(2));

        // The text is the name, each hand's score on its own line, a blank line, then the total: 4
        // + -5 = -1.
        assertEquals("Sen\n4\n-5\n\n-1", oyun.buildScoreText("Sen", Arrays.asList(4, -5)));
    }
}
