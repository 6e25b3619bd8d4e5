/*
 * Drives the in-app update of this app's APK using a download id stored in AppDataStore and the
 * status the system DownloadManager reports for it. Depending on that status it installs an
 * already downloaded package, waits for a running download, or enqueues a new one. The id and a
 * flag separating visible from silent downloads are shared with DownloadHelper and InstallHelper,
 * which do the querying and the installing. showUpdateDialog is the entry point: confirm installs
 * a ready package, or asks for storage permission and starts a visible download. Cancel either
 * posts "app_back" for type 3 or starts a silent Wi-Fi download after the permission is granted.
 */
package com.bj.lexueying.alliance.utils.update;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.utils.DialogUpdateForceVersion;
import com.bj.lexueying.alliance.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.event.RxBus;
import settings.AppSettingsOpener;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ApkUpdateManager {
    /**
     * Log tag for every Log call in this class.
     */
    public static final String TAG = ApkUpdateManager.class.getSimpleName();

    /**
     * 若无法完整下载，下载新的版本
     *
     * @param apkUrl         下载地址
     * @param remoteVersion  远端的版本号
     * @param title          下载通知栏显示的标题
     */
    public static void startDownload(Context context, String apkUrl, String title,
                                     String remoteVersion) {
        // -1 is treated as "no earlier download", so a new download is enqueued at once without
        // querying DownloadManager.
        long downloadId = AppDataStore.getInstance(context).getDownloadId();
        Log.d(TAG, "downloadId = " + downloadId);
        if(downloadId == -1) {
            enqueueDownload(context,apkUrl,title);
            return;
        }

        DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
        // getDownloadStatus returns -1 when DownloadManager has no row for this id, for example
        // after the entry was removed. That value falls to the final else branch, which
        // re-enqueues without reporting.
        int downloadStatus = downloadHelper.getDownloadStatus(downloadId);
        Log.d(TAG, "status = " + downloadStatus);

        // 如果status是DownloadManager.STATUS_SUCCESSFUL,
        // 这只能说明文件已经下载完成了，但是不代表这个文件是完好的
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {

            String uri = downloadHelper.getLocalFilePath(downloadId);
            Log.d(TAG, "uri = " + uri);

            // 检查下载下来的安装包是否完整，版本是否为最新版本
            if (uri != null) {
                PackageInfo apkInfo = getApkPackageInfo(context, uri);
                Log.d(TAG, "info = " + apkInfo);
                // 如果是最新版，直接选择安装
                if (isNewerVersion(apkInfo, context,remoteVersion)) {
                    InstallHelper.installDownloadedApk(context, downloadId);
                    return;
                } else {
                    // 如果不是最新版本，清除旧版本缓存
                    downloadHelper.getDownloadManager().remove(downloadId);
                }
            }
            // 开启下载
            enqueueDownload(context,apkUrl,title);
        } else if (downloadStatus == DownloadManager.STATUS_RUNNING
                || downloadStatus == DownloadManager.STATUS_PENDING) {
            // A running or pending download is left alone and no new id is stored.
            ToastUtils.showShortToast("安装包正在继续下载中~ 状态码=" + downloadStatus);
            Log.d(TAG,"apk is already downloading");
            return;
        } else {
            // 下载失败，重新下载
            enqueueDownload(context,apkUrl,title);
            // 报告异常
            if (downloadStatus != -1 && downloadStatus != DownloadManager.STATUS_PAUSED) {
                // Status -1 (entry gone) and paused entries are re-enqueued without a report.
                // Other statuses, such as STATUS_FAILED, are reported after the new download is
                // queued.
                CommonUtils.reportException("下载APK下载失败 状态吗=" + downloadStatus);
            }
        }
    }

    /**
     * Enqueues a visible download allowed on Wi-Fi or mobile data. Any exception, for example a
     * non-http URL rejected by DownloadManager.Request, is only logged: the stored id is then left
     * as it was and no toast is shown.
     */
    private static void enqueueDownload(Context context,String apkUrl,String title) {
        try {
            long id = DownloadHelper.getInstance(context).enqueueWifiDownload(apkUrl,title,"下载完成后点击打开");
            AppDataStore.getInstance(context).setDownloadId(id);
            // False marks this user-started visible download. downloadInBackground writes true for
            // its silent one.
            AppDataStore.getInstance(context).setDownloadFlag(false);
            ToastUtils.showShortToast("已创建下载任务，下载完成后提示您安装");
            Log.d(TAG, "apk start download " + id);
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "下载失败");
        }
    }

    //申请存储权限后，开始下载或后台静默下载
    public static void requestStoragePermission(RxPermissions mRxPermissions, final boolean installAfter,
                                                final String url, final String remoteVersionName){
        // With a null activity, showForceUpdateDialog returns at once, so this path only
        // downloads.
        requestStoragePermissionAndInstall(mRxPermissions,installAfter,url,remoteVersionName,null,0,false);
    }

    /**
     * requestEach emits one Permission for the single requested permission. If granted, it starts
     * a visible download and the force dialog, or a silent download, depending on installAfter. If
     * denied, it shows a hint, and when the user chose not to be asked again it also opens app
     * settings.
     */
    public static void requestStoragePermissionAndInstall(RxPermissions mRxPermissions,final boolean installAfter,
                                                final String url, final String remoteVersionName,
                                                final Activity activity,final int type,final boolean canInstall){
        mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission)  {
                        if (permission.granted) {
                            if(installAfter) {
                                // The application context is passed so the download path does not
                                // keep a reference to the activity.
                                InstallHelper.checkDownloadServiceAndStart(AppApplication.getAppContext(), url, remoteVersionName);
                                showForceUpdateDialog(activity,type,canInstall);
                            }
                            else {
                                downloadInBackground(AppApplication.getAppContext(),url,remoteVersionName);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                        } else {
                            // Permanent denial: the only way forward is the settings screen.
                            // Failures while opening it are caught and printed.
                            try {
                                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                                AppSettingsOpener.open(AppApplication.getAppContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //强制更新时，弹出强制更新对话框
    public static void showForceUpdateDialog(Activity activity,int updateType,boolean hasInstallableApk){
        if (activity==null)return;
        // Type 3 is the forced update (see onCancel). For any other type nothing is shown.
        if(updateType==3){
            DialogUpdateForceVersion dialogUpdateForceVersion = DialogUpdateForceVersion.newInstance(hasInstallableApk);
            dialogUpdateForceVersion.show(activity.getFragmentManager(), "DialogUpdateForceVersion");
        }
    }

    /**
     * A silent download runs only when the URL is non-empty, the download provider is enabled and
     * Wi-Fi is connected. It is skipped while the stored entry is running, pending or paused, or
     * when a successful entry already holds a matching newer APK. Otherwise a hidden Wi-Fi-only
     * download is enqueued and its id replaces the stored one.
     */
    public static void downloadInBackground(Context context, String apkUrl,
                                       String remoteVersion) {
        if(TextUtils.isEmpty(apkUrl)) {
            return;
        }

        if(!InstallHelper.isDownloadManagerEnabled(context)) {
            return;
        }

        //非WIFI环境，则不进行后台下载
        if(!CommonUtils.isWifiConnected(context)) {
            Log.d(TAG,"不是wifi环境啦");
            return;
        }

        long downloadId = AppDataStore.getInstance(context).getDownloadId();
        DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
        // A stored id of -1 matches no row, giving status -1, which falls through to a new
        // download.
        int downloadStatus = downloadHelper.getDownloadStatus(downloadId);
        Log.d(TAG, "status " + downloadStatus);
        if(downloadStatus==DownloadManager.STATUS_RUNNING) {
            Log.d(TAG,"下载中 "+downloadId);
            return;
        }

        if(downloadStatus == DownloadManager.STATUS_PENDING
                || downloadStatus == DownloadManager.STATUS_PAUSED) {
            Log.d(TAG,"准备下载 或者 暂停中 "+downloadStatus);
            return;
        }

        // A successful entry that is outdated or unparsable falls through and is replaced by a new
        // download; the old entry is not removed here.
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            String uri = downloadHelper.getLocalFilePath(downloadId);
            Log.d(TAG, "uri = " + uri);
            if(uri!=null ) {
                PackageInfo info = getApkPackageInfo(context,uri);
                if(isNewerVersion(info,context,remoteVersion)) {
                    return;
                }
            }
        }

        // An exception from enqueue is not caught in this method and reaches the caller.
        long id = DownloadHelper.getInstance(context).enqueueSilentDownload(apkUrl);
        AppDataStore.getInstance(context).setDownloadId(id);
        AppDataStore.getInstance(context).setDownloadFlag(true);
        Log.d(TAG, "apk start download 后台偷偷下载呢 " + id);
    }

    //判断是否有可安装的apk
    public static boolean hasInstallableApk(Context context,String version){
        // Returns true only for a stored id whose download succeeded and whose file passes
        // isNewerVersion against version. Every other case, including id -1, returns false.
        long downloadId = AppDataStore.getInstance(context).getDownloadId();
        Log.d(TAG, "downloadId = " + downloadId);
        if(downloadId != -1) {

            DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
            int downloadStatus = downloadHelper.getDownloadStatus(downloadId);
            Log.d(TAG, "status = " + downloadStatus);

            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {

                String uri = downloadHelper.getLocalFilePath(downloadId);
                Log.d(TAG, "uri = " + uri);

                // 检查下载下来的安装包是否完整，版本是否为最新版本
                if (uri != null) {
                    PackageInfo apkInfo = getApkPackageInfo(context, uri);

                    // 如果是最新版，则有可安装的apk
                    if (isNewerVersion(apkInfo, context, version)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void installApk(Context context,Uri uri) {
        // Opens the system installer for the given URI. FLAG_ACTIVITY_NEW_TASK lets a non-activity
        // context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static PackageInfo getApkPackageInfo(Context context,String uri) {
        // Parses the archive at a plain file path. The result is null when the file cannot be read
        // as a package.
        PackageInfo info = null;
        Log.d(TAG, uri);
        PackageManager packageManager = context.getPackageManager();
        info = packageManager.getPackageArchiveInfo(uri, PackageManager.GET_ACTIVITIES);
        if (info != null)
            return info;
        return null;
    }

    //比较已安装的App和下载好的App的版本
    private static boolean isNewerVersion(PackageInfo apkInfo,Context context, String remoteVersion) {
        // Example: installed versionCode 20, downloaded APK versionCode 21 with versionName "2.1".
        // If remoteVersion is "2.1" the result is true. If remoteVersion is "2.2", or the APK has
        // versionCode 20, the result is false.
        if (apkInfo == null)
            return false;

        String packageName = context.getPackageName();
        //版本号比较
        if(apkInfo.packageName.equals(packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                Log.d(TAG,"apkInfo=下载下来的apk版本="+apkInfo.versionName +",服务器最新版本="+remoteVersion+",当前版本="+packageInfo.versionName);
                //下载下来的代码版本比当前代码版本高，且，下载下来的apk版本与服务器判定的最新版本相同
                if(apkInfo.versionCode > packageInfo.versionCode && apkInfo.versionName.equals(remoteVersion)) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    //更新版本对话框
    public static void showUpdateDialog(final Activity activity,final RxPermissions mRxPermissions, final String version,
                                            final int type, ArrayList<String> updateContent, final String downloadUrl){

        String updateButtonText = AppApplication.getAppContext().getString(R.string.now_update_version);
        // Computed once when the dialog is built. onConfirm uses this snapshot even if the
        // download state changes later.
        final boolean hasInstallableApk = hasInstallableApk(activity,version);
        if(hasInstallableApk){
            // The alternate button text is used when a ready package can be installed directly.
            updateButtonText = AppApplication.getAppContext().getString(R.string.now_update_version2);
        }
        DialogUpdateVersionFragment dialogUpdateVersionFragment = DialogUpdateVersionFragment.newInstance(type,
                AppApplication.getAppContext().getString(R.string.update_content),
                updateContent, AppApplication.getAppContext().getString(R.string.delay_update_version),
                updateButtonText, new DialogUpdateVersionFragment.UpdateListener() {
                    @Override
                    public void onConfirm() {
                        if(hasInstallableApk){
                            long downloadId = AppDataStore.getInstance(activity).getDownloadId();
                            // Installs the stored download. For type 3 the force dialog is shown
                            // as well.
                            InstallHelper.installDownloadedApk(activity, downloadId);
                            showForceUpdateDialog(activity,type,hasInstallableApk);
                        }else{
                            if(TextUtils.isEmpty(downloadUrl)){
                                // Without a URL nothing can be downloaded, so only a toast is
                                // shown.
                                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.main_sql3));
                                return;
                            }
                            // installAfter true takes the visible download path and then shows the
                            // force dialog.
                            requestStoragePermissionAndInstall(mRxPermissions,true,downloadUrl,version,activity,type,hasInstallableApk);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(type==3){ //强制更新
                            // A forced update cannot be postponed: cancelling posts the "app_back"
                            // event on RxBus.
                            RxBus.getInstance().dispatch("app_back", "");
                        }else{ //选择更新,稍后更新后台静默下载
                            // A postponed optional update starts the silent Wi-Fi download once
                            // storage permission is granted.
                            requestStoragePermission(mRxPermissions,false,downloadUrl,version);
                        }
                    }
                });
        // The version string doubles as the fragment tag.
        dialogUpdateVersionFragment.show(activity.getFragmentManager(),version);

    }
}
