/*
 * Builds a two-tab pager screen: a tool-list fragment per tool type and its tab title go into a
 * fragment pager adapter, the ViewPager gets that adapter, and the tab strip is bound to the pager
 * last.
 */
package com.evrovan.doraemonbox.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;

import com.evrovan.doraemonbox.commonui.PagerSlidingTabStrip;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

import unnamed.FragmentTabPagerAdapter;
import unnamed.ToolListFragment;

public class NewOtherToolListActivity extends ToolBaseActivity {
	private FragmentPagerAdapter mPagerAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private ViewPager mViewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.activity_app_manager);
    	this.setToolTitle("添加工具");
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("通用工具");
		titles.add("输入法工具");
		Log.d("NewOther", "onCreate1");
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(ToolListFragment.newInstance("0","0"));
		fragments.add(ToolListFragment.newInstance("1","1"));
		Log.d("NewOther", "onCreate2");
		// titles and fragments are parallel lists, so every title added must have a fragment at
		// the same index.
		mPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), titles, fragments);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(mPagerAdapter);

		// Bound after setAdapter so the strip reads its pages from an adapter that is already set.
		mTabStrip.setViewPager(mViewPager);
		Log.d("NewOther", "onCreate3");
	}
	
	/**
	 * Returning true without inflating anything overrides the base menu, so the feedback and help
	 * items are not added on this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * The base onCreate calls this, and the help item later reads RelativeURL to build its
	 * address.
	 */
	@Override
	public void setHelpUrl(){
		super.RelativeURL = "/help/addothertool.htm";
	}
}
