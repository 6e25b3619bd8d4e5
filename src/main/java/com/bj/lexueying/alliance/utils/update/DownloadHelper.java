/*
 * Wraps the system DownloadManager for the update APK. It enqueues two kinds of request, both
 * saving to update.apk in the public Downloads directory: a visible one over Wi-Fi or mobile data
 * with a completion notification, and a hidden Wi-Fi-only one. It also looks up an entry by id for
 * its status and local file. One lazily created instance holds the DownloadManager. Callers store
 * the returned ids and pass them back here.
 */
package com.bj.lexueying.alliance.utils.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

public class DownloadHelper {
    private static final String TAG = DownloadHelper.class.getSimpleName();
    /**
     * Lazily created and not synchronized. Only the context of the first getInstance call is used;
     * later contexts are ignored.
     */
    private static DownloadHelper instance;

    private Context context;
    private DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The application context is kept rather than the caller's, so an activity passed in is
        // not retained.
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context){
        if(instance==null){
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /*
     *允许wifi和移动网络下载
     */
    public long enqueueWifiDownload(String url,String title,String desc) {
        // Uri.parse does no validation. DownloadManager.Request throws IllegalArgumentException
        // for schemes other than http or https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许wifi和移动网络下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);

        //设置在通知栏显示下载，完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //设置文件的保存目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"update.apk");
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id is the key for every later query and removal.
        return downloadManager.enqueue(request);
    }

    /*
    * 获取本地下载的文件Uri
    */
    public String getLocalUri(long downloadId){
        // Null when no row matches the id or the column is empty.
        String localUri = null;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if(cursor!=null){
            try{
                if(cursor.moveToFirst()){
                    localUri  = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            }finally {
                // The cursor is closed in finally even if the column lookup throws.
                cursor.close();
            }
        }
        return localUri;
    }

    /*
    * 通过downloadId获取File文件路径
    */
    public String getLocalFilePath(long downloadId){
        String localUri = getLocalUri(downloadId);
        if(!TextUtils.isEmpty(localUri)){
            return localUri.replace("file://", "");
        }
         return null;
    }

    /*
     * 通过downloadId获取Uri路径
     */
    public Uri getDownloadedUri(long downloadId){
       // Returns DownloadManager's own URI for a finished download, or null when it has not
       // completed.
       return downloadManager.getUriForDownloadedFile(downloadId);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 获取下载状态
     * @param downloadId
     * @return
     */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    // One of DownloadManager's STATUS_* values, such as STATUS_SUCCESSFUL or
                    // STATUS_RUNNING.
                    int status = cursor.getInt(columnIndex);
                    return status;
                }
            } finally {
                cursor.close();
            }
        }
        // -1 means no row matched. Callers treat it as a missing or removed download.
        return -1;
    }

    /*
   *仅允许wifi下载
   */
    public long enqueueSilentDownload(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 仅允许wifi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        //设置不在通知栏显示下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        // Together with the hidden notification, this keeps the silent download out of the user's
        // view.
        request.setVisibleInDownloadsUi(false);

        //设置文件的保存目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"update.apk");
        request.setMimeType("application/vnd.android.package-archive");
        return downloadManager.enqueue(request);
    }

}
