/*
 * Shows a QR code image from UrlConfig and offers two actions. One saves that image to the gallery
 * once storage write permission is granted; the other copies an account name to the clipboard and
 * then opens WeChat if it is installed. initData creates the permission helper, the WeChat API and
 * the image URL that the click handlers use later. onDestroy detaches the WeChat API.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.Manifest;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import settings.AppSettingsOpener;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

public class DistServicesFragment extends AppBaseFragment {

    @BindView(R.id.iv_user_server)
    SimpleDraweeView iv_user_server;
    
    private RxPermissions permissions;
    /**
     * The same URL is both displayed in initData and saved by the permission handler.
     */
    private String imageUrl;
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_services;
    }

    @Override
    protected void initData() {
        permissions = new RxPermissions(activity);
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        imageUrl = UrlConfig.getOaQrcodeUrl();
        iv_user_server.setImageURI(imageUrl);
    }

    @OnClick(R.id.btn_user_save)
    public void btnSave(View view) {
        requestStoragePermission(permissions);
    }

    public void requestStoragePermission(RxPermissions permissions) {

        // requestEach emits one Permission result per requested permission, here just the one.
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission result) throws Exception {
                    handlePermission(result);
                }

                protected void handlePermission(Permission permission) {
                    // A grant saves the shown image; a denial with a rationale available only
                    // explains by toast; any other denial explains and then opens the app
                    // settings.
                    if (permission.granted) {
                        ImageFileUtils.saveImageToGallery(imageUrl, true);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                    } else {
                        try {
                            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                            AppSettingsOpener.open(AppApplication.getAppContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    @OnClick(R.id.ll_user_copy)
    public void btnCopy(View view) {
        // The copy and its toast happen even when WeChat is missing; only the jump to WeChat is
        // skipped.
        UiTools.copyToClipboard(activity, "sample_account");
        ToastUtils.showShortToast(getString(R.string.tv_copy_success));

        if (!wxApi.isWXAppInstalled()) {
            return;
        }

        NavigationHelper.openWeChat(activity);
    }

    public static DistServicesFragment newInstance() {
        DistServicesFragment fragment = new DistServicesFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wxApi is null only if initData never ran.
        if (wxApi != null) {
            wxApi.detach();
        }
    }
}
