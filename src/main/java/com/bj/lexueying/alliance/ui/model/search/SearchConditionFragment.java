/*
 * Shows the search entry page. Recent searches are read from a local greenDAO table (rows with
 * isHot 0, newest id first), and hot keywords are fetched from the API. Both are rendered as
 * clickable tags. A tag click saves the keyword through saveRecord, forwards it to the host
 * activity through OnFragmentSearchListener.onSearch, and hides the keyboard. onAttach must run
 * before initViews, because it sets the DAO and the listener that loading and clicks rely on. The
 * host also calls saveRecord and getHotKeywords directly.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tools.KeyboardUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1HotKeywords;
import com.bj.lexueying.alliance.db.greendao.SearchRecord;
import com.bj.lexueying.alliance.db.greendao.SearchRecordDao;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.utils.api.ApiClient2;

import java.util.Arrays;
import java.util.List;

import database.RecordDbManager;
import rx.Subscriber;

/**
 * 搜索条件录入Fragment
 */

public class SearchConditionFragment extends AppBaseFragment
        implements AdapterView.OnItemClickListener{
    @BindView(R.id.tagFlowLayoutHot)
    TagFlowLayout tagFlowLayoutHot;
    @BindView(R.id.tagFlowLayoutLog)
    TagFlowLayout tagFlowLayoutLog;
    @BindView(R.id.llSearchRecent)
    RelativeLayout llSearchRecent;
    @BindView(R.id.llSearchHot)
    LinearLayout llSearchHot;

    /**
     * Snapshot taken by loadRecentRecords; neither saveRecord nor the clear dialog reloads it.
     */
    private List<SearchRecord> recentRecords;
    /**
     * Stays null until a response with at least one hot keyword arrives.
     */
    private List<String> hotKeywords;
    private SearchRecordDao recordDao;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentSearchListener listener;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_condition;
    }

    @Override
    protected void initViews() {
        // Recent records are read from the database right here; hot keywords come from a
        // subscription whose result or error decides that section's visibility.
        loadRecentRecords();
        loadHotKeywords();
    }

    @OnClick(R.id.iv_search_del)
    public void searchDelRecent(View view) {
        // 弹窗确认是否删除所有历史记录
        DialogTextViewFragment dialog = DialogTextViewFragment.newInstance(getString(R.string.tv_search_hint), getString(R.string.confirm)
                , getResources().getColor(R.color.c_0076FF));
        dialog.setCallback(new DialogTextViewFragment.ButtonCallback() {
            @Override
            public void onRightClick() {
                // deleteAll empties the whole record table, hot rows included, and the recent
                // section is hidden rather than reloaded.
                if (recordDao != null) {
                    recordDao.deleteAll();
                    llSearchRecent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show(activity.getFragmentManager(),"ClearMem");
    }

    private void loadHotKeywords() {
        // The raw Subscriber receives Object, so onNext casts each item to V1HotKeywords.
        ApiClient2.getHotKeywords("v1","hotkeywords")
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the hot section, and no retry is made.
                        llSearchHot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHotKeywords((V1HotKeywords) o);
                    }
                });
    }

    private void initRecentTags() {
        tagFlowLayoutLog.setAdapter(new TagAdapter<SearchRecord>(recentRecords) {
            @Override
            public View getView(FlowLayout parent, int position, SearchRecord o) {
                // Each tag is inflated unattached and returned for the flow layout to place.
                TextView tvTags = (TextView) layoutInflater.inflate(R.layout.text_search, tagFlowLayoutLog, false);
                tvTags.setText(o.getContent());
                return tvTags;
            }
        });
        tagFlowLayoutLog.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The keyword is saved before the host is told to search; returning true marks the
                // tag click as handled.
                saveRecord(recentRecords.get(position).getContent());
                listener.onSearch(recentRecords.get(position).getContent());
                KeyboardUtils.hideKeyboard(getActivity());
                return true;
            }
        });
    }

    private void showHotTags(final List<String> tags) {
        tagFlowLayoutHot.setAdapter(new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView tvTags = (TextView) layoutInflater.inflate(R.layout.text_search, tagFlowLayoutHot, false);
                tvTags.setText(label);
                return tvTags;
            }
        });
        tagFlowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                saveRecord(tags.get(position));
                listener.onSearch(tags.get(position));
                KeyboardUtils.hideKeyboard(getActivity());
                return true;
            }
        });
    }

    private void loadRecentRecords() {
        // Only rows with isHot 0 count as recent, listed by descending id.
        recentRecords = recordDao.queryBuilder()
                .where(SearchRecordDao.Properties.isHot.eq(0))
                .orderDesc(SearchRecordDao.Properties.id)
                .list();
        // A null or empty result hides the recent section, and no adapter is set.
        if (recentRecords!=null && recentRecords.size()>0) {
            initRecentTags();
        } else {
            llSearchRecent.setVisibility(View.GONE);
        }
    }

    /**
     * May return null; SearchActivity reads it before switching to the result page.
     */
    public List<String> getHotKeywords() {
        return hotKeywords;
    }

    public void saveRecord(String content) {
        // Any existing row with this content leads to deletion of its isHot 0 copies, and a new
        // isHot 0 row is inserted in every case. Searching "zoo" twice therefore leaves a single
        // recent "zoo" row, the one inserted last.
        List<SearchRecord> records = recordDao.queryBuilder()
                .where(SearchRecordDao.Properties.content.eq(content))
                .list();
        SearchRecord searchRecord = new SearchRecord();
        searchRecord.setContent(content);
        searchRecord.setIsHot(0);
        if (records == null || records.isEmpty()) {
        } else {
            recordDao.queryBuilder()
                    .where(SearchRecordDao.Properties.content.eq(content), SearchRecordDao.Properties.isHot.eq(0))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        recordDao.insert(searchRecord);
    }

    private void handleHotKeywords(V1HotKeywords hotKeywordsResponse) {
        // Each level is checked, so a missing data object, a missing array or an empty array all
        // hide the hot section.
        if (hotKeywordsResponse.data != null
                && hotKeywordsResponse.data.hotkeywords != null
                && hotKeywordsResponse.data.hotkeywords.length > 0) {
            llSearchHot.setVisibility(View.VISIBLE);
            // Arrays.asList wraps the response array as a fixed-size list; the same list backs the
            // tags and the value getHotKeywords returns.
            hotKeywords = Arrays.asList(hotKeywordsResponse.data.hotkeywords);
            showHotTags(hotKeywords);
        } else {
            llSearchHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The DAO is set on attach, before the view exists: a search opened with a keyword saves
        // it while the activity is still being created.
        this.recordDao = RecordDbManager.getInstance(getActivity()).getRecordDao().getSearchRecordDao();
        // A host that does not implement OnFragmentSearchListener fails here with a
        // RuntimeException instead of at its first search.
        if (context instanceof OnFragmentSearchListener) {
            listener = (OnFragmentSearchListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentSearchListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host; onItemClick checks for
        // null before calling it.
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does what a recent tag click does, chosen by list position, but skips the search call
        // when no host is attached.
        if (recentRecords != null) {
            String searchContent = recentRecords.get(position).getContent();
            saveRecord(searchContent);
            if (null != listener) {
                listener.onSearch(searchContent);
            }
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    public interface OnFragmentSearchListener {
        void onSearch(String searchContent);
    }
}
