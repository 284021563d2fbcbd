/*
 * Deals thirteen-card hands from the shared deck in Oyun and converts between suit_rank strings
 * and Card objects, alongside general hex encode and decode helpers. dealHands takes cards off the
 * end of Oyun.deckCards and regroups them suit by suit through collectSuitCards. collectSuitCards
 * also records each suit's ranks in Oyun's dealt-rank lists. dealHands then appends the parsed
 * cards to the chosen player's hand. listSuitCards later rebuilds strings from those recorded
 * lists, so it reflects only the latest collectSuitCards call for each suit.
 */
package zennetix.game;

import com.lanberel.batakoyna.Oyun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CardHelper {
    /**
     * Lowercase digits indexed by nibble value for toHex, so index 10 gives 'a'.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    /**
     * Returns true as soon as one element has the given suit; an empty list gives false. The raw
     * list is cast, so every element must be a Card.
     */
    public boolean containsSuit(String suit, final List list) {
        for (final Card c1 : (List<Card>) list) {
            if (c1.suit.equals(suit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves 13 cards from the end of Oyun.deckCards into one hand, so the deck must hold at least
     * 13 strings or get throws. Cards come out grouped in suit order m, k, s, y, with ranks high
     * to low within each suit, and only those four suits are kept. An index outside 1 to 4 parses
     * the cards but adds them to no hand.
     */
    public void dealHands(final int playerindex) {
        final ArrayList<String> cardstring = new ArrayList<String>();
        final ArrayList<String> cardPool = new ArrayList<String>();
        for (int n = 0; n < 13; ++n) {
            cardstring.add((String) Oyun.deckCards.get(Oyun.deckCards.size() - 1));
            Oyun.deckCards.remove(Oyun.deckCards.size() - 1);
        }
        Collections.sort(cardstring);
        // Each collectSuitCards call also replaces that suit's dealt-rank list in Oyun with this
        // hand's ranks.
        String suit = Oyun.suitM;
        cardPool.addAll(this.collectSuitCards(suit, cardstring));
        suit = Oyun.suitK;
        cardPool.addAll(this.collectSuitCards(suit, cardstring));
        suit = Oyun.suitS;
        cardPool.addAll(this.collectSuitCards(suit, cardstring));
        suit = Oyun.suitY;
        cardPool.addAll(this.collectSuitCards(suit, cardstring));

        for (final String s : cardPool) {
            final Card c = new Card();
            // Strings have the form suit_rank, so k_12 gives suit k and rank 12; value starts
            // equal to rank.
            final String[] cardData = s.split("_");
            c.suit = cardData[0];

            c.rank = Integer.parseInt(cardData[1]);
            c.value = c.rank;
            switch (playerindex){
                case 1: Oyun.myCards.add(c);
                    break;
                case 2: Oyun.player2Cards.add(c);
                    break;
                case 3: Oyun.player3Cards.add(c);
                    break;
                case 4: Oyun.player4Cards.add(c);
                    break;
            }
        }
    }
    /**
     * Writes two lowercase digits per byte, high nibble first. The & 0xFF stops sign extension, so
     * byte -1 becomes 255 and gives ff. An empty array gives an empty string.
     */
    public static String toHex(final byte[] array) {
        final char[] hexChars = new char[array.length * 2];
        int pos = 0;
        for (int i = 0; i < array.length; ++i) {
            final int v = array[i] & 0xFF;
            hexChars[pos++] = HEX_DIGITS[v >>> 4];
            hexChars[pos++] = HEX_DIGITS[v & 0xF];

        }
        return new String(hexChars);
    }
    /**
     * Inverse of toHex, and it accepts either letter case. The pair ff parses to 255, and the byte
     * cast turns it into -1. A pair that is not hex throws NumberFormatException.
     */
    public static byte[] fromHex(final String hexString) {
        final int len = hexString.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        final byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }
        return bytes;
    }
    /**
     * Keeps the entries of c whose suit prefix equals suit and sorts their ranks numerically
     * descending. For example, m_3, m_12, k_5 with suit m give m_12, m_3, the reverse of plain
     * string order. For the four known suits the sorted rank list itself is stored in Oyun.
     */
    public List collectSuitCards(String suit, final List c) {
        final ArrayList<String> cardstring = new ArrayList<String>();
        final ArrayList<Integer> cardPool = new ArrayList<Integer>();
        for (final String s : (List<String>) c) {
            final String[] cardData = s.split("_");
            if (cardData[0].equals(suit)){
                cardPool.add(Integer.parseInt(cardData[1]));
            }
        }
        Collections.sort(cardPool, Collections.reverseOrder());
        switch (suit) {
            case "s":
                Oyun.dealtSRanks = cardPool;
                break;
            case "y":
                Oyun.dealtYRanks = cardPool;
                break;
            case "k":
                Oyun.dealtKRanks = cardPool;
                break;
            case "m":
                Oyun.dealtMRanks = cardPool;
                break;
        }
        final Iterator<Integer> iterator = cardPool.iterator();
        while (iterator.hasNext()) {
            cardstring.add(suit + "_" + iterator.next());
        }
        return cardstring;
    }
    /**
     * Rebuilds suit_rank strings from the rank list last stored for that suit, keeping its stored
     * order. An unknown suit gives an empty list.
     */
    public List listSuitCards(String suit) {
        ArrayList<String> cardPool = new ArrayList<String>();
        switch (suit) {
            case "s":
                for (int count = 0; count < Oyun.dealtSRanks.size(); ++count) {
                    cardPool.add(suit + "_" + Oyun.dealtSRanks.get(count));
                }
                break;
            case "y":
                for (int count = 0; count < Oyun.dealtYRanks.size(); ++count) {
                    cardPool.add(suit + "_" + Oyun.dealtYRanks.get(count));
                }
                break;
            case "k":
                for (int count = 0; count < Oyun.dealtKRanks.size(); ++count){
                    cardPool.add(suit + "_" + Oyun.dealtKRanks.get(count));
                }
                break;
            case "m":
                for (int count = 0; count < Oyun.dealtMRanks.size(); ++count) {
                    cardPool.add(suit + "_" + Oyun.dealtMRanks.get(count));
                }
                break;
        }
        return cardPool;
    }
}
