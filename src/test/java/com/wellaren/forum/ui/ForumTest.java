/*
 * Walks through MainActivity's forum screens against StandInServer: the account card's entries
 * signed in and out, the sign-in activity, box paging, reading, replying, downloads and
 * full-screen video. The helpers open the forum from menu item 1 and sign in through
 * SessionManager on the card's session. They read the card, whose first child is its header and
 * whose other children are rows with a row_label each.
 */
package com.wellaren.forum.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.earpixels.quotes.R;
import com.wellaren.AppTest;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.util.ColorUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ForumTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ForumAccountFragment account;

    private void openForum() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clickMenuItem(1);
        idle();
        account = (ForumAccountFragment) current();
    }

    private void signIn(String username, String password) {
        // Signing in directly skips the sign-in screen, so showCard must then be called for the
        // card to show the new entries.
        assertTrue(app.sessions.signIn(account.account, username, password).success);
        account.showCard();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    private ViewGroup card() {
        return (ViewGroup) ((ViewGroup) account.getView()).getChildAt(0);
    }

    private List<String> entries() {
        List<String> labels = new ArrayList<String>();
        for (int i = 1; i < card().getChildCount(); i++) {
            // Row labels start at child 1 because child 0 is the header.
            labels.add(((TextView) card().getChildAt(i).findViewById(R.id.row_label)).getText().toString());
        }
        return labels;
    }

    private void tap(String entry) {
        // The +1 turns a label's index in entries back into a child index past the header.
        card().getChildAt(entries().indexOf(entry) + 1).performClick();
        idle();
    }

    private static void submit(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(R.id.submit).performClick();
        idle();
    }

    private ForumMessageFragment openMessage() {
        openForum();
        signIn("alice", "secret12");
        ForumMessageFragment message = new ForumMessageFragment();
        // The arguments name box MESSAGE and message m1, built the way the list screen builds
        // them.
        message.setArguments(ForumMessageListFragment.arguments(account.moduleId, "MESSAGE", "m1"));
        account.open(message);
        idle();
        return message;
    }

    @Test
    public void signedOutTheMenuOffersSignInAndSignUpOnlyWithTheFlag() {
        openForum();
        assertEquals("Account", ((TextView) card().getChildAt(0)).getText().toString());
        assertEquals(asList("Sign in", "Sign up"), entries());
        // With signUpFlag set to 0, Sign up disappears once the card is rebuilt.
        account.account.config.signUpFlag = "0";
        account.showCard();
        assertEquals(asList("Sign in"), entries());
    }

    @Test
    public void forumSignInShowsTheSignedInMenuUntilSignOut() {
        openForum();
        tap("Sign in");
        // The sign-in screen is built from the intent the card started, so it gets the same
        // extras.
        ForumSignInActivity signIn = Robolectric.buildActivity(ForumSignInActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        submit(signIn, R.id.username, "");
        assertEquals(app.getString(R.string.auth_no_username_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) signIn.findViewById(R.id.username)).setText("alice");
        // The username typed just before stays in its field, so only the password changes here.
        submit(signIn, R.id.password, "wrong");
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        submit(signIn, R.id.password, "secret12");
        assertTrue(signIn.isFinishing());

        // After the main activity pauses and resumes, the card is headed by two lines about the
        // signed-in user.
        controller.pause().resume();
        assertEquals("alice\nModerator", ((TextView) card().getChildAt(0)).getText().toString());
        assertEquals(asList("Messages", "Conversations", "Profile", "Sign out"), entries());
        tap("Sign out");
        assertEquals(asList("Sign in", "Sign up"), entries());
    }

    @Test
    public void darkRowsAndOnlyThePermittedBoxes() {
        app.metadataManager.metadata.PrimaryBgColor = "DARK";
        openForum();
        signIn("bob", "hunter22");
        // This user's card lacks Conversations, so the rows follow what each user may open.
        assertEquals(asList("Messages", "Profile", "Sign out"), entries());
        TextView label = card().getChildAt(1).findViewById(R.id.row_label);
        // DARK gives the dark row text colour.
        assertEquals(app.getResources().getColor(R.color.main_text_dark), label.getCurrentTextColor());
    }

    @Test
    public void pagingThroughABoxThenReadingAMessage() {
        openForum();
        signIn("alice", "secret12");
        tap("Messages");
        ForumMessageListFragment list = (ForumMessageListFragment) current();
        // The first page fills 10 rows and adds a footer for loading more.
        assertEquals(10, list.adapter.getCount());
        assertEquals(1, list.listView.getFooterViewsCount());
        list.footerView.performClick();
        idle();
        // The footer click loads the next page, which brings 2 more rows, and the footer goes
        // away.
        assertEquals(12, list.adapter.getCount());
        assertEquals(0, list.listView.getFooterViewsCount());

        // Opening row 0 replaces the list with a ForumMessageFragment, whose WebView gets the body
        // through ForumMessageWebTask.
        list.listView.performItemClick(null, 0, 0);
        idle();
        ForumMessageFragment message = (ForumMessageFragment) current();
        assertEquals("http://wellaren_base", shadowOf(message.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(message.webView).getLastLoadDataWithBaseURL().data.contains("agenda.pdf"));
        View first = message.webView;
        // Refresh puts in a new WebView, hence assertNotSame, and loads the message into it again.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        idle();
        assertNotSame(first, message.webView);
        assertTrue(shadowOf(message.webView).getLastLoadDataWithBaseURL().data.contains("agenda.pdf"));
    }

    @Test
    public void signedOutLoadsFail() {
        openForum();
        // A list load while signed out shows the service's message as a toast.
        account.open(ForumMessageListFragment.newInstance(account.moduleId, "MESSAGE", null));
        idle();
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());

        ForumMessageFragment message = new ForumMessageFragment();
        message.setArguments(ForumMessageListFragment.arguments(account.moduleId, "MESSAGE", "m1"));
        account.open(message);
        idle();
        // A message load while signed out takes ForumMessageWebTask's error branch, and the error
        // view shows the service's message.
        assertEquals(View.VISIBLE, message.errorView.getVisibility());
        assertEquals("Please sign in", message.errorView.getText().toString());
    }

    @Test
    public void aReplyGoesToTheSenderAndNeedsASignIn() {
        openMessage();
        // From a message, the new-message item opens a reply to its sender, whose name travels in
        // ARG_USER_NAME.
        shadowOf(main).clickMenuItem(R.id.menu_new_message);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("bob", intent.getStringExtra("ARG_USER_NAME"));
        ForumNewMessageActivity reply = Robolectric.buildActivity(ForumNewMessageActivity.class, intent).setup().get();
        // The reply form starts with its subject already filled in.
        assertEquals("Note 1", ((TextView) reply.findViewById(R.id.subject)).getText().toString());
        submit(reply, R.id.body, "");
        assertEquals(app.getString(R.string.auth_no_message_toast), ShadowToast.getTextOfLatestToast());
        submit(reply, R.id.body, "Thanks");
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Signing in as the recipient and reading the box's first message shows that the reply
        // arrived from the first user.
        signIn("bob", "hunter22");
        assertEquals("alice", app.sessions.getMessages("MESSAGE", null, 0, 10).data.get(0).userName);

        // With no current user, the same menu item goes to ForumSignInActivity instead; that start
        // is recorded on the application.
        account.account.currentUser = null;
        shadowOf(main).clickMenuItem(R.id.menu_new_message);
        assertEquals(ForumSignInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuIconsContrastWithTheActionBar() {
        // #3F51B5 scores 87 and #FFEB3B scores 220, on either side of the threshold of 128.
        assertEquals(Color.WHITE, ColorUtils.getContrastColor(Color.parseColor("#3F51B5")));
        assertEquals(Color.BLACK, ColorUtils.getContrastColor(Color.parseColor("#FFEB3B")));
    }

    @Test
    public void aLinkedFileDownloadsOverWifiOnlyWhenSignedIn() {
        ForumMessageFragment message = openMessage();
        String url = "http://127.0.0.1:8765/files/agenda.pdf";
        // The data: URL is not downloaded, so three calls make only two requests.
        shadowOf(message.webView).getDownloadListener().onDownloadStart("data:text/plain,hi", "", null, "text/plain", 2);
        shadowOf(message.webView).getDownloadListener().onDownloadStart(url, "", null, "application/pdf", 10);
        // The first request is made while app.account is signed out and may use Wi-Fi or mobile
        // data; after this log-in, the second is Wi-Fi only.
        app.account.logIn("alice", "secret12");
        shadowOf(message.webView).getDownloadListener().onDownloadStart(url, "", null, "application/pdf", 10);

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals("Downloading: agenda.pdf", ShadowToast.getTextOfLatestToast());
        for (int id = 0; id < 2; id++) {
            DownloadManager.Request request = shadowOf(downloads).getRequest(id);
            assertEquals("agenda.pdf", shadowOf(request).getTitle());
            // Both requests take their title from the URL's file name and their destination from
            // FileManager.getDownloadUri.
            assertEquals(app.fileManager.getDownloadUri("agenda.pdf"), shadowOf(request).getDestination());
            assertEquals(id == 0 ? DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE
                    : DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
        }
    }

    @Test
    public void aVideoGoesFullscreenAndBack() {
        ForumMessageFragment message = openMessage();
        WebChromeClient chrome = shadowOf(message.webView).getWebChromeClient();
        View video = new View(main);
        boolean[] hidden = new boolean[2];
        // A second onShowCustomView while a view is shown is refused: its callback fires at once
        // and the first view stays.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        chrome.onShowCustomView(new View(main), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertFalse(hidden[0]);
        // The video goes into main_custom_frame while the content frame and action bar are hidden.
        assertSame(main.findViewById(R.id.main_custom_frame), video.getParent());
        assertEquals(View.GONE, main.findViewById(R.id.main_content_frame).getVisibility());
        assertFalse(main.getSupportActionBar().isShowing());

        // Hiding fires the first callback and detaches the video.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        // The content frame and action bar come back only after delayed work, so the looper runs
        // for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content_frame).getVisibility());
        assertTrue(main.getSupportActionBar().isShowing());
    }
}
