/*
 * Checks MainActivity's start screen and menu: the activity opens on ExploreFragment, menu item 1
 * puts ForumAccountFragment in the content frame, and menu item 2 starts AuthActivity.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.earpixels.quotes.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ui.ForumAccountFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnExploreAndItsMenuOpensTheForumAndTheSignIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // idle delivers the posted work, such as fragment transactions, before the frame is read.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);

        shadowOf(activity).clickMenuItem(1);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ForumAccountFragment);

        shadowOf(activity).clickMenuItem(2);
        // No idle is needed here, because the started intent is recorded as soon as startActivity
        // is called.
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
