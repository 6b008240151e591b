/*
 * Loads the next page of messages for a ForumMessageListFragment off the UI thread and merges it
 * into that fragment's list. doInBackground requests page pageIndex + 1 of the owner's box and
 * message at pageSize rows. onPostExecute advances pageIndex only on success, creating the
 * ForumMessageAdapter on the first result with a dark or light card layout and appending on later
 * ones. The task reads and writes the owner's fields directly and reports back through
 * onLoadStarted, onLastPageLoaded, onPageLoaded and onLoadFinished.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ErrorLogger;
import com.earpixels.quotes.R;

import java.util.List;

final class LoadMessagesTask extends BackgroundTask {
    final ForumMessageListFragment owner;

    LoadMessagesTask(ForumMessageListFragment owner) {
        super();
        this.owner = owner;
    }

    private ServiceResult<List<ForumMessage>> loadMessages() {
        ServiceResult<List<ForumMessage>> result = null;

        try {
            // pageIndex counts pages already loaded, so after page 2 it is 2 and page 3 is
            // requested; it is not advanced here, so a failed load asks for the same page next
            // time.
            int pageIndex = owner.pageIndex + 1;

            result = owner.app.sessions
                .getMessages(owner.boxId, owner.messageId, pageIndex, owner.pageSize);

        } catch (Exception e) {
            // Any exception leaves result null, which onPostExecute handles as a failure.
            ErrorLogger.log(e);
        }

        return result;
    }

    @Override
    protected void onCancelled() {
    	
    }
    
    @Override
    protected void onPreExecute() {
        owner.progressBar.setVisibility(View.GONE);
        this.owner.onLoadStarted();
    }

    @Override
    protected void onPostExecute(Object data) {
        @SuppressWarnings("unchecked")
		ServiceResult<List<ForumMessage>> result = (ServiceResult<List<ForumMessage>>) data;

        // If the fragment is detached, its views and getString can no longer be used, so the
        // result is dropped without calling onLoadFinished.
        if (!this.owner.isAdded()) {
        	return;
        }
        
        if (result == null || !result.success || result.data.size() < 0) {
            owner.listView.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);

            String errorText = null;

            // Shows the server's message when it is non-empty, otherwise the standard error
            // string.
            if (result == null || result.message == null
                || result.message.length() <= 0) {
                errorText = owner.getString(R.string.standard_error_message);
            } else {
                errorText = result.message;
            }

            Toast.makeText(owner.getActivity(), errorText,
                Toast.LENGTH_LONG).show();
        } else {
            // Advanced only after a successful page, so the next task requests the following one.
            owner.pageIndex++;

            if (owner.adapter == null) {
                if (owner.app.metadataManager.metadata.PrimaryBgColor
                    .equals("DARK")) {
                    owner.adapter = new ForumMessageAdapter(owner,
                        owner.app, result.data,
                        R.layout.forum_message_box_card_dark);
                } else {
                    owner.adapter = new ForumMessageAdapter(owner,
                        owner.app, result.data,
                        R.layout.forum_message_box_card_light);
                }

                owner.listView.setAdapter(owner.adapter);
            } else {
                owner.adapter.addAll(result.data);

                // Reattaches the existing adapter if the list view no longer has one.
                if (owner.listView.getAdapter() == null) {
                    owner.listView.setAdapter(owner.adapter);
                }
            }
            
    		// A short page marks the end: with pageSize 20, a page of 12 rows calls
    		// onLastPageLoaded, while a full page of exactly 20 does not, so one more page is
    		// requested.
    		if (result.data.size() < owner.pageSize)
    		{
    			this.owner.onLastPageLoaded();
    		}

            // Once the owner's hasMore is false, the loading footer is taken off the list.
            if (!owner.hasMore) {
                owner.listView.removeFooterView(owner.footerView);
            }

    		// An empty adapter keeps the list hidden and shows progressBar in its place.
    		if (owner.adapter != null && owner.adapter.getCount() != 0)
    		{
    			owner.listView.setVisibility(View.VISIBLE);
    			owner.progressBar.setVisibility(View.GONE);
    		}
    		else
    		{
    			owner.listView.setVisibility(View.GONE);
    			owner.progressBar.setVisibility(View.VISIBLE);
    		}

    		// pageIndex was already incremented above, so this is true only when it was -1 before
    		// this load.
    		if (owner.pageIndex == 0)
    		{
            	owner.listView.setSelectionAfterHeaderView();
    		}

    		this.owner.onPageLoaded();
    		this.owner.onLoadFinished();
        }

		this.owner.onLoadFinished();
    }

    @Override
    protected Object doInBackground() {
        return loadMessages();
    }
}
