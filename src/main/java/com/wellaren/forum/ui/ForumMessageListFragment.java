/*
 * Lists one forum box's messages, with a tappable footer that loads the next page. The module, box
 * and message ids come from arguments built by arguments(), which is also used to open a single
 * message. The paging state lives in pageIndex, pageSize, hasMore and loading, and
 * LoadMessagesTask reports through the on... callbacks. loadNextPage starts a task only when no
 * load is running and more pages may exist. Tapping a row pushes a ForumMessageFragment for that
 * message in the same box.
 */
package com.wellaren.forum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.earpixels.quotes.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.explore.BaseFragment;

/**
 * A forum box's messages, a page at a time; the footer loads the next page.
 */
public final class ForumMessageListFragment extends BaseFragment {
    ApplicationContext app;
    Long moduleId;
    String boxId;
    String messageId;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    int pageIndex = -1;
    int pageSize = 10;
    /**
     * Starts true so the first load runs. Only onLastPageLoaded clears it, and nothing sets it
     * back.
     */
    boolean hasMore = true;
    /**
     * Stops a second task from starting while one runs, for example a footer tap during the first
     * load.
     */
    private boolean loading;
    ListView listView;
    ProgressBar progressBar;
    TextView footerView;
    ForumMessageAdapter adapter;

    static ForumMessageListFragment newInstance(Long moduleId, String boxId, String messageId) {
        ForumMessageListFragment fragment = new ForumMessageListFragment();
        fragment.setArguments(arguments(moduleId, boxId, messageId));
        return fragment;
    }

    /**
     * Shared by newInstance and the row tap, so the list and the message screen read the same
     * three keys.
     */
    static Bundle arguments(Long moduleId, String boxId, String messageId) {
        Bundle args = new Bundle();
        // moduleId must not be null, because putLong unboxes it.
        args.putLong("ARG_MODULE_ID", moduleId);
        args.putString("ARG_BOX_ID", boxId);
        args.putString("ARG_MESSAGE_ID", messageId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        boxId = getArguments().getString("ARG_BOX_ID");
        messageId = getArguments().getString("ARG_MESSAGE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forum_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        footerView = new TextView(getActivity());
        footerView.setText(R.string.load_more);
        footerView.setOnClickListener(v -> loadNextPage());
        // Added as not selectable, so a tap on the footer reaches only its own click listener and
        // never the row listener.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            ForumMessageFragment message = new ForumMessageFragment();
            // The item comes from the parent, which accounts for the footer. The new screen keeps
            // this module and box but gets the tapped message's id.
            message.setArguments(arguments(moduleId, boxId, ((ForumMessage) parent.getItemAtPosition(position)).id));
            open(message);
        });
        // The first page is requested as soon as the view exists.
        loadNextPage();
    }

    private void loadNextPage() {
        if (!loading && hasMore) {
            // The task gets this fragment and reports back through the callbacks below.
            new LoadMessagesTask(this).execute();
        }
    }

    /**
     * Called when a load starts, which closes the guard in loadNextPage.
     */
    void onLoadStarted() {
        loading = true;
    }

    void onPageLoaded() {
        // Redraws the list once a page has arrived.
        adapter.notifyDataSetChanged();
    }

    void onLoadFinished() {
        // Reopens the guard. It has to run after both success and failure, or the footer stops
        // loading.
        loading = false;
    }

    void onLastPageLoaded() {
        // From here on, footer taps load nothing.
        hasMore = false;
    }
}
