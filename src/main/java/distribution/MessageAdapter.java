/*
 * Binds one row per message with its title, content and an unread count badge, and attaches a tap
 * handler to the row.
 */
package distribution;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Msg;
import com.bj.lexueying.alliance.ui.model.common.UserStateHelper;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.UiTools;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<V1Msg.Data.MsgBean> {

    public MessageAdapter(Context context, List<V1Msg.Data.MsgBean> datas) {
        super(context, R.layout.item_msg_titile, datas);
    }

    @Override
    public void convert(ViewHolder holder, final V1Msg.Data.MsgBean data, int position) {
        holder.setText(R.id.tv_msg_title, CommonUtils.nullToEmpty(data.msgTitle));
        holder.setText(R.id.tv_msg_content, CommonUtils.nullToEmpty(data.msgContent));
        holder.setText(R.id.tv_msg_count, String.valueOf(data.msgCount));
        TextView textView = (TextView) holder.getView(R.id.tv_msg_count);
        // The count text is set first. A positive count shows the badge and passes it to
        // UiTools.setBadgeCount, while zero or a negative count hides it with GONE so it takes no
        // space.
        if (data.msgCount > 0) {
            textView.setVisibility(View.VISIBLE);
            UiTools.setBadgeCount(context, data.msgCount, textView);
        } else {
            textView.setVisibility(View.GONE);
        }
        holder.getView(R.id.rl_msg_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only messages of type 4 react to a tap, by refreshing user info; every other
                // type ignores the click.
                if (data.msgType == 4) {
                    UserStateHelper.refreshUserInfo(context);
                }
            }
        });
    }

}
