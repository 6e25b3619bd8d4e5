/*
 * Pages through a fixed list of ready-made Views. A page is added to the container when it is
 * shown and removed when it is destroyed, and the View itself serves as the page key.
 */
package app.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表作为页面的PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by looking up its position in the list rather than using the object
        // passed in. Both refer to the same View, because instantiateItem returned it as the key.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inserted at child index 0. The same View is returned as the key that
        // isViewFromObject compares by reference.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
