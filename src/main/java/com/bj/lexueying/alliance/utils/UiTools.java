/*
 * Static UI helpers for list scrolling, layout sizing, Fresco image loading, text formatting and
 * push data, each acting directly on views the caller passes in. The only shared state is
 * lastClickTime, which isRapidRepeat reads and overwrites on every call. sizeStepImages sizes
 * three step views and then calls animateStep, which places markers through addStepImage and
 * slides the last view. setVerifyStatusText builds its text and its colour spans in two passes
 * that must follow the same segment order.
 */
package com.bj.lexueying.alliance.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1LotteryList;
import com.bj.lexueying.alliance.bean.response.V1OrderDetail;
import com.bj.lexueying.alliance.ui.model.web.MJavascriptInterface;
import com.bj.lexueying.alliance.ui.model.web.WebViewHelper;
import com.bj.lexueying.alliance.ui.utils.HintDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import logging.Logger;
import common.SharedPrefStore;
import app.ui.choice.LinkClickableSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UiTools {

    /**
     * Holds the time of the last isRapidRepeat call in milliseconds. It starts at 0, so the first
     * call never counts as a repeat.
     */
    private static long lastClickTime;
    private static final int INTERVAL_MS = 1000;

    /**
     * Smooth-scrolls to the adapter position passed as currentState. The list is only checked for
     * its size, and a null list takes the plain smooth-scroll path.
     */
    public static void updateLoadState(XRecyclerView pullRefreshlayout, List list, int currentState) {
        if (null != list && list.size() >= 9) {
            // A long list jumps to row 8 first, so the smooth scroll to the top covers 8 rows at most.
            pullRefreshlayout.scrollToPosition(8);
            pullRefreshlayout.smoothScrollToPosition(currentState);
        } else {
            pullRefreshlayout.smoothScrollToPosition(currentState);
        }
    }

    /**
     * 粗略的估计购买列表中的Item是否超出一屏幕
     */
    public static void adjustBottomBar(final Context context, final ScrollView scrollView,
                                final LinearLayout contentLayout, final LinearLayout bottomLayout,
                                final RelativeLayout defaultBottomBar,
                                final RelativeLayout alternativeBottomBar, final View bottomLine) {
        // Measuring is posted so it runs after layout, because getHeight returns 0 for views that
        // have not been laid out yet.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                final int[] pos = new int[2];
                scrollView.getLocationInWindow(pos);// 获取视图在窗口的位置
                int top = pos[1];
                int bottomHeight = bottomLayout.getHeight();
                /**屏幕高度-视图顶部位置-底部布局高度=可显示的页面高度*/
                int screenHeight = CommonUtils.getScreenHeight(context) - top - bottomHeight;
                int contentLayoutHeight = contentLayout.getHeight();
                // Swaps to the alternative bar only when the content is taller than the space
                // left. Example: a screen of 1920, a top of 200 and a bottom of 120 leave 1600, so
                // content of 1700 swaps the bars. Nothing here swaps them back.
                if (contentLayoutHeight > screenHeight){
                    defaultBottomBar.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    alternativeBottomBar.setVisibility(View.VISIBLE);
                }
                Log.e("TestActivity", "滚动栏的高度" + contentLayoutHeight + "可见高度=" + screenHeight);

                Log.e("TestActivity", "top位置="+top+",bottomHeight="+bottomHeight);
            }
        });
    }

    /**
     * 复制数据到剪贴板
     */
    public static void copyToClipboard(Context context, String copyText) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is clip metadata; only copyText is what the user pastes.
        ClipData clipData = ClipData.newPlainText("Label", copyText);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 判断在1000ms以内用户是否连续点击
     * @return true 连续点击 false 非连续点击
     */
    public static boolean isRapidRepeat() {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastClickTime;
        // The time is stored on every call, even a rejected one. Taps at 0, 800 and 1600 ms are
        // therefore all repeats after the first, although 1600 ms separate the first and third.
        lastClickTime = nowTime;
        if (diff < INTERVAL_MS) {
            return true;
        }
        return false;
    }

    @SuppressLint("ResourceAsColor")
    public static void loadHtmlContent(Context context, WebView webView, String htmlBody) {
        // A null or empty body becomes an empty string so that the wrapper page still loads.
        if (TextUtils.isEmpty(htmlBody)) {
            htmlBody = "";
        }
        webView.getSettings().setJavaScriptEnabled(true); // 开启javascript
        // Page scripts can reach MJavascriptInterface under the name imagelistener, which works
        // only because JavaScript was enabled on the line above.
        webView.addJavascriptInterface(new MJavascriptInterface(context), "imagelistener");
        webView.setWebViewClient(new WebViewHelper());
        // 0 is a fully transparent ARGB colour, so the background of the hosting layout shows
        // through.
        webView.setBackgroundColor(0); // 设置透明
        //设置页面自适应
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The body is wrapped in a page with a device-width viewport and CSS that caps images at
        // 100% width, so wide images scale down instead of scrolling sideways. With a null base
        // URL the page loads as about:blank.
        webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{font-size:13px; color:#353535; line-height:20px;} img{max-width: 100%; width:auto; height:auto;}  p{margin:2px 0;}</style></head><body style='margin:0;padding:10px'>"+htmlBody+"</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Picks one address from a fixed in-memory list using a fresh Random, so each call is
     * independent and may repeat the previous result.
     */
    public static String randomImageUrl() {
        List<String> images = new ArrayList<>();
        images.add("http://p0.so.qhmsg.com/bdr/_240_/t019b76db6b10af2f55.jpg");
        images.add("http://p3.so.qhmsg.com/sdr/288__/t016b086a2d4f31dd38.jpg");
        images.add("http://p1.so.qhimgs1.com/sdr/288__/t01aa704a6a17cec61d.jpg");
        images.add("http://p2.so.qhimgs1.com/sdr/288__/t019cd859698956305e.jpg");
        images.add("http://p0.so.qhimgs1.com/t018c9b2e0b557a0ee0.jpg");
        images.add("http://p0.so.qhmsg.com/t01d7f4343cf88a917f.jpg");
        images.add("http://p3.so.qhimgs1.com/t01acf93be5d101b883.jpg");
        images.add("http://p0.so.qhimgs1.com/t0185eb7aba1d90f9ba.jpg");
        images.add("http://p1.so.qhimgs1.com/t01aa704a6a17cec61d.jpg");
        images.add("http://p4.so.qhmsg.com/t01d506c93a30cc19c9.jpg");

        images.add("http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1508/21/c11/11531302_11531302_1440149166072.jpg");
        images.add("http://hubei.sinaimg.cn/2012/0411/U6539P1190DT20120411141141.jpg");
        images.add("http://img5.cache.netease.com/travel/2014/8/11/201408111457598297d_550.jpg");
        images.add("http://img1.3lian.com/img013/v3/32/d/87.jpg");
        images.add("http://img.pconline.com.cn/images/photoblog/8/7/8/5/8785922/20102/25/1267097728427_mthumb.jpg");
        images.add("http://p1.so.qhimgs1.com/bdr/200_200_/t01129b55f35268af0d.jpg");
        images.add("http://p2.so.qhimgs1.com/bdr/200_200_/t010ee7a4dd5f49a752.jpg");
        images.add("http://p2.so.qhimgs1.com/bdr/200_200_/t01f873d2cb0dc4588e.jpg");
        images.add("http://p0.so.qhimgs1.com/bdr/200_200_/t0165429e4dec52d19a.jpg");
        images.add("http://p1.so.qhimgs1.com/t011aa00f30f162cefd.jpg");
        images.add("http://p2.so.qhimgs1.com/bdr/_240_/t0121ca8dfa755a8fa2.jpg");

        int num = images.size();
        Random random = new Random();
        // nextInt(num) returns a value from 0 to num - 1, which always indexes inside the list.
        int index = random.nextInt(num);
        return images.get(index);
    }

    /**
     * 设置成长步骤界面中的图标布局
     */
    public static void sizeStepImages(int curStep, ImageView stepImage1, ImageView stepImage2,
                                      View stepImage3, final RelativeLayout rl_dyn_seek_bar,
                                      final Context context) {
        // Each step view gets the full screen width and a height of one twentieth of it. For
        // example, a 1080 px screen gives views 54 px tall.
        int screenWidth = CommonUtils.getScreenWidth(context);
        int imageSize = screenWidth / 20;
        Logger.debug("屏幕", "图片的高度=" + imageSize);
        RelativeLayout.LayoutParams step1Params = (RelativeLayout.LayoutParams) stepImage1.getLayoutParams();
        step1Params.height = imageSize;
        step1Params.width = screenWidth;
        stepImage1.setLayoutParams(step1Params);

        RelativeLayout.LayoutParams step2Params = (RelativeLayout.LayoutParams) stepImage2.getLayoutParams();
        step2Params.height = imageSize;
        step2Params.width = screenWidth;
        stepImage2.setLayoutParams(step2Params);

        RelativeLayout.LayoutParams step3Params = (RelativeLayout.LayoutParams) stepImage3.getLayoutParams();
        step3Params.height = imageSize;
        step3Params.width = screenWidth;
        stepImage3.setLayoutParams(step3Params);
        // step1Params.width now equals the screen width. 1131 is passed as the denominator that
        // animateStep scales its fixed offsets against.
        animateStep(curStep, stepImage3, step1Params.width, 1131, rl_dyn_seek_bar, context);
    }

    /**
     * 根据当前的步骤动态添加图标，并且执行动画
     * @param step 当前的步骤
     * @param stepImage 根据stepImage 右移
     * @param screenWidth 屏幕宽度 根据屏幕宽度决定移动步长
     * @param screenWidth2 计算位置时的参考宽度
     */
    private static void animateStep(int step, View stepImage, int screenWidth, int screenWidth2, RelativeLayout rl_dyn_seek_bar, Context context) {
        // realWidth stays 0 for any step other than 1, 2 or 3, so the animation then leaves the
        // view where it is.
        int realWidth = 0;
        if (step == 1) {
            // Positions scale linearly with the width in integer division. For a width of 1080,
            // 1080 * 439 / 1131 gives 419.
            realWidth = screenWidth * 439 / screenWidth2;

            // Step 1 adds markers at both later positions. For a width of 1080, they land at 661
            // and 933.
            int notArrived1 = screenWidth * 693 / screenWidth2;
            addStepImage(notArrived1, rl_dyn_seek_bar, context);
            int notArrived2 = screenWidth * 978 / screenWidth2;
            addStepImage(notArrived2, rl_dyn_seek_bar, context);
            Logger.debug("屏幕", "步骤" + 1 + " 在屏幕中的位置=" + realWidth + "，未达到的步骤 1="+notArrived1 + " 2="+notArrived2);
        } else if (step == 2) {
            realWidth = screenWidth * 723 / screenWidth2;

            int notArrived2 = screenWidth * 978 / screenWidth2;
            // Step 2 adds only the final marker, at the same position that step 1 uses for its
            // second marker.
            addStepImage(notArrived2, rl_dyn_seek_bar, context);
        } else if (step == 3) {
            // The last step slides the view across the full screen width.
            realWidth = screenWidth;
        }
        // translationX moves the view by realWidth pixels over one second, starting from its
        // laid-out spot, without changing its layout params.
        ObjectAnimator animator = ObjectAnimator.ofFloat(stepImage, "translationX", 0, realWidth);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 添加成功步骤图标
     * @param leftMargin 设置离父布局左边距离
     * @param rl_dyn_seek_bar 父布局
     */
    private static void addStepImage(int leftMargin, RelativeLayout rl_dyn_seek_bar, Context context) {
        // Each call appends a new child, so running sizeStepImages twice on the same layout leaves
        // two sets of markers.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_lottery_step_test3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left margin places the marker horizontally, and CENTER_VERTICAL centres it
        // within the parent's height.
        params.leftMargin = leftMargin;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params);
        rl_dyn_seek_bar.addView(imageView);
    }

    /**
     * 奖池列表有5条数据时填充一个空的数据，其他奇数条数时去掉最后一条
     */
    public static List<V1LotteryList.LotteryBean> padLotteryList(List<V1LotteryList.LotteryBean> lotteryList) {
        // A null or empty list is returned as given.
        if (null == lotteryList || lotteryList.isEmpty()) {
            return lotteryList;
        }
        int k = lotteryList.size();
        // Five items gain a placeholder built with LotteryBean(1), making six. Any other odd count
        // drops its last item, so 7 becomes 6 and 1 becomes 0, while even counts pass unchanged.
        // The list is changed in place, so it must be mutable.
        if (k == 5) {
            lotteryList.add(new V1LotteryList.LotteryBean(1));
        } else if ((k % 2) == 1){
            lotteryList.remove(lotteryList.size() - 1);
        }
        return lotteryList;
    }

    public static void loadImage(SimpleDraweeView draweeView, String imageUrl) {
        // Animated images play automatically.
        loadImageFlagged(draweeView, imageUrl, true);
    }

    public static void loadImageFlagged(SimpleDraweeView draweeView, String imageUrl, boolean autoPlayAnimations) {
        // Passing the old controller lets Fresco reuse the view's existing controller instead of
        // allocating a new one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setOldController(draweeView.getController()) //设置旧的Controller
                .setAutoPlayAnimations(autoPlayAnimations)
                .build();
        draweeView.setController(controller);
    }

    private static ImageRequest buildImageRequest(String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        // With FULL_FETCH as the lowest permitted level, the request may go all the way to the
        // network when no cache holds the image.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        return request;
    }

    /**
     * 设置提醒角标
     */
    public static void setBadgeCount(Context context, int badgeCount,TextView view) {
        // Counts above 99 show as 99+, and every other value, zero and negatives included, is
        // written as is.
        if (badgeCount > 99) {
            view.setText("99+");
        } else {
            view.setText(String.valueOf(badgeCount));
        }
    }

    /**
     * 可选文本，传入的文本为空时隐藏
     */
    public static void setOptionalText(Context context, String text, TextView view) {
        // Null or empty text hides the view with GONE so it takes no layout space. Otherwise the
        // view is made visible before its text is set.
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void loadImageWithWidth(SimpleDraweeView draweeView, String imageUrl, int width) {
        // Passing a height of 0 makes loadResizedImage derive the height from this width.
        loadResizedImage(draweeView, imageUrl, width, 0,true);
    }

    public static void loadImageWithWidthFlagged(SimpleDraweeView draweeView, String imageUrl, int width, boolean autoPlayAnimations) {
        loadResizedImage(draweeView, imageUrl, width, 0, autoPlayAnimations);
    }

    public static void loadResizedImage(final SimpleDraweeView draweeView, String imageUrl,
                                        final int width, final int height, boolean autoPlayAnimations) {
        // Resizing waits for onFinalImageSet because only then are the decoded image's dimensions
        // known.
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams lp = draweeView.getLayoutParams();
                int measuredHeight = imageInfo.getHeight();
                int measuredWidth = imageInfo.getWidth();
                float aspectRatio;
                // A nonzero width wins, and height becomes width * imageHeight / imageWidth; width
                // 300 on an 800x600 image gives 225. Otherwise the width is derived from the
                // height in the same way. With both set to 0, the view collapses to 0x0.
                if (width != 0) {
                    lp.width = width;
                    aspectRatio = (float) (width * measuredHeight) / measuredWidth;
                    lp.height = (int) aspectRatio;
                } else {
                    aspectRatio = (float) (height * measuredWidth) / measuredHeight;
                    lp.width = (int) aspectRatio;
                    lp.height = height;
                }

                // Setting the params again triggers a re-layout at the new size.
                draweeView.setLayoutParams(lp);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only printed, and the layout size stays as it was.
                throwable.printStackTrace();
            }
        };
        PipelineDraweeController controller2 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setOldController(draweeView.getController()) //设置旧的Controller
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(autoPlayAnimations)
                .build();
        draweeView.setController(controller2);
    }

    public static void setTransparentStatusBar(Window window) {
        // Only API 24 and above are changed; on earlier versions the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
                Window window1 = window;
                // The translucent flag must be cleared, or setStatusBarColor has no effect. The
                // layout flags let content extend beneath the bar.
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window1.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    public static boolean shouldShowNewRedDot(Context context) {
        // The dot stays hidden once key_new_status is true. Otherwise it shows when
        // key_new_red_time is empty or when DateUtils.isExpired returns true for that time with
        // 60.
        boolean visited = SharedPrefStore.getInstance(context).getBoolean("key_new_status", false);
        if (visited) {//已经访问过就不需要再显示小红点
            return false;
        }
        String firstVisitedTime = SharedPrefStore.getInstance(context).getString("key_new_red_time");
        if (TextUtils.isEmpty(firstVisitedTime)) {
            return true;
        } else {
            // The stored time is kept as a string and converted to a long before the expiry check.
            if (DateUtils.isExpired(CommonUtils.toLongOrZero(firstVisitedTime), 60)){
                return true;
            }
        }
        return false;
    }

    public static void prefetchImage(String path) {
        // A null path is ignored. Otherwise the image for that path is evicted from Fresco's
        // caches instead of being fetched, so the next load goes back to its source.
        if (null == path) {
            return;
        }
        Uri uri = Uri.parse(path);
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    public static void setVerifyStatusText(V1OrderDetail.Data orderBean, Context mContext, TextView tv_buy_number) {
        // Builds text starting with the bought count, then, if any count is nonzero, a bracketed
        // list of the nonzero verified, canceled, frozen and available counts. Each entry reads
        // label, number, unit, and entries are joined by a full-width comma. For example, buyNum
        // 10, verifiedNum 2 and canceledNum 1 give 10（ + yy + 2 + unit + ， + qx + 1 + unit + ）.
        try {
            /**购买数*/
            StringBuffer stringBuffer = new StringBuffer();
            String curUnit = mContext.getString(R.string.tv_verify16);
            String yy = mContext.getString(R.string.tv_verify_yy);
            String qx = mContext.getString(R.string.tv_verify_quxiao);
            String dj = mContext.getString(R.string.tv_verify_dj);
            String kv = mContext.getString(R.string.tv_verify_keyong);
            int buyNum = orderBean.buyNum;
            int verifiedNum = orderBean.verifiedNum;
            int cancelNum = orderBean.canceledNum;
            int frozenNum = orderBean.frozenNum;
            int kvNum = orderBean.availableNum;
            String buyString = String.valueOf(buyNum);
            stringBuffer.append(buyString);
            if (verifiedNum > 0 || cancelNum > 0 || (frozenNum > 0) || (kvNum > 0)) {
                stringBuffer.append("（");
                // buyString also gets the opening bracket, because the span offsets below start
                // counting after it. With no nonzero counts there is no bracket and no span.
                buyString = buyString + "（";
            }
            // hasPrefix records whether an entry was already written, so a comma goes only between
            // entries.
            boolean hasPrefix = false;
            if (verifiedNum > 0) {
                stringBuffer.append(yy).append(verifiedNum).append(curUnit);
                hasPrefix = true;
            }
            if (cancelNum > 0) {
                if (hasPrefix) {
                    stringBuffer.append("，");
                }
                hasPrefix = true;
                stringBuffer.append(qx).append(cancelNum).append(curUnit);
            }
            if (frozenNum > 0) {
                if (hasPrefix) {
                    stringBuffer.append("，");
                }
                hasPrefix = true;
                stringBuffer.append(dj).append(frozenNum).append(curUnit);
            }
            if (kvNum > 0) {
                if (hasPrefix) {
                    stringBuffer.append("，");
                }
                hasPrefix = true;
                stringBuffer.append(kv).append(kvNum).append(curUnit);
            }
            if (verifiedNum > 0 || cancelNum > 0 || (frozenNum > 0) || (kvNum > 0)) {
                stringBuffer.append("）");
            }

            SpannableStringBuilder numberSpannable = new SpannableStringBuilder(stringBuffer.toString());
            // This second pass replays the same entry order and lengths to find each number's
            // offset. Any change to the text assembly above must be mirrored here, or the colour
            // lands on the wrong characters.
            hasPrefix = false;
            int keywordStart = buyString.length();
            // Example: buyNum 10 and verifiedNum 2 give buyString 10（ of length 3, so with yy of
            // length L the red span covers 3 + L to 4 + L.
            if (verifiedNum > 0) {
                keywordStart += yy.length();
                numberSpannable.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_FF3232)),
                        keywordStart, keywordStart + String.valueOf(verifiedNum).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skips past the number and its unit, so the next entry's offset starts at its
                // comma.
                keywordStart += String.valueOf(verifiedNum).length() + curUnit.length();
                hasPrefix = true;
            }
            if (cancelNum > 0) {
                if (hasPrefix) {
                    // The full-width comma is one char, matching the separator written in the
                    // first pass.
                    keywordStart += "，".length();
                }
                keywordStart += qx.length();
                numberSpannable.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_FF3232)),
                        keywordStart, keywordStart + String.valueOf(cancelNum).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                keywordStart += String.valueOf(cancelNum).length() + curUnit.length();
                hasPrefix = true;
            }
            if (frozenNum > 0) {
                if (hasPrefix) {
                    keywordStart += "，".length();
                }
                keywordStart += dj.length();
                numberSpannable.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_FF3232)),
                        keywordStart, keywordStart + String.valueOf(frozenNum).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                keywordStart += String.valueOf(frozenNum).length() + curUnit.length();
                hasPrefix = true;
            }
            if (kvNum > 0) {
                if (hasPrefix) {
                    keywordStart += "，".length();
                }
                keywordStart += kv.length();
                numberSpannable.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_FF3232)),
                        keywordStart, keywordStart + String.valueOf(kvNum).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_buy_number.setText(numberSpannable);
        } catch (Exception e) {
            e.printStackTrace();
            tv_buy_number.setText(String.valueOf(orderBean.buyNum));
        }
    }

    /**
     * Colours productNum's digits at keywordStart plus the prefix and suffix lengths, and plus
     * connectString's length when hasPrefix is true. It advances only its own copy of
     * keywordStart, so callers must move their offset themselves.
     */
    private static void setColorSpan(Context mContext, SpannableStringBuilder numberSpannable,
                                    int keywordStart, String prefix, String suffix, boolean hasPrefix,
                                    String connectString, int productNum) {
        keywordStart += prefix.length() + suffix.length();
        if (hasPrefix) {
            keywordStart += connectString.length();
        }
        numberSpannable.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_FF3232)),
                keywordStart, keywordStart + String.valueOf(productNum).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 将字符串数组拼接成一个字符串,用逗号分隔
     */
    public static String joinWithComma(String[] productDesc) {
        // A null or empty array gives an empty string, and a null element is appended as the text
        // null.
        if (null == productDesc || productDesc.length <= 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int size = productDesc.length;
        int count = 0;
        for(String desc : productDesc) {
            count ++;
            buffer.append(desc);
            // A full-width comma follows every element but the last, so {a, b, c} gives a，b，c.
            if (count < size) {
                buffer.append("，");
            }
        }
        return buffer.toString();
    }

    public static void linkifyUrls(Context mContext, TextView tv_instead_qiang) {
        //设置有链接：
        tv_instead_qiang.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence textChar = tv_instead_qiang.getText();
        // Plain text carries no URL spans to rewrite, so the method stops after setting the
        // movement method.
        if (!(textChar instanceof Spannable)) {
            return;
        }

        int end = textChar.length();
        Spannable spannableContent = (Spannable) tv_instead_qiang.getText();
        URLSpan[] urlSpan = spannableContent.getSpans(0, end, URLSpan.class);

        if (urlSpan.length == 0) {
            return;
        }
        // The builder copies the text together with its spans, so the custom spans are added
        // alongside the existing URLSpans on the same ranges, and the originals stay in place.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textChar);
        //循环遍历http/https链接并设置自定义的点击span
        for (URLSpan span : urlSpan) {
            String spanUrl = span.getURL();
            // Only absolute http and https links get a LinkClickableSpan; other schemes keep their
            // original URLSpan behaviour.
            if (spanUrl.indexOf("http://") == 0 || spanUrl.indexOf("https://") == 0) {
                LinkClickableSpan myUrlSpan = new LinkClickableSpan(mContext, spanUrl);
                int spanStart = spannableContent.getSpanStart(span);
                int spanEnd = spannableContent.getSpanEnd(span);
                spannableBuilder.setSpan(myUrlSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Replacing the text with the builder is what makes the new spans take effect.
        tv_instead_qiang.setText(spannableBuilder);
    }

    /**
     * 获取推送时的from值
     * @param fromData 推送消息中的from值
     */
    public static String getPushFrom(String fromData) {
        Logger.info("UiTools", "推送值from=" + fromData);
        if (!TextUtils.isEmpty(fromData)) {
            //本次推送消息中携带了from字段值
            return fromData;
        } else {
            //本次推送消息中未携带from字段值，from_time未过期时从AppDataStore中读取
            String fromTime = SharedPrefStore.getInstance(AppApplication.getAppContext()).getString("from_time");
            // Returns null when from_time is missing or DateUtils.isExpired reports it expired for
            // 24. Otherwise from_id is read from AppDataStore, a different store from the
            // SharedPrefStore that holds from_time.
            if (!TextUtils.isEmpty(fromTime)) {
                if (!DateUtils.isExpired(CommonUtils.toLongOrZero(fromTime), 24)) {
                    String pushFrom = AppDataStore.getInstance(AppApplication.getAppContext()).getValue("from_id");
                    Logger.info("UiTools", "推送值pushFrom=" + pushFrom);
                    return pushFrom;
                }
            }
        }
        return null;
    }

    /**
     * 设置带删除线的文本
     */
    public static void setStrikethroughText(String originPrice, TextView mTvOaringialPrice) {
        // originPrice must not be null, and the strike covers the whole string from 0 to its
        // length.
        Spannable spannable = new SpannableString(originPrice);
        spannable.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvOaringialPrice.setText(spannable);
    }

    public static void showInfoDialog(Activity mContext, String text) {
        // Requires an Activity rather than any Context, because that is the type HintDialog takes.
        HintDialog hintDialog = new HintDialog(mContext, text, "");
        hintDialog.show();
    }

    /**
     * 配置轮播图
     */
    public static void setupBanner(Banner mBannerLayout, List<String> imageList) {
        // Each string in imageList is loaded through FrescoItemImageLoader.
        mBannerLayout.setImageLoader(new FrescoItemImageLoader());
        mBannerLayout.setBannerStyle(0);
        // setImages receives the caller's list directly.
        mBannerLayout.setImages(imageList);
        //设置自动轮播
        mBannerLayout.isAutoPlay(true);
        //设置轮播间隔时间
        mBannerLayout.setDelayTime(3000);
        //设置指示器位置
        mBannerLayout.setIndicatorGravity(6);
    }

}
