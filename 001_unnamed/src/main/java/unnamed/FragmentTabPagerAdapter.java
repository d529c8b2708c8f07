/*
 * Feeds a tabbed pager from two parallel lists held by reference: titles set the page count and
 * tab labels, and fragments supply the page at each same index.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment适配器，用于用户安装的app和未安装apk切换
 */
public class FragmentTabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles = null;
    private ArrayList<Fragment> fragments = null;

    public FragmentTabPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count follows titles only, so a missing titles list means zero pages.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 titles and 2 fragments, position 2 yields null.
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }

}
