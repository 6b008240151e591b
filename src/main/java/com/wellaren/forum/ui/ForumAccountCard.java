/*
 * One action row of the forum account card, whose tap is dispatched on its action string. SIGNIN
 * starts the sign-in activity for the fragment's module. MESSAGE and CONVERSATION open the message
 * list with the action as the box id. SIGNOUT clears the session's user and rebuilds the card. Any
 * other action does nothing.
 */
package com.wellaren.forum.ui;

import android.content.Intent;
import android.view.View;

import com.wellaren.activity.forum.ForumSignInActivity;

import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.ListObject;

/**
 * An entry of the forum account menu; a tap acts on its action.
 */
final class ForumAccountCard extends ListObject {
    final ForumAccountCards owner;
    String title;
    String subtitle;
    String action;
    int iconRes;

    ForumAccountCard(ForumAccountCards owner, CardWithList card) {
        super(card);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ForumAccountFragment fragment = owner.fragment;
        if ("SIGNIN".equals(action)) {
            Intent intent = new Intent(fragment.getActivity(), ForumSignInActivity.class);
            intent.putExtra("ARG_MODULE_ID", fragment.moduleId);
            fragment.startActivity(intent);
        } else if ("MESSAGE".equals(action) || "CONVERSATION".equals(action)) {
            // The action string itself is used as the box id, and no message id is given.
            fragment.open(ForumMessageListFragment.newInstance(fragment.moduleId, action, null));
        } else if ("SIGNOUT".equals(action)) {
            // Sign-out happens only on this side: clearing currentUser makes isSignedIn false, and
            // the card is rebuilt to show that.
            fragment.account.currentUser = null;
            fragment.showCard();
        }
    }
}
