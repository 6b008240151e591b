package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a renamed card library that no registry serves: a card's header, showing its
 * title A.
 */
public class e_2 {
    public String A;
    protected final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    public View a() {
        TextView view = new TextView(context);
        view.setText(A);
        return view;
    }
}
