/*
 * Shows one zoomable image in a PhotoDraweeView, loaded through Fresco from an address or, when
 * "posterPath" is given, from that local file. ImageViewActivity creates one instance per page
 * with newInstance. initViews reads the arguments, starts loading and makes a tap close the
 * hosting activity. When the image arrives, its size is passed to the view so zooming fits the
 * image; onDestroy then drops the view reference.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewFragment extends AppBaseFragment {
    private static final String KEY_IMAGE_URL = "image_url";
    private PhotoDraweeView photoView;

    @Override
    protected void initViews() {
        super.initViews();
        // rootView comes from AppBaseFragment; without it there is nothing to bind and no listener
        // is set.
        if (rootView == null) return;
        photoView = (PhotoDraweeView) rootView.findViewById(R.id.photoView);


        if (getArguments() != null) {
            String url = getArguments().getString(KEY_IMAGE_URL);
            String filePath = getArguments().getString("posterPath");
            if (!TextUtils.isEmpty(filePath)) {
                url = "file://" + filePath;
            }
            if (!TextUtils.isEmpty(url)) {
                loadImage(url);
            }
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // activity is inherited from the base class; tapping the photo closes the whole
                // viewer, not just this page.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private void showSaveFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast("图片保存失败");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_view;
    }

    public static ImageViewFragment newInstance(String url, String path) {
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URL, url);
        args.putString("posterPath", path);
        ImageViewFragment fragment = new ImageViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(url);
            // Passing the current controller lets Fresco reuse it rather than build a new one.
            controller.setOldController(photoView.getController());
            controller.setAutoPlayAnimations(true);
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The callback can arrive after onDestroy has set photoView to null, so both
                    // values are checked.
                    if (imageInfo == null || photoView == null) {
                        return;
                    }
                    // Gives the view the decoded width and height so its zoom scaling matches the
                    // image.
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoView.setController(controller.build());
        } else {
            Toast.makeText(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tap listener, which holds a reference to this fragment, before dropping the
        // view.
        photoView.setOnPhotoTapListener(null);
        photoView = null;
    }


}
