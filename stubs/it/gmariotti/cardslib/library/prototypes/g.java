package it.gmariotti.cardslib.library.prototypes;

import android.view.View;

/**
 * Stand-in for a renamed card library that no registry serves: an entry of a card's list; a tap
 * on its row calls onClick.
 */
public abstract class g implements View.OnClickListener {
    protected final a_2 card;

    public g(a_2 card) {
        this.card = card;
    }
}
