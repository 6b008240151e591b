/*
 * Base for the screens in MainActivity's frame, giving them a single way to push the next screen.
 */
package com.wellaren.explore;

import android.support.v4.app.Fragment;

import com.earpixels.quotes.R;

/**
 * A screen in MainActivity's content frame.
 */
public abstract class BaseFragment extends Fragment {

    /** Shows another screen in the content frame; back returns here. */
    public void open(Fragment screen) {
        // Uses the fragment manager that holds this fragment. MainActivity pops all of these
        // entries when the module changes.
        getFragmentManager().beginTransaction().replace(R.id.main_content_frame, screen).addToBackStack(null).commit();
    }
}
