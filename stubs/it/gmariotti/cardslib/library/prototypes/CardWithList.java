package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

/**
 * Stand-in for a card library that no registry serves: a card with a list, its header from
 * initCardHeader() over one row per entry of initChildren(), each made from the layout
 * getChildLayoutId() and bound by setupChildView.
 */
public abstract class CardWithList {
    protected final Context context;
    private LinearLayout view;

    public CardWithList(Context context) {
        this.context = context;
    }

    protected abstract CardHeader initCardHeader();

    /** Sets the card up; it calls addChildren() for the rows. */
    protected abstract void initCard();

    protected abstract List<ListObject> initChildren();

    public abstract int getChildLayoutId();

    public abstract View setupChildView(ListObject entry, View row);

    public View build() {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(initCardHeader().buildView());
        initCard();
        return view;
    }

    protected void addChildren() {
        for (ListObject entry : initChildren()) {
            View row = setupChildView(entry, LayoutInflater.from(context).inflate(getChildLayoutId(), view, false));
            row.setOnClickListener(entry);
            view.addView(row);
        }
    }
}
