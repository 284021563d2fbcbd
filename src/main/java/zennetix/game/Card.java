/*
 * A plain mutable record with no behaviour: the same Card object is held by a hand list, a table
 * slot and its views, so other code sets and reads every field.
 */
package zennetix.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One card in a hand. value starts as rank and is raised for trump by Oyun.boostTrumpCards.
 */
public final class Card {
    public String suit;
    public int rank;
    /**
     * Example: with trump s, s 3 has value 103 and m 3 has value 3, so any trump outranks any
     * plain card.
     */
    public int value;
    public int winChance;
    /**
     * The card's view in its hand, and for the user's cards the face that ImageTinter greys.
     */
    public View view;
    public ImageView imageView;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Resting margins in the user's hand; selectCard lifts a card by setting its top margin to 0.
     */
    public int marginLeft;
    public int marginTop;
    public int imageRes;
    public boolean playable;
}
