/*
 * Turns a raw, possibly HTML-escaped title into one line of display text.
 */
package com.wellaren.format;

import android.content.Context;
import android.text.Html;

import com.earpixels.quotes.R;

public final class TitleFormatter {

    /** A title as a row shows it: entities decoded, spaces collapsed; a blank one is "Untitled". */
    public static String format(Context context, String title) {
        // Example: "Tom &amp; Jerry" followed by a line break and two spaces, then "Show", becomes
        // "Tom & Jerry Show". Null input and whitespace-only input both give the untitled string.
        String text = title == null ? "" : Html.fromHtml(title).toString().replaceAll("\\s+", " ").trim();
        return text.isEmpty() ? context.getString(R.string.untitled) : text;
    }
}
