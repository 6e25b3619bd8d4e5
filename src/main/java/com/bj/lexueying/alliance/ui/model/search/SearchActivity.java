/*
 * Hosts the search screen: the top edit box drives two fragments swapped in one container, the
 * condition page (type 1000001, the default) and the result page (type 1000002). A query can come
 * from the launching intent, from the keyboard's search action, or from a tag click in the
 * condition fragment through onSearch. performSearch first has the condition fragment save the
 * keyword, then onSearch switches to the result page and passes it the query plus the condition
 * fragment's hot keywords. The close icon clears the box and returns to the condition page, cancel
 * finishes the activity, and share opens a dialog with a search path carrying the current text.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.KeyboardUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.config.PageIds;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragmentActivity;
import com.bj.lexueying.alliance.ui.utils.DialogShareFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类Activity
 */

public class SearchActivity extends AppBaseFragmentActivity
        implements SearchConditionFragment.OnFragmentSearchListener {
    private static final String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.llTopSearchTitle)
    LinearLayout llTopSearchTitle;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

        // A non-empty useBtnUrlParam extra starts a search at once and fills the box without
        // raising the keyboard; otherwise the keyboard is shown after a delay.
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("useBtnUrlParam");
            if (!TextUtils.isEmpty(content)) {
                etSearchContent.setText(content);
                performSearch(content);
            } else {
                //启动后显示键盘
                etSearchContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The keyboard opens 300 ms after posting; if the activity is finishing by
                        // then the call is skipped, so a closing screen raises no keyboard.
                        if (isFinishing()) {
                            return;
                        }
                        KeyboardUtils.showKeyboard(etSearchContent);
                    }
                }, 300);
            }
        }
    }

    @Override
    protected void initListeners() {

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon shows only while the box holds text, so any clearing of the box,
                // including through the close icon, hides it again.
                if (TextUtils.isEmpty(s)) {
                    ivSearchClose.setVisibility(View.GONE);
                } else {
                    ivSearchClose.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; an empty box shows the search_null toast
                // instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        performSearch(v.getText().toString());
                    } else {
                        ToastUtils.show(SearchActivity.this,R.string.search_null);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });

        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSearch hides the cursor after a search; tapping the box brings it back for
                // editing.
                etSearchContent.setCursorVisible(true);
            }
        });
        ivSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides this icon through the text watcher, then the
                // condition page comes back and the keyboard is dismissed.
                etSearchContent.setText("");
                // 切回搜索条件页
                showFragment(1000001);
                KeyboardUtils.hideKeyboard(SearchActivity.this);
            }
        });
    }

    /**
     * Used for typed and intent queries. The keyword is saved only while the condition page is
     * current, so a search started from the result page is not recorded here. Tag clicks skip this
     * method because the fragment saves those keywords itself.
     */
    private void performSearch(String searchContent) {
        if (getCurrentFragment() instanceof SearchConditionFragment) {
            ((SearchConditionFragment) getCurrentFragment()).saveRecord(searchContent);
        }
        KeyboardUtils.hideKeyboard(this);
        onSearch(searchContent);
    }

    /**
     * Maps fragment type codes to classes; any code other than 1000001 or 1000002 yields null.
     */
    @Override
    protected Class<? extends Fragment> getFragmentClass(int type) {
        switch (type) {
            case 1000001:
                return PageIds.FragmentClasses.searchConditionFragment;
            case 1000002:
                return PageIds.FragmentClasses.searchResultFragment;
            default:
                break;
        }
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.flSearchContains;
    }

    @Override
    protected int getDefaultFragmentType() {
        // The condition page is the first page shown.
        return 1000001;
    }


    @Override
    public void onSearch(String content) {
        etSearchContent.setText(content);
        etSearchContent.setCursorVisible(false);
        // Hot keywords must be read before showFragment changes the current fragment. When the
        // result page is already current the list stays empty. It can be null if the condition
        // fragment has not yet received any hot keywords.
        List<String> hotKeywordsList = new ArrayList<String>();
        if (getCurrentFragment() instanceof SearchConditionFragment) {
            hotKeywordsList = ((SearchConditionFragment) getCurrentFragment()).getHotKeywords();
        }

        // 切到搜索结果页
        showFragment(1000002);
        // After the switch, the result fragment runs the query; the box text was set at the top,
        // so tag and intent queries also appear in the box.
        if (getCurrentFragment() instanceof SearchResultFragment) {
            ((SearchResultFragment) getCurrentFragment()).search(content, hotKeywordsList);
        }
    }

    @OnClick(R.id.tvSearchCancle)
    public void btnTvSearchCancle(View view) {
        finish();
    }

    @OnClick(R.id.iv_main_share)
    public void btnShare(View view) {
        String shareType = getString(R.string.main_type_share);
        String content = etSearchContent.getText().toString();
        String path = "";
        // The box text is appended as-is after keyword=, e.g. "zoo" gives
        // /pages/other/search/index?keyword=zoo, and an empty box leaves the value blank.
        if (!TextUtils.isEmpty(content)) {
            path = "/pages/other/search/index?keyword=" + content;
        } else {
            path = "/pages/other/search/index?keyword=";
        }
        // Title and description both use the share type string, and the dialog is shown on the
        // platform fragment manager under a fixed tag.
        DialogShareFragment.newInstance(shareType, shareType, path, "", DialogShareFragment.ShareType.UMMIN)
                .show(getFragmentManager(), "btnIvHotelShareRight");
    }
}
