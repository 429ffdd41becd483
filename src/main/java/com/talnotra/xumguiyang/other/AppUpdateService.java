/*
 * Service that downloads a file from the URL given in the appPath start extra and, once the
 * download is done, opens the system package installer on it. onStartCommand hands the URL to
 * startDownload, which queues a DownloadManager request and registers DownloadCompleteReceiver.
 * The receiver resolves the finished file's URI, launches the installer and stops the service, and
 * onDestroy unregisters the receiver.
 */
package com.talnotra.xumguiyang.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

/**
 * <p>
 * 描述：应用更新Service
 * </p>
 */
public class AppUpdateService extends Service {
    /**
     * Set in startDownload and read by the receiver to resolve the downloaded file's URI, so the
     * receiver can work only after a download has started.
     */
    DownloadManager downloadManager;
    DownloadCompleteReceiver downloadReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void startDownload(String appPath) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadReceiver = new DownloadCompleteReceiver();
        Uri uri = Uri.parse(appPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        String uriSegment = uri.getLastPathSegment();
        // Saves into the app-specific external Downloads folder under the URL's last path segment,
        // e.g. a URL ending in /app.apk is stored as app.apk there.
        request.setDestinationInExternalFilesDir(AppUpdateService.this, Environment.DIRECTORY_DOWNLOADS, uriSegment);
        // 加入下载列表，任务在系统自动完成，这样就不会随主线程的结束而被打断了 所以就不会有写磁盘时出现问题了
        long mRequestId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * 下载完成后打开安装界面
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        @SuppressLint("InlinedApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 is returned when the broadcast carries no download id.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (Build.VERSION.SDK_INT >= 11) {
                    openInstaller(downloadManager.getUriForDownloadedFile(downloadApkId));
                }
                stopSelf();
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
         * context rather than an Activity. A launch failure is only printed, and the service still
         * stops afterwards.
         */
        protected void openInstaller(Uri apkPath) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkPath, "application/vnd.android.package-archive");
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or empty appPath, starts no download and registers no
        // receiver.
        String appfile = intent != null ? intent.getStringExtra("appPath") : null;
        if(appfile!=null&&appfile.length()>0){
            startDownload(appfile);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Null when no download was started; unregistering a receiver that was never registered
        // would throw.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }
}
