package it.gmariotti.cardslib.library.prototypes;

import android.view.View;

/**
 * Stand-in for a card library that no registry serves: an entry of a card's list; a tap on its
 * row calls onClick.
 */
public abstract class ListObject implements View.OnClickListener {
    protected final CardWithList card;

    public ListObject(CardWithList card) {
        this.card = card;
    }
}
