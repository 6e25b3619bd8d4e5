/*
 * Feeds a view pager from a list of fragments and a list of titles, both supplied by the caller.
 * The page count comes from the titles list, so both lists must have the same length, or getItem
 * indexes past the fragments. Returning POSITION_NONE from getItemPosition makes the pager rebuild
 * every page whenever notifyDataSetChanged is called.
 */
package distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;

import java.util.List;

public class DistPagerAdapter extends FragmentStatePagerAdapter {

    private List<AppBaseFragment> fragments;
    private List<String> titles;

    public DistPagerAdapter(FragmentManager fm, List<AppBaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
