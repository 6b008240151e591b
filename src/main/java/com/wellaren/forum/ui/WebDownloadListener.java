/*
 * Handles downloads started from the message WebView. Below API 9 the URL is passed to any
 * activity that can view it. From API 9 the file is queued with the system DownloadManager into
 * the app's download folder, named by the app's file manager, with a notification, no roaming, and
 * a toast naming the file.
 */
package com.wellaren.forum.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.earpixels.quotes.R;
import com.wellaren.util.ErrorLogger;

final class WebDownloadListener implements DownloadListener {
    final ForumMessageFragment fragment;

    WebDownloadListener(ForumMessageFragment owner) {
        fragment = owner;
    }
    
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// GINGERBREAD is API 9, the level from which DownloadManager is used here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			fragment.startActivity(intent);
		}
		else
		{
			fragment.app.fileManager.prepareDownloadFolder();
			DownloadManager manager = (DownloadManager)fragment.app.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request;
			try {
				// A URL whose scheme DownloadManager rejects is only logged, and no download or
				// toast follows.
				request = new DownloadManager.Request(Uri.parse(url));
			} catch (IllegalArgumentException e) {
				// DownloadManager takes only http and https URLs.
				ErrorLogger.log(e);
				return;
			}
			// The name comes from the URL and MIME type, with null passed as the first argument,
			// and then resolves to a destination URI in the folder prepared above.
			String fileName = fragment.app.fileManager.buildFileName(null, url, mimetype);
			Uri fileUri = fragment.app.fileManager.getDownloadUri(fileName);
			request.setDestinationUri(fileUri);
			
			// Before API 11 only setShowRunningNotification is used; from API 11 the notification
			// stays visible after the download completes.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				request.setShowRunningNotification(true);
			}
			else
			{
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}

			// Signed-in users download over Wi-Fi only, while signed-out users may also use mobile
			// data; this reads the app-wide account, not the fragment's forum session.
			if (fragment.app.account.isSignedIn())
			{
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			}
			else
			{
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			}
			
			request.setAllowedOverRoaming(false);
			request.setTitle(fileName);
			request.setDescription(url);
			request.setMimeType(mimetype);
			manager.enqueue(request);

			Toast toast = Toast.makeText(
					fragment.app, 
					fragment.getString(R.string.downloading) + ": " + fileName,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
