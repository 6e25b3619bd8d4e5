/*
 * Lets the user change their nickname. initData turns the shared title bar into a "save" screen.
 * The save click reads the text field and, if it is not empty, sends it through
 * ApiClient2.updateProfile while a cancellable progress dialog is shown. On success it dispatches
 * a "user_bind" event on RxBus, shows a success toast and finishes the hosting activity. On
 * failure it shows the server message, or a default error if that message is empty; both callbacks
 * return early when the activity is already gone.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import app.event.RxBus;

public class UpdateNameFragment extends AppBaseFragment {

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.tvCommonRight)
    TextView tvCommonRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_username;
    }

    @Override
    protected void initData() {
        // The right-hand title text is shown here and turned into the save button, whose click
        // reaches btnTvCommonRight.
        tvCommonRight.setVisibility(View.VISIBLE);
        tvCommonRight.setText(getString(R.string.save));
        tvCommonTitle.setText(getString(R.string.tv_nickname2));
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View v) {
        activity.finish();
    }

    @OnClick(R.id.tvCommonRight)
    public void btnTvCommonRight(View v){
        String name = et_user_name.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a name made only of spaces
        // still goes on to submitName.
        if (TextUtils.isEmpty(name)) ToastUtils.showShortToast(getString(R.string.tv_nickname));
        else {
            submitName(name);
        }
    }

    private void submitName(String name) {
        showProgressDialogWithCancel(true);
        // The token comes from AppDataStore, and the name is the only profile value given; the two
        // arguments after it are null.
        ApiClient2.updateProfile(AppDataStore.getInstance(activity).getToken(), "v1", name, null, null, 2)
                .subscribe(new BaseHttpResultSubscriber<RespCommon>(activity) {
                    @Override
                    public void onNext(RespCommon respUserProfileUpdate) {
                        handleResponse(respUserProfileUpdate);
                    }

                    @Override
                    public void onFailure(String failureType, String err, Throwable exception) {
                        // The base subscriber's handling runs first; the gone check then keeps a
                        // finished activity from having its dialog dismissed or a toast shown.
                        super.onFailure(failureType, err, exception);
                        if (isActivityGone(activity)) return;
                        dismissProgressDialog();
                        ToastUtils.showShortToast(TextUtils.isEmpty(err) ?
                                getString(R.string.update_error) : err);
                    }

                    // This is reached for each onNext value, and the RespCommon content is not
                    // inspected here before success is reported.
                    public void handleResponse(RespCommon response) {
                        if (isActivityGone(activity)) return;
                        dismissProgressDialog();
                        // Notify listeners that the user info has changed
                        RxBus.getInstance().dispatch("user_bind", "");
                        ToastUtils.showShortToast(getString(R.string.bind_success));
                        activity.finish();
                    }
                });
    }

    public static UpdateNameFragment newInstance(){
        return new UpdateNameFragment();
    }

}
