/*
 * Checks that the system download provider is enabled, starts the update download through
 * ApkUpdateManager, and installs a finished download by its id. On Android 8 and later, installing
 * needs the right to request package installs. installDownloadedApk only posts
 * "APP_INSTALL_PERMISSION" on RxBus when that right is missing. installWithPermissionCheck instead
 * shows a dialog that leads to the unknown-sources settings screen. Before the installer is
 * launched, the file is found through DownloadManager and its signatures are compared with the
 * installed app's. From Android 7 on, the file is handed over as a FileProvider content URI.
 */
package com.bj.lexueying.alliance.utils.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;

import app.event.RxBus;

import java.io.File;
import java.util.Arrays;

public class InstallHelper {
    /**
     * Request code passed to startActivityForResult in requestUnknownSourcesPermission, so the
     * activity's result callback can match the settings screen's return.
     */
    public  static final int UNKNOWN_SOURCES_REQUEST_CODE = 10086;
    /**
     * 判断下载管理器是否已启用
     */
    public static boolean isDownloadManagerEnabled(Context context) {
        // Any of the three disabled states gives false. Default or enabled gives true. An
        // exception, such as the package not being found, also gives false.
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 进入下载管理器的设定界面
     */
    private static void openDownloadSettings(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setAction replaces the ACTION_VIEW given to the constructor, so the intent opens the app
        // details settings of the download provider.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting only when some activity resolves the intent avoids ActivityNotFoundException.
        if (canHandleIntent(context, intent)) {
            context.startActivity(intent);
        }
    }


    /**
     * intent能否执行
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void checkDownloadServiceAndStart(Context context, String apkUrl,
                                              String remoteVersion) {
        //检查下载管理器是否开启
        if(!InstallHelper.isDownloadManagerEnabled(context)) {
            // When the provider is disabled, the user is sent to its settings and no download
            // starts.
            Toast.makeText(context, "下载服务不可用,请您启用", Toast.LENGTH_SHORT).show();
            openDownloadSettings(context);
            return;
        }
        // The app name becomes the notification title of the visible download.
        ApkUpdateManager.startDownload(context, apkUrl, context.getResources().getString(R.string.app_name),
                remoteVersion);
    }

    public static void installDownloadedApk(Context context, long downloadId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the install right, the event is posted and this call installs nothing.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                RxBus.getInstance().dispatch("APP_INSTALL_PERMISSION", "");
                return;
            }
        }
        installApkFile(context, downloadId);
    }


    public static void installWithPermissionCheck(final Activity activity, long downloadId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Unlike installDownloadedApk, this asks the user directly through a dialog whose
            // confirm button opens the settings screen.
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                // prompt user to enable install from unknown sources
                DialogTextViewFragment dialogTextViewFragment = DialogTextViewFragment.newInstance(
                        AppApplication.getAppContext().getString(R.string.install_hint), AppApplication.getAppContext().getString(R.string.confirm),
                        ContextCompat.getColor(activity, R.color.c_0076FF));
                dialogTextViewFragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        InstallHelper.requestUnknownSourcesPermission(activity);
                    }
                });
                dialogTextViewFragment.show(activity.getFragmentManager(), "updateHintFragment");
                return;
            }
        }

        installApkFile(activity, downloadId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestUnknownSourcesPermission(Activity activity) {
        String packageName = activity.getPackageName();
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The result returns to the activity with UNKNOWN_SOURCES_REQUEST_CODE. This screen exists
        // only from Android 8, hence the annotation.
        activity.startActivityForResult(intent, UNKNOWN_SOURCES_REQUEST_CODE);
    }

    private static void installApkFile(Context context, long downloadId) {
        // Stops without feedback when no successful download exists for the id or the signatures
        // differ.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final File file = findDownloadedFile(context, downloadManager, downloadId);
        if (file == null) {
            return;
        }
        if (!isSignedLikeInstalledApp(context, file)) {
            Log.e("AppUpdate", "安装包签名与当前应用不一致");
            return;
        }

        Log.i("AppUpdate", "下载完毕，开始安装");
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags before NEW_TASK is added. NEW_TASK is needed when
        // the context is not an activity.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The installer can read the content URI only through this temporary grant.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时赋予读权限
            // The authority must match a FileProvider declared for this app, or getUriForFile
            // throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.bj.lexueying.alliance.fileProvider", file);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before Android 7, a plain file URI can be passed to the installer.
            installIntent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    private static boolean isSignedLikeInstalledApp(Context context, File file) {
        // Both the package name and the signatures must match. Arrays.equals compares the arrays
        // element by element, so count and order must agree.
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过downloadId查询下载的apk
     */
    public static File findDownloadedFile(Context context, DownloadManager downloadManager, long downloadId) {
        // -1 is the value for "no stored download", so no query is made.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            // Only successful rows match, so a running or failed download yields null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Uri uri = null;
            Cursor cursor = downloadManager.query(query);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(fileUri)) {
                            uri = Uri.parse(fileUri);
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (uri != null) {
                return new File(uri.getPath());
            }
        }
        return null;
    }
}
