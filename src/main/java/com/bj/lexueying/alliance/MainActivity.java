/*
 * Hosts the main screen as a bottom-tab container built on RootTabActivity, which is given three
 * tab button ids mapped to fragments, the tabContainer view and the first tab as default. After
 * layout, a deferred task sets up the tab map, selects the first tab, shows a one-time hint
 * dialog, checks the app version once per main-screen lifetime, subscribes to three bus events
 * and, on API 28 and later, records whether the display has a cutout. Intents that arrive at
 * creation or through onNewIntent are passed to the push redirect helper when they carry a
 * redirectType. onDestroy removes the bus subscriptions and resets the shared flags.
 */
package com.bj.lexueying.alliance;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.LinearLayout;

import logging.Logger;

import common.SharedPrefStore;

import butterknife.BindView;

import app.event.RxBus;

import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.ui.base.RootTabActivity;
import com.bj.lexueying.alliance.ui.model.main.TabUserFragment;
import com.bj.lexueying.alliance.ui.model.main.view.MainFragment;
import com.bj.lexueying.alliance.ui.model.order.MyOrderFragment;
import com.bj.lexueying.alliance.ui.utils.DialogDistHintFragment;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.NotchUtils;
import com.bj.lexueying.alliance.utils.PushRedirectHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.update.ApkUpdateManager;
import com.bj.lexueying.alliance.utils.update.InstallHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MainActivity extends RootTabActivity implements View.OnClickListener {

    /**
     * Only a capacity hint for tabLayouts; initTabs puts three entries.
     */
    private static final int TAB_COUNT = 6;
    private static final String CAT_ID_KEY = "cat_id";
    private static final String BUTTON_LIST_KEY = "button_list";
    private static final String CURRENT_TAB_KEY = "current_click_tab";
    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.btn_main_first)
    LinearLayout btn_main_first;
    @BindView(R.id.btn_main_message)
    LinearLayout btn_main_message;
    @BindView(R.id.btn_main_type)
    LinearLayout btn_main_type;
    @BindView(R.id.btn_main_user)
    LinearLayout btn_main_user;
    /**
     * -1 means no tab is selected yet. selectTab compares against it to ignore repeat clicks and
     * looks it up to deselect the previous tab.
     */
    private int selectedTabId = -1;
    private SparseArray<LinearLayout> tabLayouts;
    private String pendingTab;
    /**
     * The bus streams are kept in fields so onDestroy can remove each one under the same key it
     * was observed with.
     */
    private Observable<String> goHomeSubscription;
    private Observable<String> appBackSubscription;
    private int tabHeight;
    private Observable<String> installPermissionSubscription;
    /**
     * Created in initAfterLayout; callPhone and the update dialog need it, so they only work after
     * that.
     */
    private RxPermissions permissions;
    /**
     * Holds the number while the CALL_PHONE request is pending, and the grant callback dials it.
     */
    private String phoneNumber;
    private Handler handler = new Handler();

    /**
     * Returns the value to be used as activity layout ID by default.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, which is the order Android needs for the
        // theme to reach views created afterwards.
        setTheme(R.style.AppTheme);
        NotchUtils.setLightStatusBar(getWindow(), true);
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "初次创建");
        handleIntent(getIntent());
    }

    /**
     * Does nothing for a null intent or an empty redirectType. redirect and from may be null and
     * are passed on as they are.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String redirectType = intent.getStringExtra("redirectType");
            Logger.d(TAG, "打开指定界面" + redirectType);
            if (TextUtils.isEmpty(redirectType))
                return;

            String redirectVal = intent.getStringExtra("redirect");
            String from = intent.getStringExtra("from");
            Logger.d(TAG, "打开指定界面from="+ from);
            PushRedirectHelper.openPushRedirect(this, redirectType, redirectVal, from);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initAfterLayout() {
        // Set before the deferred setup runs, so the flag is true even while the tabs are still
        // being built.
        AppApplication.mainActivityVisible = true;
        permissions = new RxPermissions(this);
        // The setup runs two hops later on the main thread: first when the decor view runs its
        // posted work, then as a new handler message. Tab setup and the network call therefore
        // happen after the current layout work.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        initTabs();
                        // Only marks the first button selected and records its id; switchTab is
                        // not called here.
                        selectTab(R.id.btn_main_first);
                        showHintDialogIfFirst();
                        checkVersion();
                        subscribeEvents();

                        // getNotchParams uses DisplayCutout, which exists only from API 28.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            getNotchParams(getWindow().getDecorView());
                        }
                        long end = System.currentTimeMillis();
                        Logger.d(TAG, "startMainActivity启动耗时init= " + (end - start));
                    }
                });
            }
        });
    }

    private void showHintDialogIfFirst() {
        // The stored value defaults to false, so the dialog shows on the first run. Writing true
        // afterwards stops it from showing again while that preference is kept.
        boolean needHint = SharedPrefStore.getInstance(this).getBoolean("key_hint_first", false);
        if (!needHint) {
            DialogDistHintFragment fragment = DialogDistHintFragment.newInstance();
            fragment.show(getFragmentManager(), "dialogDistHintFragment");
            SharedPrefStore.getInstance(this).putBoolean("key_hint_first", true);
        }
    }

    private void initTabs() {
        Logger.i(TAG, "initData");
        // btn_main_message is not added, so selectTab has no layout to toggle for that id.
        tabLayouts = new SparseArray<>(TAB_COUNT);
        tabLayouts.put(R.id.btn_main_first, btn_main_first);
        tabLayouts.put(R.id.btn_main_type, btn_main_type);
        tabLayouts.put(R.id.btn_main_user, btn_main_user);
        btn_main_first.setOnClickListener(this);
        btn_main_type.setOnClickListener(this);
        btn_main_user.setOnClickListener(this);
        // The height reads 0 before layout; posting to the button waits until it has been
        // measured.
        this.btn_main_first.post(new Runnable() {
            @Override
            public void run() {
                tabHeight = btn_main_first.getHeight();
                AppApplication.mainHeight = tabHeight;
                Logger.i(TAG, "mainHeight " + tabHeight);
            }
        });
    }

    /**
     * go_home goes through the normal click path to the first tab, app_back closes this activity,
     * and APP_INSTALL_PERMISSION offers the unknown-sources permission.
     */
    private void subscribeEvents() {
        goHomeSubscription = RxBus.getInstance().observe("go_home");
        RxBus.getInstance().subscribe(goHomeSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // performClick goes through onClick, so nothing changes if the first tab is
                // already selected.
                btn_main_first.performClick();
            }
        });
        appBackSubscription = RxBus.getInstance().observe("app_back");
        RxBus.getInstance().subscribe(appBackSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        installPermissionSubscription = RxBus.getInstance().observe("APP_INSTALL_PERMISSION");
        RxBus.getInstance().subscribe(installPermissionSubscription, new Action1<Object>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void call(Object o) {
                // Only this flag blocks the dialog; nothing here sets it, so every event shows the
                // dialog again while it is false.
                if (AppApplication.installHintShown)
                    return;
                DialogTextViewFragment fragment = DialogTextViewFragment.newInstance(getString(R.string.install_hint),
                        getString(R.string.confirm), ContextCompat.getColor(MainActivity.this, R.color.c_0076FF));
                fragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
                    @Override
                    public void onRightClick() {
                        InstallHelper.requestUnknownSourcesPermission(MainActivity.this);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                fragment.show(getFragmentManager(), "updateHintFragment");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each stream is removed under the same key it was observed with in subscribeEvents.
        RxBus.getInstance().removeSubscription("go_home", goHomeSubscription);
        RxBus.getInstance().removeSubscription("app_back", appBackSubscription);
        RxBus.getInstance().removeSubscription("APP_INSTALL_PERMISSION", installPermissionSubscription);
        super.onDestroy();
        AppApplication.mainActivityVisible = false;
        // Cleared so the next MainActivity checks the version again.
        AppApplication.versionChecked = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int tabId) {
        // Any other id, such as btn_main_message, returns null.
        switch (tabId) {
            case R.id.btn_main_first:
                return MainFragment.class;
            case R.id.btn_main_type:
                return MyOrderFragment.class;
            case R.id.btn_main_user:
                return TabUserFragment.class;
        }
        return null;
    }

    /**
     * 获知容器id
     */
    @Override
    protected int getContainerId() {
        return R.id.tabContainer;
    }

    /**
     * 获得默认选项卡ID
     */
    @Override
    protected int getDefaultTabId() {
        return R.id.btn_main_first;
    }

    /**
     * 点击处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // selectTab returns false when the tab is already selected, so switchTab runs only when
        // the tab actually changes.
        if (selectTab(id)) {
            switchTab(id);
            switch (v.getId()) {
                case R.id.btn_main_first:
                    break;

                case R.id.btn_main_type:
                    break;

                case R.id.btn_main_user:
                    break;
            }
        }
    }



    /**
     * 选择标签，同时切换按钮状态。
     *
     * @param tabId 要切换至的标签的按钮ID。
     * @return 如果成功切换了标签则为true，否则为false。
     */
    private boolean selectTab(int tabId) {
        // Example: with the first tab selected, tapping the order tab marks it selected, unmarks
        // the first tab, stores its id and returns true; tapping it again returns false here.
        if (selectedTabId == tabId) {
            return false;
        }
        LinearLayout tab = tabLayouts.get(tabId);
        if (tab != null) {
            tab.setSelected(true);
        }
        // On the first call selectedTabId is -1, the lookup returns null and nothing is
        // deselected.
        tab = tabLayouts.get(selectedTabId);
        if (tab != null) {
            tab.setSelected(false);
        }
        selectedTabId = tabId;
        return true;
    }

    private void setupPlaceholder() {
    }

    public void callPhone(final String phone) {
        phoneNumber = phone;
        // requestEach emits one Permission for CALL_PHONE. Only a grant dials; both kinds of
        // denial show the same toast.
        permissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            NavigationHelper.dial(MainActivity.this, phoneNumber);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtils.showShortToast(getString(R.string.permission_hint2));
                        } else {
                            // Denied permission with ask never again
                            ToastUtils.showShortToast(getString(R.string.permission_hint2));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the unknown-sources request code. On RESULT_OK the download whose id
        // AppDataStore saved gets installed; any other result for this code is only logged.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            Log.e(TAG, "未知来源应用权限已开启");
            InstallHelper.installDownloadedApk(MainActivity.this, AppDataStore.getInstance(MainActivity.this).getDownloadId());
        } else if (requestCode == 10086) {
            Log.e(TAG, "未知来源应用权限拒绝");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "界面已经打开");
        // jumpType 1 goes back to the first tab, and the same intent is then still checked for a
        // push redirect.
        if (intent != null && intent.getIntExtra("jumpType", 0) == 1) {
            Log.e(TAG, "回到首页");
            if (btn_main_first != null) {
                btn_main_first.performClick();
            }
        }
        handleIntent(intent);
    }

    public void switchToOrders() {
        if (this.btn_main_type != null) {
            this.btn_main_type.performClick();
        }
        // The current fragment is read right after the click; selectFirstTab runs only if it is
        // already a MyOrderFragment at that moment.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof MyOrderFragment) {
            MyOrderFragment orderFragment = (MyOrderFragment) fragment;
            orderFragment.selectFirstTab();
        }
    }

    public void checkVersion() {
        // The flag is set only when a reply reaches handleVersion while the activity is not
        // finishing, so a failed request leaves it false and a later call tries again.
        if (AppApplication.versionChecked) {
            return;
        }
        String versionName = AppInstallChecker.getVersionName(MainActivity.this);
        ApiClient2.checkVersion("v1", "version", versionName)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVersion((V1Version) o);
                    }

                    public void handleVersion(V1Version version) {
                        // A finishing activity returns before the flag is set, so the check is not
                        // recorded as done.
                        if (MainActivity.this.isFinishing()) {
                            return;
                        }
                        AppApplication.versionChecked = true;
                        if (version == null || version.data == null) {
                            return;
                        }
                        int updateType = version.data.updateType;
                        // 0 means no dialog. The server's value is then remapped: 2 becomes 3 and
                        // any other value, such as 1, becomes 2.
                        if (updateType == 0) {
                            return;
                        }
                        updateType = updateType == 2 ? 3 : 2;
                        ArrayList<String> contents = new ArrayList<>();
                        // The dialog takes a list, so the single content string is wrapped in a
                        // one-item list.
                        contents.add(version.data.content);
                        String downloadUrl = version.data.downloadUrl;
                        ApkUpdateManager.showUpdateDialog(MainActivity.this, permissions,
                                version.data.version, updateType, contents, downloadUrl);
                    }

                });
    }

    @TargetApi(28)
    public void getNotchParams(View view) {
        // Returns early if the activity is finishing, the view or its insets are null, or there is
        // no cutout. Exceptions are printed and swallowed.
        try {
            if (isFinishing()) {
                return;
            }
            if (view == null || view.getRootWindowInsets() == null) {
                return;
            }
            DisplayCutout cutout = view.getRootWindowInsets().getDisplayCutout();
            if (cutout == null) {
                return;
            }

            List<Rect> rectList = cutout.getBoundingRects();
            // hasNotch is only ever set to true here, never back to false, and only when the
            // cutout reports at least one bounding rect.
            if (rectList == null || rectList.size() == 0) {
            } else {
                AppApplication.hasNotch = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
