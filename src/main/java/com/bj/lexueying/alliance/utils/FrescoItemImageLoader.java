/*
 * Supplies banner images: the banner gets a bare SimpleDraweeView from createImageView, then calls
 * displayImage for each item, which attaches a fresh center-crop hierarchy and starts loading the
 * given path through Fresco.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner通用的ImageLoader，加载图片。如果需要自定义ImageLoader，仿照这个类即可
 *
 */

public class FrescoItemImageLoader implements ImageLoaderInterface<SimpleDraweeView> {
    //Banner通用的ImageLoader，加载图片。如果需要自定义ImageLoader，仿照这个类即可

    @Override
    public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
        String uri;
        if (path != null) {
            // Paths must be Strings, since any other type throws ClassCastException here; null
            // becomes "".
            uri = (String) path;
        } else {
            uri = "";
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A new hierarchy is built on every call, with one drawable serving as both placeholder
        // and failure image, so pending and failed loads look the same.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        GenericDraweeHierarchy hierarchy = builder
                .setPlaceholderImage(context.getResources().getDrawable(R.mipmap.bg_img_ver))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.mipmap.bg_img_ver))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.setHierarchy(hierarchy);
        imageView.setImageURI(uri);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
