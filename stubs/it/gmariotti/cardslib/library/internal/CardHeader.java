package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a card library that no registry serves: a card's header, showing its title.
 */
public class CardHeader {
    public String title;
    protected final Context context;

    public CardHeader(Context context) {
        this.context = context;
    }

    public View buildView() {
        TextView view = new TextView(context);
        view.setText(title);
        return view;
    }
}
