/*
 * Tests CardHelper on Oyun's static deck and hand lists: the deal of a hand, gathering and listing
 * a suit's cards, and the hex conversions.
 */
package zennetix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanberel.batakoyna.Oyun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardHelperTest {
    private final CardHelper helper = new CardHelper();

    @Test
    public void dealsThirteenOffTheEndGroupedBySuit() {
        Oyun.player2Cards.clear();
        Oyun.deckCards.clear();
        // The deck holds 14 "suit_rank" strings, one more than a hand.
        Oyun.deckCards.addAll(Arrays.asList("m_5", "y_3", "m_9", "k_14", "m_14", "s_2", "m_10",
                "k_3", "y_12", "s_13", "m_2", "k_9", "y_5", "s_7"));
        // The 13 cards come off the end of the deck, leaving only its first card, m_5.
        helper.dealHands(2);
        assertEquals(Arrays.asList("m_5"), Oyun.deckCards);
        List<String> dealt = new ArrayList<>();
        for (Object o : Oyun.player2Cards) {
            Card card = (Card) o;
            // At the deal, value equals rank and carries no trump boost.
            assertEquals(card.rank, card.value);
            dealt.add(card.suit + "_" + card.rank);
        }
        // The hand is grouped in the suit order m, k, s, y, with ranks descending inside each
        // suit.
        assertEquals(Arrays.asList("m_14", "m_10", "m_9", "m_2", "k_14", "k_9", "k_3", "s_13", "s_7",
                "s_2", "y_12", "y_5", "y_3"), dealt);
        Oyun.deckCards.addAll(Collections.nCopies(13, "k_4"));
        // Seat 5 is none of the four seats: its 13 cards still leave the deck, and seat 2's hand
        // is unchanged.
        helper.dealHands(5);
        assertEquals(Arrays.asList("m_5"), Oyun.deckCards);
        assertEquals(13, Oyun.player2Cards.size());
    }

    @Test
    public void collectsAndListsASuitsRanks() {
        List<String> cards = Arrays.asList("m_9", "m_14", "m_10", "k_3");
        // Only m cards are kept, sorted high to low, and their ranks are stored in
        // Oyun.dealtMRanks.
        assertEquals(Arrays.asList("m_14", "m_10", "m_9"), helper.collectSuitCards("m", cards));
        assertEquals(Arrays.asList(14, 10, 9), Oyun.dealtMRanks);
        assertEquals(Arrays.asList("m_14", "m_10", "m_9"), helper.listSuitCards("m"));
        // A suit with nothing stored gives an empty list.
        assertTrue(helper.listSuitCards("x").isEmpty());
        List<Card> hand = Arrays.asList(PlayerAiTest.card("m", 9));
        assertTrue(helper.containsSuit("m", hand));
        assertFalse(helper.containsSuit("k", hand));
    }

    @Test
    public void convertsHex() {
        // Two lowercase digits per byte: 0x0A gives "0a" and -1 gives "ff".
        assertEquals("0aff", CardHelper.toHex(new byte[]{0x0A, -1}));
        byte[] bytes = {0, 127, -128, 16};
        // The round trip covers 0, the largest and smallest byte, and 16.
        assertArrayEquals(bytes, CardHelper.fromHex(CardHelper.toHex(bytes)));
        try {
            CardHelper.fromHex("abc");
            throw new AssertionError("odd length accepted");
        } catch (IllegalArgumentException e) {
            // The exact class is checked, so a subclass of IllegalArgumentException would fail.
            assertEquals(IllegalArgumentException.class, e.getClass());
        }
    }
}
