/*
 * Builds the account card for ForumAccountFragment: a header naming the signed-in user, and a list
 * of action rows chosen from the fragment's session state. The card library calls initCardHeader
 * for the header and initCard, which adds the rows built by initChildren. It calls
 * getChildLayoutId to pick the dark or light row layout from the app's PrimaryBgColor metadata,
 * and setupChildView to bind each ForumAccountCard's title, subtitle and icon into that layout.
 * Each row carries an action string: SIGNIN, SIGNUP, MESSAGE, CONVERSATION, PROFILE or SIGNOUT.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.earpixels.quotes.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.ListObject;

import java.util.ArrayList;
import java.util.List;

public final class ForumAccountCards extends CardWithList {
	/**
	 * The owning fragment is read for theme metadata, the user session and localized strings, so
	 * its app and account fields must be set before the card builds its header or rows.
	 */
	final ForumAccountFragment fragment; 
	/**
	 * Replaced by a new list on every initChildren call rather than appended to.
	 */
	private List<ListObject> cards;

	public ForumAccountCards(ForumAccountFragment fragment, Context context) {
		super(context);
		this.fragment = fragment; 
	}

	@Override
	public final int getChildLayoutId() {
		// Only the exact string DARK selects the dark layout; any other value, including a
		// different case, falls to the light one, and a null PrimaryBgColor throws
		// NullPointerException here.
		if (fragment.app.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
			return R.layout.forum_account_cardwithlist_item_dark;
		}
		else {
			return R.layout.forum_account_cardwithlist_item_light;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View setupChildView(ListObject card, View view) 
	{
		// Bind lines to listview
		TextView row_label = (TextView) view.findViewById(R.id.row_label);
		TextView row_value = (TextView) view.findViewById(R.id.row_value);
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		
		// Every card here comes from initChildren() as a ForumAccountCard; any other ListObject subtype would throw
		// ClassCastException.
		ForumAccountCard item = (ForumAccountCard)card;
		
		row_label.setText(item.title);
		row_value.setText(item.subtitle);
		icon.setImageResource(item.iconRes);
		// Every row icon gets the same blue tint at alpha 200 of 255, whatever the theme.
		icon.setColorFilter(Color.argb(200, 60, 178, 239));
		
		return view;
	}

	@Override
	protected final CardHeader initCardHeader() {
		ForumAccountCardView cardView = new ForumAccountCardView(this, context);
		// The user name shows only when the session is signed in and the name is non-empty; a
		// signed-in user with an empty name gets the generic account title and no subtitle.
		if (fragment.account.isSignedIn() && !TextUtils.isEmpty(fragment.account.currentUser.userName))
		{
			cardView.title = fragment.account.currentUser.userName;
			cardView.subtitle = fragment.account.currentUser.subject;
		}
		else
		{
			cardView.title = fragment.getString(R.string.account);
		}
		return cardView;
	}
	
	@Override
	protected final void initCard() {
		addChildren();
	}
	
	@Override
	protected final List<ListObject> initChildren() {
		cards = new ArrayList<ListObject>();
		
		// Signed out, the rows are Sign in plus an optional Sign up; signed in, they are Messages
		// and Conversations when the session permits each, then Profile and Sign out, so a
		// signed-in user always sees at least two rows.
		if (!fragment.account.isSignedIn())
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.sign_in);
			card.action = "SIGNIN";
			card.iconRes = R.drawable.ic_person_grey600_18dp;
			cards.add(card);
		}
		
		// Sign up is offered only when the forum config flag is "1"
		if (!fragment.account.isSignedIn() && fragment.account.config != null
				&& fragment.account.config.signUpFlag != null
				&& fragment.account.config.signUpFlag.equals("1"))
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.sign_up);
			card.action = "SIGNUP";
			card.iconRes = R.drawable.ic_person_grey600_18dp;
			cards.add(card);
		}

		// Messages and Conversations use the same icon and differ only in title and action.
		if (fragment.account.isSignedIn() && fragment.account.canViewMessages())
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.messages);
			card.action = "MESSAGE";
			card.iconRes = R.drawable.ic_message_grey600_18dp;
			cards.add(card);
		}

		if (fragment.account.isSignedIn() && fragment.account.canViewConversations())
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.conversations);
			card.action = "CONVERSATION";
			card.iconRes = R.drawable.ic_message_grey600_18dp;
			cards.add(card);
		}
		
		if (fragment.account.isSignedIn())
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.profile);
			card.action = "PROFILE";
			card.iconRes = R.drawable.ic_account_circle_grey600_48dp;
			cards.add(card);
		}		

		if (fragment.account.isSignedIn())
		{
			ForumAccountCard card = new ForumAccountCard(this,this);
			card.title = fragment.getString(R.string.sign_out);
			card.action = "SIGNOUT";
			card.iconRes = R.drawable.ic_person_grey600_18dp;
			cards.add(card);
		}		

		return cards;
	}
}
