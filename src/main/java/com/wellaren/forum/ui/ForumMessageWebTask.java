/*
 * Fetches one forum message off the UI thread and shows it in the fragment's WebView or error
 * view. The task reads and writes the fragment's fields directly: the fragment's ids pick the
 * message, its progress bar and error view are toggled around the call, and a loaded message is
 * kept as currentMessage.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;

/**
 * Loads the fragment's message and shows its HTML in the WebView, or the error view.
 */
final class ForumMessageWebTask extends BackgroundTask {
    final ForumMessageFragment fragment;
    private final WebView webView;

    ForumMessageWebTask(ForumMessageFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground() {
        return fragment.app.sessions.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
    }

    @Override
    protected void onPostExecute(Object data) {
        // The cast holds because doInBackground returns SessionManager.getMessage's result
        // unchanged.
        @SuppressWarnings("unchecked")
        ServiceResult<ForumMessage> result = (ServiceResult<ForumMessage>) data;
        fragment.progressBar.setVisibility(View.GONE);
        if (result.success) {
            fragment.currentMessage = result.data;
            // Relative links in the body resolve against the fragment's baseUrl.
            webView.loadDataWithBaseURL(fragment.baseUrl, result.data.body, "text/html", "utf-8", null);
        } else {
            fragment.errorView.setText(result.message);
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
