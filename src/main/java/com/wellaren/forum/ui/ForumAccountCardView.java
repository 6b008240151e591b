/*
 * Header of the forum account card; buildView adds the subtitle as a second line of the header's
 * text.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account card's header: the user's name, and under it the subtitle when there is one.
 */
final class ForumAccountCardView extends CardHeader {
    String subtitle;

    ForumAccountCardView(ForumAccountCards owner, Context context) {
        super(context);
    }

    @Override
    public View buildView() {
        // Relies on the header's built view being a TextView; the cast fails otherwise.
        TextView view = (TextView) super.buildView();
        // A null or empty subtitle leaves a single line with no trailing line break.
        if (!TextUtils.isEmpty(subtitle)) {
            view.append("\n" + subtitle);
        }
        return view;
    }
}
