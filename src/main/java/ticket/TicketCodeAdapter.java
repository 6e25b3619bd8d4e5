/*
 * Lists ticket codes one per row and forwards a tapped row's code to an optional listener set
 * through setListener.
 */
package ticket;

import android.content.Context;
import android.view.View;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.CommonUtils;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class TicketCodeAdapter extends BaseListAdapter<String> {

    private OnTicketClickListener listener;

    public TicketCodeAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_ticket_code, datas);
    }

    @Override
    public void convert(ViewHolder holder, final String codes, final int position) {
        holder.setText(R.id.tv_ticket_code, CommonUtils.nullToEmpty(codes));
        // The listener is read at click time, so one set after binding still receives taps; with
        // none set, taps are ignored.
        holder.getView(R.id.ll_ticket_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTicketClick(codes);
                }
            }
        });
        // The v_ticket_code view is hidden on the first row and shown on all others. It is set
        // both ways because rows are reused.
        if (position == 0) {
            holder.setVisible(R.id.v_ticket_code, false);
        }else {
            holder.setVisible(R.id.v_ticket_code, true);
        }
    }

    public void setListener(OnTicketClickListener listener) {
        this.listener = listener;
    }

    public interface OnTicketClickListener {

        void onTicketClick(String code);
    }
}
