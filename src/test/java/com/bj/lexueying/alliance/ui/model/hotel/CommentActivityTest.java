/*
 * Checks CommentActivity two ways: reached through the more link of a product detail page, and
 * opened directly with NavigationHelper.startComment against a stub store the test fills. Rows are
 * counted through the list's adapter minus the header row. Every expectation after a load is
 * awaited, because pages arrive asynchronously. scrollToEnd lays the list out tall enough that the
 * idle-scroll callback finds the last row on screen, which brings the next page, and refresh goes
 * back to the first page.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivityTest;
import com.bj.lexueying.alliance.ui.model.user.fragment.DiskPosterActivity;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubStore;

/**
 * All comments of a product, from the detail's "more" link: paged 20 at a time, refresh, the end
 * of the list, and the empty state.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentActivityTest extends AppTestCase {

    /** Comment rows the list holds (the XRecyclerView adds one header row). */
    private static int rows(CommentActivity comments) {
        return ((RecyclerView) comments.findViewById(R.id.xrvCommentList)).getAdapter().getItemCount() - 1;
    }

    private static void scrollToEnd(CommentActivity comments) {
        XRecyclerView list = comments.findViewById(R.id.xrvCommentList);
        // An exact measure 100000 px tall gives every row room, so the last position is laid out
        // and visible when the scroll-idle notification runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static CommentActivity open(String productId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startComment(host, productId, 1, true, new V1ProductHotel.Data());
        // The captured intent is launched by hand, because Robolectric records activity starts
        // without running them.
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailMoreLinkListsAllCommentsWithPriceFooter() throws Exception {
        loginAs("13800000000");
        final GoodDetailActivity detail = GoodDetailActivityTest.openFromHome();
        waitUntil(() -> detail.findViewById(R.id.tv_product_comment_more).isShown());
        detail.findViewById(R.id.tv_product_comment_more).performClick();
        final CommentActivity comments = next(detail, CommentActivity.class);
        waitUntil(() -> rows(comments) == 4);
        assertEquals("评价", ((TextView) comments.findViewById(R.id.tvCommonTitle)).getText().toString());
        assertEquals("¥59", ((TextView) comments.findViewById(R.id.tv_product_i_price)).getText().toString());
        assertEquals("预计收益10", ((TextView) comments.findViewById(R.id.tv_product_estimate_price)).getText().toString());

        // The buy handler is called directly with a null view, and the intent it starts carries
        // the detail page's product id.
        comments.btnTvProductBuy(null);
        assertEquals("101", shadowOf(comments).getNextStartedActivity().getStringExtra("productId"));
        comments.findViewById(R.id.tv_comment_hotel_bed).performClick();
        // The bed-type link ends the screen with RESULT_COMMENT and finishes it, instead of
        // starting another screen.
        assertEquals(CommentActivity.RESULT_COMMENT, shadowOf(comments).getResultCode());
        assertTrue(comments.isFinishing());
    }

    @Test
    public void pagesTwentyAtATimeRefreshesAndShowsEmpty() throws Exception {
        // ownServer(0) supplies a store the test fills itself. Its 25 comments on product 104 make
        // a full first page of 20 and a second page of 5.
        StubStore store = ownServer(0);
        for (int i = 1; i <= 25; i++) {
            store.addComment("104", 5, "游客" + i, "第" + i + "条");
        }

        final CommentActivity comments = open("104");
        waitUntil(() -> rows(comments) == 20);
        scrollToEnd(comments);
        // The count reaches 25 only if the second page of 5 is appended after the first 20.
        waitUntil(() -> rows(comments) == 25);
        ((XRecyclerView) comments.findViewById(R.id.xrvCommentList)).refresh();
        // Refresh reloads page one and replaces the list, so the count falls from 25 back to 20
        // instead of growing.
        waitUntil(() -> rows(comments) == 20);

        final CommentActivity none = open("102");
        final String empty = none.getString(R.string.tv_comment2);
        waitUntil(() -> shows(none.findViewById(R.id.elGoodsListContains), empty));
        // Product 102 has no comments, so zero rows means the adapter holds only the header.
        assertEquals(0, rows(none));
    }

    @Test
    public void aServerErrorOnTheFirstLoadReplacesTheLoadingView() throws Exception {
        // a server that has no such routes answers with an HTTP error, not a network loss
        System.setProperty("alliance.api.base", server.baseUrl() + "gone/");
        final CommentActivity comments = open("101");
        final String loading = comments.getString(R.string.listview_loading);
        // The wait needs only the loading text to go away, whichever error view replaces it.
        waitUntil(() -> !shows(comments.findViewById(R.id.elGoodsListContains), loading));
    }
}
