/*
 * Runs a withdrawal screen. It fetches the user's balance into the balance field, lets the user
 * copy that balance or type an amount, and submits the amount once checkAmount accepts it. A
 * failed submit with one particular error code opens a WeChat binding dialog instead of a toast.
 * Confirming that dialog sends a WeChat auth request, and the code that later arrives on the
 * wx_code_notification RxBus event is posted to verifyCode. notifyCount is shared by both RxBus
 * subscribers and the verify callbacks, and it lets only the first code of an attempt through
 * until a result or the wx_code_login_c event resets it.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.event.RxBus;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.V1Withdraw;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

import java.util.ArrayList;

import rx.Observable;

public class DistIncarnateFragment extends AppBaseFragment {

    @BindView(R.id.tv_user_balance)
    TextView tv_user_balance;
    @BindView(R.id.et_dist_balance)
    EditText et_dist_balance;
    @BindView(R.id.tv_dist_hint)
    TextView tv_dist_hint;

    /**
     * Balance string as the server returned it; it is null until loadBalance succeeds, and
     * checkAmount rejects it while it is still empty.
     */
    public String balance;
    
    private IWXAPI wxApi;
    private Observable<String> wxCodeNotification;
    private Observable<String> wxCodeLoginNotification;

    /**
     * Counts the codes received since the last reset; 0 means the next code that arrives is bound.
     */
    private int notifyCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dist_embody;
    }

    @Override
    protected void initData() {
        // Runs first so wxApi exists before any dialog callback calls isWXAppInstalled on it.
        initWxListeners();
        String string1 = getString(R.string.tv_nickname3);
        String string2 = getString(R.string.tv_nickname4);
        String string3 = getString(R.string.tv_nickname5);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string1 + string2 + string3);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.c_FF8626));
        // Colours only the middle string: with a string1 of 4 characters and a string2 of 3, the
        // span covers indices 4 to 7, and the exclusive flags keep text inserted at either edge
        // uncoloured.
        spannableString.setSpan(span, string1.length(), string1.length() + string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dist_hint.setText(spannableString);
        loadBalance();
    }

    private void loadBalance() {
        // Each response is cast to V1Withdraw, and the view is updated only if the activity is
        // still alive and the body carries data.
        ApiClient2.getWithdrawInfo(AppDataStore.getInstance(activity).getToken(), "v1")
            .subscribe(new BaseHttpResultSubscriber(activity) {
                @Override
                public void onNext(Object o) {
                    onBalanceLoaded((V1Withdraw) o);
                }

                protected void onBalanceLoaded(V1Withdraw bean) {
                    if (isActivityGone(activity)) return;
                    if (bean == null || bean.data == null) return;
                    balance = bean.data.balance;
                    // Shows a trimmed form, while balance keeps the raw string, so btnDistAll
                    // copies the server's exact text into the input.
                    tv_user_balance.setText(StringUtils.trimTrailingZeros(balance));
                }
            });
    }

    @OnClick(R.id.tv_dist_all)
    public void btnDistAll(View view) {
        // The check also guarantees that balance is non-empty, which the length() call below
        // relies on; for example, "150.00" passes and the cursor lands at index 6, after the last
        // character.
        if (!checkAmount(balance)) return;
        et_dist_balance.setText(CommonUtils.nullToEmpty(balance));
        et_dist_balance.setSelection(balance.length());
    }

    /**
     * Returns false after a toast for an empty string, or for a value below 100 as read by
     * CommonUtils.toFloatOrZero; "99.5" fails and "100" passes.
     */
    private boolean checkAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShortToast(getString(R.string.tv_poster14));
            return false;
        }
        if (CommonUtils.toFloatOrZero(amount) < 100) {
            ToastUtils.showShortToast(getString(R.string.tv_poster18));
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_user_balance2)
    public void btnHint(View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.tv_dist_hint7));
        DialogDiskRuleFragment fragment = DialogDiskRuleFragment.newInstance(list, false);
        fragment.show(activity.getFragmentManager(), "dialogDiskRuleFragment");
    }

    @OnClick(R.id.tv_dist_embody)
    public void btnIncarnate(View view) {
        String amount = et_dist_balance.getText().toString();
        // The typed text goes to the server unchanged once it passes the same check used by the
        // fill-all button.
        if (!checkAmount(amount)) return;
        incarnate(amount);
    }

    private void incarnate(String amount) {
        // The progress dialog stays up until onFailure or onIncarnateSuccess dismisses it.
        showProgressDialogWithCancel(true);
        ApiClient2.submitWithdraw(AppDataStore.getInstance(activity).getToken(), "v1", amount)
            .subscribe(new BaseHttpResultSubscriber(activity) {
                @Override
                public void onNext(Object o) {
                    onIncarnateSuccess((RespCommon) o);
                }

                @Override
                public void onFailure(String code, String message, Throwable throwable) {
                    // super runs first, so base handling still happens when the activity is gone
                    // and the rest is skipped.
                    super.onFailure(code, message, throwable);
                    if (isActivityGone(activity)) return;
                    dismissProgressDialog();

                    // this code leads to the WeChat binding dialog
                    if ("0210081011".equals(code)) {
                        showWxLoginDialog();
                    } else {
                        // An empty message falls back to a generic text.
                        ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.tv_poster17) : message);
                    }
                }

                protected void onIncarnateSuccess(RespCommon bean) {
                    if (isActivityGone(activity)) return;
                    dismissProgressDialog();

                    ArrayList<String> list = new ArrayList<>();
                    list.add(getString(R.string.tv_dist_hint4));
                    DialogDiskRuleFragment fragment = DialogDiskRuleFragment.newInstance(list, false);
                    fragment.show(activity.getFragmentManager(), "dialogDiskRuleFragment");
                    fragment.setListener(new DialogUpdateVersionFragment.UpdateListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the success dialog closes the whole hosting activity, not
                            // just this fragment.
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
    }

    private void showWxLoginDialog() {
        DialogTextViewFragment fragment = DialogTextViewFragment
            .newInstanceWithLeftText(getString(R.string.tv_poster23), getString(R.string.tv_poster24),
                getResources().getColor(R.color.c_0076FF), getString(R.string.cancle));
        fragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
            @Override
            public void onRightClick() {

                // Without the WeChat app, no request is sent and no progress dialog is shown.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showShortToast(getString(R.string.app_weixin));
                    return;
                }

                // This dialog stays up until the bind callbacks or the wx_code_login_c event
                // dismiss it.
                showProgressDialogWithCancel(true);
                sendWxAuthRequest();
            }

            @Override
            public void onLeftClick() {

            }
        });
        fragment.show(activity.getFragmentManager(), "dialogTextViewFragment");
    }

    /**
     * Builds and sends the WeChat auth request; the code it yields is not handled here but in the
     * wx_code_notification subscriber set up in initWxListeners.
     */
    private void sendWxAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = System.currentTimeMillis() + "";
        wxApi.sendReq(req);
    }

    public static DistIncarnateFragment newInstance() {
        DistIncarnateFragment fragment = new DistIncarnateFragment();
        return fragment;
    }

    private void initWxListeners() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

        wxCodeNotification = RxBus.getInstance().observe("wx_code_notification");
        RxBus.getInstance().subscribe(wxCodeNotification, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isActivityGone(activity)) return;
                // For example, two codes in a row raise the count to 1 and then 2, so only the
                // first reaches bindWxCode; later codes are dropped until the count is reset to 0.
                notifyCount++;
                // only the first code of an attempt is sent to the server
                if (notifyCount == 1) {
                    String code = (String) o;
                    bindWxCode(code);
                }
            }
        });

        wxCodeLoginNotification = RxBus.getInstance().observe("wx_code_login_c");
        RxBus.getInstance().subscribe(wxCodeLoginNotification, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isActivityGone(activity)) return;
                // Resets the counter and closes the progress dialog, so a later attempt can bind a
                // fresh code.
                notifyCount = 0;
                dismissProgressDialog();
            }
        });
    }

    private void bindWxCode(String code) {
        ApiClient2.verifyCode(AppDataStore.getInstance(activity).getToken(), "v1", code)
            .subscribe(new BaseHttpResultSubscriber() {
                @Override
                public void onNext(Object o) {
                    onBindSuccess((RespCommon) o);
                }

                @Override
                public void onFailure(String message, String code, Throwable throwable) {
                    super.onFailure(message, code, throwable);
                    if (isActivityGone(activity)) return;
                    dismissProgressDialog();
                    ToastUtils.showShortToast(code);
                    // Resetting on failure lets the user retry the binding with a new code.
                    notifyCount = 0;
                }

                protected void onBindSuccess(RespCommon bean) {
                    if (isActivityGone(activity)) return;
                    // Resetting on success lets a later binding attempt go through.
                    notifyCount = 0;
                    dismissProgressDialog();
                    ToastUtils.showShortToast(getString(R.string.tv_bind_wx));
                }
            });
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same keys used in initWxListeners, so the bus stops calling into
        // this destroyed fragment.
        if (wxCodeNotification != null) {
            RxBus.getInstance().removeSubscription("wx_code_notification", wxCodeNotification);
        }
        if (wxCodeLoginNotification != null) {
            RxBus.getInstance().removeSubscription("wx_code_login_c", wxCodeLoginNotification);
        }

        super.onDestroy();

        // wxApi is null only if initData never ran.
        if (wxApi != null) {
            wxApi.detach();
        }
    }
}
