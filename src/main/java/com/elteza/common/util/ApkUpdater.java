/*
 * Downloads an installable package from a URL and, once the download completes, opens the system
 * installer on it. The file goes either to app-private storage or to the shared external path from
 * StorageConfig, depending on Android version, and the same choice decides whether the installer
 * gets a content Uri or a file Uri. Progress and errors are only logged; nothing is returned or
 * reported to the caller.
 */
package com.elteza.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.elteza.common.storage.StorageConfig;
import com.elteza.http.log.Logger;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ApkUpdater {

    public static void downloadAndInstall(final Context context, String url) {
        // The downloader must be set up with a context before getImpl is used.
        FileDownloader.setup(context);
        // From Android 7 the installer reads a content Uri, so the package stays in the app's own
        // storage, where no other app can replace it before the install.
        final boolean privateApk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        final File apk = privateApk ? new File(context.getFilesDir(), StorageConfig.APK_NAME) : new File(StorageConfig.APK_PATH);

         // Force re-download discards any earlier file at the path; the false argument marks the
         // path as a file rather than a directory.
         FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                .setPath(apk.getPath(), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // getUriForFile throws IllegalArgumentException unless a FileProvider with
                        // this authority is configured to cover the files directory.
                        Uri uri = privateApk ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                                : Uri.parse("file://" + apk.getPath());
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // NEW_TASK is required when the context is not an Activity; the read grant
                        // lets the installer open the content Uri.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.log("downloading----------->soFarBytes=" + soFarBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void started(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Errors are only logged, so the caller never learns that the install did
                        // not start.
                        Logger.log("error====>" + e);
                    }
                }).start();
    }
}
