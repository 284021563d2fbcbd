/*
 * Tests PlayerAi for seat 2 by loading Oyun's static hand list and table slots, then calling
 * chooseCard, or by calling the bid-counting methods directly. These cards keep value equal to
 * rank even in the trump suit s, so only suit decides a trump play. setUp fixes trump s and clears
 * the played-card records, so one test leaves no card history for the next.
 */
package zennetix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanberel.batakoyna.Oyun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerAiTest {
    /**
     * No views are built: the AI reads only suit, rank and value. CardHelperTest reuses this
     * helper.
     */
    static Card card(String suit, int rank) {
        Card card = new Card();
        card.suit = suit;
        card.rank = rank;
        card.value = rank;
        return card;
    }

    /** Seat 2 holds the given cards; the table holds the given cards in play order. */
    private Card choose(Card[] hand, Card... table) {
        Oyun.player2Cards.clear();
        Oyun.player2Cards.addAll(Arrays.asList(hand));
        // The number of table cards sets which slots are filled: none means seat 2 leads.
        Oyun.leadCard = table.length > 0 ? table[0] : null;
        Oyun.secondCard = table.length > 1 ? table[1] : null;
        Oyun.thirdCard = table.length > 2 ? table[2] : null;
        return new PlayerAi(2).chooseCard();
    }

    @Before
    public void setUp() {
        Oyun.trumpSuit = "s";
        Oyun.playedMCards.clear();
        Oyun.playedKCards.clear();
        Oyun.playedSCards.clear();
        Oyun.playedYCards.clear();
    }

    @Test
    public void leadsASureWinnerElseTheLowestOfASuitHeld() {
        Card[] hand = {card("m", 5), card("k", 14)};
        // With nothing on the table, the ace k 14 cannot be beaten, so it leads.
        assertSame(hand[1], choose(hand));
        hand = new Card[]{card("m", 5), card("m", 7), card("k", 3)};
        Card led = choose(hand);
        // With no sure winner, the AI leads the lowest card of a suit it holds: m 5 or k 3.
        assertTrue(led == hand[0] || led == hand[2]);
    }

    @Test
    public void followsTheLedSuitCheaply() {
        Card[] hand = {card("m", 5), card("m", 11), card("m", 13), card("k", 2)};
        // Against m 10, the AI plays the cheapest m that wins, the 11, not the 13.
        assertSame(hand[1], choose(hand, card("m", 10)));
        hand = new Card[]{card("m", 11), card("m", 5)};
        // Nothing beats m 14, so the AI plays its lowest m.
        assertSame(hand[1], choose(hand, card("m", 12), card("m", 14)));
        // The led suit is already trumped, so even the 11 that beats the lead is kept.
        assertSame(hand[1], choose(hand, card("m", 10), card("s", 3)));
    }

    @Test
    public void trumpsWhenVoidElseDiscardsTheLastCard() {
        Card[] hand = {card("s", 3), card("s", 7), card("s", 9), card("k", 2)};
        // Void in m with s 5 on the table, the AI plays the cheapest trump that tops it, s 7.
        assertSame(hand[1], choose(hand, card("m", 10), card("s", 5)));
        hand = new Card[]{card("s", 3), card("s", 7), card("k", 2)};
        // No trump tops s 12, and the AI plays s 3 rather than k 2.
        assertSame(hand[0], choose(hand, card("m", 10), card("s", 12)));
        hand = new Card[]{card("k", 2), card("y", 9)};
        // Holding neither m nor trump, the AI discards the last card in its hand.
        assertSame(hand[1], choose(hand, card("m", 10)));
    }

    @Test
    public void countsSureTricks() {
        PlayerAi ai = new PlayerAi(2);
        // Lists are wrapped in ArrayList, so the method may change the list it is given.
        assertEquals(Arrays.asList(13, 11), ai.pruneCards(new ArrayList<>(Arrays.asList(13, 11, 9, 4, 2)), 12, true));
        assertEquals(Arrays.asList(14), ai.pruneCards(new ArrayList<>(Arrays.asList(14, 12, 7, 3)), 10, false));
        // A strong top: the ace and king score, the two loses.
        List<Integer> suit = new ArrayList<>(Arrays.asList(2, 14, 13));
        assertEquals(2, ai.countTricks(suit));
        // countTricks uses up the list it is given.
        assertTrue(suit.isEmpty());
        // No strong top: the 4 and 2 end up unbeaten, but only the first two cards taken may score.
        assertEquals(0, ai.countTricks(new ArrayList<>(Arrays.asList(10, 8, 6, 4, 2))));
    }

    @Test
    public void bidsTheTotalAndTrumpsTheBestSuit() {
        Oyun.player2Cards.clear();
        Oyun.player2Cards.addAll(Arrays.asList(card("m", 14), card("k", 14), card("s", 3), card("y", 4)));
        // Two aces count 2 tricks. On a tie between m and k, m is named.
        assertArrayEquals(new String[]{"2", "m"}, new PlayerAi(2).summarizeHand());
        Oyun.player2Cards.clear();
        Oyun.player2Cards.addAll(Arrays.asList(card("k", 14), card("s", 14)));
        assertArrayEquals(new String[]{"2", "k"}, new PlayerAi(2).summarizeHand());
        Oyun.player2Cards.clear();
        Oyun.player2Cards.addAll(Arrays.asList(card("s", 14), card("s", 13), card("y", 14)));
        // s 14, s 13 and y 14 count 3, and s is named as the suit holding most of them.
        assertArrayEquals(new String[]{"3", "s"}, new PlayerAi(2).summarizeHand());
        Oyun.player2Cards.clear();
        Oyun.player2Cards.add(card("y", 14));
        // A lone ace counts 1 trick, and its suit is named.
        assertArrayEquals(new String[]{"1", "y"}, new PlayerAi(2).summarizeHand());
    }
}
