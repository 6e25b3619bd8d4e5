/*
 * Shows poster images, each loaded from a URL into a SimpleDraweeView or drawn from a bitmap held
 * by the item, with a selection toggle and load and error indicators. Tapping an image requests
 * storage write permission, then opens the poster viewer on all image URLs, starting at the tapped
 * position. The first item's bitmap is saved to a file once, and its path is cached in posterPath.
 * getSelectedImages collects the checked items, while release recycles the first bitmap and drops
 * the retry callback.
 */
package distribution;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.utils.ImageUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import base.BaseListAdapter;
import holder.ViewHolder;
import io.reactivex.functions.Consumer;
import settings.AppSettingsOpener;

import java.util.ArrayList;
import java.util.List;

public class DistPosterAdapter extends BaseListAdapter<V1DistProductList.DistImgBean> {

    /**
     * Stays null until a permitted tap finds a bitmap on the first item, then is reused for every
     * later tap.
     */
    private String posterPath;
    private RetryCallback callback;
    /**
     * Supplied by the caller; the storage permission request is issued through it each time an
     * image is tapped.
     */
    private RxPermissions permissions;

    public DistPosterAdapter(Context context, List<V1DistProductList.DistImgBean> datas, RxPermissions permissions) {
        super(context, R.layout.item_dist_poster, datas);
        this.permissions = permissions;
    }

    @Override
    public void convert(final ViewHolder holder, final V1DistProductList.DistImgBean data, final int position) {
        final SimpleDraweeView sdDist = (SimpleDraweeView) holder.getView(R.id.iv_dist);
        final ImageView img = (ImageView) holder.getView(R.id.iv_dist2);
        // The bitmap view is cleared when the item has no bitmap, so a reused row never shows an
        // earlier item's bitmap.
        if (data.posterImage != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(data.posterImage);
        } else {
            img.setImageBitmap(null);
        }
        // A non-empty URL wins: the drawee is shown and the bitmap view is hidden even if a bitmap
        // is set. Otherwise the bitmap view is shown, possibly empty.
        if (!TextUtils.isEmpty(data.img)) {
            sdDist.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            sdDist.setImageURI(data.img);
        } else {
            img.setVisibility(View.VISIBLE);
            sdDist.setVisibility(View.GONE);
        }
        ImageView ivSelect = (ImageView) holder.getView(R.id.tv_dist_select);
        ivSelect.setSelected(data.isSelect);
        holder.getView(R.id.rl_dist_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag on the data item flips; the redraw from notifyDataSetChanged
                // updates the checkmark through setSelected above.
                if (data.isSelect) {
                    data.isSelect = false;
                } else {
                    data.isSelect = true;
                }
                notifyDataSetChanged();
            }
        });
        sdDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePosters(position);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePosters(position);
            }
        });
        final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar1);
        ImageView refresh = (ImageView) holder.getView(R.id.iv_dist_ref);
        // An error takes precedence: the refresh icon appears and the spinner hides whatever
        // isLoading says. With no error, the spinner follows isLoading.
        if (data.isError) {
            refresh.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            refresh.setVisibility(View.GONE);
            if (data.isLoading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes to whoever set the callback; after release it is null and taps do
                // nothing.
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
    }

    private void savePosters(final int position) {
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            List<String> datas = new ArrayList<>();
                            // Every item's img is added, even null or empty ones, so the list
                            // index matches the tapped adapter position.
                            for (V1DistProductList.DistImgBean bean: getDatas()) {
                                datas.add(bean.img);
                            }
                            // Only the first item's bitmap is saved, and only once. If that bitmap
                            // is null, posterPath stays null and is passed on as null.
                            if (posterPath == null) {
                                if (getDatas().get(0).posterImage != null) {
                                    posterPath = ImageUtils.saveBitmapAsJpg(context, getDatas().get(0).posterImage, "lxlmBigImg");
                                    UiTools.prefetchImage(posterPath);
                                }
                            }
                            NavigationHelper.startPosterViewer(context, datas, position, posterPath);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint3));
                        } else {
                            // Denied permanently: a different toast appears and the app settings
                            // screen is opened, and any exception there is only printed.
                            try {
                                ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.permission_hint4));
                                AppSettingsOpener.open(AppApplication.getAppContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Returns a new list of the selected item objects in adapter order, which is empty when none
     * are selected.
     */
    public List<V1DistProductList.DistImgBean> getSelectedImages() {
        List<V1DistProductList.DistImgBean> datas = new ArrayList<>();
        for (V1DistProductList.DistImgBean bean: getDatas()) {
            if (bean.isSelect) {
                datas.add(bean);
            }
        }
        return datas;
    }

    /**
     * Only the first item's bitmap is recycled, while the item still references it. Call this only
     * once the rows are no longer drawn.
     */
    public void release() {
        if (getDatas() != null && getDatas().size() > 0) {
            Bitmap posterImage = getDatas().get(0).posterImage;
            if (posterImage != null && !posterImage.isRecycled()) {
                posterImage.recycle();
            }
        }
        callback = null;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setCallback(RetryCallback callback) {
        this.callback = callback;
    }

    public interface RetryCallback {
        void onRetry();
    }
}
