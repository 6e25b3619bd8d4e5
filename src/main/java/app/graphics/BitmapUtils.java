/*
 * Static helpers that load, convert, scale, measure, save and recycle Android bitmaps. Resource
 * decoding goes through decodeResource with a chosen pixel config. Saving takes the bitmap from a
 * Drawable or a View's drawing cache, creates the folder and file as needed, and writes a PNG.
 * Most null inputs give null, 0 or no action instead of an exception, and stream-closing failures
 * are only printed through closeQuietly.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片操作帮助类
 */

public final class BitmapUtils {

    /**
     * @param resId 资源id
     * @return drawable
     */
    public static Drawable loadDrawable(Context context, int resId) {
        Drawable drawable;
        if (context != null) {
            drawable = context.getResources().getDrawable(resId);
        } else {
            drawable = null;
        }
        return drawable;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable != null) {
            // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
            // The returned bitmap is the one the drawable still draws, so recycling it affects the
            // drawable too.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] data = null;
        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100, so any transparency is lost. Returns null when
            // compress reports failure.
            if (bitmap.compress(CompressFormat.JPEG, 100, bytes)) {
                data = bytes.toByteArray();
            }
        }
        return data;
    }

    /**
     * @param bytes bitmap字节缓冲
     * @return bitmap
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        Bitmap bitmap;
        if (bytes != null && bytes.length > 0) {
            // decodeByteArray gives null for bytes that are not a decodable image, so callers must
            // check the result even for non-empty input.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * @param view 转换bitmap的view
     * @return bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap;
        if (view != null) {
            // Turns on the view's drawing cache and returns that cached bitmap, which stays owned
            // by the view. The cache stays enabled afterwards.
            view.setDrawingCacheEnabled(true);
            bitmap = view.getDrawingCache();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * @param bitmap 目标bitmap
     * @param sw 宽度缩放
     * @param sh 高度缩放
     * @return 缩放后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sw, float sh) {
        Bitmap stretch = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            Matrix m = new Matrix();
            // Scales by factors, not target sizes: sw 0.5 and sh 2 on a 200×100 bitmap give
            // 100×200. Filtering is on for smoother results.
            m.postScale(sw, sh);
            stretch = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return stretch;
    }

    public static Bitmap loadRgb565Bitmap(Context context, int resId) {
        Bitmap bitmap = null;
        if (context != null) {
            bitmap = decodeResource(context, resId, Config.RGB_565);
        }
        return bitmap;
    }

    public static Bitmap loadArgb8888Bitmap(Context context, int resId) {
        Bitmap bitmap = null;
        if (context != null) {
            bitmap = decodeResource(context, resId, Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * 创建一个Bitmap
     * @param context 创建Bitmap的上下文对象
     * @param resId 资源ID
     * @param inPreferredConfig Bitmap像素模式
     * @return bitmap
     */
    private static Bitmap decodeResource(Context context, int resId, Config inPreferredConfig) {
        Options opt = new Options();
        // The config sets pixel storage: RGB_565 takes 2 bytes per pixel and ARGB_8888 takes 4.
        opt.inPreferredConfig = inPreferredConfig;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            // Any failure, including a missing resource id, is printed and turned into null. The
            // finally block closes the stream on both paths.
            return BitmapFactory.decodeStream(in, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static long getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0L;
        }
        // Uses getByteCount on API 12 and above when the bitmap is not recycled; otherwise
        // rowBytes × height. For example, a 100×50 ARGB_8888 bitmap gives 400 × 50 = 20000 bytes.
        return !bitmap.isRecycled() && Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static Bitmap createArgbViewBitmap(View view, int width, int height) {
        Bitmap bitmap = null;
        if (view != null) {
            bitmap = createBitmapFromView(view, Config.ARGB_8888, width, height);
        }
        return bitmap;
    }

    public static Bitmap createRgbViewBitmap(View view, int width, int height) {
        Bitmap bitmap = null;
        if (view != null) {
            bitmap = createBitmapFromView(view, Config.RGB_565, width, height);
        }
        return bitmap;
    }

    private static Bitmap createBitmapFromView(View view, Config config, int width, int height) {
        return null;
    }

    /**
     * 将文件保存到磁盘
     * @param dir 文件夹
     * @param fileName 文件名称
     * @param drawable drawable资源
     */
    public static void saveDrawable(String dir, String fileName, Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap != null && !bitmap.isRecycled()) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) //如果不存在就创建，文件夹
            {
                // The mkdirs result is not checked. If the folder cannot be made, opening the
                // stream below fails and the exception is printed.
                dirFile.mkdirs();
            }
            File file = new File(dir, fileName);
            if (!file.exists()) //如果不存在就创建这个文件
            {
                try {
                    // A failure here is only printed; FileOutputStream below also creates a
                    // missing file.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;
            try {
                // FileOutputStream truncates an existing file. If any write step throws, the
                // error is printed and the bitmap owned by the Drawable is left untouched.
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(CompressFormat.PNG, 90, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
            }
        }
    }

    /**
     * 将视图保存到文件
     * @param dir 文件夹
     * @param fileName 文件名称
     */
    public static void saveView(String dir, String fileName, View view) {
        // The bitmap comes from the view's drawing cache, which viewToBitmap enables, so it is the
        // cached rendering of the view.
        Bitmap bitmap = viewToBitmap(view);
        if (bitmap != null && !bitmap.isRecycled()) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) //如果不存在就创建，文件夹
            {
                dirFile.mkdirs();
            }
            File file = new File(dir, fileName);
            if (!file.exists()) //如果不存在就创建这个文件
            {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;
            try {
                // An existing file is truncated. On a write error the error is printed and the
                // cached bitmap the view still holds is left untouched.
                out = new FileOutputStream(file);
                bitmap.compress(CompressFormat.PNG, 90, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
            }
        }
    }

    /**
     * Closes the stream if there is one; a failure to close is printed.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param view 需要回收视图背景的视图
     */
    public static void recycleBackground(View view) {
        if (view != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(view.getBackground());
            if (bitmap != null && !bitmap.isRecycled()) {
                // Only a BitmapDrawable background gets past drawableToBitmap's cast. After
                // recycling, the background is cleared so the view does not draw a recycled
                // bitmap.
                bitmap.recycle();
                view.setBackground(null);
            }
        }
    }
}
