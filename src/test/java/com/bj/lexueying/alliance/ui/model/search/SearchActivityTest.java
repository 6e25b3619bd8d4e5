/*
 * Exercises the search screen as it is reached from the splash and main screens, from
 * NavigationHelper and from a push redirect. open starts SearchActivity through NavigationHelper
 * from a bare host activity. The screen swaps between the condition page, which holds history and
 * hot keywords, and the result list, so page and rows always read the current fragment. History is
 * read by opening a new screen each time, since saved keywords outlive the activity that saved
 * them, and every test starts logged in.
 */
package com.bj.lexueying.alliance.ui.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.PushRedirectHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: the home search icon, keyword results with refresh and load-more, a row to
 * the detail, the history (saved, a repeat on top, tap to search, delete after confirming), the
 * server's hot keywords and the share dialog.
 */
public class SearchActivityTest extends AppTestCase {

    /**
     * The four titles that a search for the ticket keyword lists; the checks compare their count
     * and membership, not their order.
     */
    private static final List<String> TICKETS = Arrays.asList("欢乐谷门票", "温泉度假村门票", "动物园年卡", "海洋馆门票");

    /**
     * Runs before each test so every screen opens for a logged-in user.
     */
    @Before
    public void storedUser() {
        loginAs("13800000000");
    }

    /** The search screen as NavigationHelper opens it (a null keyword from the search icons). */
    private SearchActivity open(String keyword) {
        // The bare activity serves only as the context that starts the search screen, and next
        // takes the activity it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startSearchWithUrl(host, keyword);
        return next(host, SearchActivity.class);
    }

    private static EditText box(SearchActivity a) {
        return (EditText) a.findViewById(R.id.etSearchContent);
    }

    private static void typeAndSearch(SearchActivity a, String keyword) {
        box(a).setText(keyword);
        // The search runs through the keyboard's search action, as it does when a user submits the
        // box.
        box(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View page(SearchActivity a) {
        return a.getCurrentFragment().getView();
    }

    /** The product titles of the result list's rows, bound as the list binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(SearchActivity a) {
        List<String> titles = new ArrayList<>();
        // Before a search the current fragment is the condition page, which has no result rows, so
        // the list is empty.
        if (!(a.getCurrentFragment() instanceof SearchResultFragment)) return titles;
        RecyclerView list = (RecyclerView) page(a).findViewById(R.id.xrvSearchResult);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for every position counts rows without any layout,
            // including rows that would be off screen; positions without a title, such as the
            // header, are skipped.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView title = (TextView) row.itemView.findViewById(R.id.tv_product_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static List<String> tags(View page, int id) {
        ViewGroup flow = (ViewGroup) page.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag is a group whose first child is the tag's text view.
            texts.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /** The history tags a newly opened search screen shows, newest first (none when hidden). */
    private List<String> history() throws Exception {
        SearchActivity a = open(null);
        waitUntil(() -> page(a) != null);
        View recent = page(a).findViewById(R.id.llSearchRecent);
        // The recent block is hidden when nothing is saved, which reads as an empty list.
        List<String> shown = recent.getVisibility() == View.VISIBLE ? tags(page(a), R.id.tagFlowLayoutLog) : new ArrayList<>();
        a.finish();
        return shown;
    }

    @Test
    public void homeSearchIconOpensSearchAndListsMatches() throws Exception {
        // Granting the storage permission up front keeps the splash from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is looked up from the manifest, so the test starts where the app
        // itself starts.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // The splash moves on asynchronously; the wait ends once it has started the next screen.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.ivMainSearch) != null);
        main.findViewById(R.id.ivMainSearch).performClick();

        SearchActivity a = next(main, SearchActivity.class);
        typeAndSearch(a, "门票");
        waitUntil(() -> rows(a).size() == TICKETS.size());
        assertTrue(rows(a).containsAll(TICKETS));
        // The keyword stays in the box after the results show.
        assertEquals("门票", box(a).getText().toString());
    }

    @Test
    public void blankKeywordOnlyShowsMessage() throws Exception {
        SearchActivity a = open(null);
        typeAndSearch(a, "");
        assertEquals(a.getString(R.string.search_null), ShadowToast.getTextOfLatestToast());
        assertTrue(a.getCurrentFragment() instanceof SearchConditionFragment);
        // A blank keyword is not saved to the history.
        assertEquals(new ArrayList<String>(), history());
    }

    @Test
    public void resultsRefreshAndLoadMoreKeepOnePageAndNoMatchHidesList() throws Exception {
        SearchActivity a = open(null);
        typeAndSearch(a, "门票");
        waitUntil(() -> rows(a).size() == TICKETS.size());
        XRecyclerView list = (XRecyclerView) page(a).findViewById(R.id.xrvSearchResult);

        // A refresh asks page 1 again and replaces the rows; a load-more with every hit listed asks nothing.
        list.refresh();
        // The latest dialog is the loading dialog, which refresh shows while page 1 is fetched
        // again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TICKETS.size(), rows(a).size());
        list.scrollToPosition(TICKETS.size());
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Four hits fill less than a page, so scrolling to the end starts no load and the dialog
        // stays closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TICKETS.size(), rows(a).size());

        // A keyword without matches hides the list.
        typeAndSearch(a, "不存在的词");
        waitUntil(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void rowOpensProductDetail() throws Exception {
        SearchActivity a = open("年卡");
        waitUntil(() -> rows(a).equals(Arrays.asList("动物园年卡")));
        RecyclerView list = (RecyclerView) page(a).findViewById(R.id.xrvSearchResult);
        // Child 1 is the first result row, past the list's header, and the detail gets that
        // product's id.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("goods_id"));
    }

    @Test
    public void eachSearchIsSavedARepeatMovesToTopAndATagSearchesAgain() throws Exception {
        SearchActivity a = open(null);
        typeAndSearch(a, "温泉");
        a.findViewById(R.id.ivSearchClose).performClick();
        typeAndSearch(a, "酒店");
        a.findViewById(R.id.ivSearchClose).performClick();
        typeAndSearch(a, "温泉");
        a.finish();
        // 温泉, searched twice, is kept once as the newest entry, so the order is 温泉 then 酒店.
        assertEquals(Arrays.asList("温泉", "酒店"), history());

        // A keyword opened from a redirect (type 12) searches at once and is saved too.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Redirect type 12 carries the keyword as its value, and the screen searches with it at
        // once.
        PushRedirectHelper.dispatchRedirect(host, 12, "年卡", null);
        SearchActivity redirected = next(host, SearchActivity.class);
        waitUntil(() -> rows(redirected).equals(Arrays.asList("动物园年卡")));
        redirected.finish();

        SearchActivity b = open(null);
        waitUntil(() -> page(b) != null);
        TagFlowLayout log = (TagFlowLayout) page(b).findViewById(R.id.tagFlowLayoutLog);
        assertEquals(Arrays.asList("年卡", "温泉", "酒店"), tags(page(b), R.id.tagFlowLayoutLog));
        // Child 2 is 酒店; tapping it fills the box and searches, which moves it to the top of the
        // history.
        log.getChildAt(2).performClick();
        assertEquals("酒店", box(b).getText().toString());
        waitUntil(() -> rows(b).contains("湖景度假酒店"));
        b.finish();
        assertEquals(Arrays.asList("酒店", "年卡", "温泉"), history());
    }

    @Test
    public void deleteAllHistoryOnlyAfterConfirming() throws Exception {
        SearchActivity a = open("温泉");
        // Opening with a keyword searches and saves it, so screen b shows one history tag.
        a.finish();
        SearchActivity b = open(null);
        waitUntil(() -> page(b) != null);

        b.findViewById(R.id.iv_search_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) b.getFragmentManager().findFragmentByTag("ClearMem");
        assertEquals(b.getString(R.string.tv_search_hint),
                ((TextView) confirm.getDialog().findViewById(R.id.tvDialogTitle)).getText().toString());
        // The left button cancels and the history stays visible; the right button later confirms
        // and the block hides.
        confirm.getDialog().findViewById(R.id.tvDialogLeft).performClick();
        assertEquals(View.VISIBLE, page(b).findViewById(R.id.llSearchRecent).getVisibility());

        b.findViewById(R.id.iv_search_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm = (DialogFragment) b.getFragmentManager().findFragmentByTag("ClearMem");
        confirm.getDialog().findViewById(R.id.tvDialogRight).performClick();
        assertEquals(View.GONE, page(b).findViewById(R.id.llSearchRecent).getVisibility());
        b.finish();
        assertEquals(new ArrayList<String>(), history());
    }

    @Test
    public void hotKeywordsFromServerShowAsTagsAndSearch() throws Exception {
        // The expected keywords come straight from the server's store, in the order the tags
        // should show them.
        @SuppressWarnings("unchecked")
        List<String> hot = (List<String>) server.store().hotKeywords().get("hotkeywords");
        SearchActivity a = open(null);
        waitUntil(() -> page(a) != null && tags(page(a), R.id.tagFlowLayoutHot).equals(hot));
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.llSearchHot).getVisibility());

        ((ViewGroup) page(a).findViewById(R.id.tagFlowLayoutHot)).getChildAt(0).performClick();
        assertEquals(hot.get(0), box(a).getText().toString());
        // The hot tags stay filled while the results load, so the search does not clear them.
        waitUntil(() -> rows(a).size() > 0 && !tags(page(a), R.id.tagFlowLayoutHot).isEmpty());
        a.finish();
        // Only the tapped hot keyword ends up in the history.
        assertEquals(hot.subList(0, 1), history());
    }

    @Test
    public void shareOpensShareDialogForTheSearch() throws Exception {
        SearchActivity a = open("门票");
        a.findViewById(R.id.iv_main_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) a.getFragmentManager().findFragmentByTag("btnIvHotelShareRight");
        // The shared path carries the keyword the screen was opened with.
        assertEquals("/pages/other/search/index?keyword=门票", share.getArguments().getString("media_url"));
        share.getDialog().findViewById(R.id.iv_share_wechat).performClick();
        // WeChat is not installed here: the app's own message shows.
        waitUntil(() -> a.getString(R.string.app_weixin).equals(ShadowToast.getTextOfLatestToast()));
        // The failed share leaves the search screen open.
        assertFalse(a.isFinishing());
    }
}
