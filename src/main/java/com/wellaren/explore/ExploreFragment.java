/*
 * Shows a search screen with a query field, a search button and a list, plus an adapter built from
 * the application context and an item click listener. The query text colours follow the app
 * metadata's dark or light background setting. The static helpers take the fragment as an argument
 * and work on its fields. startSearch hides the keyboard and runs a SearchTask. showProgressDialog
 * stores the dialog it opens in progressDialog, so dismissProgressDialog can later close that same
 * instance.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.ManagerBootstrap;
import com.wellaren.util.ErrorLogger;
import com.earpixels.quotes.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {

    AutoCompleteTextView queryInput;
    ITunesSearchResponse searchResponse;
    ApplicationContext applicationContext;
    ListView listView;
    ExplorePodcastAdapter adapter;
    private List<Module> moduleList = null;
    private Module currentModule = null;
    Hashtable<String, Module> moduleMap;
    TextView emptyView;
    private ProgressBar progressBar;

   
    private FButton searchButton;

    boolean searchStarted = false;
    ProgressDialog progressDialog;

    boolean pendingSearch = false;


	/**
	 * Created once per fragment instance with a reference back to it, and attached to the list in
	 * onViewCreated.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    // Hides the soft keyboard and starts the search task.
    static void startSearch(ExploreFragment fragment) {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.queryInput.getWindowToken(), 0);
        new SearchTask(fragment).execute();
    }

    /**
     * Does nothing when no dialog has been shown yet. Any exception from dismiss is logged, not
     * thrown, so a caller can run it whatever state the dialog is in.
     */
    static void dismissProgressDialog(ExploreFragment fragment) {
        try {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Each call replaces progressDialog with a new indeterminate spinner. Back cancels it, but a
     * touch outside does not. Failures while building or showing it are logged, not rethrown.
     */
    static void showProgressDialog(ExploreFragment fragment) {
        try {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            fragment.progressDialog.setCancelable(true);
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
            fragment.progressDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an ApplicationContext. The managers are
        // initialized before moduleManager is read for the current module.
        applicationContext = (ApplicationContext) getActivity().getApplicationContext();
        ManagerBootstrap.initialize(applicationContext);
        currentModule = applicationContext.moduleManager.getCurrentModule();
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so the layout's root comes back unattached and no parent
        // layout params are applied to it.
        return inflater.inflate(R.layout.explore_feed, null);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (TextView) view.findViewById(R.id.empty);
        listView = (ListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        searchButton = (FButton) view.findViewById(R.id.search);
        queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);
        // Any PrimaryBgColor value other than exactly "DARK" gets the light-theme colours: black
        // text and a dark gray hint.
        if (applicationContext.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
        	queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
        	queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
        } else {
        	queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
        	queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));      	
        }
        searchButton.setOnClickListener(new SearchClickListener(this));
        queryInput.setOnEditorActionListener(new QueryEditorActionListener(this));
        // A transparent cache colour hint keeps the list from painting an opaque colour behind
        // rows while it scrolls.
        listView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new ExplorePodcastAdapter(this, applicationContext);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);

        // Reports this screen to the tracker each time the view is created.
        applicationContext.tracker.trackScreen("ExploreSource");

    }

  

  
}
