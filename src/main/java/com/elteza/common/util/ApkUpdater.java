package com.elteza.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elteza.common.storage.StorageConfig;
import com.elteza.http.log.Logger;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.q;

public class ApkUpdater {

    public static void downloadAndInstall(final Context context, String url) {
        q.a(context);

         q.a().a(url)
                .a(true)
                .a(StorageConfig.APK_PATH, false)
                .a(new i() {
                    @Override
                    protected void b(a_2 task) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + StorageConfig.APK_PATH), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    protected void c(a_2 task) {

                    }

                    @Override
                    protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void b(a_2 task, int soFarBytes, int totalBytes) {
                        Logger.log("downloading----------->soFarBytes=" + soFarBytes);
                    }

                    @Override
                    protected void c(a_2 task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void a(a_2 task) {

                    }

                    @Override
                    protected void a(a_2 task, Throwable e, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void a(a_2 task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void a(a_2 task, Throwable e) {
                        Logger.log("error====>" + e);
                    }
                }).c();
    }
}
