/*
 * Opens GoodDetailActivity in one of two ways: from the first home row through openFromHome, or
 * directly with goods_id and template_id extras through open. loaded then waits until the detail
 * sections have been inflated. The tests check the header, comments, sections, recommendations and
 * tab strip for one product, which fragment fills fl_content for each template, how a section tab
 * scrolls the page, and the empty state for a missing or unknown id. openFromHome and loaded are
 * public static and usable from other test classes.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.hotel.HotelProductFragment;
import com.bj.lexueying.alliance.ui.model.yczl2chidpark.Yczl2ParkProductFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Product detail as a home row opens it: its sections from the server stand-in, the fragment the
 * template picks, and the empty state.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodDetailActivityTest extends AppTestCase {

    /** Home, the first row of its first tab, then the detail it opens, loaded. */
    public static GoodDetailActivity openFromHome() throws Exception {
        final Activity main = MainActivityTest.startMain();
        // Each poll measures and lays out the list at a fixed 1080x4000 so RecyclerView binds its
        // rows; without a layout pass there is no row view to find.
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.xrvTypeList);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewById(R.id.ll_dist_item) != null;
        });
        // Clicks the first ll_dist_item the search finds and takes the activity that click starts.
        main.findViewById(R.id.xrvTypeList).findViewById(R.id.ll_dist_item).performClick();
        return loaded(next(main, GoodDetailActivity.class));
    }

    public static GoodDetailActivity loaded(final GoodDetailActivity detail) throws Exception {
        // The sign that the detail response has been applied is at least one section view added to
        // ll_product_detail.
        waitUntil(() -> detail.findViewById(R.id.ll_product_detail) != null
                && ((ViewGroup) detail.findViewById(R.id.ll_product_detail)).getChildCount() > 0);
        return detail;
    }

    /**
     * Starts the detail directly and idles once without waiting for the response; pass the result
     * to loaded when the sections are needed.
     */
    private static GoodDetailActivity open(String id, int templateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
        intent.putExtra("goods_id", id);
        intent.putExtra("template_id", templateId);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeRowShowsProductWithItsSections() throws Exception {
        loginAs("13800000000");
        final GoodDetailActivity detail = openFromHome();
        assertEquals("欢乐谷门票", text(detail, R.id.tvProductTitle));
        assertEquals("¥59起", text(detail, R.id.tvProductPrice));
        assertEquals("已售63", text(detail, R.id.tv_product_sale_num));
        assertEquals("分享赚10", text(detail, R.id.tv_product_income));
        assertEquals("预计收益10", text(detail, R.id.tv_product_estimate_price));
        assertEquals("1/2", text(detail, R.id.tv_product_banner_count));
        // 4 comments: the first two, and the link to all of them
        waitUntil(() -> detail.findViewById(R.id.ll_product_comment).isShown());
        assertEquals("评价（4）", text(detail, R.id.tv_product_comment_num));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.xrv_product_comment)).getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.tv_product_comment_more).isShown());
        // two detail sections, the second with the map link; tips and notice; the poster view
        LinearLayout sections = detail.findViewById(R.id.ll_product_detail);
        assertEquals(2, sections.getChildCount());
        assertTrue(sections.getChildAt(1).findViewById(R.id.tv_product_map).isShown());
        assertTrue(detail.findViewById(R.id.llBuyKnow).isShown());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_product_poster)).getChildCount());
        // recommendations are the catalogue without this product
        waitUntil(() -> detail.findViewById(R.id.ll_product_recommend).isShown());
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.xrv_product_recommend)).getAdapter().getItemCount());
        // five section tabs, the comment tab among them
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.tab_detail_page)).getChildCount());

        // sharing offers the product's card to WeChat, which is not installed here
        detail.findViewById(R.id.ivHotelShareRight).performClick();
        // The share dialog is added on a later looper turn, so the looper is idled before the
        // dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) detail.getFragmentManager().findFragmentByTag("btnIvHotelShareRight");
        share.getDialog().findViewById(R.id.iv_share_wechat).performClick();
        waitUntil(() -> "未安装微信，请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void templatePicksTheFragmentFromIntentOrResponse() throws Exception {
        loginAs("13800000000");
        // a known template chooses at once, 0 waits for the product's own
        assertTrue(fragment(open("103", 2)) instanceof HotelProductFragment);
        assertTrue(fragment(open("101", 1)) instanceof Yczl2ParkProductFragment);
        // With template 0 the fragment is chosen from the response, so loaded has to run first;
        // product 103 comes back as the hotel product.
        GoodDetailActivity hotel = loaded(open("103", 0));
        assertTrue(fragment(hotel) instanceof HotelProductFragment);
        assertEquals("湖景度假酒店", text(hotel, R.id.tvProductTitle));
        assertTrue(fragment(loaded(open("106", 0))) instanceof Yczl2ParkProductFragment);
        // without comments there is no comment section and no comment tab
        GoodDetailActivity noComments = loaded(open("102", 0));
        assertFalse(noComments.findViewById(R.id.ll_product_comment).isShown());
        // This is one tab fewer than the five shown for the product that has comments.
        assertEquals(4, ((ViewGroup) noComments.findViewById(R.id.tab_detail_page)).getChildCount());
    }

    @Test
    public void sectionTabWithoutCommentsScrollsToItsSection() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = loaded(open("102", 0));
        View screen = detail.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080x900, so section views get real positions
        // and the page has a viewport to scroll within.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 900);
        // the second tab, 热门活动, with no comment tab after it
        ((ViewGroup) detail.findViewById(R.id.tab_detail_page)).getChildAt(1).performClick();
        // One second of looper time lets the scroll started by the tab run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the window calls computeScroll on the views, which is where a scroller-driven
        // scroll updates scrollY.
        screen.draw(new Canvas(Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)));
        // The expected offset is the section's top minus the value of getCurrentPage. It must be
        // positive, which shows the page really moved.
        int popularize = detail.findViewById(R.id.ll_product_popularize).getTop() - detail.getCurrentPage();
        assertTrue(popularize > 0);
        assertEquals(popularize, detail.findViewById(R.id.ssvYczl2parkProduct).getScrollY());
    }

    private static Object fragment(FragmentActivity activity) {
        // The product fragment sits in fl_content, and null means no fragment was added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void noIdOrUnknownProductShowsEmptyState() throws Exception {
        final String empty = RuntimeEnvironment.getApplication().getString(R.string.no_product_detail);
        final GoodDetailActivity noId = open(null, 0);
        // With a null goods_id the container shows the no_product_detail text and the share button
        // is not clickable.
        waitUntil(() -> shows(noId.findViewById(R.id.elYczl2parkContainer), empty));
        assertFalse(noId.findViewById(R.id.ivHotelShareRight).isClickable());

        // the detail is read as plain JSON: an error answer has no data, so no product
        final GoodDetailActivity unknown = open("999", 0);
        waitUntil(() -> shows(unknown.findViewById(R.id.elYczl2parkContainer), empty));
        // The error answer yields no product, so no fragment is added at all.
        assertEquals(null, fragment(unknown));
    }
}
