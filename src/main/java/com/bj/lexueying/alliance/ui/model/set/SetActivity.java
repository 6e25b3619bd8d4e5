/*
 * A settings screen that shows the cache size, the app version and the logged-in user's profile,
 * and lets the user clear the cache, check for updates, log out, change the avatar and bind
 * WeChat. initViews creates the permission helper and the WeChat API and subscribes to the WeChat
 * code topics. initData then fetches the version and user info and subscribes to the "user_bind"
 * and "APP_INSTALL_PERMISSION" topics, and onDestroy removes every subscription by its topic key.
 * Each network callback returns early once the activity is finishing. The avatar flow runs from
 * the choice popup to a permission request, then to camera or gallery, then through
 * onActivityResult codes 1, 2 and 3, and finally to the upload, with tempPhotoFile shared across
 * all of these steps.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.RxBus;
import app.ui.choice.ChoiceItem;
import app.ui.choice.ChoiceListener;
import app.ui.choice.ChoicePopupWindow;

import logging.Logger;
import common.SharedPrefStore;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.bean.response.V1Upload;
import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.ui.model.user.ChangeBindPhoneActivity;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CacheUtils;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ImageUtils2;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.update.ApkUpdateManager;
import com.bj.lexueying.alliance.utils.update.InstallHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SetActivity extends AppBaseSlideFragmentActivity implements View.OnClickListener {
	private static final String TAG = SetActivity.class.getSimpleName();
	/**
	 * Created in initViews, so it is null until then; both the update-download path and the avatar
	 * permission requests use it.
	 */
	private RxPermissions permissions;
	@BindView(R.id.tvCommonTitle)
	TextView tvCommonTitle;
	@BindView(R.id.tvMemSize)
	TextView tvMemSize;
	@BindView(R.id.tvVersionName)
	TextView tvVersionName;
	@BindView(R.id.tvRedPoiont)
	ImageView tvRedPoiont;
	@BindView(R.id.btn_user_logout)
	Button btn_user_logout;
	@BindView(R.id.sdvUseHeader)
	SimpleDraweeView sdvUseHeader;
	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.rl_user_weixin)
	RelativeLayout rl_user_weixin;
	@BindView(R.id.tv_user_weixin_line)
	View tv_user_weixin_line;
	@BindView(R.id.tv_user_weixin)
	TextView tv_user_weixin;
	@BindView(R.id.rl_user_bind)
	RelativeLayout rl_user_bind;
	@BindView(R.id.tv_user_bind)
	TextView tv_user_bind;
	@BindView(R.id.iv_user_btn)
	ImageView iv_user_btn;
	@BindView(R.id.tv_user_phone)
	TextView tv_user_phone;

	/**
	 * Each observed stream is kept in a field so that onDestroy can pass the same instance to
	 * removeSubscription under the same topic key.
	 */
	private Observable<String> userBindSubscription;
	private Observable<String> installPermissionSubscription;
	private IWXAPI wxApi;
	private Observable<String> wxCodeNotificationSubscription;
	private Observable<String> wxCodeLoginSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Swipe-back is turned off for this screen before the base class's onCreate runs.
		disableSwipeBack(true);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set;
	}

	@Override
	protected void initViews() {
		super.initViews();
		this.permissions = new RxPermissions(this);
		tvCommonTitle.setText(getString(R.string.set));
		initWeChat();
	}

	@Override
	protected void initData() {
		super.initData();
		rl_user_weixin.setOnClickListener(this);
		sdvUseHeader.setOnClickListener(this);
		// The version name is prefixed with "V", so 1.2.0 is shown as V1.2.0 until a found update
		// replaces the label.
		tvVersionName.setText("V" + AppInstallChecker.getVersionName(this));
		// If reading the cache size fails, the exception is only printed and the label keeps its
		// layout text.
		try {
			tvMemSize.setText(CacheUtils.getCacheSize(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is a silent check: with false, no loading dialog, toast or update dialog appears,
		// and only the red dot and the version label can change.
		checkVersion(false);
		loadUserInfo();

		// Another screen dispatching "user_bind" makes this screen fetch the profile again.
		userBindSubscription = RxBus.getInstance().observe("user_bind");
		RxBus.getInstance().subscribe(userBindSubscription, new Action1<Object>() {
			@Override
			public void call(Object o) {
				if (isFinishing()) {
					return;
				}
				loadUserInfo();
			}
		});
		installPermissionSubscription = RxBus.getInstance().observe("APP_INSTALL_PERMISSION");
		RxBus.getInstance().subscribe(installPermissionSubscription, new Action1<Object>() {
			@Override
			@RequiresApi(api = 26)
			public void call(Object o) {
				if (isFinishing()) {
					return;
				}
				// The shared flag is set before the hint is shown, and onDestroy resets it to
				// false.
				AppApplication.installHintShown = true;
				DialogTextViewFragment fragment = DialogTextViewFragment.newInstance(getString(R.string.install_hint), getString(R.string.confirm), ContextCompat.getColor(SetActivity.this, R.color.c_0076FF));
				fragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
					@Override
					public void onLeftClick() {

					}

					@Override
					public void onRightClick() {
						InstallHelper.requestUnknownSourcesPermission(SetActivity.this);
					}
				});
				fragment.show(getFragmentManager(), "updateHintFragment");
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The two topics from initData are removed unconditionally, while the WeChat topics are
		// null-checked because they are assigned in initWeChat.
		RxBus.getInstance().removeSubscription("user_bind", userBindSubscription);
		RxBus.getInstance().removeSubscription("APP_INSTALL_PERMISSION", installPermissionSubscription);
		if (wxCodeNotificationSubscription != null) {
			RxBus.getInstance().removeSubscription("wx_code_notification", wxCodeNotificationSubscription);
		}
		if (wxCodeLoginSubscription != null) {
			RxBus.getInstance().removeSubscription("wx_code_login_c", wxCodeLoginSubscription);
		}
		super.onDestroy();
		AppApplication.installHintShown = false;
		if (wxApi != null) {
			wxApi.detach();
		}
	}

	/**
	 * Called only after the stored user has been cleared; it broadcasts "app_back", opens the
	 * login screen and closes this one.
	 */
	private void finishAfterLogout() {
		btn_user_logout.setVisibility(View.GONE);
		RxBus.getInstance().dispatch("app_back", "");
		NavigationHelper.startLogin(this);
		finish();
	}

	/**
	 * showLoading is true only for the user-triggered check. When true, the loading dialog is
	 * dismissed on every path and the user always gets a toast or a dialog.
	 */
	private void checkVersion(final boolean showLoading) {
		if (showLoading) showLoading(true);
		ApiClient2.checkVersion("v1", "version", AppInstallChecker.getVersionName(SetActivity.this)).subscribe(new BaseHttpResultSubscriber() {
			@Override
			public void onNext(Object o) {
				handleVersion((V1Version) o);
			}

			@Override
			public void onFailure(String errCode, String errMsg, Throwable e) {
				super.onFailure(errCode, errMsg, e);
				if (isFinishing()) {
					return;
				}
				if (showLoading) {
					dismissLoading();
				}
				ToastUtils.showShortToast(errMsg);
			}

			public void handleVersion(final V1Version res) {
				if (isFinishing()) {
					return;
				}
				// A missing response or data object ends the check quietly, apart from closing the
				// loading dialog.
				if (res == null || res.data == null) {
					if (showLoading) dismissLoading();
					return;
				}
				// Any nonzero updateType marks an update as available, which shows the red dot and
				// the "new version" label.
				if (res.data.updateType != 0) {
					tvRedPoiont.setVisibility(View.VISIBLE);
					tvVersionName.setText(getString(R.string.find_new_version));
				}
				if (showLoading) {
					dismissLoading();
					if (res.data.updateType == 0) {
						//弹吐司 提示最新版本
						ToastUtils.showShortToast(getString(R.string.v_news));
						return;
					}

					//2为强制更新
					int dialogType = 2;
					if (res.data.updateType == 2) {
						dialogType = 3;
					}

					ArrayList<String> contents = new ArrayList<String>();
					contents.add(res.data.content);
					final String downloadUrl = res.data.downloadUrl;
					final String versionName = res.data.version;
					String confirm = getString(R.string.now_update_version);
					// If an installable APK for this version already exists, the confirm label
					// switches to its second wording and confirm installs straight away instead of
					// downloading.
					final boolean hasInstallable = ApkUpdateManager.hasInstallableApk(SetActivity.this, versionName);
					if (hasInstallable) {
						confirm = getString(R.string.now_update_version2);
					}
					final int finalDialogType = dialogType;
					DialogUpdateVersionFragment.newInstance(dialogType, getString(R.string.update_content), contents, getString(R.string.delay_update_version), confirm, new DialogUpdateVersionFragment.UpdateListener() {
						@Override
						public void onCancel() {
							//用户拒绝更新
							if (finalDialogType == 3) {
								//强制更新时关闭页面
								finish();
								RxBus.getInstance().dispatch("app_back", "");
							}
							ApkUpdateManager.requestStoragePermission(permissions, false, downloadUrl, versionName);
						}

						@Override
						public void onConfirm() {
							//用户确定更新
							AppApplication.installHintShown = true;
							if (hasInstallable) {
								//安装
								long downloadId = AppDataStore.getInstance(SetActivity.this).getDownloadId();
								InstallHelper.installDownloadedApk(SetActivity.this, downloadId);
							} else {
								//下载
								if (TextUtils.isEmpty(downloadUrl)) {
									ToastUtils.showShortToast(getString(R.string.main_sql3));
									return;
								}
								ApkUpdateManager.requestStoragePermission(permissions, true, downloadUrl, versionName);
							}
						}
					}).show(getFragmentManager(), res.data.version);
				}
			}
		});
	}

	@OnClick(R.id.btnRlMemSize)
	public void btnRlMemSize(View v) {
		DialogTextViewFragment fragment = DialogTextViewFragment.newInstance(getString(R.string.clear_warn), getString(R.string.clear), Color.parseColor("#0076FF"));
		fragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {
				// After clearing, the label is set to "0M" directly instead of measuring the cache
				// again.
				CacheUtils.clearCache(getApplicationContext());
				tvMemSize.setText("0M");
			}
		});
		fragment.show(getFragmentManager(), "ClearMem");
	}

	@OnClick(R.id.btnRlUpdateVersion)
	public void btnRlUpdateVersion(View v) {
		checkVersion(true);
	}

	@OnClick(R.id.btn_user_logout)
	public void btnLogout(View v) {
		// Logout only acts when a user is stored: it clears the user, broadcasts "user_logout",
		// resets the two preference keys and then leaves the screen. Otherwise the tap does
		// nothing.
		if (AppDataStore.getInstance(this).isLoggedIn()) {
			AppDataStore.getInstance(this).clearUser();
			RxBus.getInstance().dispatch("user_logout", "");
			SharedPrefStore.getInstance(AppApplication.getAppContext()).putBoolean("key_new_status", false);
			SharedPrefStore.getInstance(AppApplication.getAppContext()).putString("key_new_red_time", "");
			finishAfterLogout();
		}
	}

	@OnClick(R.id.btn_tv_edit_phone)
	public void btnTvEditPhone(View v) {
		openActivity(ChangeBindPhoneActivity.class);
	}

	@OnClick(R.id.btnRlAbout)
	public void btnRlAbout(View v) {
		openActivity(AboutActivity.class);
		String url = AppApplication.currentUrl;
		UiTools.copyToClipboard(this, url);
	}

	@OnClick(R.id.btn_tv_edit_name)
	public void btnTvEditName(View v) {
		NavigationHelper.startUserInfoJump(this, 4);
	}

	private void sendWeChatAuth() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The state field is the current time in milliseconds, so each auth request carries a
		// different value.
		req.state = "" + System.currentTimeMillis();
		wxApi.sendReq(req);
		Logger.d(TAG, "执行打开微信");
	}

	@OnClick(R.id.btnIvCommonTitleBack)
	public void btnIvCommonTitleBack(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled in two passes: the first installs the downloaded APK when request
		// 10086 returns OK, and the switch below handles the avatar request codes 1 to 3.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10086) {
				Log.e(TAG, "未知来源应用权限已开启");
				InstallHelper.installDownloadedApk(this, AppDataStore.getInstance(this).getDownloadId());
			}
		} else {
			if (requestCode == 10086) {
				Log.e(TAG, "未知来源应用权限拒绝");
			}
		}
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					// Code 1 copies the gallery pick into tempPhotoFile, code 2 sends the camera
					// capture to cropping, and code 3 is the crop result.
					case 1:
						ImageUtils2.copyPickedImage(this, tempPhotoFile, data);
						break;
					case 2:
						ImageUtils2.startCropImage(this, tempPhotoFile);
						break;
					case 3:
						// The crop's "image-path" extra only gates the step; the displayed and
						// uploaded image is read from tempPhotoFile.
						String path = data.getStringExtra("image-path");
						if (path == null) {
							return;
						}
						if (tempPhotoFile == null) {
							return;
						}
						// The timestamp query makes each URI distinct, so the image view reloads
						// the file instead of reusing an image it cached under the same path.
						sdvUseHeader.setImageURI("file://" + tempPhotoFile.getPath() + "?" + System.currentTimeMillis());
						uploadAvatar(tempPhotoFile);
						break;
				}
				break;
		}
	}

	private void uploadAvatar(File avatar) {
		if (avatar == null) {
			return;
		}
		// The upload API takes a list, so the single avatar file is wrapped in a one-element list.
		List<File> fs = new ArrayList<>();
		fs.add(avatar);
		ApiClient2.uploadFiles("v1", fs).subscribe(new BaseHttpResultSubscriber(this) {
			@Override
			public void onNext(Object o) {
				handleUpload((V1Upload) o);
			}

			@Override
			public void onFailure(String errCode, String errMsg, Throwable e) {
				super.onFailure(errCode, errMsg, e);
				ToastUtils.showShortToast(errMsg);
			}

			public void handleUpload(V1Upload res) {
				if (isFinishing()) {
					return;
				}
				ToastUtils.showShortToast(getString(R.string.upload_success));
			}
		});
	}

	private void ignoreString(String message) {

	}

	private void loadUserInfo() {
		// No request is made when no UserBean is stored; otherwise the stored token is sent to
		// fetch the current profile.
		String token = AppDataStore.getInstance(this).getToken();
		if (AppDataStore.getInstance(this).getUserBean() == null) {
			return;
		}
		ApiClient2.getLoginStatus(token, "v1").subscribe(new BaseHttpResultSubscriber(this) {
			@Override
			public void onNext(Object o) {
				handleLogin((V1Login) o);
			}

			public void handleLogin(V1Login res) {
				if (isFinishing()) {
					return;
				}
				// When the response has no data, the views keep whatever they showed before.
				if (res.data != null) {
					UserBean u = res.data;
					if (!TextUtils.isEmpty(u.avatar)) {
						// An empty avatar URL falls back to the bundled default picture.
						sdvUseHeader.setImageURI(u.avatar);
					} else {
						sdvUseHeader.setActualImageResource(R.mipmap.img_userphoto_default2g);
					}
					tvUserName.setText(CommonUtils.nullToEmpty(u.nickname));
					tv_user_name.setText(CommonUtils.nullToEmpty(u.nickname));
					tv_user_phone.setText(CommonUtils.nullToEmpty(u.phone));
					// The WeChat row stays clickable only when bindwx equals 2. Any other value
					// disables the row, switches the label text and removes its drawables.
					if(u.bindwx == 2){
						tv_user_weixin.setText(getString(R.string.weixin2));
						rl_user_weixin.setEnabled(true);
					} else {
						tv_user_weixin.setText(getString(R.string.weixin));
						rl_user_weixin.setEnabled(false);
						tv_user_weixin.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int vID = v.getId();
		switch (vID) {
			case R.id.sdvUseHeader://头像
				btnSdvUserPhoto();
				break;
			case R.id.rl_user_weixin://绑定微信
				// The loading dialog shown here stays up until a "wx_code_login_c" event, or the
				// bind call's success or failure, dismisses it.
				if (!wxApi.isWXAppInstalled()) {
					ToastUtils.showShortToast(getString(R.string.app_weixin));
					return;
				}
				showLoading(true);
				sendWeChatAuth();
				break;
		}
	}

	private void btnSdvUserPhoto() {
		// A new temp file is created each time the popup opens, before the user chooses; the
		// camera writes into it and onActivityResult reads it back.
		tempPhotoFile = ImageUtils2.getTempPhotoFile(this);
		List<ChoiceItem> items = new ArrayList<>();
		// The third ChoiceItem argument is the id that onChoiceSelected switches on: 0 for camera
		// and 1 for gallery.
		items.add(new ChoiceItem(getString(R.string.take_picture), 0, 0, true));
		items.add(new ChoiceItem(getString(R.string.gallery_upload), 0, 1, true));
		new ChoicePopupWindow(this, items, new ChoiceListener() {
			@Override
			public void onChoiceSelected(ChoiceItem item) {
				if (item == null) {
					return;
				}
				switch (item.id) {
					case 0:
						requestCameraPermission();
						break;
					case 1:
						// The gallery pick needs only storage permission, and both denial branches
						// show the same toast.
						permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.subscribe(new Consumer<Permission>() {
									public void accept(Permission permission) throws Exception {
										if (permission.granted) {
											// allow
											ImageUtils2.startGalleryPick(SetActivity.this);
										} else if (permission.shouldShowRequestPermissionRationale) {
											// deny
											ToastUtils.showShortToast(getString(R.string.permission_hint4));
										} else {
											// deny and never remind
											ToastUtils.showShortToast(getString(R.string.permission_hint4));
										}
									}
								});
						break;
				}
			}
		}).show();
	}

	// camera and storage are requested together, the result is combined
	private void requestCameraPermission() {
		// The combined result is granted only if both permissions are granted, and only then does
		// the camera start with tempPhotoFile as its output.
		permissions.requestEachCombined(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Permission>() {
					public void accept(Permission permission) throws Exception {
						if (permission.granted) {
							ImageUtils2.startCameraCapture(SetActivity.this, tempPhotoFile);
						} else {
							ToastUtils.showShortToast(getString(R.string.permission_hint6));
						}
					}
				});
	}

	/**
	 * Shared by the choice popup, the camera start and onActivityResult; it stays null until the
	 * avatar popup has been opened once.
	 */
	private File tempPhotoFile;

	private void initWeChat() {
		// The WeChat API instance is created once here and detached in onDestroy.
		wxApi = WXAPIFactory.createWXAPI(SetActivity.this, "WECHAT_APP_ID", false);
		wxCodeNotificationSubscription = RxBus.getInstance().observe("wx_code_notification");
		RxBus.getInstance().subscribe(wxCodeNotificationSubscription, new Action1<Object>() {
			@Override
			public void call(Object msg) {
				if (isFinishing()) {
					return;
				}
				Logger.d(TAG, "initWeChat");
				// Only the first code since the last reset starts a bind. For example, if two
				// notifications arrive, the count reaches 1 and binds, then 2 and is ignored,
				// until the count is reset to 0.
				wxCodeCount++;
				if (wxCodeCount == 1)
					bindWeChatCode((String) msg);
			}
		});
		wxCodeLoginSubscription = RxBus.getInstance().observe("wx_code_login_c");
		RxBus.getInstance().subscribe(wxCodeLoginSubscription, new Action1<Object>() {
			@Override
			public void call(Object msg) {
				if (isFinishing()) {
					return;
				}
				// A "wx_code_login_c" event resets the counter and closes the loading dialog, so
				// the next tap on the WeChat row can bind again.
				wxCodeCount = 0;
				dismissLoading();
			}
		});
	}

	/**
	 * Counts WeChat code notifications since the last reset; it is set back to 0 on a bind
	 * success, a bind failure or a "wx_code_login_c" event.
	 */
	private int wxCodeCount;

	private void bindWeChatCode(String code) {
		// The stored login token and the received WeChat code are sent together to bind the
		// account.
		ApiClient2.verifyCode(AppDataStore.getInstance(this).getToken(), "v1", code).subscribe(new BaseHttpResultSubscriber() {
			@Override
			public void onNext(Object o) {
				handleBind((RespCommon) o);
			}

			@Override
			public void onFailure(String errCode, String errMsg, Throwable e) {
				super.onFailure(errCode, errMsg, e);
				if (isFinishing()) {
					return;
				}
				// Resetting on failure lets a later authorization attempt bind again.
				wxCodeCount = 0;
				dismissLoading();
				ToastUtils.showShortToast(errMsg);
			}

			public void handleBind(final RespCommon res) {
				if (isFinishing()) {
					return;
				}
				wxCodeCount = 0;
				dismissLoading();
				ToastUtils.showShortToast(getString(R.string.tv_bind_wx));
				// The row is switched to its disabled state right away, and loadUserInfo then
				// refreshes every profile field from the server.
				tv_user_weixin.setText(getString(R.string.weixin));
				rl_user_weixin.setEnabled(false);
				tv_user_weixin.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				loadUserInfo();
			}
		});
	}

}
