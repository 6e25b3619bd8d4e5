/*
 * Binds each top-navigation resource entry to a cell showing an image, a name and an optional
 * keyword tag. Taps on a cell are forwarded, with the item and its position, to the
 * MenuBallClickListener given at construction.
 */
package app.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.BaseListAdapter;
import holder.ViewHolder;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1IndexTop;
import com.bj.lexueying.alliance.utils.UiTools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页顶导资源位adapter
 */
public class MenuBallAdapter extends BaseListAdapter<V1IndexTop.Data.MenuBalls> {

    /**
     * May be null, in which case cell taps do nothing.
     */
    private MenuBallClickListener listener;

    public MenuBallAdapter(Context context, List<V1IndexTop.Data.MenuBalls> item, MenuBallClickListener listener) {
        super(context, R.layout.view_type, item);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder h, final V1IndexTop.Data.MenuBalls item, final int position) {
        UiTools.loadImage((SimpleDraweeView) h.getView(R.id.ivViewType), item.image);
        ((TextView) h.getView(R.id.tvViewType)).setText(item.resourceName);
        // The tag is shown only when the keyword is neither null nor empty. Otherwise it is
        // hidden, so a recycled cell cannot keep an earlier entry's tag.
        if (!TextUtils.isEmpty(item.resourceKeyword)) {
            h.setVisible(R.id.tv_main_type_tag, true);
            h.setText(R.id.tv_main_type_tag, item.resourceKeyword);
        } else
            h.setVisible(R.id.tv_main_type_tag, false);
        h.getView(R.id.llViewType).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick2(item, position);
            }
        });
    }



    /**
     * Callback that receives the tapped entry and its adapter position.
     */
    public interface MenuBallClickListener {
        void onClick2(V1IndexTop.Data.MenuBalls item, int position);
    }

}
