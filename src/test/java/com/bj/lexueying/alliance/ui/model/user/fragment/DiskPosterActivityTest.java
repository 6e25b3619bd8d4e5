/*
 * Drives the product poster screen under Robolectric with native graphics, entering it from the
 * product detail's buy footer after logging in. The first test runs every action on one poster
 * instance, in order. The poster must finish composing before text is copied, shared or saved.
 * Saves are checked by counting files in the camera directory, so each earlier save raises the
 * count a later check expects. The second test points the API base at a closed port before the
 * poster opens so the image load fails, then restores it and accepts the retry dialog; it also
 * opens a poster for an unknown product id.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivityTest;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

/**
 * The distributor's poster of a product, from the detail's footer: the poster composed from its
 * background, logo and QR code, the promo text copied, WeChat sharing (absent here), saving to the
 * gallery, and the retry offered when an image can't be had.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiskPosterActivityTest extends AppTestCase {

    /**
     * Treats the poster as composed once the first poster image view exists and holds a drawable;
     * used as a polling condition so the test waits for the asynchronous load instead of assuming
     * it has finished.
     */
    private static boolean composed(Activity poster) {
        ImageView first = poster.findViewById(R.id.iv_dist2);
        return first != null && first.getDrawable() != null;
    }

    /**
     * Counts entries in the camera directory, returning 0 when list() yields null (directory
     * absent or unreadable), so counts can be compared before anything has been written.
     */
    private static int saved() {
        String[] files = ImageFileUtils.getCameraDirectory().list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void footerPosterComposesCopiesSharesAndSaves() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = GoodDetailActivityTest.openFromHome();
        detail.findViewById(R.id.ll_product_buy).performClick();
        final DiskPosterActivity poster = next(detail, DiskPosterActivity.class);
        assertEquals("分享海报", ((TextView) poster.findViewById(R.id.tvCommonTitle)).getText().toString());
        // Copying, sharing and saving all act on the composed image, so every step after this
        // waits for it.
        waitUntil(() -> composed(poster));

        poster.findViewById(R.id.tv_dist_text).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("欢乐谷门票，刺激项目一票畅玩", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No WeChat package is registered in this test, so sharing ends in the not-installed
        // toast.
        poster.findViewById(R.id.tv_dist_share_f).performClick();
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // the composed poster is selected: saving it asks for storage, then writes it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saving needs both the granted write permission and mounted external storage; the DCIM
        // directory is created up front so the save has a directory under external storage to
        // write into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        poster.findViewById(R.id.tv_dist_save_s).performClick();
        // The save's result is read from the latest dialog's title view, not from a toast.
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast_title);
        assertEquals("已保存到相册", progress.getText().toString());
        // Exactly one file at this point: the composed poster.
        assertEquals(1, saved());

        // nothing selected: nothing to save
        Thread.sleep(1000);
        // Clicking the select area clears the composed poster's selection, so the save that
        // follows has nothing chosen.
        poster.findViewById(R.id.rl_dist_select).performClick();
        poster.findViewById(R.id.tv_dist_save_s).performClick();
        assertEquals("请先选择要保存的图片", ShadowToast.getTextOfLatestToast());

        // all: the two other posters downloaded, then the composed one
        Thread.sleep(1000);
        // Save-all writes the two downloaded posters and the composed one, adding three to the one
        // file already saved, for 4 in all.
        poster.findViewById(R.id.tv_dist_text_save).performClick();
        waitUntil(() -> {
            // Each poll advances the main looper by 300 ms so posted download and write callbacks
            // can run between checks.
            shadowOf(poster.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return saved() == 4;
        });
    }

    @Test
    public void imageThatFailsOffersRetryAndUnknownProductHasNoPoster() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = GoodDetailActivityTest.openFromHome();
        // the API keeps its server; the poster's logo then comes from one that is gone
        String base = System.getProperty("alliance.api.base");
        // Binding port 0 lets the OS pick a free port; the socket closes when the try block ends,
        // so the base URL then names a port with nothing listening and the logo request cannot
        // connect. The property has to be set before the click below, which opens the poster.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("alliance.api.base", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        detail.findViewById(R.id.ll_product_buy).performClick();
        final DiskPosterActivity poster = next(detail, DiskPosterActivity.class);
        // The retry dialog is looked up by its fragment tag and polled for, because it appears
        // only after the failed load.
        waitUntil(() -> poster.getFragmentManager().findFragmentByTag("dialogTextViewFragment") != null);
        DialogFragment retry = (DialogFragment) poster.getFragmentManager().findFragmentByTag("dialogTextViewFragment");
        View dialog = retry.getDialog().getWindow().getDecorView();
        assertEquals("海报加载失败，是否重试？", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        // The working base is restored before retry is clicked, so the second attempt can reach
        // the server and compose.
        System.setProperty("alliance.api.base", base);
        dialog.findViewById(R.id.tvDialogRight).performClick();
        waitUntil(() -> composed(poster));

        // Id 999 has no product behind it in the test data, so the screen shows its empty-state
        // text and the not-found toast.
        NavigationHelper.startDiskPoster(detail, "999");
        final DiskPosterActivity none = next(detail, DiskPosterActivity.class);
        waitUntil(() -> shows(none.findViewById(R.id.elYczl2parkContainer), "暂无海报"));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
