/*
 * Flips the tapped result's selected flag and then redraws the list.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a result toggles its selection.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExploreItem item = fragment.adapter.getItem(position);
        item.selected = !item.selected;
        // Redraws the rows so the changed flag shows.
        fragment.adapter.notifyDataSetChanged();
    }
}
