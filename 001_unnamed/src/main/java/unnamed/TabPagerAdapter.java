/*
 * Supplies pager pages. The titles list sets the page count and labels, and a parallel list of
 * class names gives each page's fragment, created by reflection.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	
	private ArrayList<String> titles = null;
	private ArrayList<String> classNames = null;
	
    public TabPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> classNames) {
        super(fm);
        this.titles = titles;
        this.classNames = classNames;
    }
 
    @Override
    public int getCount() {
        // A null titles list gives no pages, whatever classNames holds.
        return (titles!=null)?titles.size():0;
    }
 
    //必须先在这里实例化，然后才提供给Adapter使用 
    @Override
    public android.support.v4.app.Fragment getItem(int position) {
    	android.support.v4.app.Fragment fragment = null;
    	try {
    		// A position past the end of classNames yields a null fragment. newInstance needs an
    		// accessible no-argument constructor; a missing class or failed construction is
    		// printed and null is returned.
    		if(classNames!=null && position<classNames.size()) {
    			fragment = (android.support.v4.app.Fragment)Class.forName(classNames.get(position)).newInstance();
    		}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	} catch (InstantiationException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	}
    	return fragment;
    }

    /**
     * 标记PagerStrip显示字符
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return (titles!=null)?titles.get(position):""; 
    }
}
