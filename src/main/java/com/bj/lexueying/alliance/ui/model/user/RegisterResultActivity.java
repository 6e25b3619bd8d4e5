/*
 * Shows the invite code of the stored user after registration, lets the user copy it, and leads to
 * the main tabs. The code is read from AppDataStore, so it reflects whichever user was saved
 * before this screen opened. The title back arrow is hidden, and the main button opens the main
 * tab and finishes this screen.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;

public class RegisterResultActivity extends AppBaseActivity {


    @BindView(R.id.tv_register_code)
    TextView tv_register_code;
    @BindView(R.id.ivCommonTitleBack)
    RelativeLayout ivCommonTitleBack;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_result;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.app_name));
        // Hiding the back arrow leaves the main button as the on-screen way forward.
        ivCommonTitleBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        UserBean userBean = AppDataStore.getInstance(this).getUserBean();
        // With no stored user, the code label keeps whatever text the layout gives it.
        if (userBean != null) {
            tv_register_code.setText(userBean.inviteCode);
        }
    }

    @OnClick(R.id.tv_register_copy)
    public void btnRegisterCopy(View view) {
        String code = tv_register_code.getText().toString();
        // An empty label is not copied, and no toast is shown.
        if (!TextUtils.isEmpty(code)) {
            UiTools.copyToClipboard(this, code);
            ToastUtils.showShortToast(getString(R.string.tv_copy_success));
        }
    }

    @OnClick(R.id.tv_register_main)
    public void btnMian(View view) {
        NavigationHelper.startMainTab(this);
        finish();
    }
}
