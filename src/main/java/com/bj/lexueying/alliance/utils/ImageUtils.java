/*
 * Turns views into bitmaps and writes bitmaps or files into the camera directory given by
 * ImageFileUtils. The capture methods measure and lay out each child or adapter item and build its
 * drawing cache. They then stack those caches top to bottom on one canvas sized to the summed
 * heights. The save methods check that external storage is mounted, write the image and report the
 * outcome with short toasts. saveBitmap and saveFile also broadcast a media scan so the gallery
 * lists the new file. Caught I/O failures are printed and turned into a false or null result.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.util.LruCache;

/**
 * 图片操作工具类
 *
 */
public class ImageUtils {

    /**
     * 保存图片到指定File
     * @param bitmap 图片
     * @param gif 保存为gif格式
     * @param showToast 是否需要显示提示语
     * @return boolean 是否保存成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, boolean gif, boolean showToast) {
        // Stays false on every path except a completed write.
        boolean isSave = false;
        if (bitmap == null) {
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));
            return isSave;
        }

        // The mkdir result is ignored; if the folder cannot be made, opening the stream below
        // fails and is reported by the catch blocks.
        File appDir = ImageFileUtils.getCameraDirectory();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the millisecond clock, so two saves in the same millisecond get the
        // same name, and the second one returns false without a toast.
        String imgName = System.currentTimeMillis() + ".jpg";
        if (gif) {
            imgName = System.currentTimeMillis() + ".gif";
        }
        // When a file with this name already exists, nothing is written, no toast is shown and
        // false is returned.
        File file = new File(appDir, imgName);
        // 如果文件存在，则无法执行保存
        if (!file.exists()) {
            try {
                FileOutputStream fos;
                // 检测是否存在SD卡
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    // The stream is opened only after the storage check, and the finally block
                    // closes it even if compress throws.
                    fos = new FileOutputStream(file);
                    try {
                        if (gif) {
                            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // 发送广播通知系统相册更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    // The scan broadcast goes through the caller's context here and again through
                    // the application context below.
                    context.sendBroadcast(intent);
                    // 保存成功，提示文字
                    if (showToast) {
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint, file.getAbsolutePath()));
                    }
                    // 最后通知图库更新
                    AppApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getAbsolutePath()))));
                    // Set only after the stream is closed and the broadcasts are sent, so an
                    // exception above leaves it false.
                    isSave = true;

                } else {
                    // 未检测到SD卡
                    ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error2));
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException must be caught before IOException because it is a
                // subclass; both show the same error toast.
                e.printStackTrace();
                // 保存失败，提示文字
                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));
            } catch (IOException e) {
                e.printStackTrace();
                // 保存失败，提示文字
                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));

            }
        }

        return isSave;
    }

    /**
     * 保存文件
     */
    public static boolean saveFile(Context context, File srcFile, String uuid) {
        // The target name is built from uuid, so saving twice with the same uuid returns false on
        // the second call with no toast.
        boolean result = false;
        File appDir = ImageFileUtils.getCameraDirectory();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File distFile = new File(appDir, uuid + ".jpg");
        // 如果文件存在，则无法执行保存
        if (!distFile.exists()) {
            try {
                // 检测是否存在SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The boolean from copyFile alone decides between the success path (toast with
                    // path and media scan) and the error toast.
                    if (ImageFileUtils.copyFile(srcFile, distFile)) {
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint, distFile.getAbsolutePath()));
                        // 最后通知图库更新
                        AppApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(distFile.getAbsolutePath()))));
                        result = true;
                    } else {
                        // 保存失败，提示文字
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));
                    }
                } else {
                    // 未检测到SD卡
                    ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error2));
                }
            } catch (Exception e) {
                // Any exception, not only I/O, ends here with the generic error toast and a false
                // result.
                e.printStackTrace();
                // 保存失败，提示文字
                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));
            }
        }
        return result;
    }

    //将view按指定宽度、高度完全展开布局
    public static void layoutView(View view, int width, int height) {
        // Lay out, measure with EXACTLY specs, then lay out again with the measured size; for
        // example, 1080 by 1920 yields a view measured and placed at exactly 1080 by 1920.
        view.layout(0, 0, width, height);
        // Call measure() to assign the correct size
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Update the layout
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 数值除以屏幕密度后四舍五入
     */
    public static int dipToPx(Context context, float dip) {
        // The value is divided by the screen density and rounded half up by adding 0.5 before the
        // int cast: 45 at density 2.0 gives 22.5 + 0.5 = 23.
        final float mDensity = context.getResources().getDisplayMetrics().density;
        return (int) (dip / mDensity + 0.5f);
    }

    /**
     * 截取view的绘制缓存
     * */
    public static Bitmap captureView(View view) {
        //Get the drawing cache and store it into a bitmap.
        Bitmap bitmap = null;
        // Bitmap.createBitmap is called on the cache before caching is switched off; when the
        // cache is null, null is returned and caching stays enabled.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        bitmap = view.getDrawingCache();
        if (bitmap != null){
            bitmap = Bitmap.createBitmap(bitmap);
            //之前已经生成缓存，并且获取到了Bitmap,可以释放了。
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * 功能描述：long截取scrollView内容
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Height is the sum of the direct children's heights. Each child's background is set to
        // white, and that change stays after the capture.
        int h = 0;
        Bitmap bitmap = null;
        // 获取竖向ScrollView的总高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // Drawing the whole ScrollView onto a canvas of the summed height includes content outside
        // the visible window. RGB_565 takes 2 bytes per pixel, so 1080 by 5000 needs about 10.8
        // MB.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    /**
     * listView转Bitmap
     */
    public static Bitmap captureListView(ListView listView) {
        // getView is called with a null convertView, so each item gets a fresh view, measured at
        // the list's width exactly and an unbounded height.
        ListAdapter adapter = listView.getAdapter();
        int itemCount = adapter.getCount();
        List<Bitmap> viewImages = new ArrayList<>();
        //计算总高度
        int totalHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = adapter.getView(i, null, listView);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                viewImages.add(bitmap);
            }
            // Every item's measured height is added, including items whose drawing cache was null.
            totalHeight += view.getMeasuredHeight();
        }
        // ARGB_8888 takes 4 bytes per pixel for the full stacked height.
        Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);
        Paint paint = new Paint();
        int iHeight = 0;
        // Item bitmaps are drawn in adapter order, each below the previous one, and recycled right
        // after drawing.
        for (int i = 0; i < viewImages.size(); i++) {
            Bitmap bitmap = viewImages.get(i);
            canvas.drawBitmap(bitmap, 0, iHeight, paint);
            iHeight += bitmap.getHeight();
            bitmap.recycle();
        }
        return bigBitmap;
    }


    /**
     * recyclerView 转Bitmap
     * */
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        // Returns null when no adapter is set.
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return bitmap;
        }
        //计算高度
        int height = 0;
        Paint paint = new Paint();
        int itemCount = adapter.getItemCount();

        // Use 1/8th of the available memory for this memory cache.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = memClass / 8;
        LruCache<String, Bitmap> lruBitmapCache = new LruCache<>(cacheSize);
        // 创建一个View，测量布局到bitmap
        for (int i = 0; i < itemCount; i++) {
            // A new holder is created and bound for each position outside the RecyclerView's own
            // pool, so every item uses its own view type and data.
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(viewHolder, i);
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
            //保存view 到 bitmap
            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
            // Items whose drawing cache is null are not stored, and the draw loop below skips
            // them.
            if (drawingCache != null) {
                // Keyed by position as a string, so the draw loop can fetch items back in order.
                lruBitmapCache.put(String.valueOf(i), drawingCache);
            }
            // Reaching height we can draw on the Canvas
            height += viewHolder.itemView.getMeasuredHeight();
        }
        // Canvas height is the sum of all measured item heights, including items with no cached
        // bitmap.
        bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable lBackground = recyclerView.getBackground();
        // Only a ColorDrawable background is painted; any other background leaves the canvas
        // transparent behind the items.
        if (lBackground instanceof ColorDrawable) {
            ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
            int lColor = lColorDrawable.getColor();
            canvas.drawColor(lColor);
        }
        //把一个个 view 绘制到一张 bitmap 上
        int iHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            Bitmap drawingCache = lruBitmapCache.get(String.valueOf(i));
            if (drawingCache == null) {
                continue;
            }
            // The next item starts where this cached bitmap's height ends.
            canvas.drawBitmap(drawingCache, 0, iHeight, paint);
            iHeight += drawingCache.getHeight();
            drawingCache.recycle();
        }
        return bitmap;
    }

    /**
     * 保存图片到指定File
     *
     * @param bitmap 图片
     * @return 保存后的文件路径，失败时为 null
     */
    public static String saveBitmapAsJpg(Context context, Bitmap bitmap, String uuid) {
        // Null is returned on every failure path and the absolute path on success.
        String path = null;
        if (bitmap == null) {
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error3));
            return path;
        }

        File appDir = ImageFileUtils.getCameraDirectory();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // There is no exists check here, so opening the stream over a file with this uuid replaces
        // its contents.
        File distFile = new File(appDir, uuid + ".jpg");
        try {
            // 检测是否存在SD卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fos = new FileOutputStream(distFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // The path is set only after the stream is closed; this method sends no media scan
                // and shows no success toast.
                path = distFile.getAbsolutePath();
            } else {
                // 未检测到SD卡
                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 保存失败，提示文字
            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.img_hint_error));
        }
        return path;
    }
}
