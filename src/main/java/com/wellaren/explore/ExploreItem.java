/*
 * A search result's fixed title and image, plus one mutable flag that taps toggle.
 */
package com.wellaren.explore;

/**
 * A podcast found by a search, and whether the user selected it.
 */
public final class ExploreItem {
    public final String title;
    public final String imageUrl;
    public boolean selected;

    public ExploreItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
