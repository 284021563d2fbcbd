/*
 * Runs a four-seat trick-taking card game in which seat 1 is the user and seats 2 to 4 are played
 * by PlayerAi objects. startHand deals, lays out the hands and gathers the computer bids.
 * benKacAlirim takes the user's bid, and benimKozumNe takes the trump when the user wins it.
 * showBidRound then settles the winning seat, the trump and the first leader. Play alternates
 * between playCard, which fills the four trick slots and scores a full trick, and playTurn, which
 * asks the seat in turnIndex for a card or, once every hand is empty, records the hand's scores.
 * Static lists, trick slots and bid fields hold the table state that all these methods share.
 */
package com.lanberel.batakoyna;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

import e.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import zennetix.game.BidPopupRunnable;
import zennetix.game.Card;
import zennetix.game.CardFlyRunnable;
import zennetix.game.CardHelper;
import zennetix.game.KozPopupRunnable;
import zennetix.game.NextTurnRunnable;
import zennetix.game.PlayerAi;
import zennetix.game.ScoreCloseListener;
import zennetix.game.ScorePopupRunnable;
import zennetix.game.TrickEndRunnable;
import util.ImageTinter;

public class Oyun extends g_2 {
    /**
     * Values of the cards played this hand, one list per suit code, filled by playCard and cleared
     * by startHand. Trump values are stored after boostTrumpCards has raised them by 100.
     */
    public static ArrayList playedMCards = new ArrayList();
    public static ArrayList playedKCards = new ArrayList();
    public static ArrayList playedSCards = new ArrayList();
    public static ArrayList playedYCards = new ArrayList();
    /**
     * Holds "suit_rank" strings, 13 ranks (2 to 14) for each of the four suits, which startHand
     * adds and shuffles before dealHands runs.
     */
    public static ArrayList deckCards = new ArrayList();
    public static ArrayList myCards = new ArrayList();
    public static ArrayList player2Cards = new ArrayList();
    public static ArrayList player3Cards = new ArrayList();
    public static ArrayList player4Cards = new ArrayList();
    public static ArrayList dealtMRanks = new ArrayList();
    public static ArrayList dealtKRanks = new ArrayList();
    public static ArrayList dealtSRanks = new ArrayList();
    public static ArrayList dealtYRanks = new ArrayList();
    /**
     * Suit codes used in card.suit, in trumpSuit and in drawable names such as suit_value and
     * simge_suit.
     */
    public static String suitM = "m";
    public static String suitK = "k";
    public static String suitS = "s";
    public static String suitY = "y";
    /**
     * Floor for a bid. showBidCell raises the first bid in a round to it, and showBidLabels raises
     * shown opponent bids to it.
     */
    public static int minBid = 4;
    public static String trumpSuit = "";
    /**
     * Running maximum while showBidRound walks the bids. startHand resets it to 0, and after
     * bidding it is the stake that getTrickScore adds or takes away.
     */
    public static int highestBid = 0;
    /**
     * Seat that opens bidding. showBidRound moves it on by one each time, wrapping from 4 to 1.
     */
    public static int currentBidder = 1;
    public static int winningBidSeat = 1;
    /**
     * Seat that led the current trick. playCard turns a winning position within the trick into a
     * seat number through it.
     */
    public static int currentSeat = 0;
    /**
     * The four slots fill strictly in order, so the first null slot tells playCard where the next
     * card goes and tells highlightPlayable how many cards are on the table.
     */
    public static Card leadCard = null;    // First card played in trick
    public static Card secondCard = null;  // Second card played in trick
    public static Card thirdCard = null;   // Third card played in trick
    public static Card fourthCard = null;  // Fourth card played in trick
    /**
     * Holds the user's bid text and trump code. The trump stays empty until benimKozumNe fills it.
     */
    public String[] myBid;
    public CardHelper trickRules;
    /**
     * Results of PlayerAi.summarizeHand. Entry 0 is parsed as the bid and entry 1 becomes
     * trumpSuit if that seat wins. showBidLabels may overwrite entry 0 with minBid.
     */
    public String[] bidsSeat2;
    public String[] bidsSeat3;
    public String[] bidsSeat4;
    /**
     * cardWidth is a tenth of the screen width, and cardHeight is 3/2 of it, both set in onCreate.
     */
    public int cardWidth;
    public int cardHeight;
    public Handler handler;
    public ImageTinter imageTinter;
    public FrameLayout myCardsLayout;
    /**
     * Indexed by seat minus one, so index 0 names the user.
     */
    public String[] seatNames;
    public PlayerAi player2Ai;
    public PlayerAi player3Ai;
    public PlayerAi player4Ai;
    public RelativeLayout gameLayout;
    public FrameLayout centerLayout;
    public FrameLayout player2Layout;
    public FrameLayout player3Layout;
    public FrameLayout player4Layout;
    /**
     * Each counter shows a bid and later a trick count. refreshTrickCounts expects a TextView at
     * child 0, and the seat in currentSeat gets the highlighted background.
     */
    public LinearLayout trickCountLayout1;
    public LinearLayout trickCountLayout2;
    public LinearLayout trickCountLayout3;
    public LinearLayout trickCountLayout4;
    /**
     * Seat whose turn it is, kept in 1..4. A value of 1 means the user must tap a card, and 2 to 4
     * drive playTurn.
     */
    public int turnIndex;
    /**
     * Tricks taken this hand, indexed by seat minus one, and reset by startHand.
     */
    public final int[] trickCounts;
    /**
     * One entry per finished hand, from getTrickScore, shown and summed by buildScoreText.
     */
    public ArrayList scoresSeat1;
    public ArrayList scoresSeat2;
    public ArrayList scoresSeat3;
    public ArrayList scoresSeat4;
    /**
     * Collects every ImageView that playCard flies to the table centre.
     */
    public ArrayList flyingViews;
    /**
     * The user's card lifted by the first tap. A second tap on the same card plays it.
     */
    public Card selectedCard;
    public int pendingIndex;
    /**
     * Rotation given to the next flying card, so that stacked cards fan out.
     */
    public float rotationAngle;
    public AdView adView;
    public e2.a_2 interstitialAd;
    public Runnable nextTrickRunnable;

    public Oyun() {
        seatNames = new String[]{"Sen", "Gül", "Metin", "Elâ"};
        turnIndex = 0;
        trickCounts = new int[]{0, 0, 0, 0};
        scoresSeat1 = new ArrayList();
        scoresSeat2 = new ArrayList();
        scoresSeat3 = new ArrayList();
        scoresSeat4 = new ArrayList();
        flyingViews = new ArrayList();
        selectedCard = null;
        pendingIndex = 2;
        rotationAngle = 0.0F;
        // Posted on handler to let the next computer seat act after a delay, and removed early by
        // hurryTurn.
        nextTrickRunnable = new Runnable() {
            @Override
            public final void run() {
                Oyun.playTurn(Oyun.this);
            }
        };
    }

    /**
     * Entry point for each turn. It re-tints the user's hand, enables the user's cards when the
     * turn is theirs, and otherwise plays the chosen card of the computer seat in turnIndex.
     */
    public static void playTurn(Oyun game) {
        game.clearHighlights();
        // Through highlightPlayable, this may select and auto-play the user's only legal card.
        if (game.turnIndex == 1) {
            game.highlightPlayable();
        }

        // When all four hands are empty the hand is over. Each seat's getTrickScore is appended
        // before the popup shows the new totals.
        if (myCards.size() < 1
                && player2Cards.size() < 1
                && player3Cards.size() < 1
                && player4Cards.size() < 1) {
            Toast.makeText(game, "Yeni el başlıyor.", Toast.LENGTH_LONG).show();
            game.scoresSeat1.add(game.getTrickScore(1));
            game.scoresSeat2.add(game.getTrickScore(2));
            game.scoresSeat3.add(game.getTrickScore(3));
            game.scoresSeat4.add(game.getTrickScore(4));
            game.showScorePopup();
        } else {
            int turn = game.turnIndex;
            if (turn == 2) {
                game.playCard(game.player2Ai.chooseCard(), 2, player2Cards, game.player2Layout);
            } else if (turn == 3) {
                game.playCard(game.player3Ai.chooseCard(), 3, player3Cards, game.player3Layout);
            } else if (turn == 4) {
                game.playCard(game.player4Ai.chooseCard(), 4, player4Cards, game.player4Layout);
            }

        }
    }

    /**
     * Runs a computer seat's waiting turn now instead of when nextTrickRunnable is due. With no
     * turn waiting it does nothing. The handler carries nothing but nextTrickRunnable, posted with
     * what 0.
     */
    public final void hurryTurn() {
        if (handler.hasMessages(0)) {
            handler.removeCallbacks(nextTrickRunnable);
            playTurn(this);
        }
    }

    /**
     * Plays a card from the given seat's hand and list. It advances the turn, records the card,
     * flies a copy to the table centre and, on the fourth card, scores the trick and hands the
     * lead to its winner.
     */
    public final void playCard(final Card card, final int seat, final List<Card> list, final FrameLayout layout) {
        // Advances cyclically through 1..4. For example, 4 becomes 5 and wraps to 1.
        turnIndex++;
        if (turnIndex > 4) {
            turnIndex -= 4;
        }

        switch (card.suit) {
            case "m":
                playedMCards.add(card.value);
                break;
            case "k":
                playedKCards.add(card.value);
                break;
            case "y":
                playedYCards.add(card.value);
                break;
            case "s":
                playedSCards.add(card.value);
                break;
        }
        if (leadCard == null) {
            leadCard = card;
        } else if (secondCard == null) {
            secondCard = card;
        } else if (thirdCard == null) {
            thirdCard = card;
        } else if (fourthCard == null) {
            fourthCard = card;
        }
        int startX;
        int startY;
        int destX;
        int destY;
        RelativeLayout.LayoutParams cardParams;
        int winnerPosition;
        int leadValue;
        int counterDestX;
        int counterDestinationY;
        Log.i("atilankart", "karturu: " + card.suit);
        int[] loc = new int[2];
        card.view.getLocationOnScreen(loc);
        startX = loc[0];
        // The start point is the card view's screen position, lifted by its resting top margin and
        // shifted a card width toward the table according to the seat's side.
        startY = loc[1] - card.marginTop;
        switch (seat) {
            case 1:
                startY -= cardWidth;
                break;
            case 2:
                startX -= cardWidth;
                break;
            case 3:
                startY += cardWidth;
                break;
            case 4:
                startX += cardWidth;
                break;
        }

        int[] centerLoc = new int[2];
        centerLayout.getLocationOnScreen(centerLoc);
        // The target centres the card view inside centerLayout. The animation moves by the
        // difference between target and start.
        destX = centerLoc[0] + (centerLayout.getWidth() / 2) - card.view.getWidth() / 2;
        destY = centerLoc[1] + (centerLayout.getHeight() / 2) - card.view.getHeight() / 2;
        ImageView flyingView = new ImageView(this);
        flyingView.setImageResource(card.imageRes);
        flyingView.setAdjustViewBounds(true);
        cardParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        cardParams.setMargins(startX, startY, 0, 0);
        flyingView.setLayoutParams(cardParams);
        gameLayout.addView(flyingView);
        flyingViews.add(flyingView);
        layout.removeView(card.view);
        flyingView.animate().translationX(destX - startX).translationY(destY - startY).setDuration(500L);
        flyingView.setRotation(rotationAngle);
        // Each card turns 25 degrees more than the last. After passing 320 the angle drops to -60,
        // and a finished trick restarts it at -30.
        rotationAngle += 25.0F;
        if (rotationAngle > 320.0F) {
            rotationAngle = -60.0F;
        }

        list.remove(card);
        selectedCard = null;
        // The table has changed, so the user's cards wait for highlightPlayable to mark them.
        for (Object o : myCards) {
            ((Card) o).playable = false;
        }
        // A trick is complete only once the fourth slot is filled.
        if (fourthCard != null) {
            rotationAngle = -30.0F;
            leadValue = leadCard.value;
            int secondValue = secondCard.value;
            int thirdValue = thirdCard.value;
            int fourthValue = fourthCard.value;
            String requiredSuit = leadCard.suit;
            // Cards following the lead suit get a bonus; trump cards were already raised by 100.
            if (leadCard.suit.equals(requiredSuit)) {
                // requiredSuit is the lead's own suit, so the lead always gets the bonus. For
                // example, with trump s: m10 leads (30), m14 (34), s3 (103) and k14 (14) make the
                // third card win.
                leadValue += 20;
            }

            if (secondCard.suit.equals(requiredSuit)) {
                secondValue += 20;
            }

            if (thirdCard.suit.equals(requiredSuit)) {
                thirdValue += 20;
            }

            if (fourthCard.suit.equals(requiredSuit)) {
                fourthValue += 20;
            }

            // Strict comparisons mean that when no later card is strictly above all others,
            // position 1, the leader, wins.
            if (secondValue > leadValue && secondValue > thirdValue && secondValue > fourthValue) {
                winnerPosition = 2;
            } else if (thirdValue > leadValue && thirdValue > secondValue && thirdValue > fourthValue) {
                winnerPosition = 3;
            } else if (fourthValue > leadValue && fourthValue > secondValue && fourthValue > thirdValue) {
                winnerPosition = 4;
            } else {
                winnerPosition = 1;
            }

            // Positions count from the leader. For example, when seat 3 led and position 4 won, 4
            // - 1 + 3 = 6 wraps to seat 2. The largest sum, 7, still lands in range after a single
            // subtraction.
            int finalSeat = winnerPosition - 1 + currentSeat;
            View transfer = trickCountLayout1;
            if (finalSeat > 4) {
                finalSeat -= 4;
            }

            switch (finalSeat) {
                case 2:
                    transfer = trickCountLayout2;
                    break;
                case 3:
                    transfer = trickCountLayout3;
                    break;
                case 4:
                    transfer = trickCountLayout4;
                    break;
            }

            // The winner leads the next trick and takes the turn. The counter refresh then moves
            // the highlight to them.
            currentSeat = finalSeat;
            turnIndex = finalSeat;
            trickCounts[finalSeat - 1]++;
            refreshTrickCounts();
            int[] targetLoc = new int[2];
            transfer.getLocationOnScreen(targetLoc);
            counterDestX = targetLoc[0];
            counterDestinationY = targetLoc[1];
            // The one-second delay outlasts the 500 ms flight. CardFlyRunnable gets the winner's
            // counter position and the table centre.
            gameLayout.postDelayed(new CardFlyRunnable(this, cardParams, counterDestX, counterDestinationY, destX, destY), 1000L);
        } else if (turnIndex != 1) {
            // The next seat is a computer, so playTurn runs after a second unless hurryTurn runs
            // it sooner.
            handler.postDelayed(nextTrickRunnable, 1000L);
        }

        // Reached both when the user plays next in a trick and when the user has just won a trick
        // and leads.
        if (turnIndex == 1) {
            gameLayout.postDelayed(new NextTurnRunnable(this), 1100L);
        }
    }

    /**
     * Handles a tap on one of the user's cards. Taps out of turn or on an illegal card only
     * vibrate. The first tap on a card lifts it, and a second tap on the same card plays it.
     */
    public final void selectCard(final Card card) {
        if (turnIndex != 1) {
            vibrate();
            return;
        }
        if (!card.playable) {
            vibrate();
            return;
        }
        if (selectedCard == card) {
            playCard(card, 1, myCards, myCardsLayout);
        } else {
            if (selectedCard != null) {
                // Drops the previously lifted card back to its resting top margin before lifting
                // the new one to margin 0.
                selectedCard.layoutParams.setMargins(selectedCard.marginLeft, selectedCard.marginTop, 0, 0);
                selectedCard.view.setLayoutParams(selectedCard.layoutParams);
            }
            card.layoutParams.setMargins(card.marginLeft, 0, 0, 0);
            card.view.setLayoutParams(card.layoutParams);
            selectedCard = card;
        }
    }

    /**
     * Lifts every trump in the list by 100, so that any trump outranks every non-trump card in
     * trick scoring and in highlightPlayable. Each call adds another 100.
     */
    public final void boostTrumpCards(final List<Card> cards) {
        for (Card j : cards) {
            if (j.suit.equals(trumpSuit)) {
                j.value += 100;
            }
        }
    }

    /**
     * Builds face-down views for seat 2, 3 or 4. Any seat other than 2 or 3 falls to seat 4's hand
     * and layout.
     */
    public final void addCardViews(int seat) {
        List<Card> deck;
        FrameLayout container;
        switch (seat) {
            case 2:
                deck = player2Cards;
                container = player2Layout;
                break;
            case 3:
                deck = player3Cards;
                container = player3Layout;
                break;
            default:
                deck = player4Cards;
                container = player4Layout;
                break;
        }


        FrameLayout.LayoutParams wrapWrap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < deck.size(); i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            FrameLayout cardFrame = new FrameLayout(this);
            ImageView faceDown = new ImageView(this);
            // Resolves the face image from the suit and unboosted value while the view is built.
            // playCard later shows this image on the flying copy, since the seat only displays the
            // card back.
            deck.get(i).imageRes = getResources().getIdentifier(deck.get(i).suit + "_" + deck.get(i).value, "drawable", getPackageName());
            faceDown.setImageResource(R.drawable.arka1);
            faceDown.setAdjustViewBounds(true);
            deck.get(i).layoutParams = params;
            cardFrame.setLayoutParams(deck.get(i).layoutParams);
            cardFrame.addView(faceDown, wrapWrap);
            cardFrame.setTag(deck.get(i).suit + "_" + deck.get(i).value);
            deck.get(i).view = cardFrame;
        }


        // Views are attached only after every card's frame is ready, in hand order.
        for (Card card : deck) {
            container.addView(card.view);
        }
    }

    /**
     * Builds the user's face-up cards, fanned across myCardsLayout in hand order. A tap on a card
     * selects it.
     */
    public final void addMyCardViews() {
        // Spreads 13 cards so that the last one ends at the screen edge. For example, a width of
        // 1080 gives cardWidth 108 and step 972 / 12 = 81, so card 12 starts at 972 and ends at
        // 1080.
        int step = (getResources().getDisplayMetrics().widthPixels - cardWidth) / 12;
        for (int i = 0; i < myCards.size(); i++) {
            final Card card = (Card) myCards.get(i);
            card.imageRes = getResources().getIdentifier(card.suit + "_" + card.value, "drawable", getPackageName());
            card.imageView = new ImageView(this);
            card.imageView.setImageResource(card.imageRes);
            card.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout cardFrame = new FrameLayout(this);
            cardFrame.addView(card.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Resting cards sit a quarter card low, so that a selected card can rise to a top
            // margin of 0.
            card.marginLeft = i * step;
            card.marginTop = cardHeight / 4;
            card.layoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            card.layoutParams.setMargins(card.marginLeft, card.marginTop, 0, 0);
            cardFrame.setLayoutParams(card.layoutParams);
            cardFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    selectCard(card);
                }
            });
            card.view = cardFrame;
            myCardsLayout.addView(cardFrame);
        }
    }

    /**
     * Starts a hand: clears what the last one left, deals 13 cards to each seat, lays out the
     * hands, takes the computer seats' bids and opens the user's bid popup.
     */
    public final void startHand() {
        highestBid = 0;
        Arrays.fill(trickCounts, 0);
        playedMCards.clear();
        playedKCards.clear();
        playedSCards.clear();
        playedYCards.clear();
        // Ranks 2 to 14 for each of the four suit codes give 52 strings for dealHands to share
        // out.
        for (String suit : new String[]{suitM, suitK, suitS, suitY}) {
            for (int rank = 2; rank < 15; rank++) {
                deckCards.add(suit + "_" + rank);
            }
        }
        Collections.shuffle(deckCards);
        trickRules.dealHands(1);
        trickRules.dealHands(2);
        trickRules.dealHands(3);
        trickRules.dealHands(4);
        addMyCardViews();
        addCardViews(2);
        addCardViews(3);
        addCardViews(4);
        // The computer bids must exist before showBidLabels displays them and before the user's
        // popup disables cells at or below the highest opponent bid.
        showBidPopup(2);
        showBidPopup(3);
        showBidPopup(4);
        showBidLabels();
        showBidPopup(1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_oyun);
        // Thirteen cards fanned across the screen's width fit with a tenth of it per card.
        cardWidth = getResources().getDisplayMetrics().widthPixels / 10;
        // Cards keep a 2:3 width to height ratio.
        cardHeight = cardWidth * 3 / 2;

        adView = findViewById(R.id.adView);
        v1.e_2.a_2 requestBuilder = new v1.e_2.a_2();
        v1.e_2 adRequest = new v1.e_2(requestBuilder);
        adView.a(adRequest);
        loadInterstitialAd();

        imageTinter = new ImageTinter();
        handler = new Handler();
        trickRules = new CardHelper();


        gameLayout = findViewById(R.id.rltv_oyun_en_dis);
        centerLayout = findViewById(R.id.frm_masaortasi);
        myCardsLayout = findViewById(R.id.frm_kartlarim);
        player2Layout = findViewById(R.id.frm_oyuncu2);
        player3Layout = findViewById(R.id.frm_oyuncu3);
        player4Layout = findViewById(R.id.frm_oyuncu4);

        // Tapping an opponent's area lets that seat play now when its turn is waiting.
        player2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                hurryTurn();
            }
        });
        player3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                hurryTurn();
            }
        });
        player4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                hurryTurn();
            }
        });
        trickCountLayout1 = findViewById(R.id.lyt_koz_adet_1);
        trickCountLayout2 = findViewById(R.id.lyt_koz_adet_2);
        trickCountLayout3 = findViewById(R.id.lyt_koz_adet_3);
        trickCountLayout4 = findViewById(R.id.lyt_koz_adet_4);
        // The game opens on the score popup, with the empty score lists giving totals of 0.
        showScorePopup();
    }

    /**
     * Marks which of the user's cards may be played, grays out the rest, and auto-plays a card
     * when exactly one is legal and the user is not leading.
     */
    public final void highlightPlayable() {
        CardHelper rules = trickRules;
        List hand = myCards;
        // The leader may play any card.
        if (leadCard == null) {
            Iterator iterator = hand.iterator();

            while (iterator.hasNext()) {
                Card c = (Card) iterator.next();
                c.playable = true;
            }
        } else {
            for (Object o : hand) {
                Card handCard = (Card) o;
                handCard.playable = false;
            }

            boolean hasSuit = false;
            String leadSuit = leadCard.suit;
            // Tracks the highest card on the table that is either trump or of the lead suit. Trump
            // values already carry the 100 boost, so a played trump outranks every lead-suit card.
            int highest = leadCard.value;
            if (secondCard != null) {
                boolean t = secondCard.suit.equals(trumpSuit);

                int value = secondCard.value;
                if ((t || secondCard.suit.equals(leadSuit)) && value > highest) {
                    highest = value;
                }

                if (thirdCard != null) {
                    t = thirdCard.suit.equals(trumpSuit);

                    value = thirdCard.value;
                    if ((t || thirdCard.suit.equals(leadSuit)) && value > highest) {
                        highest = value;
                    }
                }
            }

            Iterator iterator;
            // A player holding the lead suit must beat the highest card on the table with it if
            // possible, and may otherwise play any card of that suit. For example, with k as
            // trump, y8 led and k3 (103) played, y10 and y12 cannot beat 103, so both stay
            // playable.
            if (rules.containsSuit(leadSuit, hand)) {
                iterator = hand.iterator();
                while (iterator.hasNext()) {
                    Card card = (Card) iterator.next();
                    if (card.suit.equals(leadSuit) && card.value > highest) {
                        card.playable = true;
                        hasSuit = true;
                    }
                }

                if (!hasSuit) {
                    iterator = hand.iterator();
                    while (iterator.hasNext()) {
                        Card card = (Card) iterator.next();
                        if (card.suit.equals(leadSuit)) {
                            card.playable = true;
                        }
                    }
                }
            } else if (!leadSuit.equals(trumpSuit) && rules.containsSuit(trumpSuit, hand)) {
                iterator = hand.iterator();
                while (iterator.hasNext()) {
                    Card card = (Card) iterator.next();
                    if (card.suit.equals(trumpSuit) && card.value > highest) {
                        card.playable = true;
                        hasSuit = true;
                    }
                }

                if (!hasSuit) {
                    iterator = hand.iterator();
                    while (iterator.hasNext()) {
                        Card card = (Card) iterator.next();
                        if (card.suit.equals(trumpSuit)) {
                            card.playable = true;
                        }
                    }
                }
            } else {
                iterator = hand.iterator();
                while (iterator.hasNext()) {
                    Card card = (Card) iterator.next();
                    card.playable = true;
                }
            }
        }

        ArrayList<Card> playableCards = new ArrayList<Card>();

        Iterator handIterator = myCards.iterator();
        Card current;
        while (handIterator.hasNext()) {
            current = (Card) handIterator.next();
            if (!current.playable) {
                imageTinter.grayOut(current.imageView);
            } else {
                playableCards.add(current);
            }
        }

        // Counts the filled trick slots. Only the difference between no cards and some cards is
        // used below.
        int cardsOnTable;
        if (leadCard == null) {
            cardsOnTable = 0;
        } else if (secondCard == null) {
            cardsOnTable = 1;
        } else if (thirdCard == null) {
            cardsOnTable = 2;
        } else if (fourthCard == null) {
            cardsOnTable = 3;
        } else {
            cardsOnTable = 4;
        }

        if (cardsOnTable != 0) {
            // A single legal card is selected and then played automatically.
            if (playableCards.size() == 1) {
                current = playableCards.get(0);
                selectCard(current);
                gameLayout.postDelayed(new TrickEndRunnable(this, playableCards), 1000);
                return;
            }
        }
    }

    /**
     * Requests an interstitial ad. interstitialAd ends null if the failure callback runs and holds
     * the delivered object if the load callback runs.
     */
    public final void loadInterstitialAd() {
        v1.e_2.a_2 requestBuilder = new v1.e_2.a_2();
        v1.e_2 adRequest = new v1.e_2(requestBuilder);
        e2.a_2.a(this, getResources().getString(R.string.gecisid), adRequest, new d_2() {
            @Override
            public final void b(final v1.i_2 loadAdError) {
                Log.i("reklamgecis", loadAdError.b);
                interstitialAd = null;
            }

            @Override
            public final void c(final Object o) {
                interstitialAd = (e2.a_2) o;
                Log.i("reklamgecis", "onAdLoaded");
            }
        });
    }

    /**
     * Settles bidding after the user's choice. Bids are read in seat order starting at
     * currentBidder, and the winner, the trump and the first leader follow from that.
     */
    public final void showBidRound(final String[] b1, final String[] b2, final String[] b3, final String[] b4) {
        trickCountLayout1.removeAllViews();
        trickCountLayout2.removeAllViews();
        trickCountLayout3.removeAllViews();
        trickCountLayout4.removeAllViews();
        // Order decides ties, because a bid only wins when it is strictly above highestBid. For
        // example, with currentBidder 3 and bids of 6, 6, 7 and 0 from seats 3, 4, 1 and 2, seat 3
        // first leads with 6, seat 4 does not, and seat 1 wins with 7.
        switch (currentBidder) {
            case 1:
                showBidCell(1, b1, trickCountLayout1);
                showBidCell(2, b2, trickCountLayout2);
                showBidCell(3, b3, trickCountLayout3);
                showBidCell(4, b4, trickCountLayout4);
                break;
            case 2:
                showBidCell(2, b2, trickCountLayout2);
                showBidCell(3, b3, trickCountLayout3);
                showBidCell(4, b4, trickCountLayout4);
                showBidCell(1, b1, trickCountLayout1);
                break;
            case 3:
                showBidCell(3, b3, trickCountLayout3);
                showBidCell(4, b4, trickCountLayout4);
                showBidCell(1, b1, trickCountLayout1);
                showBidCell(2, b2, trickCountLayout2);
                break;
            case 4:
                showBidCell(4, b4, trickCountLayout4);
                showBidCell(1, b1, trickCountLayout1);
                showBidCell(2, b2, trickCountLayout2);
                showBidCell(3, b3, trickCountLayout3);
                break;
        }
        clearTrickBackgrounds();
        switch (winningBidSeat) {
            case 1:
                currentSeat = 1;
                trickCountLayout1.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 2:
                currentSeat = 2;
                trickCountLayout2.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 3:
                currentSeat = 3;
                trickCountLayout3.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 4:
                currentSeat = 4;
                trickCountLayout4.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
        }
        ((TextView) findViewById(R.id.tv_ihaleyialaninismi)).setText(seatNames[winningBidSeat - 1]);
        ((TextView) findViewById(R.id.tv_ihalekaclaalindi)).setText(String.valueOf(highestBid));

        // The counters now hold the TextView cells that showBidCell just added, which
        // refreshTrickCounts rewrites as trick counts.
        refreshTrickCounts();


        // The bid winner leads the first trick.
        turnIndex = currentSeat;
        int trumpImageId = getResources().getIdentifier("simge_" + trumpSuit, "drawable", getPackageName());

        ((ImageView) findViewById(R.id.iv_kozne)).setImageResource(trumpImageId);


        // Trump becomes known here, so every hand is boosted before play starts.
        boostTrumpCards(myCards);
        boostTrumpCards(player2Cards);
        boostTrumpCards(player3Cards);
        boostTrumpCards(player4Cards);


        if (turnIndex != 1) {
            // A computer leader plays after two seconds. The user leads by tapping once the legal
            // cards are highlighted.
            handler.postDelayed(nextTrickRunnable, 2000L);
        } else {
            clearHighlights();
            highlightPlayable();
        }

        // The next hand's bidding opens one seat further on.
        currentBidder++;
        if (currentBidder > 4) {
            currentBidder = 1;
        }

    }

    /**
     * Shows one seat's bid in its counter and returns it, or returns 0 when the bid does not top
     * highestBid. The first bid of a round is raised to minBid. For example, an opening "0" counts
     * as 4 and leads unless a later seat bids more than 4.
     */
    public final int showBidCell(int seat, String[] bid, LinearLayout container) {
        int nowBid = 0;
        int bidValue = Integer.parseInt(bid[0]);

        if (highestBid == 0 && bidValue < minBid) {
            bidValue = minBid;
        }
        if (bidValue > highestBid) {
            highestBid = bidValue;
            winningBidSeat = seat;
            // The seat now leading the bid sets the trump from its array's second entry. For the
            // user this is empty until benimKozumNe sets it.
            trumpSuit = bid[1];
            nowBid = bidValue;
        }
        TextView cell = new TextView(this);
        cell.setText(String.valueOf(nowBid));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        container.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return nowBid;
    }

    /**
     * Type 1 opens the user's bid popup. Types 2 to 4 create that seat's PlayerAi and store its
     * bid array.
     */
    public final void showBidPopup(int type) {
        RelativeLayout root;
        switch (type) {
            case 1:

                root = findViewById(R.id.rltv_oyun_en_dis);
                getLayoutInflater().inflate(R.layout.kac_alir_lyt, root);
                ConstraintLayout popup = findViewById(R.id.ana_const_kacalir_popup);
                popup.post(new BidPopupRunnable(popup));

                TextView b1 = popup.findViewById(R.id.tv_alir_5);
                TextView b2 = popup.findViewById(R.id.tv_alir_6);

                TextView b3 = popup.findViewById(R.id.tv_alir_7);

                TextView b4 = popup.findViewById(R.id.tv_alir_8);


                TextView b5 = popup.findViewById(R.id.tv_alir_9);


                TextView b6 = popup.findViewById(R.id.tv_alir_10);


                TextView b7 = popup.findViewById(R.id.tv_alir_11);

                TextView b8 = popup.findViewById(R.id.tv_alir_12);

                TextView b9 = popup.findViewById(R.id.tv_alir_13);
                // Bids up to the highest opponent bid can no longer be chosen.
                int maxBid = 0;
                if (bidsSeat2 != null && Integer.parseInt(bidsSeat2[0]) > 0) {
                    maxBid = Integer.parseInt(bidsSeat2[0]);
                }
                if (bidsSeat3 != null && Integer.parseInt(bidsSeat3[0]) > maxBid) {
                    maxBid = Integer.parseInt(bidsSeat3[0]);
                }
                if (bidsSeat4 != null && Integer.parseInt(bidsSeat4[0]) > maxBid) {
                    maxBid = Integer.parseInt(bidsSeat4[0]);
                }
                switch (maxBid) {
                    case 5:
                        disableCell(b1);
                        break;
                    case 6:
                        disableCell(b1);
                        disableCell(b2);
                        break;
                    case 7:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);

                        break;
                    case 8:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);

                        break;
                    case 9:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);
                        disableCell(b5);

                        break;
                    case 10:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);
                        disableCell(b5);
                        disableCell(b6);

                        break;
                    case 11:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);
                        disableCell(b5);
                        disableCell(b6);
                        disableCell(b7);

                        break;
                    case 12:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);
                        disableCell(b5);
                        disableCell(b6);
                        disableCell(b7);
                        disableCell(b8);

                        break;
                    case 13:
                        disableCell(b1);
                        disableCell(b2);
                        disableCell(b3);
                        disableCell(b4);
                        disableCell(b5);
                        disableCell(b6);
                        disableCell(b7);
                        disableCell(b8);
                        disableCell(b9);

                        break;
                }
                break;
            case 2:
                player2Ai = new PlayerAi(2);
                // The bid array is read by showBidLabels, showBidPopup(1) and showBidRound.
                bidsSeat2 = player2Ai.summarizeHand();
                break;
            case 3:
                player3Ai = new PlayerAi(3);
                bidsSeat3 = player3Ai.summarizeHand();
                break;
            case 4:
                player4Ai = new PlayerAi(4);
                bidsSeat4 = player4Ai.summarizeHand();
                break;
        }


    }

    public final void clearHighlights() {
        Iterator iterator = myCards.iterator();

        while (iterator.hasNext()) {
            Card card = (Card) iterator.next();
            imageTinter.clearImageTint(card.imageView);

        }
    }

    public final void clearTrickBackgrounds() {
        // A resource id of 0 removes the background, clearing the current-seat highlight from all
        // four counters.
        trickCountLayout1.setBackgroundResource(0);
        trickCountLayout2.setBackgroundResource(0);
        trickCountLayout3.setBackgroundResource(0);
        trickCountLayout4.setBackgroundResource(0);
    }

    public final void disableCell(TextView cell) {
        cell.setEnabled(false);
        cell.setBackgroundResource(R.drawable.shape_pasifmaske);
    }

    /**
     * Inflates the score popup onto the game layout with one column per seat. ScoreCloseListener
     * handles its close button.
     */
    public final void showScorePopup() {

        RelativeLayout root = findViewById(R.id.rltv_oyun_en_dis);
        getLayoutInflater().inflate(R.layout.skor_lyt, root);
        ConstraintLayout popup = findViewById(R.id.ana_const_skor_popup);
        popup.post(new ScorePopupRunnable(popup));
        TextView scoreColumn1 = popup.findViewById(R.id.tv_skor_1);
        TextView scoreColumn2 = popup.findViewById(R.id.tv_skor2);
        TextView scoreColumn3 = popup.findViewById(R.id.tv_skor3);
        TextView scoreColumn4 = popup.findViewById(R.id.tv_skor4);

        scoreColumn1.setText(buildScoreText(seatNames[0], scoresSeat1));
        scoreColumn2.setText(buildScoreText(seatNames[1], scoresSeat2));
        scoreColumn3.setText(buildScoreText(seatNames[2], scoresSeat3));
        scoreColumn4.setText(buildScoreText(seatNames[3], scoresSeat4));

        TextView close = popup.findViewById(R.id.tv_skorkapat);
        close.setOnClickListener(new ScoreCloseListener(this));

    }

    /**
     * Builds the seat name, then one line per hand score, then a blank line and the total. For
     * example, "Sen" with scores 5 and -4 gives "Sen\n5\n-4\n\n1", and an empty list gives a total
     * of 0.
     */
    public final String buildScoreText(String seatName, List<Integer> scores) {

        StringBuilder sb = new StringBuilder(seatName + "\n");
        int total = 0;

        for (Integer s : scores) {
            sb.append(s).append("\n");
            total += s;
        }
        sb.append("\n").append(total);
        return sb.toString();

    }

    /**
     * The bid winner gains highestBid on making at least that many tricks and loses it otherwise.
     * Any other seat scores its trick count, or loses highestBid when it took none. For example,
     * with a bid of 6, 7 tricks score 6, 5 score -6, and for another seat 0 scores -6 and 3 scores
     * 3.
     */
    public final int getTrickScore(int seatNumber) {
        if (winningBidSeat == seatNumber) {
            int made = trickCounts[seatNumber - 1];
            return made >= highestBid ? highestBid : highestBid * -1;
        }
        return trickCounts[seatNumber - 1] == 0 ? highestBid * -1 : trickCounts[seatNumber - 1];
    }

    public void benKacAlirim(View button) {
        // Closes the bid popup by removing the game layout's last child, so the popup must still
        // be the most recently added view.
        gameLayout.removeView(gameLayout.getChildAt(gameLayout.getChildCount() - 1));
        String bid = ((TextView) button).getText().toString();
        if (bid.equals("PAS")) {
            // Passing counts as 4 when the user opens bidding, since an opening bid cannot go
            // below minBid, and as 0 otherwise.
            bid = currentBidder == 1 ? "4" : "0";
        }
        myBid = new String[]{bid, ""};
        showBidRound(myBid, bidsSeat2, bidsSeat3, bidsSeat4);
        // The user won the bid without a trump yet, so the trump-choice popup opens. Its handler
        // finishes the round.
        if (winningBidSeat == 1) {
            RelativeLayout popupRoot = findViewById(R.id.rltv_oyun_en_dis);
            getLayoutInflater().inflate(R.layout.kozum_ne_lyt, popupRoot);
            ConstraintLayout popup = findViewById(R.id.ana_const_kacalir_popup);
            popup.post(new KozPopupRunnable(popup));
        }

    }

    public void benimKozumNe(View button) {
        // Removes the trump popup, which is the last child just as the bid popup was.
        gameLayout.removeView(gameLayout.getChildAt(gameLayout.getChildCount() - 1));
        switch (button.getId()) {
            case R.id.iv_kozum_k:
                myBid[1] = "k";
                break;
            case R.id.iv_kozum_m:
                myBid[1] = "m";
                break;
            case R.id.iv_kozum_s:
                myBid[1] = "s";
                break;
            case R.id.iv_kozum_y:
                myBid[1] = "y";
                break;
        }
        trumpSuit = myBid[1];
        // The first round already moved the opening bidder on, so the rerun starts from the same
        // seat and moves it on once.
        currentBidder = currentBidder == 1 ? 4 : currentBidder - 1;
        showBidRound(myBid, bidsSeat2, bidsSeat3, bidsSeat4);
    }

    /**
     * Shows the computer bids before the user picks one. A seat's bid is shown only when it is
     * above those shown before it, otherwise "İYİ" appears. A shown bid below minBid is raised to
     * minBid and written back into its array.
     */
    public final void showBidLabels() {

        FrameLayout.LayoutParams fullFill = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int highest = 0;
        TextView label;
        if (bidsSeat2 != null) {
            label = new TextView(this);
            label.setGravity(Gravity.CENTER);

            label.setTextColor(Color.WHITE);

            if (Integer.parseInt(bidsSeat2[0]) <= 0) {
                label.setText("İYİ");
                highest = 0;
            } else {
                // For example, a seat 2 bid of "3" is rewritten to "4", so a seat 3 bid of "4"
                // then shows "İYİ" and a seat 4 bid of "6" shows "6".
                highest = Integer.parseInt(bidsSeat2[0]);
                if (highest < minBid) {
                    bidsSeat2[0] = String.valueOf(minBid);
                    highest = minBid;
                }

                label.setText(bidsSeat2[0]);
            }

            trickCountLayout2.removeAllViews();
            trickCountLayout2.addView(label, fullFill);
        }

        if (bidsSeat3 != null) {
            label = new TextView(this);
            label.setGravity(Gravity.CENTER);

            label.setTextColor(Color.WHITE);

            if (Integer.parseInt(bidsSeat3[0]) <= highest) {
                label.setText("İYİ");
            } else {
                highest = Integer.parseInt(bidsSeat3[0]);
                if (highest < minBid) {
                    bidsSeat3[0] = String.valueOf(minBid);
                    highest = minBid;
                }

                label.setText(bidsSeat3[0]);
            }

            trickCountLayout3.removeAllViews();
            trickCountLayout3.addView(label, fullFill);
        }

        if (bidsSeat4 != null) {
            label = new TextView(this);
            label.setGravity(Gravity.CENTER);

            label.setTextColor(Color.WHITE);

            if (Integer.parseInt(bidsSeat4[0]) <= highest) {
                label.setText("İYİ");
            } else {
                if (Integer.parseInt(bidsSeat4[0]) < minBid) {
                    bidsSeat4[0] = String.valueOf(minBid);
                }

                label.setText(bidsSeat4[0]);
            }

            trickCountLayout4.removeAllViews();
            trickCountLayout4.addView(label, fullFill);
        }

    }

    /**
     * Writes each seat's trick count into its counter's first child, which must be a TextView, and
     * then moves the highlight to currentSeat.
     */
    public final void refreshTrickCounts() {
        ((TextView) trickCountLayout1.getChildAt(0)).setText(String.valueOf(trickCounts[0]));

        ((TextView) trickCountLayout2.getChildAt(0)).setText(String.valueOf(trickCounts[1]));

        ((TextView) trickCountLayout3.getChildAt(0)).setText(String.valueOf(trickCounts[2]));

        ((TextView) trickCountLayout4.getChildAt(0)).setText(String.valueOf(trickCounts[3]));

        clearTrickBackgrounds();
        switch (currentSeat) {
            case 1:
                trickCountLayout1.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 2:
                trickCountLayout2.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 3:
                trickCountLayout3.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
            case 4:
                trickCountLayout4.setBackgroundResource(R.drawable.shape_sirakimde);
                break;
        }

    }

    /**
     * Gives feedback for a refused tap: a 200 ms one-shot effect where VibrationEffect exists, or
     * a 100 ms vibration on older versions.
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }

    }

}
