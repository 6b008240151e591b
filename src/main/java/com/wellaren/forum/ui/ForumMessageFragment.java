/*
 * Shows one forum message in a WebView. onCreate reads the module, box and message ids from the
 * arguments and looks up that module's session. onViewCreated finds the error, progress and
 * container views and calls setupWebView, which builds and configures a new WebView and starts a
 * ForumMessageWebTask to fill it. The touch, chrome, page and download helpers each receive this
 * fragment and share its fields. The menu either refreshes by rebuilding the WebView or opens a
 * reply to currentMessage's author, sending signed-out users to sign in first.
 */
package com.wellaren.forum.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.ManagerBootstrap;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.earpixels.quotes.R;

import java.io.File;
import java.lang.reflect.Method;

public final class ForumMessageFragment extends BaseFragment {
	ApplicationContext app;
	WebView webView;
	ProgressBar progressBar;
	private FrameLayout webContainer;
	private ForumMessageWebTask webTask;
	private UserSession account;
	Long moduleId;
	String boxId;
	String messageId;
	TextView errorView;
	ForumMessage currentMessage;
	String baseUrl = "http://wellaren_base";
	
	private String imageTag = "IMG_WELLAREN";
	
	/**
	 * Must run after onViewCreated has assigned errorView and webContainer, since both are used
	 * here without null checks.
	 */
	private void setupWebView() {
		// A refresh stops the earlier load and destroys the earlier WebView.
		if (webView != null) {
			webTask.cancel(true);
			webContainer.removeAllViews();
			webView.destroy();
		}
		webView = new WebView(getActivity());
		// Same exact-match DARK test as the rest of the forum UI; the error text color follows the
		// same theme as the page background.
		if (app.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
			webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
    		errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
		}
		else
		{
			webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
    		errorView.setTextColor(getResources().getColor(R.color.main_text_light));
		}
		
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		// Disable vertical scroll bar
		webView.setVerticalScrollBarEnabled(false);

		webView.setOnTouchListener(new WebTouchListener(this));

        // ECLAIR_MR1 is API 7; DOM storage is turned on only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setDomStorageEnabled(true);
        }

		webView.setHorizontalScrollBarEnabled(false);

		// Both casts require the host activity to be an AppCompatActivity, otherwise
		// ClassCastException is thrown.
		webView.setWebChromeClient(new FullscreenChromeClient(this, (AppCompatActivity) getActivity()));
		
		webView.setWebViewClient(new WebPageClient(this, (AppCompatActivity)getActivity()));
		webView.setDownloadListener(new WebDownloadListener(this)); 
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings settings = webView.getSettings();
		
		// Form data and passwords are not stored and scripts cannot open windows on their own,
		// while JavaScript itself stays enabled for the message page.
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setUserAgentString(app.userAgent);
		
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.OFF);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setSupportMultipleWindows(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		settings.setGeolocationEnabled(false);
		
		// The app cache goes in an http folder under the external cache dir, falling back to the
		// internal cache dir when getExternalCacheDir returns null; 100 * 1024 * 1024 is
		// 104,857,600 bytes. Any exception just disables the app cache and is logged.
		try {
			File cacheDirectory = getActivity().getApplicationContext().getExternalCacheDir();
			if (cacheDirectory == null) {
				cacheDirectory = getActivity().getApplicationContext().getCacheDir();
			}
			settings.setAppCachePath(new File(cacheDirectory, "http").getAbsolutePath());
			settings.setAppCacheMaxSize(100 * 1024 * 1024);
			settings.setAppCacheEnabled(true);
			settings.setAllowFileAccess(true);
		} catch (Exception e) {
			settings.setAppCacheEnabled(false);
			ErrorLogger.log(e);
		}
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Clearing first keeps exactly one WebView in the container.
		this.webContainer.removeAllViews();
		this.webContainer.addView(webView);
		
		// A new task per WebView; this is the task that the next refresh or onDestroy cancels.
		webTask = new ForumMessageWebTask(this, webView);
		webTask.execute();
	}
	
	/**
	 * True when some installed activity resolves an ACTION_VIEW intent for the URL, so a caller
	 * can check before launching it.
	 */
	public static boolean isViewableUrl(Context context, String url){
		  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		  PackageManager pm = context.getPackageManager();
		  if (pm.resolveActivity(intent, 0) != null)
		  {
		    return true;
		  }
		  return false;
		}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onViewCreated runs before this callback, so the WebView built there is the one that
		// receives the saved state; any failure is only logged.
		if (savedInstanceState != null) {
			try {
				if (webView != null) {
	                webView.restoreState(savedInstanceState);
	            }
			}
			catch (Exception ex)
			{
				ErrorLogger.log(ex);
			}
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// app is read before the try so it is always set; a missing arguments bundle throws inside
		// the try, leaving moduleId, boxId, messageId and account null.
		app = (ApplicationContext)getActivity().getApplicationContext();
		setHasOptionsMenu(true);
		
		try
		{
			Bundle bundle = getArguments();
			moduleId = bundle.getLong("ARG_MODULE_ID");
			boxId = bundle.getString("ARG_BOX_ID");
			messageId = bundle.getString("ARG_MESSAGE_ID");
			account = app.sessions.getSession(moduleId);
		}
		catch (Exception ex)
		{
			ErrorLogger.log(ex);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.forum_message_option_menu, menu);

		try
		{
			MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
			MenuItem newMessageMenuItem = menu.findItem(R.id.menu_new_message);
			// parseColor throws on a malformed ActionBarBgColor, and the catch then keeps the
			// menu's default icons; otherwise white icons are used where white contrasts with the
			// bar color.
			int color = Color.parseColor(app.metadataManager.metadata.ActionBarBgColor);
			
			if (ColorUtils.getContrastColor(color) == Color.WHITE) {
				refreshMenuItem.setIcon(R.drawable.ic_refresh_white_24dp);
				newMessageMenuItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
			} else {
				refreshMenuItem.setIcon(R.drawable.ic_refresh_black_24dp);
		   		newMessageMenuItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
			}
		}
		catch (Exception ex)
		{
			ErrorLogger.log(ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_message, null);
		return view;
	}

	@Override
	public void onDestroy() {
		// Cancels the load before destroying the WebView it writes into.
		if (webView != null) {
			webTask.cancel(true);
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId())
		{
			case R.id.menu_refresh:
				setupWebView();
				break;
			case R.id.menu_new_message:
				// Starting from the application context rather than an activity is why
				// FLAG_ACTIVITY_NEW_TASK is added.
				if (!account.isSignedIn())
				{
					Intent intent = new Intent(app, ForumSignInActivity.class);
					intent.putExtra("ARG_MODULE_ID", moduleId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
					break;
				}
				
				// Nothing happens until currentMessage has a non-empty author name, since the
				// reply is addressed to that user.
				if (!(currentMessage != null && !TextUtils.isEmpty(currentMessage.userName)))
				{
					break;
				}
				
				Intent intent = new Intent(app, ForumNewMessageActivity.class);
				intent.putExtra("ARG_MODULE_ID", moduleId);
				intent.putExtra("ARG_USER_NAME", currentMessage.userName);
				intent.putExtra("ARG_SUBJECT", currentMessage.subject);
				// Request code 5; onActivityResult only forwards to super, so the reply's result
				// is not acted on here.
				startActivityForResult(intent, 5);
				break;
			default:
				break;
		}
		// Every branch falls through to super, so handled items still return the superclass's
		// value.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_refresh).setEnabled(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		ManagerBootstrap.ensureStarted(getActivity());
        if (webView != null) {
            // From API 11 WebView.onResume is called directly; below that it is invoked by
            // reflection, and any failure is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            } else {
                try {
                    Method process = Class.forName("android.webkit.WebView").getMethod("onResume");
                    process.invoke(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
            // Stores the WebView's back and forward state with the fragment's own;
            // onActivityCreated restores it.
            webView.saveState(outState);
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			// The error text starts hidden.
			errorView = (TextView)view.findViewById(R.id.error);
			errorView.setVisibility(View.GONE);
			
			// A WebView left from an earlier view is paused, stopped and destroyed before
			// setupWebView builds its replacement.
			if (webView != null) {
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		                webView.onPause();
		            } else {
		                try {
		                    Method process = Class.forName("android.webkit.WebView").getMethod("onPause");
		                    process.invoke(webView);
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		            }
	        	webView.stopLoading();
				webView.destroy();
			}
			
			progressBar = (ProgressBar)view.findViewById(R.id.progress);
			webContainer = (FrameLayout)view.findViewById(R.id.webview_content_frame);

            setupWebView();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		super.onViewCreated(view, savedInstanceState);
	}

}
