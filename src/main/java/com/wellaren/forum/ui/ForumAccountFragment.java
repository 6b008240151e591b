/*
 * The forum module's screen. It looks up the module's session once on create and rebuilds the card
 * inside a scroll view on every resume. While the session's config is still null, the config loads
 * in the background and the card is built again afterwards. The card reads the session object held
 * here, and its sign-out clears that object's user.
 */
package com.wellaren.forum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;
import com.wellaren.explore.BaseFragment;
import com.wellaren.task.ServiceTask;

/**
 * The forum module's screen: the account card of the module's forum session.
 */
public final class ForumAccountFragment extends BaseFragment {
    ApplicationContext app;
    UserSession account;
    /**
     * Read from the argument; ForumAccountCard passes it to the sign-in extra and to the message
     * list.
     */
    Long moduleId;
    private ScrollView frame;

    public static ForumAccountFragment newInstance(long moduleId) {
        ForumAccountFragment fragment = new ForumAccountFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        // Looked up once per fragment. The card and the config load both work on this object.
        account = app.sessions.getSession(moduleId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new ScrollView(getActivity());
        return frame;
    }

    /** Builds the card again, so a sign-in shows at once; the forum's config comes once. */
    @Override
    public void onResume() {
        super.onResume();
        // Built first from what is already known, so the screen is not blank while the config
        // loads.
        showCard();
        // Starts a load on every resume while config is still null.
        if (account.config == null) {
            new ServiceTask(() -> app.sessions.loadConfig(account), result -> {
                // The fragment may be gone when the load returns; then frame and activity are not
                // usable, so nothing is drawn.
                if (isAdded()) {
                    showCard();
                }
            }).execute();
        }
    }

    void showCard() {
        // The old card is removed first because a ScrollView holds only one direct child.
        frame.removeAllViews();
        frame.addView(new ForumAccountCards(this, getActivity()).build());
    }
}
