package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

/**
 * Stand-in for a renamed card library that no registry serves: a card with a list, its header
 * from a() over one row per entry of c(), each made from the layout d() and bound by a(g, View).
 */
public abstract class a_2 {
    protected final Context v;
    private LinearLayout view;

    public a_2(Context context) {
        v = context;
    }

    protected abstract e_2 a();

    /** Sets the card up; it calls o() for the rows. */
    protected abstract void b();

    protected abstract List<g> c();

    public abstract int d();

    public abstract View a(g entry, View row);

    public View build() {
        view = new LinearLayout(v);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(a().a());
        b();
        return view;
    }

    protected void o() {
        for (g entry : c()) {
            View row = a(entry, LayoutInflater.from(v).inflate(d(), view, false));
            row.setOnClickListener(entry);
            view.addView(row);
        }
    }
}
