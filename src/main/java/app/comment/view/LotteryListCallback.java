/*
 * Receives the lottery list once a presenter has loaded and padded it.
 */
package app.comment.view;

import com.bj.lexueying.alliance.bean.response.V1LotteryList;

import java.util.List;

public interface LotteryListCallback {
    void onLotteriesLoaded(List<V1LotteryList.LotteryBean> list);
}
