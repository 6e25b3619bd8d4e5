/*
 * Checks the settings screen under Robolectric. Most tests log in a new phone number and start
 * SetActivity through open, which waits for the profile to fill the header, then tap one row and
 * check the screen, the next activity, a toast, the login store or the server's stored profile.
 * click idles the main looper around each tap so posted work has run before any assertion. The
 * avatar tests chain choose, the answered pick or camera request, and crop, and each activity
 * started for a result gets its answer back through receiveResult.
 */
package com.bj.lexueying.alliance.ui.model.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.SplashActivity;
import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ImageUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import eu.janmuller.android.simplecropimage.CropImage;
import stubserver.StubServer;

/** Settings: the profile header, cache, update check, About, nickname, avatar and log out. */
public class SetActivityTest extends AppTestCase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling before the click runs work still queued on the main looper. Idling after it runs what
     * the click posted, so dialogs, toasts and started activities are in place when the caller
     * asserts.
     */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String message) throws Exception {
        // Calling equals on message, which comes from getString, copes with getTextOfLatestToast
        // returning null before any toast has been shown.
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Settings for a newly logged-in phone, once its profile has come from the server. */
    SetActivity open(String phone) throws Exception {
        loginAs(phone);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitUntil(() -> phone.equals(text(set, R.id.tv_user_phone)));
        return set;
    }

    @Test
    public void launcherThenMeTabOpensSettingsWithServerProfile() throws Exception {
        loginAs("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash starts the next screen some time after setup, so the test waits until
        // Robolectric has recorded a started activity before next takes it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // Clicking before the tab button has a listener would do nothing, so the test waits for
        // one.
        waitUntil(() -> main.findViewById(R.id.btn_main_user).hasOnClickListeners());
        click(main.findViewById(R.id.btn_main_user));
        click(main.findViewById(R.id.rlSet));
        SetActivity set = next(main, SetActivity.class);
        // The name is awaited because it arrives after the screen opens; the other header fields
        // are then read directly.
        waitUntil(() -> "Ann".equals(text(set, R.id.tvUserName)));
        assertEquals("13800000000", text(set, R.id.tv_user_phone));
        assertEquals("V1.3.5", text(set, R.id.tvVersionName));
        assertEquals(set.getString(R.string.weixin), text(set, R.id.tv_user_weixin));
        // The binding row shows its fixed string resource and is disabled, so taps on it reach no
        // listener.
        assertFalse(set.findViewById(R.id.rl_user_weixin).isEnabled());
    }

    @Test
    public void cacheSizeIsShownAndClearedAfterConfirming() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // Writes 2 * 1024 * 1024 = 2,097,152 zero bytes into the app cache before the screen
        // opens, so the size shown at startup counts them.
        Files.write(junk.toPath(), new byte[2 * 1024 * 1024]);
        SetActivity set = open("13712000001");
        // Accepts "2M" or "2.0" plus one more digit, e.g. "2.00M" or "2.05M", so a few extra
        // kilobytes of other cache content still pass. The first argument puts the actual text in
        // the failure message.
        assertTrue(text(set, R.id.tvMemSize), text(set, R.id.tvMemSize).matches("2(\\.0\\d)?M"));
        click(set.findViewById(R.id.rlMemSize));
        // The confirm dialog is a framework DialogFragment added under the tag ClearMem, and
        // tvDialogRight is the button the test presses to confirm.
        DialogFragment dialog = (DialogFragment) set.getFragmentManager().findFragmentByTag("ClearMem");
        click(dialog.getDialog().findViewById(R.id.tvDialogRight));
        assertEquals("0M", text(set, R.id.tvMemSize));
        assertFalse(junk.exists());
    }

    @Test
    public void checkUpdateOnTheCurrentVersionSaysItIsTheLatest() throws Exception {
        SetActivity set = open("13712000002");
        click(set.findViewById(R.id.rlUpdateVersion));
        // When the current build is already the newest, the check answers with the v_news toast
        // and the red dot stays hidden.
        waitToast(set.getString(R.string.v_news));
        assertEquals(View.GONE, set.findViewById(R.id.tvRedPoiont).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        SetActivity set = open("13712000003");
        click(set.findViewById(R.id.rlAbout));
        assertEquals("V1.3.5", text(next(set, AboutActivity.class), R.id.tvVersion));
    }

    @Test
    public void newNicknameIsSavedOnTheServerAndShownInTheHeader() throws Exception {
        SetActivity set = open("13712000004");
        click(set.findViewById(R.id.rl_user_name));
        UserInfoJumpActivity jump = next(set, UserInfoJumpActivity.class);
        // The name form is placed in the jump activity's fl_content container, so its fields are
        // looked up under that view.
        View page = jump.findViewById(R.id.fl_content);
        ((EditText) page.findViewById(R.id.et_user_name)).setText("Neo");
        click(page.findViewById(R.id.tvCommonRight));
        // Waiting on the settings header, not the form, shows that the saved name reached the
        // screen that opened the edit.
        waitUntil(() -> "Neo".equals(text(set, R.id.tvUserName)));
        assertTrue(jump.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        SetActivity set = open("13712000005");
        click(set.findViewById(R.id.btn_user_logout));
        next(set, LoginActivity.class);
        assertFalse(AppDataStore.getInstance(set).isLoggedIn());
        assertTrue(set.isFinishing());
    }

    private static File png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // Writes an 80x60 all-black RGB PNG with the JVM's ImageIO, giving the gallery and camera
        // steps a real image file to decode.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Taps the header and picks the popup's row (0 camera, 1 gallery). */
    private static void choose(SetActivity set, int row) {
        click(set.findViewById(R.id.sdvUseHeader));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Crops in the CropImage screen the app started and hands its result back. */
    private static void crop(SetActivity set) {
        // Takes the CropImage request SetActivity started and builds that activity from the same
        // intent, so it sees the same extras.
        IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // Gets the root of the cropper's own layout; the control clicked next is the second child
        // of its second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // Hands the cropper's result code and intent to SetActivity as the answer to its crop
        // request.
        shadowOf(set).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void avatarFromTheGalleryBecomesTheAccountsAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // logged in through the login screen, so the app holds the server's session cookie
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13712000006");
        click(login.findViewById(R.id.tvObtainCode));
        // The code is read from what StubServer recorded for this phone, so the test waits until
        // the request has been recorded.
        waitUntil(() -> StubServer.lastSmsCode("13712000006") != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(StubServer.lastSmsCode("13712000006"));
        click(login.findViewById(R.id.tv_login));
        waitUntil(login::isFinishing);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        choose(set, 1);
        IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the gallery's ACTION_PICK request with RESULT_OK and a file Uri pointing at the
        // generated PNG.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        crop(set);
        waitToast(set.getString(R.string.upload_success));
        // The upload is checked in the server store under this user's token: the avatar URL must
        // start with baseUrl plus images/u/.
        String token = AppDataStore.getInstance(set).getToken();
        assertTrue(((String) server.store().baseInfo(token).get("avatar")).startsWith(server.baseUrl() + "images/u/"));
    }

    @Test
    public void avatarCameraNeedsItsPermissionsAndGoesToCrop() throws Exception {
        SetActivity set = open("13712000007");
        choose(set, 0);
        // Without camera permission, the first activity started for a result is the permission
        // request. It is answered with both permissions denied (-1 is
        // PackageManager.PERMISSION_DENIED), using the extras a request-permissions result
        // carries.
        IntentForResult ask = shadowOf(set).getNextStartedActivityForResult();
        shadowOf(set).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1}));
        // Denial ends in the permission_hint6 toast.
        waitToast(set.getString(R.string.permission_hint6));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(set, 0);
        IntentForResult shot = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertTrue(shot.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes the shot to the file behind EXTRA_OUTPUT.
        Files.copy(png().toPath(), ImageUtils2.getTempPhotoFile(set).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The data intent is null because the image is read from the output file, which the copy
        // above filled.
        shadowOf(set).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(set);
        waitToast(set.getString(R.string.upload_success));
    }
}
