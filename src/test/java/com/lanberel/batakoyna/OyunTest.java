/*
 * Drives Oyun only through clicks and the main looper, as a user would. start clears the static
 * state that outlives an activity. settle drains queued tasks and animations. Each test then taps
 * controls and checks hands, bids, table slots and scores. OyunRulesTest reuses start and settle.
 */
package com.lanberel.batakoyna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zennetix.game.Card;

/**
 * The jobs, each from the program's own start: Oyun under Robolectric, with the main looper run
 * until the game waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class OyunTest {
    private Oyun oyun;

    /** Oyun's state is static, so each test starts from a fresh table as a new process would. */
    static Oyun start() {
        // The raw List type lets one loop clear lists whose element types differ.
        for (List list : new List[]{Oyun.myCards, Oyun.player2Cards, Oyun.player3Cards, Oyun.player4Cards, Oyun.deckCards}) {
            list.clear();
        }
        Oyun.leadCard = Oyun.secondCard = Oyun.thirdCard = Oyun.fourthCard = null;
        // With bidder 1, the user opens the bidding. A test may set 2 before dealing.
        Oyun.currentBidder = 1;
        Oyun.highestBid = 0;
        Oyun.trumpSuit = "";
        // setup runs the activity through create, start and resume, which puts up the opening
        // score board.
        return Robolectric.buildActivity(Oyun.class).setup().get();
    }

    /** Runs every posted task and animation until the game waits for a tap. */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A zero time means nothing is queued. The 100000 cap ends the loop if the game keeps
        // posting tasks forever.
        for (int i = 0; i < 100000 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            // Each step moves the looper clock to the next task's time, so delays such as the
            // one-second pause between tricks pass at once.
            looper.runToNextTask();
        }
    }

    /**
     * settle runs after every tap, so the game has finished reacting before the test checks it.
     */
    private void tap(int id) {
        oyun.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) oyun.findViewById(id)).getText().toString();
    }

    /**
     * Tricks won by all seats together: 13 after a full hand, 0 after a new deal.
     */
    private int tricks() {
        int tricks = 0;
        for (int count : oyun.trickCounts) {
            tricks += count;
        }
        return tricks;
    }

    /**
     * Gives null when no card has the flag; callers loop or assert on that.
     */
    private Card firstCard(boolean playable) {
        for (Object o : Oyun.myCards) {
            if (((Card) o).playable == playable) {
                return (Card) o;
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        oyun = start();
        settle();
    }

    @Test
    public void opensOnTheScoreBoard() {
        // Each column is the seat's name, a blank line and a total of 0.
        assertEquals("Sen\n\n0", text(R.id.tv_skor_1));
        assertEquals("Gül\n\n0", text(R.id.tv_skor2));
        assertEquals("Metin\n\n0", text(R.id.tv_skor3));
        assertEquals("Elâ\n\n0", text(R.id.tv_skor4));
    }

    @Test
    public void closingTheScoreBoardDealsAHand() {
        tap(R.id.tv_skorkapat);
        assertNull(oyun.findViewById(R.id.ana_const_skor_popup));
        // All 52 cards leave the deck, 13 to each seat.
        assertEquals(0, Oyun.deckCards.size());
        for (List hand : new List[]{Oyun.myCards, Oyun.player2Cards, Oyun.player3Cards, Oyun.player4Cards}) {
            assertEquals(13, hand.size());
        }
        for (int i = 0; i < 13; i++) {
            Card card = (Card) Oyun.myCards.get(i);
            // The user's card views sit in the hand layout in the same order as myCards.
            assertSame(card.view, oyun.myCardsLayout.getChildAt(i));
            // The face must be the drawable named suit_rank, for example m_14 for the m 14.
            int face = oyun.getResources().getIdentifier(card.suit + "_" + card.rank, "drawable", oyun.getPackageName());
            assertTrue(face != 0);
            assertEquals(face, shadowOf(card.imageView.getDrawable()).getCreatedFromResId());
        }
        // Index 0 of each seat's bid array holds its bid as text. The user's cells are enabled
        // only above the highest computer bid: a maximum of 7 leaves 8 through 13 enabled.
        int maxBid = Math.max(Integer.parseInt(oyun.bidsSeat2[0]), Math.max(Integer.parseInt(oyun.bidsSeat3[0]), Integer.parseInt(oyun.bidsSeat4[0])));
        int[] cells = {R.id.tv_alir_5, R.id.tv_alir_6, R.id.tv_alir_7, R.id.tv_alir_8, R.id.tv_alir_9, R.id.tv_alir_10, R.id.tv_alir_11, R.id.tv_alir_12, R.id.tv_alir_13};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(i + 5 > maxBid, oyun.findViewById(cells[i]).isEnabled());
        }
    }

    @Test
    public void theWinningBidPicksTrump() {
        tap(R.id.tv_skorkapat);
        tap(R.id.tv_alir_13);
        // A bid of 13 cannot be topped, so the user wins the bidding and gets the trump choice.
        assertEquals(1, Oyun.winningBidSeat);
        tap(R.id.iv_kozum_s);
        // Choosing a suit removes the trump popup.
        assertNull(oyun.findViewById(R.id.iv_kozum_s));
        assertEquals("s", Oyun.trumpSuit);
        // The user's choice of trump reruns the bid round, yet the opening bidder moves on once.
        assertEquals(2, Oyun.currentBidder);
        assertEquals("Sen", text(R.id.tv_ihaleyialaninismi));
        assertEquals("13", text(R.id.tv_ihalekaclaalindi));
        for (List hand : new List[]{Oyun.myCards, Oyun.player2Cards, Oyun.player3Cards, Oyun.player4Cards}) {
            for (Object o : hand) {
                Card card = (Card) o;
                // In every hand, a trump card's value is rank + 100 and every other card's value
                // is its rank.
                assertEquals(card.suit.equals("s") ? card.rank + 100 : card.rank, card.value);
            }
        }
        // The bid winner, seat 1, is the first to play.
        assertEquals(1, oyun.turnIndex);
    }

    @Test
    public void afterAPassTheUserPlaysLegalCardsInTurn() {
        // The user does not open the bidding, so a pass is no bid and a computer seat wins.
        Oyun.currentBidder = 2;
        tap(R.id.tv_skorkapat);
        // No settle here, so the posted tasks stay queued and the test can act before the winner
        // leads.
        oyun.findViewById(R.id.tv_alir_pas).performClick();
        // The user did not win, so no trump choice is shown.
        assertNull(oyun.findViewById(R.id.iv_kozum_s));
        assertTrue(Oyun.winningBidSeat != 1);
        // The announced bid matches the highest bid.
        assertEquals(Oyun.highestBid, Integer.parseInt(text(R.id.tv_ihalekaclaalindi)));
        Card card = (Card) Oyun.myCards.get(0);
        // Two taps before anyone has led play nothing.
        card.view.performClick();
        card.view.performClick();
        assertEquals(13, Oyun.myCards.size());
        // Two seconds on, the bid winner has led.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Idling two seconds runs only the tasks due in that time, up to the winner's lead.
        looper.idleFor(Duration.ofSeconds(2));
        // Seats 2 to 4 map to indices 0 to 2.
        List winnersHand = new List[]{Oyun.player2Cards, Oyun.player3Cards, Oyun.player4Cards}[Oyun.winningBidSeat - 2];
        // The winner has played exactly one card, and that card has left its hand.
        assertEquals(12, winnersHand.size());
        assertNotNull(Oyun.leadCard);
        assertFalse(winnersHand.contains(Oyun.leadCard));

        // Each pass plays one card for the user. The loop ends once an illegal tap has been tried
        // while a trick was already led.
        boolean illegalTried = false;
        while (!illegalTried) {
            assertFalse(Oyun.myCards.isEmpty());
            // Run on until the game marks the user's legal cards afresh.
            for (Object o : Oyun.myCards) {
                ((Card) o).playable = false;
            }
            // Tasks run one at a time until highlightPlayable marks a card again, which means the
            // user's turn has come.
            while (firstCard(true) == null) {
                looper.runToNextTask();
            }
            int handSize = Oyun.myCards.size();
            Card illegal = firstCard(false);
            // Only a turn that follows a lead is used, because the led suit is what bars some
            // cards.
            if (illegal != null && Oyun.leadCard != null) {
                Card lead = Oyun.leadCard;
                illegal.view.performClick();
                illegal.view.performClick();
                // The illegal taps neither shrink the hand nor change the led card.
                assertEquals(handSize, Oyun.myCards.size());
                assertSame(lead, Oyun.leadCard);
                illegalTried = true;
            }
            // A lone legal card is already raised, so one tap may play it.
            Card legal = firstCard(true);
            legal.view.performClick();
            // The second tap is skipped when the first already played the card.
            if (Oyun.myCards.contains(legal)) {
                legal.view.performClick();
            }
            assertEquals(handSize - 1, Oyun.myCards.size());
            // The played card now lies in one of the four table slots.
            assertTrue(legal == Oyun.leadCard || legal == Oyun.secondCard || legal == Oyun.thirdCard || legal == Oyun.fourthCard);
        }
        settle();
        // The computer seats answered: every trick that the user played in is complete.
        assertEquals(13 - Oyun.myCards.size(), tricks());
    }

    @Test
    public void aWholeHandEndsOnTheScoreBoardAndTheNextIsDealt() {
        // The user bids 13 and names m as trump, so he leads the first trick.
        tap(R.id.tv_skorkapat);
        tap(R.id.tv_alir_13);
        tap(R.id.iv_kozum_m);
        // The user plays a legal card at each turn until the score board shows.
        while (oyun.findViewById(R.id.ana_const_skor_popup) == null) {
            // Each wait between settles is on the user's turn.
            assertEquals(1, oyun.turnIndex);
            Card card = firstCard(true);
            card.view.performClick();
            card.view.performClick();
            settle();
        }
        // The board appears only after all 13 tricks are taken.
        assertEquals(13, tricks());
        // No seat's turn is waiting, so a tap on an opponent's area plays and scores nothing.
        oyun.player2Layout.performClick();
        ArrayList[] scores = {oyun.scoresSeat1, oyun.scoresSeat2, oyun.scoresSeat3, oyun.scoresSeat4};
        int[] columns = {R.id.tv_skor_1, R.id.tv_skor2, R.id.tv_skor3, R.id.tv_skor4};
        for (int seat = 1; seat <= 4; seat++) {
            // One hand gives each seat exactly one score, and it matches getTrickScore.
            assertEquals(1, scores[seat - 1].size());
            assertEquals(oyun.getTrickScore(seat), scores[seat - 1].get(0));
            // Each column's text is buildScoreText of the seat's name and score list.
            assertEquals(oyun.buildScoreText(oyun.seatNames[seat - 1], scores[seat - 1]), text(columns[seat - 1]));
        }
        tap(R.id.tv_skorkapat);
        // Closing the board deals again: a full hand, zero trick counts, and the bid cells are
        // back.
        assertEquals(13, Oyun.myCards.size());
        assertEquals(0, tricks());
        assertNotNull(oyun.findViewById(R.id.tv_alir_pas));
    }
}
