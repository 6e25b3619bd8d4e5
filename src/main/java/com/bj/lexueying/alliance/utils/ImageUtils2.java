/*
 * Image helpers for a SimpleDraweeView loader, base64 decoding and view capture, plus a
 * pick-or-shoot-then-crop flow driven through an Activity. The flow uses request codes 1 (gallery
 * pick), 2 (camera) and 3 (crop), which the calling activity must tell apart in its result
 * handling. For a gallery pick, copyPickedImage copies the chosen image into a local file and then
 * starts cropping that file. Camera output goes to the file passed to startCameraCapture,
 * typically the fixed temp file from getTempPhotoFile.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import logging.Logger;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils2 {
    /**
     * 控制加载的图片进入视图的大小
     * @param view
     * @param imgUrl
     * @param imageW
     * @param imageH
     */
    public static void loadImageIntoView(final SimpleDraweeView view, String imgUrl, final int imageW, final int imageH) {

        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // The scale type is chosen only once the final image is set, because the decoded
                // size is needed to choose it.
                if (imageInfo == null || view == null) {
                    return;
                }
                int htmlHeight = imageInfo.getHeight();
                int htmlWidth = imageInfo.getWidth();


                Logger.info("MainFirstBoutiqueAdatper",
                        "图片原始宽度为=" + htmlWidth + "，高度=" + htmlHeight);
                Logger.info("MainFirstBoutiqueAdatper",
                        "图片宽度为=" + imageW + "，高度=" + imageH);

                GenericDraweeHierarchy hierachy = view.getHierarchy();

                // Example with a 400x300 target: an 800x600 image is center-cropped, while an
                // 800x200 image is stretched with FIT_XY to fill the view.
                if (htmlWidth > imageW && htmlHeight > imageH) {
                    hierachy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                } else {
                    hierachy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                }

            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        view.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imgUrl))
                .build());
    }
    /**
     * 把base64编码数据转换成Bitmap
     * @param base64String
     * @return
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {

        Bitmap bitmap = null;

        try {

            // Invalid base64 throws IllegalArgumentException, which is caught here, so the method
            // returns null. It also returns null when the bytes are not a decodable image.
            byte[] encodedData = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodedData, 0, encodedData.length);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 把一个view转换成一个bitmap
     * @param view
     * @param width
     * @param height
     * @return
     */
    public static Bitmap captureViewBitmap(View view, int width, int height) {

        // The view is measured and laid out at exactly width x height before drawing; a view that
        // was never laid out would otherwise draw at zero size. This overwrites the view's current
        // layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap captureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captureBitmap);
        view.draw(canvas);

        return captureBitmap;
    }


    /**
     * 获取临时图片文件
     * @param context
     * @return
     */
    public static File getTempPhotoFile(Context context) {
        File picFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The name is fixed, so each capture or pick overwrites the previous temp photo.
            picFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            picFile = new File(context.getFilesDir(), "temp_photo.jpg");
        }
        return picFile;
    }

    /**
     * 开始系统照相机采集图片
     * @param activity
     * @param picFile
     */
    public static void startCameraCapture(Activity activity, File picFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            intent.putExtra("return-data", true);

            // 适配Android7.0
            if (Build.VERSION.SDK_INT >= 24) {
                // 用FileProvider进行处理，给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contextUri = FileProvider
                        .getUriForFile(activity,
                                "com.bj.lexueying.alliance.fileProvider",
                                picFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contextUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
            }

            // 启动照相应用
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            Logger.info("ImageUtils", "cannot take picture" + e);
        }
    }

    /***
     * 使用选图应用获取图片
     * 调用系统图库使用ACTION_PICK而不是ACTION_GET_CONTENT
     */
    public static void startGalleryPick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 marks gallery-pick results.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 复制选择的图片
     */
    public static void copyPickedImage(Activity activity, File file, Intent data) {
        // A cancelled pick returns no data intent, so nothing is copied or cropped.
        if (data == null) {
            return;
        }

        // 得到选择图片的URI
        Uri uri = data.getData();

        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            try {
                // 把选择的图片复制到该文件中
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Both streams are closed in nested finally blocks before cropping starts, so
                    // the crop screen reads a complete file.
                    copyStream(inputStream, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                inputStream.close();
            }
            startCropImage(activity, file);
        } catch (Exception exception) {
            // A failure while copying is only logged, and cropping is not started.
            Logger.debug("ImageUtils", "Error while creating temp file" + exception);
        }
    }

    /**
     * 用Crop应用裁剪图片
     */
    public static void startCropImage(Activity activity, File file) {
        Intent intent = new Intent(activity, CropImage.class);

        // 让Crop知道要裁剪哪个图片
        intent.putExtra("image-path", file.getPath());

        // 允许应用来缩放图片
        intent.putExtra("scale", true);

        // 裁剪框的宽高比例
        intent.putExtra("aspectX", 3);
        // Equal aspect values make a square crop box. Request code 3 marks crop results.
        intent.putExtra("aspectY", 3);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 把inputStream的内容复制到另外一个outputStream内
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException{
        // 1 KB buffer; read returns -1 at end of stream. Neither stream is closed here, so the
        // caller keeps ownership of both.
        final int bufferSize = 1024;
        byte[] bytesReadFromInputStream = new byte[bufferSize];
        int bytesReadCount;

        while ((bytesReadCount = inputStream.read(bytesReadFromInputStream)) != -1) {
            outputStream.write(bytesReadFromInputStream, 0, bytesReadCount);
        }
    }


}
