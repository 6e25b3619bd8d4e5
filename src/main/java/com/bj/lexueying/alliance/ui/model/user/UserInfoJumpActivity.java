/*
 * Hosts one of several user-centre screens, chosen by an integer passed in the starting intent.
 * initData reads a title and a content type from the extras, and showContentByType maps the type
 * to a fragment. addFragment places that fragment in fl_content, and the title bar is then filled
 * or hidden. TYPE_INVITE_CODE also passes image, code and URL extras through to its fragment.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistFansFragment;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistIncarnateFragment;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistOrderListFragment;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistServicesFragment;
import com.bj.lexueying.alliance.ui.model.user.fragment.UpdateNameFragment;
import com.bj.lexueying.alliance.ui.utils.DialogInviteCodeFragment;

/**
 * 用户中心-跳转界面
 */

public class UserInfoJumpActivity extends AppBaseSlideFragmentActivity {

    public static final String TAG = UserInfoJumpActivity.class.getSimpleName();

    /**
     * Values read from CONTENT_EXTRA_KEY. TYPE_DEFAULT, like any value not listed here, adds no
     * fragment.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_FANS = 2;
    public static final int TYPE_ORDER_LIST = 3;
    public static final int TYPE_UPDATE_NAME = 4;
    public static final int TYPE_INCARNATE = 5;
    public static final int TYPE_SERVICES = 6;
    public static final int TYPE_INVITE_CODE = 7;

    /**
     * Keys a caller puts on the intent: a string title and an int content type.
     */
    public static final String TITLE_EXTRA_KEY = "PARAM_TYPE_TITLE";
    public static final String CONTENT_EXTRA_KEY = "PARAM_TYPE_CONTENT";

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.rlTopCommonTitle)
    RelativeLayout rlTopCommonTitle;

    private String title;
    private int contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_jump;
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            title = getIntent().getStringExtra(TITLE_EXTRA_KEY);
            // An absent type reads as 0, which matches no case, so the screen is left without a
            // fragment.
            contentType = getIntent().getIntExtra(CONTENT_EXTRA_KEY, 0);
            showContentByType(contentType);
        }


        // This runs after showContentByType, so a type that already hid the bar keeps it hidden.
        // With TYPE_UPDATE_NAME and a non-empty title, the text is set but the bar stays gone. A
        // null or empty title hides the bar for every type.
        if (!TextUtils.isEmpty(title)) {
            tvCommonTitle.setText(title);
        } else {
            rlTopCommonTitle.setVisibility(View.GONE);
        }

    }

    private void showContentByType(int typeContent) {
        switch (typeContent) {
            case TYPE_DEFAULT:

                break;
            case TYPE_FANS:
                addFragment(DistFansFragment.newInstance());
                break;
            case TYPE_ORDER_LIST:
                addFragment(DistOrderListFragment.newInstance());
                break;
            case TYPE_UPDATE_NAME:
                rlTopCommonTitle.setVisibility(View.GONE);
                addFragment(UpdateNameFragment.newInstance());
                break;
            case TYPE_INCARNATE:
                addFragment(DistIncarnateFragment.newInstance());
                break;
            case TYPE_SERVICES:
                addFragment(DistServicesFragment.newInstance());
                break;
            case TYPE_INVITE_CODE:
                // getStringExtra returns null for a missing key, so imgUrl keeps this initial
                // value only when there is no intent at all.
                String imgUrl = "";
                String inviteCode = null;
                String inviteUrl = null;
                Intent intent = getIntent();
                if (intent != null) {
                    imgUrl = getIntent().getStringExtra("imageUrl");
                    inviteCode = getIntent().getStringExtra("inviteCode");
                    inviteUrl = getIntent().getStringExtra("inviteUrl");
                }
                addFragment(DialogInviteCodeFragment.newInstance(imgUrl, inviteCode, inviteUrl));
                break;
        }
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment fl_content already holds, so a later call swaps
        // screens instead of stacking them. commit schedules the change rather than applying it at
        // once.
        fragmentManager.replace(R.id.fl_content, fragment);
        fragmentManager.commit();
    }


}
