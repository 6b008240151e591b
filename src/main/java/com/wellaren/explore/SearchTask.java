/*
 * Searches for podcasts. The query and the service URL are captured when the task is created, the
 * request and JSON parse run in the background, and the results then refill the fragment's adapter
 * on the main thread. A progress dialog opens before the work and closes once the list has been
 * updated.
 */
package com.wellaren.explore;

import android.view.View;

import com.google.gson.Gson;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.ServiceClient;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ErrorLogger;

/**
 * Asks the podcast search service for the typed query and lists the podcasts found.
 */
final class SearchTask extends BackgroundTask {
    final ExploreFragment fragment;
    private final String query;
    private final String url;

    SearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
        // Read at creation, so the background step works on a copy of the text and not on the
        // view.
        query = fragment.queryInput.getText().toString();
        url = fragment.applicationContext.metadataManager.metadata.searchUrl;
    }

    @Override
    protected void onPreExecute() {
        ExploreFragment.showProgressDialog(fragment);
    }

    @Override
    protected Object doInBackground() {
        try {
            return new Gson().fromJson(ServiceClient.get(url, "term", query, "entity", "podcast"), ITunesSearchResponse.class);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        fragment.searchResponse = (ITunesSearchResponse) result;
        // Cleared first, so a failed search removes the previous results instead of leaving them
        // on screen.
        fragment.adapter.clear();
        if (result != null) {
            for (ITunesSearchResponse.Result podcast : fragment.searchResponse.results) {
                fragment.adapter.add(new ExploreItem(podcast.collectionName, podcast.artworkUrl100));
            }
        }
        fragment.listView.setAdapter(fragment.adapter);
        // The empty view shows both when nothing was found and when the search failed.
        fragment.emptyView.setVisibility(fragment.adapter.isEmpty() ? View.VISIBLE : View.GONE);
        ExploreFragment.dismissProgressDialog(fragment);
    }
}
