/*
 * Opens the full-screen image viewer from two places and checks its page counter and save button.
 * Opened from the product detail's banner, it pages through two images with saving hidden. Opened
 * from the poster screen after write permission is granted and storage is mounted, it has three
 * pages with saving shown. Saves are then counted in the camera directory, which must start empty
 * for the final count of 3 to hold.
 */
package com.bj.lexueying.alliance.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivityTest;
import com.bj.lexueying.alliance.ui.model.user.fragment.DiskPosterActivity;
import com.bj.lexueying.alliance.utils.ImageFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Images full screen: the detail's banner pages, and a poster's pages with saving to the gallery
 * once storage may be written.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest extends AppTestCase {

    /**
     * Reads the viewer's "current/total" page counter.
     */
    private static String counter(ImageViewActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.tvCurrentNum)).getText().toString();
    }

    @Test
    public void bannerAndPosterPagesWithSaveToGallery() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = GoodDetailActivityTest.openFromHome();
        // The slider's first child is taken as the page container, and that container's first
        // child as the first banner page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.sliderLayout)).getChildAt(0);
        pages.getChildAt(0).performClick();
        ImageViewActivity banner = next(detail, ImageViewActivity.class);
        assertEquals("1/2", counter(banner));
        ((ViewPager) banner.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", counter(banner));
        // Banner images are not offered for saving.
        assertEquals(View.GONE, banner.findViewById(R.id.tv_img_save).getVisibility());

        // a poster tapped on the poster screen, once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission and mounted storage are set before the poster opens, so the viewer started
        // from it offers saving.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        detail.findViewById(R.id.ll_product_buy).performClick();
        final DiskPosterActivity poster = next(detail, DiskPosterActivity.class);
        // Waits for the composed poster before tapping it, so the viewer receives it as its first
        // page.
        waitUntil(() -> ((ImageView) poster.findViewById(R.id.iv_dist2)).getDrawable() != null);
        poster.findViewById(R.id.iv_dist2).performClick();
        ImageViewActivity viewer = next(poster, ImageViewActivity.class);
        assertEquals("1/3", counter(viewer));
        assertTrue(viewer.findViewById(R.id.tv_img_save).isShown());

        // page 1 is the composed poster, saved from its file; the others from the image cache
        viewer.findViewById(R.id.tv_img_save).performClick();
        File camera = ImageFileUtils.getCameraDirectory();
        // The two kinds of page save with differently worded toasts, so each check matches its own
        // prefix followed by the camera path.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到" + camera.getPath()));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        viewer.findViewById(R.id.tv_img_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至" + camera.getPath()));
        // the poster file written for the viewer, its copy, and the third page
        assertEquals(3, camera.list().length);
    }
}
