/*
 * Compresses, saves, copies and deletes image files, working either from in-memory bitmaps or from
 * Fresco's image pipeline and its disk cache. Downloads and cache copies are written into the
 * shared DCIM/Camera folder under timestamp-based names from createSaveFile, and
 * saveImageToGallery then broadcasts a media scan so the gallery sees the file. Pipeline fetches
 * deliver results to subscribers on the executor passed to subscribe; cacheImageToFile uses the
 * shared SAVE_EXECUTOR so file writes run one at a time on its thread. Stream copy, close and
 * failure handling are repeated per method, and most failures end up as a false or null return, a
 * toast or a printed stack trace rather than an exception.
 */
package com.bj.lexueying.alliance.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bj.lexueying.alliance.AppApplication;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import callback.ImageLoadCallback;
import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片文件的处理工具类
 */
public class ImageFileUtils {

    /**
     * One background thread shared by every cacheImageToFile call, so concurrent saves are queued
     * and written in order rather than in parallel.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 压缩图片到所需大小
     * @param bitmap 需要压缩的图片对象
     * @param size 压缩到的大小，单位KB
     * @return 压缩后的数据
     */
    public static byte[] compressBitmapToSize(Bitmap bitmap, int size) {

        // JPEG quality for the next attempt; it drops by 10 each pass, and the loop stops once it
        // reaches 10, so the lowest quality actually tried is 20.
        int options = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Size in KB uses 1000 bytes per KB; for example, 250,000 bytes gives 250.
        int length = os.toByteArray().length/1000;
        Logger.debug("FileUtils","length="+length);
        // 判断是否需要压缩
        if (length > size) {
            // The first pass still sees the PNG bytes, so it always runs at least once when over
            // the limit. Example with size 100: if the PNG is 500 KB, JPEG is tried at 100, 90,
            // 80... until the output is at most 100 KB or quality 20 has been used. The result may
            // still exceed the limit.
            while (os.toByteArray().length/1000 > size&&options!=10) {
                os.reset();// 清空os
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                options -= 10;
                Logger.debug("FileUtils","length11="+os.toByteArray().length/1000);
            }
        }else{
            // Below the limit the returned data is full-quality PNG rather than JPEG.
            os.reset();// 清空os
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return os.toByteArray();
    }

    /**
     * bitmap转成byte数组
     * 注意: needRecycle为true时该方法会recycle该bitmap对象
     * @param bitmap 需要转换的图片
     * @param needRecycle 转换后是否recycle该bitmap
     * @return PNG格式的数据
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // The PNG bytes are already in the stream at this point, so recycling the bitmap does not
        // change the returned array.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从url中获取图片
     */
    public static Bitmap decodeBitmapFromUrl(String imgUrl) {
        // Opens a blocking network connection on the calling thread. It returns null on an
        // IOException, and also when BitmapFactory cannot decode the bytes.
        try {
            URL url = new URL(imgUrl);
            InputStream in = url.openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从缓存或者网络中获取图片
     */
    public static DataSource<CloseableReference<CloseableImage>> fetchImageFromPipeline(Context context, String url, BaseBitmapDataSubscriber dataSource) {
        // Progressive rendering lets intermediate JPEG scans be delivered before the final image.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource1 = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,null);
        // CallerThreadExecutor runs the subscriber's callbacks on whatever thread the pipeline
        // delivers on. The returned data source lets the caller close or cancel the fetch.
        dataSource1.subscribe(dataSource, CallerThreadExecutor.getInstance());
        return dataSource1;
    }

    /**
     * 从 url 获取bitmap
     */
    public static void loadBitmap(final String url, final ImageLoadCallback callback) {
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate progressive results are ignored; only the finished result is
                // handled.
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableImage> cImage = dataSource.getResult();

                if (cImage != null) {
                    // A separate clone is taken so the image stays referenced while it is read.
                    // Both references are closed in the finally block so the pooled memory is
                    // released.
                    CloseableReference<CloseableImage> imageReference = cImage.cloneOrNull();
                    try {
                        CloseableImage image = imageReference.get();

                        // For an animated image, only frame 0 is rendered into a new ARGB_8888
                        // bitmap of the image's full size.
                        if (image instanceof CloseableAnimatedImage) {
                            CloseableAnimatedImage gifImage = (CloseableAnimatedImage)image;
                            AnimatedImageResult gifFrame = gifImage.getImageResult();
                            if (gifFrame != null && gifFrame.getImage() != null) {
                                int width = gifFrame.getImage().getWidth();
                                int height = gifFrame.getImage().getHeight();

                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                                gifFrame.getImage().getFrame(0).renderFrame(width, height, bitmap);
                            }
                        }

                        if (image instanceof CloseableBitmap) {
                            CloseableBitmap bitmapImage = (CloseableBitmap)image;

                            Bitmap bitmap = bitmapImage.getUnderlyingBitmap();

                            // The underlying bitmap belongs to the pipeline and may be recycled. A
                            // non-recycled one is copied into an immutable bitmap that does not
                            // depend on the pipeline's reference.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap = bitmap.copy(bitmap.getConfig(), false);
                            }
                        }
                    } finally {
                        cImage.close();
                        imageReference.close();
                    }

                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // Any failure cause is passed to the callback on the UI thread; the cause is null
                // when the data source itself is null.
                Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * 下载图片并保存到相册目录，文件名中附加序号
     * @param url 图片地址
     * @param appendString 附加在文件名中的序号
     */
    public static void cacheImageToFile(final String url, final ImageLoadCallback callback, final int appendString) {
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Encoded fetch returns the original downloaded bytes, not a decoded bitmap, so the saved
        // file keeps the source format such as GIF.
        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null);

        // A shared single-thread executor runs the callbacks, so the file is written off the
        // calling thread.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<PooledByteBuffer> cImage = dataSource.getResult();

                if (cImage != null) {
                    CloseableReference<PooledByteBuffer> imageReference = cImage.cloneOrNull();

                    try {
                        PooledByteBuffer buffer = imageReference.get();
                        InputStream inputStream = new PooledByteBufferInputStream(buffer);

                        // The name gets a .gif extension only when the URL string ends in "gif";
                        // otherwise it gets .jpg. The appendString value is inserted after the
                        // timestamp so several saves in the same millisecond stay distinct.
                        File file = createSaveFile(url, appendString);

                        boolean result = writeStreamToFile(inputStream, file);

                        if (callback != null) {
                            // result is false when writing failed partway; the path is still
                            // reported either way.
                            callback.onResult(result, file.getAbsolutePath());
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                        e.printStackTrace();
                    } finally {
                        cImage.close();
                        imageReference.close();
                    }


                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

                // onFailure fires only when dataSource.isFinished() is true, and then with a null cause.
                if (!dataSource.isFinished()) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        }, SAVE_EXECUTOR);
    }

    /**
     * 把流中的数据写到文件中
     */
    public static boolean writeStreamToFile(InputStream inputStream, File file) {
        boolean result = false;

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int length;

            // read returns -1 at end of stream, so a positive count means more data to write.
            while ((length = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, length);
            }

            // Reached only when every chunk was written; any exception leaves result false.
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed here too, so the caller must not reuse it after this
            // call.
            try {
                inputStream.close();
                closeStream(outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * 从磁盘缓存中取出url对应的图片，并且保存到相册中
     *
     * @param finalArtUrl 图片地址
     * @param showToast 保存成功时是否提示
     */
    public static boolean saveImageToGallery(String finalArtUrl, boolean showToast) {

        boolean result = false;

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(finalArtUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        // The cache key is derived from the same request the pipeline would build, so it matches
        // an image fetched earlier from this URL. Only the main disk cache is consulted and no
        // download is started.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

        boolean isInDiskCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
        if (isInDiskCache) {
            // 图片在磁盘缓存中
            File file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            File cacheFile = ImageFileUtils.getSaveFile(finalArtUrl);
            result = copyFile(file, cacheFile);

            if (result) {
                notifyMediaScanner(cacheFile.getAbsolutePath(), showToast);
            } else {
                showSaveFailedToast();
            }

        } else {
            // An image that is not in the disk cache yet, for example one still downloading, is
            // reported as a failed save.
            showSaveFailedToast();
        }
        return result;
    }

    public static void showSaveFailedToast() {
        ToastUtils.showShortToast("图片保存失败");
    }

    public static void showPageSaveFailedToast(int pageIndex) {
        ToastUtils.showShortToast("第" + pageIndex + "张图片保存失败");
    }

    /**
     * 生成保存的路径
     */
    private static File getSaveFile(String path) {
        // Index 0 is appended to the timestamp, so the name is the timestamp followed by "0".
        return createSaveFile(path, 0);
    }

    private static File createSaveFile(String path, int appendString) {
        File savePath = ImageFileUtils.getCameraDirectory();
        if (!savePath.exists()) {
            // mkdirs also creates missing parent folders under external storage.
            savePath.mkdirs();
        }
        // Example: a millisecond value of 123456 with appendString 3 gives "1234563.jpg".
        String fileName = String.valueOf(System.currentTimeMillis()) + appendString + ".jpg";

        // The suffix check is case-sensitive. In this branch the timestamp is read a second time,
        // so it can differ from the first reading.
        if (path.endsWith("gif")) {
            fileName = String.valueOf(System.currentTimeMillis()) + appendString + ".gif";
        }
        File saveFile = new File(savePath, fileName);
        return saveFile;
    }

    /**
     * 通知媒体库扫描文件
     * @param path 文件路径
     * @param showTip 是否提示保存位置
     */
    public static void notifyMediaScanner(String path, boolean showTip) {
        // A null path returns silently, with neither a toast nor a broadcast.
        if (path == null) return;

        try {
            if (showTip) {
                // The tip is shown before the scan broadcast is sent.
                ToastUtils.showShortToast("图片已保存至"+path+"文件夹");
            }
            // The scan broadcast asks the media scanner to index this one file so it shows up in
            // gallery apps.
            AppApplication.getAppContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));
        } catch (Exception e) {
            // A failure to send the broadcast is reported as a failed save and sent to CrashReport
            // as a caught exception.
            ToastUtils.showShortToast("图片保存失败");
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 保存bitmap到本地
     */
    public static String saveBitmapToFile(Bitmap bitmap){

        File jpgPath = ImageFileUtils.getCameraDirectory();
        if (jpgPath == null){
            throw new NullPointerException("保存的路径不能为空");
        }
        if (!jpgPath.exists()){
            // mkdir creates only the last folder. If the parent folders are missing it fails, and
            // the FileOutputStream below then throws and null is returned.
            jpgPath.mkdir();
        }

        // The file name is just the current millisecond, so two saves in the same millisecond use
        // the same name.
        String jpgName = System.currentTimeMillis()+".jpg";

        FileOutputStream fos = null;
        File file = new File(jpgPath,jpgName);
        try {
            fos = new FileOutputStream(file);
            try {
                // The stream is flushed and closed before the path is returned, so the file is
                // complete when the caller reads it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }catch (IOException e) {
            e.printStackTrace();
            return null;

        }
        return file.getAbsolutePath();
    }

    /**
     * 获取缓存目录地址
     * @param context 上下文
     * @return 缓存目录文件对象
     */
    public static File getCacheDirectory(Context context) {
        // Internal cache is used only when external storage is both unmounted and removable. For
        // example, an unmounted but non-removable volume still gets the external cache directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir();
        }
        return context.getExternalCacheDir();
    }

    /**
     * 获取app的缓存目录
     */
    public static File getAppCacheDirectory() {
        File cache = getCacheDirectory(AppApplication.getAppContext());
        // Only the path is built; the folder is not created here.
        cache = new File(cache, "lexuelianmeng");
        return cache;
    }

    /**
     * 获取相机的目录
     */
    public static File getCameraDirectory() {
        // This is the shared public DCIM/Camera folder on primary external storage. Files saved
        // here show up in the system gallery once scanned.
        String path =
                Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM +
                        File.separator + "Camera" + File.separator;
        return new File(path);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File oldFile, File newFile) {
        boolean result = false;

        FileInputStream inputStream = null;
        FileOutputStream writeStream = null;
        try {
            inputStream = new FileInputStream(oldFile);
            writeStream = new FileOutputStream(newFile);
            byte[] bytes = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((length = inputStream.read(bytes)) > 0) {
                writeStream.write(bytes, 0, length);
            }

            // Set only after a complete copy. A partial copy that throws leaves result false, but
            // the partly written destination file stays in place.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                closeStream(inputStream);
                closeStream(writeStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;

    }

    /**
     * Null-tolerant close, so the finally blocks work even when opening a stream failed and the
     * stream is still null.
     */
    private static void closeStream(FileInputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    private static void closeStream(FileOutputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    /**
     * 删除uri对应的图片
     * @param context
     * @param uri 文件uri
     */
    public static void deleteMediaUri(Context context, Uri uri) {
        try {
            // From Android 7.0 (N) onward, only the content provider is asked to delete the item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.getContentResolver().delete(uri, null, null);
            } else {
                // A null path from getFilePathFromUri skips the file delete; the resolver delete
                // below still runs.
                String path = getFilePathFromUri(context, uri);
                // Before N, the backing file is resolved through the DATA column and removed
                // directly.
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            // This runs on every version and removes the media row. Any exception, including a
            // security or missing-provider error, is swallowed.
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 从文件Uri中获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String uriScheme = uri.getScheme();
        // A URI without a scheme is treated as a plain file path.
        if (uriScheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
            // For content URIs, the file path comes from the MediaStore DATA column of the first
            // row. If there is no row or no such column, null is returned. Schemes other than file
            // and content also return null.
            Cursor cursor = context.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }


}
