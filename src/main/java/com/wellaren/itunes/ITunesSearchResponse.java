/*
 * Holds a podcast search answer: the result count and, for each podcast, its collection name and
 * artwork URL, named as the answer's keys.
 */
package com.wellaren.itunes;

import java.util.List;

/**
 * The podcast search service's answer, in the iTunes search form.
 */
public final class ITunesSearchResponse {
    public int resultCount;
    public List<Result> results;

    public static final class Result {
        public String collectionName;
        public String artworkUrl100;
    }
}
