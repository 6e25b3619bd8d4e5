/*
 * Runs the self-update through a started MainActivity against the test server. Before each test,
 * device() registers the download provider package and grants storage writing. The helpers find
 * dialog views by fragment tag and reach the shadowed DownloadManager. The first test checks the
 * offer and its single download for an older installed version. The second calls showUpdateDialog
 * itself and moves the shadowed download's status and byte counts by hand.
 */
package com.bj.lexueying.alliance.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's self-update as MainActivity runs it: the server's answer decides the offer, the
 * download goes through the system DownloadManager, a forced update shows its progress, asks for
 * the install permission, or closes the app.
 */
public class ApkUpdateManagerTest extends AppTestCase {

    private Application app;

    @Before
    public void device() {
        // a device with the system download service, where the app may write to storage
        app = RuntimeEnvironment.getApplication();
        // Installs the download provider as a package, so the package manager reports the system
        // download service as present on this device.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // Granted up front so checks for writing to storage pass without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, so posted click work and dialog shows
        // finish before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(MainActivity main, String tag, int id) {
        // Finds the dialog fragment by its tag, which is the version name or a fixed name, then
        // searches that dialog's views; a fragment that is not shown gives a NullPointerException
        // here.
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void olderAppIsOfferedTheUpdateOnceAndDownloadsIt() throws Exception {
        // Lowers the installed version to 1.3.0, so the server's answer offers 1.3.5, which shows
        // as a dialog tagged with that version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.3.0";
        final MainActivity main = MainActivityTest.startMain();
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("1.3.5") != null);
        // The left button offers to put the update off, unlike the forced dialog in the next test,
        // whose left button reads update_black.
        assertEquals(main.getString(R.string.delay_update_version),
                ((TextView) view(main, "1.3.5", R.id.tvDialogLeft)).getText().toString());

        // The right button accepts the update and queues the download.
        view(main, "1.3.5", R.id.tvDialogRight).performClick();
        idle();
        assertEquals("已创建下载任务，下载完成后提示您安装", ShadowToast.getTextOfLatestToast());
        // The request id saved in AppDataStore links the app's update to the DownloadManager
        // request checked below.
        long id = AppDataStore.getInstance(main).getDownloadId();
        assertEquals(server.baseUrl() + "download/alliance-1.3.5.apk",
                shadowOf(downloads().getRequest(id)).getUri().toString());

        // checked once per process
        main.checkVersion();
        // A second check in the same process shows no dialog and queues no second request, so the
        // count stays at 1.
        idle();
        assertNull(main.getFragmentManager().findFragmentByTag("1.3.5"));
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void forcedUpdateShowsProgressAsksToInstallOrClosesTheApp() throws Exception {
        final MainActivity main = MainActivityTest.startMain();
        // Waits for the startup version check to finish before this test shows its own dialog.
        waitUntil(() -> AppApplication.versionChecked);
        ArrayList<String> content = new ArrayList<>(Collections.singletonList("必须更新"));
        String url = server.baseUrl() + "download/alliance-1.4.0.apk";
        ApkUpdateManager.showUpdateDialog(main, new RxPermissions(main), "1.4.0", 3, content, url);
        idle();
        view(main, "1.4.0", R.id.tvDialogRight).performClick();
        idle();
        long id = AppDataStore.getInstance(main).getDownloadId();
        ShadowDownloadManager.ShadowRequest download = shadowOf(downloads().getRequest(id));
        // Progress is bytes so far over total size: 250 of 1000 gives the "25%" asserted below.
        download.setStatus(DownloadManager.STATUS_RUNNING);
        download.setTotalSize(1000);
        download.setBytesSoFar(250);
        // Moves the main looper clock on by 500 ms, so delayed work posted there runs and the
        // dialog reads the download's new state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("25%", ((TextView) view(main, "DialogUpdateForceVersion", R.id.tv_version_progress)).getText().toString());
        // A successful download turns the progress into a visible install button.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View install = view(main, "DialogUpdateForceVersion", R.id.tv_version_install);
        assertTrue(install.isShown());

        // installing needs the unknown-sources permission first
        install.performClick();
        idle();
        // The hint dialog's right button opens the system screen for allowing installs from
        // unknown sources, started for a result.
        view(main, "updateHintFragment", R.id.tvDialogRight).performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // Shows the forced dialog again to try its other way out: the left button closes the app.
        ApkUpdateManager.showUpdateDialog(main, new RxPermissions(main), "1.4.0", 3, content, url);
        idle();
        TextView quit = (TextView) view(main, "1.4.0", R.id.tvDialogLeft);
        assertEquals(main.getString(R.string.update_black), quit.getText().toString());
        quit.performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
