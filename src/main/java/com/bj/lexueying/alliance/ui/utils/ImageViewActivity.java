/*
 * Full-screen image viewer that pages through addresses passed in the intent, shows a
 * "current/total" counter, and can save the visible image. onCreate reads the list and start
 * index, builds one ImageViewFragment per address and hands them to a FragmentPagerAdapter, while
 * the page listener keeps the counter in step. The first image may come from a local "posterPath"
 * file, which is both what page 0 displays and what saving page 0 writes. Every save first
 * requests storage permission and acts on the result.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.ImageUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends FragmentActivity {
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Image addresses from the intent; null or empty means no pages are built and the counter is
     * not set.
     */
    private List<String> imageUrls;

    public static final String KEY_IMAGE_LIST = "image_load_list";
    public static final String KEY_CURRENT_INDEX = "image_current_click";
    private ViewPager viewPager;
    private TextView pageNumberView;
    /**
     * One fragment per address, in the same order; built only when the list is non-empty.
     */
    private List<Fragment> fragments;
    private ImageView saveButton;
    /**
     * Created once in onCreate and reused by every save request.
     */
    private RxPermissions permissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new RxPermissions(this);
        setContentView(R.layout.activity_image_view);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        pageNumberView = (TextView) this.findViewById(R.id.tvCurrentNum);
        saveButton = (ImageView) this.findViewById(R.id.tv_img_save);
        if (getIntent() != null) {
            imageUrls = getIntent().getStringArrayListExtra(KEY_IMAGE_LIST);
            int index = getIntent().getIntExtra(KEY_CURRENT_INDEX, 0);
            if (imageUrls != null && !imageUrls.isEmpty()) {
                initFragments(imageUrls);
                setupPager();
                // Example: index 2 with 5 images selects the third page and shows "3/5"; index 0
                // shows "1/5" without moving the pager.
                if (index != 0) {
                    // TextView index 从 1 开始；
                    viewPager.setCurrentItem(index);
                    pageNumberView.setText(index + 1 + "/" + fragments.size());
                } else {
                    pageNumberView.setText("1/" + fragments.size());
                }
            }
            // The save button keeps its layout visibility unless the intent sets "isShowSave" to
            // true.
            boolean isShowSave = getIntent().getBooleanExtra("isShowSave",false);
            if (isShowSave){
                saveButton.setVisibility(View.VISIBLE);
            }

        }
        setListeners();
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions are zero-based, so the counter adds one: position 0 of 4 reads "1/4".
                pageNumberView.setText(i+1+ "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 保存当前看到的图片
                saveCurrentImage();

            }
        });

    }

    public void saveCurrentImage() {
        permissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                handlePermission((Permission) o);
            }

            public void handlePermission(Permission permission) {
                if (permission.granted) {
                    if (imageUrls != null && imageUrls.size() > 0) {
                        try {
                            int index = viewPager.getCurrentItem();
                            // Page 0 saves the local posterPath file through ImageUtils.saveFile,
                            // named with the current time in milliseconds, and saves nothing when
                            // there is no posterPath. Other pages pass their address to
                            // ImageFileUtils.saveImageToGallery.
                            if (index == 0) {
                                // 第一张图片直接保存 posterPath 指向的本地文件
                                String filePath = null;
                                if (getIntent() != null) {
                                    filePath = getIntent().getStringExtra("posterPath");
                                }
                                if (filePath != null) {
                                    ImageUtils.saveFile(ImageViewActivity.this, new File(filePath), String.valueOf(System.currentTimeMillis()));
                                }
                                return;
                            }
                            ImageFileUtils.saveImageToGallery(imageUrls.get(index), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ImageFileUtils.showSaveFailedToast();
                        }
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // A refusal that can still be asked again only shows the permission_hint3
                    // toast.
                    ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                } else {
                    // A permanent refusal shows permission_hint4, then calls
                    // AppSettingsOpener.open; errors from either are printed.
                    try {
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                        settings.AppSettingsOpener.open(AppApplication.getAppContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Only the first fragment receives posterPath, so only page 0 can show a local file instead of
     * its address.
     */
    private void initFragments(List<String> imageUrls) {
        String firstImagePath = null;
        if (getIntent() != null) {
            firstImagePath = getIntent().getStringExtra("posterPath");
        }
        fragments = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i == 0) {
                fragments.add(ImageViewFragment.newInstance(imageUrls.get(i), firstImagePath));
            } else {
                fragments.add(ImageViewFragment.newInstance(imageUrls.get(i), null));
            }
        }
    }


    private void setupPager() {
        // FragmentPagerAdapter calls getItem only for positions it has not already attached; here
        // each call returns the prebuilt fragment for that position.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids remove the transition when the viewer closes.
        overridePendingTransition(0, 0);
    }


}
