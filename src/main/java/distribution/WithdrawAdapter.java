/*
 * Binds withdrawal records: the time goes into the tv_poster10 format and the amount is shown with
 * trailing zeros trimmed.
 */
package distribution;

import android.content.Context;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Withdraw;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.StringUtils;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class WithdrawAdapter extends BaseListAdapter<V1Withdraw.Records> {

    public WithdrawAdapter(Context context, List<V1Withdraw.Records> datas) {
        super(context, R.layout.item_dist_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, V1Withdraw.Records data, int position) {
        holder.setText(R.id.tv_dist_time, context.getString(R.string.tv_poster10, CommonUtils.nullToEmpty(data.time)));
        // money is passed straight to trimTrailingZeros without the null-to-empty step used for
        // the time.
        holder.setText(R.id.tv_dist_money, StringUtils.trimTrailingZeros(data.money));
    }
}
