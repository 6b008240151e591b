/*
 * ArrayAdapter that fills each row of the given layout with a message's sender name and subject,
 * reusing recycled rows. The layout must contain the message_sender and message_subject text
 * views.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.earpixels.quotes.R;
import com.wellaren.data.forum.ForumMessage;

import java.util.List;

/**
 * Shows each message's sender and subject in the card layout that it is given.
 */
final class ForumMessageAdapter extends ArrayAdapter<ForumMessage> {
    private final int layout;

    ForumMessageAdapter(ForumMessageListFragment owner, Context context, List<ForumMessage> messages, int layout) {
        super(context, layout, messages);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            // Inflated against the parent without attaching, because the list attaches rows
            // itself; recycled rows skip this step.
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) row.findViewById(R.id.message_sender)).setText(getItem(position).userName);
        ((TextView) row.findViewById(R.id.message_subject)).setText(getItem(position).subject);
        return row;
    }
}
