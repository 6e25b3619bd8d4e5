/*
 * Base list callbacks plus one that receives a withdraw response's data object.
 */
package app.comment.view;

import com.bj.lexueying.alliance.bean.response.V1Withdraw;

public interface WithdrawListView extends BaseListView {

    void showWithdrawInfo(V1Withdraw.Data data);
}
