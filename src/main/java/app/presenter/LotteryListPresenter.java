/*
 * Fetches the default lottery list and hands it to the attached view. loadLotteries subscribes to
 * the request, and each emitted result goes through handleResult. handleResult skips a null
 * response or null data, pads the list with UiTools, and delivers it only when the padded list is
 * non-empty.
 */
package app.presenter;

import android.app.Activity;

import com.bj.lexueying.alliance.bean.response.V1LotteryList;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import app.comment.view.LotteryListCallback;

import java.util.List;

public class LotteryListPresenter extends BasePresenter<LotteryListCallback> {
    
    public LotteryListPresenter(Activity activity, LotteryListCallback view) {
        super(view);
    }

    public void loadLotteries() {
        ApiClient2.getDefaultLotteryList("v1", "").subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so each emitted item is cast here; an item of any
                // other type would throw ClassCastException.
                V1LotteryList result = (V1LotteryList) o;
                handleResult(result);
            }

            public void handleResult(V1LotteryList result) {
                if (result != null && result.data != null) {
                    List<V1LotteryList.LotteryBean> padded = UiTools.padLotteryList(result.data.list);
                    // A detached view (view null) simply drops the result.
                    if (padded != null && !padded.isEmpty() && LotteryListPresenter.this.view != null) {
                        LotteryListPresenter.this.view.onLotteriesLoaded(padded);
                    }
                }
            }
        });
    }
}
