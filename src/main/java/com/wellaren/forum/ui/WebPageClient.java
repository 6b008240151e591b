/*
 * Handles page events for the forum message WebView. A finished load hides the fragment's progress
 * bar. A tapped link goes to an outside app when ForumMessageFragment.isViewableUrl accepts it,
 * and otherwise loads in the WebView.
 */
package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A finished page hides the progress; a link opens outside when some app can show it.
 */
final class WebPageClient extends WebViewClient {
    final ForumMessageFragment fragment;
    private final AppCompatActivity activity;

    WebPageClient(ForumMessageFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!ForumMessageFragment.isViewableUrl(activity, url)) {
            // Returning false lets the WebView load the link itself.
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // True tells the WebView the link was handled here.
        return true;
    }
}
