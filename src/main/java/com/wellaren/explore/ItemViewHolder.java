/*
 * Keeps an explore row's title, icon and checkbox views, so a recycled row can be refilled without
 * looking them up again.
 */
package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The views of an explore row, kept in its tag.
 */
final class ItemViewHolder {
    TextView title;
    SimpleDraweeView icon;
    ImageView checkbox;
}
