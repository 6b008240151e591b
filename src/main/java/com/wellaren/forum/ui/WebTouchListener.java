/*
 * Requests focus for the touched view before the touch is handled, so inputs inside the page can
 * take typing.
 */
package com.wellaren.forum.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the WebView focus, so its fields take typing.
 */
final class WebTouchListener implements View.OnTouchListener {
    final ForumMessageFragment fragment;

    WebTouchListener(ForumMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        // False leaves the touch to the view's own handling, so scrolling and taps still work.
        return false;
    }
}
