/*
 * Names downloaded files and gives their place in the app's external Downloads folder;
 * prepareDownloadFolder creates that folder before a download. Names come from
 * URLUtil.guessFileName, so a URL ending in /files/agenda.pdf with no disposition yields
 * agenda.pdf.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Names the files downloaded from forum messages and places them in the app's download folder.
 */
public final class FileManager {
    private final Context context;

    FileManager(Context context) {
        this.context = context;
    }

    public void prepareDownloadFolder() {
        folder().mkdirs();
    }

    public String buildFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri getDownloadUri(String fileName) {
        return Uri.fromFile(new File(folder(), fileName));
    }

    private File folder() {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }
}
