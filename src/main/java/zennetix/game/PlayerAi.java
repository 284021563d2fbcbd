/*
 * Picks cards and estimates hand strength for one computer player in a four-suit trick game whose
 * state lives in static fields of Oyun. Each instance binds cards to one of Oyun's hand lists, so
 * it works on the same list object Oyun holds. chooseCard either leads, drawing a suit at random
 * but first preferring any card winChance rates at 100, or follows, reading leadCard, secondCard
 * and thirdCard to find the rank to beat. summarizeHand scores each suit with countTricks, which
 * models opponents' cards falling through pruneCards, and proposes a trump suit.
 */
package zennetix.game;

import android.util.Log;

import com.lanberel.batakoyna.Oyun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class PlayerAi {
    /**
     * Set by the constructor to the very list Oyun holds for this player, not a copy; its elements
     * are treated as Card objects throughout.
     */
    public ArrayList cards;
    /**
     * Returns a card from cards without removing it, after storing a fresh winChance on every card
     * in the hand. Leading (leadCard null) and following take separate paths. The following path
     * ends in null when its search loops find no card.
     */
    public final Card chooseCard() {
        if (Oyun.leadCard == null) {
            Log.i("hamlesirasi1","ilk ben oynuyorum");
            for (Card thisCard : (ArrayList<Card>) cards) {
                thisCard.winChance = winChance(thisCard);
            }
            Log.i("ilkelkoz","kesin alır mı diye bakıyoruz. ");
            final ArrayList<Card> baslananKartlar = new ArrayList<Card>();
            // Holds one entry per card, so a suit is drawn with probability proportional to how
            // many of its cards the hand holds. An empty hand makes nextInt(0) throw.
            final ArrayList<String> icerik = new ArrayList<String>();
            for (final Card c : (ArrayList<Card>)cards) {
                // Only "s", "k", "m" and "y" are matched; cards of any other suit string are left
                // out.
                switch (c.suit) {
                    case "s":
                        icerik.add("s");
                        break;
                    case "k":
                        icerik.add("k");
                        break;
                    case "m":
                        icerik.add("m");
                        break;
                    case "y":
                        icerik.add("y");
                        break;
                }
            }
            // rastgele bir renk seç, koz gelirse en fazla üç kez yeniden seç
            String baslanankart = icerik.get(new Random().nextInt(icerik.size()));
            Log.i("ilkelkoz","başlanankart: "+baslanankart);
            // Each redraw is again weighted by suit count. If the hand holds only trumps, the last
            // draw is still the trump suit.
            if (baslanankart.equals(Oyun.trumpSuit)) {
                Log.i("ilkelkoz","geldi atladik");
                baslanankart = icerik.get(new Random().nextInt(icerik.size()));
                if (baslanankart.equals(Oyun.trumpSuit)) {
                    Log.i("ilkelkoz","geldi atladik 2");
                    baslanankart = icerik.get(new Random().nextInt(icerik.size()));
                    if (baslanankart.equals(Oyun.trumpSuit)) {
                        Log.i("ilkelkoz","geldi atladik 2");
                        baslanankart = icerik.get(new Random().nextInt(icerik.size()));
                    }
                }
            }
            // kesin alan kart varsa onu oyna
            for (Card c:(ArrayList<Card>)cards) {
                if (c.winChance == 100) {
                    Log.i("kesinalir", "ne: " + c.suit + c.rank);
                    return c;
                }
            }
            for (Card c:(ArrayList<Card>)cards) {
                if (c.suit.equals(baslanankart)) {
                    baslananKartlar.add(c);
                }
            }
            // seçilen rengin küçükten sıralı kartlarından üçte birlik sıradakini oyna
            int n = baslananKartlar.size() / 3;
            // For example, seven cards of the suit give 7 / 3 = 2, lowered to 1, so the
            // second-lowest rank is played; one or two cards give 0, the lowest.
            if (n > 0) {
                n--;
            }
            final ArrayList<Integer> baslananRanklar = new ArrayList<Integer>();
            for (Card c : baslananKartlar) {
                baslananRanklar.add(c.rank);
            }
            Collections.sort(baslananRanklar);
            // The suit was drawn from the hand's own suits, so this list has at least one rank and
            // index n is in range.
            final int secilenRank = baslananRanklar.get(n);
            for (Card c : baslananKartlar) {
                if (c.rank == secilenRank) {
                    return c;
                }
            }
            return baslananKartlar.get(n);

        } else {

            // aktifRank is the led-suit rank on the table that a following card must exceed,
            // kozRank is the highest trump played off-suit, and koz marks that a trump is down.
            int aktifRank = Oyun.leadCard.rank,kozRank=0;
            boolean koz=false;
            if (Oyun.secondCard != null) {

                if (Oyun.secondCard.suit.equals(Oyun.leadCard.suit)) {
                    aktifRank = Oyun.secondCard.rank > aktifRank ? Oyun.secondCard.rank : aktifRank;
                } else
                if (Oyun.secondCard.suit.equals(Oyun.trumpSuit)){kozRank=Oyun.secondCard.rank; koz = true; aktifRank = 0;}
                // For the third card, a led-suit card raises aktifRank only while no trump is
                // down. A trump raises kozRank but leaves aktifRank as it was.
                if (Oyun.thirdCard != null) {
                    if (Oyun.thirdCard.suit.equals(Oyun.leadCard.suit)) {
                        if (!koz) {
                            aktifRank = Oyun.thirdCard.rank > aktifRank ? Oyun.thirdCard.rank : aktifRank;
                        } else {
                            aktifRank = 0;
                        }
                    } else
                    if (Oyun.thirdCard.suit.equals(Oyun.trumpSuit)){
                        kozRank = Oyun.thirdCard.rank > kozRank ? Oyun.thirdCard.rank : kozRank;
                        koz = true;
                    }

                }
            }
            // Ranks this hand can follow suit with.
            final ArrayList<Integer> listAtabilecegim = new ArrayList<Integer>();
            for (final Card thisCard : (ArrayList<Card>) cards) {
                if (!thisCard.suit.equals(Oyun.leadCard.suit)) {
                    continue;
                }
                listAtabilecegim.add(thisCard.rank);
            }
            for (final Card thisCard : (ArrayList<Card>) cards) {
                thisCard.winChance = winChance(thisCard);
            }
            if (listAtabilecegim.size() > 0) {
                Collections.sort(listAtabilecegim);
                // The led suit is already trumped, so no card of it can win. Because the list is
                // sorted ascending, the lowest one is thrown.
                if (koz) {
                    //koz atılmışsa elimden çıkaracağım rengin en küçüğünü vereyim....
                    for (final Card thisCard2 : (ArrayList<Card>) cards) {
                        if (thisCard2.suit.equals(Oyun.leadCard.suit) && thisCard2.rank == listAtabilecegim.get(0)) {
                            return thisCard2;
                        }
                    }
                }
                // listAtabilecegim is sorted ascending, so this list is too and index 0 is the
                // smallest card that still beats aktifRank. Example: with k9 then k12 on the table
                // and k5, k10, k13 in hand, aktifRank is 12 and k13 is played. Holding only k5 and
                // k10 plays k5.
                ArrayList<Integer> listGececegim = new ArrayList<Integer>();
                for (int k = 0; k < listAtabilecegim.size(); ++k) {
                    Log.i("gecenkartlar",Oyun.leadCard.suit+" "+listAtabilecegim.get(k)+" geçmemgereken:"+aktifRank);
                    if (listAtabilecegim.get(k) > aktifRank) {
                        Log.i("gecenkartlar",Oyun.leadCard.suit+" "+listAtabilecegim.get(k)+" geçti evet:"+aktifRank);
                        listGececegim.add(listAtabilecegim.get(k));
                    }
                }
                if (listGececegim.size() < 1) {
                    Log.i("gecenkartimvar","yok");
                    for (final Card c4 : (ArrayList<Card>) cards) {
                        if (c4.suit.equals(Oyun.leadCard.suit) && c4.rank == listAtabilecegim.get(0)) {
                            return c4;
                        }
                    }
                    return null;
                }
                Log.i("gecenkartimvar","var");
                for (final Card c2 : (ArrayList<Card>) cards) {
                    if (koz) {
                        if (c2.suit.equals(Oyun.leadCard.suit) && c2.rank == listGececegim.get(0)) {
                            return c2;
                        } else {
                            continue;
                        }
                    }
                    else { if (c2.suit.equals(Oyun.leadCard.suit) && c2.rank == listGececegim.get(0))
                        return c2;
                    }
                }
                return null;
            } else {
                //kozu al
                ArrayList<Integer> myKoz = new ArrayList<Integer>();
                for (final Card thisCard3 : (ArrayList<Card>) cards) {
                    if (thisCard3.suit.equals(Oyun.trumpSuit)) {
                        myKoz.add(thisCard3.rank);
                    }
                }
                // With no led-suit card, the lowest trump above kozRank is played, else the lowest
                // trump. Example: with kozRank 8 and trumps 4, 9, 12, the 9 is played; with
                // kozRank 13 the 4 is played. With no trump at all, the last card in the hand is
                // thrown.
                if (myKoz.size() > 0) {
                    Collections.sort(myKoz);
                    for (final Integer listKoz : myKoz) {
                        if (listKoz > kozRank) {
                            for (final Card c4 : (ArrayList<Card>) cards) {
                                if (c4.suit.equals(Oyun.trumpSuit) && c4.rank == listKoz) {
                                    return c4;
                                }
                            }
                        }
                    }
                    for (final Card c3 : (ArrayList<Card>) cards) {

                        if (c3.suit.equals(Oyun.trumpSuit) && c3.rank == myKoz.get(0)) {
                            return c3;
                        }
                    }
                    return null;
                }
                return (Card) cards.get(cards.size() - 1);
            }
        }

    }
    /**
     * Returns two strings: the total of countTricks over the four suits and the proposed trump
     * suit. Cards of other suit strings are ignored. The rank lists are local, so countTricks
     * emptying them leaves the hand untouched.
     */
    public final String[] summarizeHand() {
        final ArrayList<Integer> mCards = new ArrayList<Integer>();
        final ArrayList<Integer> kCards = new ArrayList<Integer>();
        final ArrayList<Integer> sCards = new ArrayList<Integer>();
        final ArrayList<Integer> yCards = new ArrayList<Integer>();
        int countM = 0;
        int countK = 0;
        int countS = 0;
        int countY = 0;
        for (final Card c : (ArrayList<Card>) cards) {
            switch (c.suit) {
                case "s":
                    ++countS;
                    sCards.add(c.rank);
                    break;
                case "k":
                    ++countK;
                    kCards.add(c.rank);
                    break;
                case "m":
                    ++countM;
                    mCards.add(c.rank);
                    break;
                case "y":
                    ++countY;
                    yCards.add(c.rank);
                    break;
            }
        }
        final int mScore = this.countTricks(mCards);
        final int kScore = this.countTricks(kCards);
        final int sScore = this.countTricks(sCards);
        final int yScore = this.countTricks(yCards);
        final int totalScore = mScore + kScore + sScore + yScore;
        Log.i("kesinalirlarim", "k:" + kScore + " m:" + mScore + " s:" + sScore + " y:" + yScore);
        // Each entry joins a suit's score and card count as digits, so score 2 with 5 cards logs
        // 25.
        Log.i("kesinkozne", Integer.parseInt(mScore + String.valueOf(countM)) + " " + Integer.parseInt(kScore + String.valueOf(countK)) + " " + Integer.parseInt(sScore + String.valueOf(countS)) + " " + Integer.parseInt(yScore + String.valueOf(countY)));
        // The m suit wins any tie for the top score, then k. Past those, s is chosen whenever y is
        // below any other score, else y. Example: m 1, k 1, s 2, y 0 gives s; m 1, k 1, s 2, y 2
        // gives y.
        String koz = "y";
        if (mScore >= kScore && mScore >= sScore && mScore >= yScore) {
            koz = "m";
        } else if (kScore >= mScore && kScore >= sScore && kScore >= yScore) {
            koz = "k";
        } else if (yScore < mScore || yScore < kScore || yScore < sScore) {
            koz = "s";
        }
        return new String[]{String.valueOf(totalScore), koz};
    }
    /**
     * Estimates the tricks one suit can take on its own from its ranks, expected to be 2 to 14.
     * The list is sorted descending and emptied in place, so callers must pass a list they can
     * spare.
     */
    public final int countTricks(final List<Integer> list) {
        final ArrayList<Integer> rakipKartlar = new ArrayList<Integer>();
        // Every rank from 2 to 14 not in the list is assumed to be with opponents.
        for (int rank = 1; rank < 14; ++rank) {
            if (list.indexOf(rank + 1) == -1) {
                rakipKartlar.add(rank + 1);
            }
        }
        Collections.sort(list, Collections.reverseOrder());
        Collections.sort(rakipKartlar, Collections.reverseOrder());

//buyuk likleri sıraladı
        boolean buyuklukvarmi = false;
        // Example: 14 and 10 sum to 24, so three or more cards qualify. 13 and 10 sum to 23 and
        // qualify only with at least five cards, where the limit is 18.
        if (list.size() >= 3 && (list.get(0) + list.get(1)) > 23) {
            buyuklukvarmi = true;
        }
        if (list.size() >= 5 && (list.get(0) + list.get(1)) > 18) {
            buyuklukvarmi = true;
        }
        int score = 0;
        int totalSuitCardCount =0;
        while (list.size() > 0) {
            Log.i("kestumkartlar", list.toString());
            final Integer topCard = list.get(0);
            ++totalSuitCardCount;
            boolean skip = false;
            // A card is a winner when no remaining opponent rank exceeds it. Past the second card,
            // a winner scores only if buyuklukvarmi is set. Example: holding 14 and 13 gives 2.
            // The 14 wins and pruning removes 2, 3 and 4, then the 13 has nothing above it either.
            for (final Integer opCard : rakipKartlar) {
                if (opCard > topCard) {
                    skip = true;
                    break;
                }
            }
            if (!skip) {
                if (totalSuitCardCount <= 2 || buyuklukvarmi) {
                    ++score;
                }
                this.pruneCards(rakipKartlar, topCard, true);
            } else {
                this.pruneCards(rakipKartlar, topCard, false);
            }
            list.remove(list.indexOf(topCard));
        }
        return score;
    }
    /**
     * Models opponents' cards falling on one trick by removing up to three ranks from opCards. The
     * list must be sorted descending so that scanning from the end meets the smallest first. It is
     * changed in place and returned.
     */
    public final List<Integer> pruneCards(final List<Integer> opCards, final Integer card, final boolean removeTop) {
        int count = 0;
        // For a winning card, up to three of the smallest ranks below it are discarded.
        if (removeTop) {
            int out = 0;
            for (int i = opCards.size(); i > 0; --i) {
                if (opCards.get(i - 1) < card) {
                    opCards.remove(i - 1);
                    ++count;
                    ++out;
                    if (out >= 3) {
                        break;
                    }
                }
            }
        } else {
            // For a losing card, the smallest rank that beats it goes first, then up to two of the
            // smallest below it. Example: card 10 with 14, 13, 12, 11, 9, 3, 2 removes 11, 2 and
            // 3.
            for (int i = opCards.size(); i > 0; --i) {
                if (opCards.get(i - 1) > card) {
                    opCards.remove(i - 1);
                    ++count;
                    break;
                }
            }
            int out = 0;
            for (int i = opCards.size(); i > 0; --i) {
                if (opCards.get(i - 1) < card) {
                    opCards.remove(i - 1);
                    ++count;
                    ++out;
                    if (out >= 2) {
                        break;
                    }
                }
            }
        }
        // Tops up from the smallest end until three ranks are gone, trying at most three more
        // times, so a short list simply empties.
        int out = 0;
        while (count < 3 && out < 3) {
            if (opCards.size() > 0) {
                opCards.remove(opCards.size() - 1);
                ++count;
            }
            ++out;
        }
        return opCards;
    }
    //me=1, player2=2, player3=3, diğerleri player4
    public PlayerAi(int playerindex) {
        // Any index other than 1 to 3 selects player4Cards.
        switch (playerindex){
            case 1: cards = Oyun.myCards;
                break;
            case 2: cards = Oyun.player2Cards;
                break;
            case 3: cards = Oyun.player3Cards;
                break;
            default: cards = Oyun.player4Cards;

        }

    }
    /**
     * Rates from 0 to 100 how likely card is to take the current trick, using unseen ranks of its
     * suit and the cards already on the table.
     */
    public final int winChance(Card card) {
        ArrayList<Integer> kartasde = new ArrayList<Integer>();
        String suit=card.suit;
        // Starts from every rank 2 to 14 of the card's suit; for a trump-suit card each is stored
        // as rank plus 100.
        for (int n1=2;n1<15;n1++){
            if (card.suit.equals(Oyun.trumpSuit)){
                kartasde.add(n1+100);
            } else {
                kartasde.add(n1);
            }
        }
        for (Card listkart : (ArrayList<Card>) cards) {
            if (listkart.suit.equals(suit)){
                // The (Object) cast boxes the rank, so List.remove(Object) deletes that value
                // instead of treating it as an index.
                kartasde.remove((Object) listkart.rank);
            }
        }
        // Ranks already played in this suit are removed as well, leaving only ranks not yet seen.
        switch (suit) {
            case "k":
                for (Integer c : (ArrayList<Integer>) Oyun.playedKCards) {
                    kartasde.remove((Object) c);
                }
                break;
            case "m":
                for (final Integer c : (ArrayList<Integer>) Oyun.playedMCards) {
                    kartasde.remove((Object) c);
                }
                break;
            case "s":
                for (final Integer c : (ArrayList<Integer>) Oyun.playedSCards) {
                    kartasde.remove((Object) c);
                }
                break;
            case "y":
                for (final Integer c : (ArrayList<Integer>) Oyun.playedYCards)
                    kartasde.remove((Object) c);
                break;
        }

        Collections.sort(kartasde);

        boolean kesintakimda = false;
        int position = 1;
        int thisCardRank = card.rank, higherCount = 0, score = 0;
        int leadCardRank = 0;
        // A card off the led suit scores 0 while the hand still holds the led suit.
        if (Oyun.leadCard != null && !(card.suit.equals(Oyun.leadCard.suit))) {
            for (final Card thisCard2 : (ArrayList<Card>) cards) {
                if (thisCard2.suit.equals(Oyun.leadCard.suit)) {
                    kesintakimda = true;
                    break;
                }
            }
            if (kesintakimda) {
                return score;
            }
        }
        if (Oyun.leadCard != null) {
            // masada kart varsa yalnızca koz olan açılış renginde şans hesaplanır
            if (!card.suit.equals(Oyun.leadCard.suit) || !card.suit.equals(Oyun.trumpSuit)) {
                return 0;
            }
            // leadCardRank becomes the highest table rank that is of this card's suit or of trump.
            // position counts the cards down plus one for this card.
            if (Oyun.leadCard.suit.equals(card.suit) || Oyun.leadCard.suit.equals(Oyun.trumpSuit)) {
                leadCardRank = Oyun.leadCard.rank;
            }
            ++position;
            if (Oyun.secondCard != null) {
                if ((Oyun.secondCard.suit.equals(card.suit) || Oyun.secondCard.suit.equals(Oyun.trumpSuit)) && Oyun.secondCard.rank > leadCardRank) {
                    leadCardRank = Oyun.secondCard.rank;
                }
                ++position;
                if (Oyun.thirdCard != null) {
                    if ((Oyun.thirdCard.suit.equals(card.suit) || Oyun.thirdCard.suit.equals(Oyun.trumpSuit)) && Oyun.thirdCard.rank > leadCardRank) {
                        leadCardRank = Oyun.thirdCard.rank;
                    }
                    ++position;
                }
            }
        }
        // higherCount is the number of unseen ranks above this card. Zero means no unseen card
        // outranks it, which gives 100.
        for (final Integer thisRank : kartasde) {
            if (thisRank > thisCardRank) {
                ++higherCount;
            }
        }
        if (higherCount == 0) {
            return 100;
        }
        // Leading (position 1) scores 0 unless the card is already top. Playing fourth and topping
        // leadCardRank gives 100. Otherwise, for example, third to play with two unseen higher
        // ranks gives 2 * 100 / 6 = 33.
        if (position != 1) {
            if (position == 4 && thisCardRank > leadCardRank) {
                score = 100;
            } else {
                score = (position - 1) * 100 / (higherCount * 3);
                Log.i("almaolsaligi", "oran: " + score);
            }
        }
        return score;
    }
}
