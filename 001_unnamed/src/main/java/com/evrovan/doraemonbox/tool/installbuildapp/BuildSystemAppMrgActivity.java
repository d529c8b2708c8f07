/*
 * Shows three swipeable tabs, each backed by a fragment, under a tool title and a tinted
 * translucent status bar. Tab titles and fragment class names go to TabPagerAdapter as two
 * parallel lists, so entry i of one list pairs with entry i of the other. Adding a tab means
 * appending to both lists and raising the count passed to setTitlecnt.
 */
package com.evrovan.doraemonbox.tool.installbuildapp;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.evrovan.doraemonbox.commonui.PagerSlidingTabStrip;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

import unnamed.AssistantFragment;
import unnamed.InputMethodFragment;
import unnamed.MustReadFragment;
import unnamed.StatusBarHelper;
import unnamed.TabPagerAdapter;

public class BuildSystemAppMrgActivity extends ToolBaseActivity{

    //系统状态栏
    private StatusBarHelper tintManager;
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar()
    {
        // On KITKAT and later the status bar is made translucent and StatusBarHelper paints it.
        // Earlier versions keep the default bar, and tintManager stays null.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new StatusBarHelper(BuildSystemAppMrgActivity.this);
            tintManager.setStatusBarColor(getResources().getColor(R.color.doraemonblue));
            tintManager.setStatusBarVisible(true);
        }
    }
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buildsystem_app_mgr);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // This count must match the number of entries added to each list below.
        tabStrip.setTitlecnt(3);
        ArrayList<String> tabnameList = new ArrayList<String>();
        tabnameList.add("不能不看");
        tabnameList.add("手机助手");
        tabnameList.add("搜狗输入法");
        ArrayList<String> fragmentnameList = new ArrayList<String>();
        fragmentnameList.add(MustReadFragment.class.getName());
        fragmentnameList.add(AssistantFragment.class.getName());
        fragmentnameList.add(InputMethodFragment.class.getName());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabnameList, fragmentnameList);
        viewPager = (ViewPager) findViewById(R.id.id_buildsystem_viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        this.setToolTitle("安装测试包");
        setupStatusBar();
    }
    @Override
    protected void setHelpUrl() {
        // Points the RelativeURL field inherited from ToolBaseActivity at this tool's help page
        // path.
        this.RelativeURL = "/help/testedappdownload.htm";
    }
}
