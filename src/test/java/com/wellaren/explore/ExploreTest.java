/*
 * Checks the podcast search screen against StandInServer's answers. Found podcasts fill the list
 * with an icon each, and a tap toggles a row's checkbox. Only the keyboard's search action
 * searches. No result or no answer shows the empty view. TitleFormatter cleans titles.
 * PrimaryBgColor picks light or dark text colours.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.earpixels.quotes.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wellaren.AppTest;
import com.wellaren.activity.MainActivity;
import com.wellaren.format.TitleFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExploreTest extends AppTest {

    private ExploreFragment explore(String primaryBgColor) {
        // Set before the activity is built, so the screen is created with that colour.
        app.metadataManager.metadata.PrimaryBgColor = primaryBgColor;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ExploreFragment fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        // The query field is made the focused view, as it would be after typing; one test clears
        // the focus to search with none.
        shadowOf(activity).setCurrentFocus(fragment.queryInput);
        return fragment;
    }

    private static void clickSearch(ExploreFragment fragment, String query) {
        fragment.queryInput.setText(query);
        // The search runs through the real button click, then idle delivers the answer.
        fragment.getView().findViewById(R.id.search).performClick();
        idle();
    }

    private static View row(ExploreFragment fragment, int position) {
        // A new row view is built on each call, so what it shows comes from the adapter's data,
        // never from a reused view.
        return fragment.listView.getAdapter().getView(position, null, fragment.listView);
    }

    @Test
    public void searchShowsTheFoundPodcastsAndATapTogglesOne() {
        ExploreFragment fragment = explore("LIGHT");
        clickSearch(fragment, "HISTORY");

        assertEquals(2, fragment.listView.getCount());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // The progress dialog must be closed once the answer is in.
        assertFalse(fragment.progressDialog.isShowing());
        TextView title = row(fragment, 1).findViewById(R.id.title);
        assertEquals("Tales of Ancient History", title.getText().toString());
        // LIGHT gives the light row text colour and black query text; the DARK test below expects
        // the dark text colour and white query text.
        assertEquals(fragment.getResources().getColor(R.color.main_text_light), title.getCurrentTextColor());
        assertNotNull(((SimpleDraweeView) row(fragment, 1).findViewById(R.id.icon)).getController());
        assertEquals(fragment.getResources().getColor(R.color.black), fragment.queryInput.getCurrentTextColor());

        // The first click checks row 1 and the second unchecks it; each state is read from the
        // checkbox drawable's resource.
        fragment.listView.performItemClick(row(fragment, 1), 1, 1);
        ImageView checkbox = row(fragment, 1).findViewById(R.id.checkbox);
        assertEquals(R.drawable.ic_check_box_grey600_24dp, shadowOf(checkbox.getDrawable()).getCreatedFromResId());
        fragment.listView.performItemClick(row(fragment, 1), 1, 1);
        checkbox = row(fragment, 1).findViewById(R.id.checkbox);
        assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, shadowOf(checkbox.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyTheKeyboardsSearchActionSearches() {
        ExploreFragment fragment = explore("DARK");
        fragment.queryInput.setText("jazz");
        QueryEditorActionListener listener = new QueryEditorActionListener(fragment);

        // IME_ACTION_DONE is not handled and starts nothing; only IME_ACTION_SEARCH returns true
        // and searches.
        assertFalse(listener.onEditorAction(fragment.queryInput, EditorInfo.IME_ACTION_DONE, null));
        assertFalse(fragment.searchStarted);
        assertTrue(listener.onEditorAction(fragment.queryInput, EditorInfo.IME_ACTION_SEARCH, null));
        idle();
        assertTrue(fragment.searchStarted);
        TextView title = row(fragment, 0).findViewById(R.id.title);
        assertEquals("The Jazz Show", title.getText().toString());
        assertEquals(fragment.getResources().getColor(R.color.main_text_dark), title.getCurrentTextColor());
        assertEquals(fragment.getResources().getColor(R.color.white), fragment.queryInput.getCurrentTextColor());
    }

    @Test
    public void nothingFoundOrNoAnswerShowsTheEmptyView() {
        ExploreFragment fragment = explore("LIGHT");
        shadowOf(fragment.getActivity()).setCurrentFocus(null);
        clickSearch(fragment, "knitting");
        assertEquals(0, fragment.listView.getCount());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());

        // A successful search fills the list first, so the next check proves that a failed call
        // also clears earlier results.
        clickSearch(fragment, "history");
        // Nothing answers on port 1, so the connection fails.
        app.metadataManager.metadata.searchUrl = "http://127.0.0.1:1/search";
        clickSearch(fragment, "history");
        assertEquals(0, fragment.listView.getCount());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    @Test
    public void titlesAreDecodedTrimmedAndNeverBlank() {
        // Entities are decoded, runs of whitespace become one space and the ends are trimmed;
        // blank or null text becomes Untitled.
        assertEquals("Cooking & Culture", TitleFormatter.format(app, "Cooking &amp; Culture"));
        assertEquals("Daily News", TitleFormatter.format(app, "  Daily \n  News "));
        assertEquals("Untitled", TitleFormatter.format(app, " "));
        assertEquals("Untitled", TitleFormatter.format(app, null));
    }
}
