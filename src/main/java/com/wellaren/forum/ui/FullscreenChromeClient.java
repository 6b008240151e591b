/*
 * Lets web content in the message WebView go fullscreen. onShowCustomView moves the supplied view
 * into the activity's main_custom_frame, hides main_content_frame and the action bar, locks
 * landscape and sets the fullscreen window flag. onHideCustomView undoes each of these steps and
 * notifies the WebView through the stored callback. customView doubles as the state flag and is
 * non-null only while a view is shown.
 */
package com.wellaren.forum.ui;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.earpixels.quotes.R;

final class FullscreenChromeClient extends WebChromeClient {
	final ForumMessageFragment fragment;
    private FrameLayout contentFrame;
    private FrameLayout customFrame;
    private View customView;
    private CustomViewCallback callback;
    private ApplicationContext appContext;
    private ProgressBar loadingProgress;
    private AppCompatActivity activity;
    /**
     * Match-parent in both directions and centered, used for the custom view.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
	    ViewGroup.LayoutParams.FILL_PARENT,
	    ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);

    public FullscreenChromeClient(ForumMessageFragment owner, AppCompatActivity activity) {
    	fragment = owner;
		this.activity = activity;
		appContext =  (ApplicationContext)this.activity.getApplicationContext();
    }

    @Override
    public View getVideoLoadingProgressView() {

	if (loadingProgress == null) {
	    // Built once with the application context and reused on every later call.
	    loadingProgress = new ProgressBar(appContext);
	}
	return loadingProgress;
    }

    @Override
    public void onHideCustomView() {
		// Does nothing when no custom view is shown, so repeated hide calls have no effect.
		if (customView != null) {

		    customView.setVisibility(View.GONE);

		    customFrame.removeView(customView);

		    customView = null;

		    customFrame.setVisibility(View.GONE); 

		    // Uses the callback and frames stored by onShowCustomView, which is why this whole
		    // branch depends on a prior show.
		    callback.onCustomViewHidden();              

		    contentFrame.setVisibility(View.VISIBLE);
		    
			activity.getSupportActionBar().show();

			// Releases the landscape lock set in onShowCustomView.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
		    callback.onCustomViewHidden();
		    return;
		}
	
		// The frames are looked up on each show, so the host activity's layout must contain both
		// ids, otherwise addView throws NullPointerException.
		contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
		customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
		customFrame.addView(view, layoutParams);
		customView = view;
		this.callback = callback;

		// hide the content view
		contentFrame.setVisibility(View.GONE);
	
		activity.getSupportActionBar().hide();
		// Lock the orientation to landscape
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    customFrame.setVisibility(View.VISIBLE);
	    customFrame.bringToFront();
    }
}
