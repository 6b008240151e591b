/*
 * Handles the keyboard action of the search field. Only the search action starts a search and
 * marks searchStarted on the fragment. Every other action returns false and keeps the field's
 * default handling.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action starts the search; other actions are left to the field.
 */
final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment fragment;

    QueryEditorActionListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the field handle the action as usual, for example moving focus on
        // next.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ExploreFragment.startSearch(fragment);
        // Set after the search starts, and only on this keyboard path; the search button's
        // listener leaves it as it is.
        fragment.searchStarted = true;
        return true;
    }
}
