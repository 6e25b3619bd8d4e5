/*
 * Binds each fan row: nickname, phone and time text, with null fields shown as empty strings, and
 * the avatar URL loaded into a SimpleDraweeView.
 */
package distribution;

import android.content.Context;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Fans;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class FansAdapter extends BaseListAdapter<V1Fans.Fans> {

    public FansAdapter(Context context, List<V1Fans.Fans> datas) {
        super(context, R.layout.item_dist_fans, datas);
    }

    @Override
    public void convert(ViewHolder holder, V1Fans.Fans data, int position) {
        holder.setText(R.id.tvUserName, CommonUtils.nullToEmpty(data.nickname));
        holder.setText(R.id.tv_fans_phone, CommonUtils.nullToEmpty(data.phone));
        holder.setText(R.id.tv_fans_time, CommonUtils.nullToEmpty(data.time));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdvUseHeader);
        // Unlike the text fields, the avatar gets no null-to-empty step; the drawee receives
        // whatever data.avatar holds.
        simpleDraweeView.setImageURI(data.avatar);
    }
}
