/*
 * Callback contract through which the home data side drives the view: lists of menu balls, top
 * focus banners, recommendations and discounts, plus loading, empty, error and refresh states and
 * a search carrying destination, adult count, ages, start date and an hours flag.
 */
package app.home;

import com.bj.lexueying.alliance.bean.response.V1IndexTop;

import java.util.ArrayList;
import java.util.List;

public interface HomeDataListener {
    //展示菜单球
    void showMenuBalls(List<V1IndexTop.Data.MenuBalls> menuBalls);

    //展示menu的滚动视图
    void setMenuVisible(boolean visible);
    //展示轮播图
    void showTopFocus(List<V1IndexTop.Data.TopFocus> topFocus);

    //展示推荐
    void showRecommends(List<V1IndexTop.Data.Recommend> recommends);

    //展示折扣
    void showDiscounts(List<V1IndexTop.Data.Discount> discounts);

    //在数据加载的过程中回调，内部做等待loading展示等
    void showLoading();

    //消息提醒弹框
    void showMessage(String message, String negativeText);


    void setRefreshing(boolean refreshing);//刷新动画

    void setLoadMoreEnabled(boolean enabled);



    void showEmpty();//展示空白页面


    void hideLoading();//等待动画


    void hideEmpty();

    void setBannerVisible(boolean visible);


    /**
     * Carries an error text, unlike showEmpty, which takes no message.
     */
    void showError(String msg);

    //搜索
    void onSearchSubmit(String destination, int adult, ArrayList<String> ageList, String startDate, boolean isHours);
}
