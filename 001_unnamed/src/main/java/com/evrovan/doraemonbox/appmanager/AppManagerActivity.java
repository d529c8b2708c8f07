package com.evrovan.doraemonbox.appmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.commonui.PagerSlidingTabStrip;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

import unnamed.AppManagerPageListener;
import unnamed.InstalledAppFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.UninstalledApkFragment;

/**
 * 应用管理：已安装的app（点选设为被测app）和存储上未安装的APK（点选安装）两个tab。
 * Opened with action ACTION_FILE_MANAGER (for a result), it goes back as soon as a tested app has
 * been chosen.
 */
public class AppManagerActivity extends ToolBaseActivity {

    public static final String ACTION_FILE_MANAGER = "ACTION_FILE_MANAGER";

    private String testedPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        setToolTitle("应用管理");

        ArrayList<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.appmgr_tab_installed));
        titles.add(getString(R.string.appmgr_tab_apk));
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(InstalledAppFragment.newInstance());
        fragments.add(UninstalledApkFragment.newInstance());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        viewPager.addOnPageChangeListener(new AppManagerPageListener(this));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTitlecnt(titles.size());
        tabStrip.setViewPager(viewPager);

        testedPackage = AssistApplication.getTestedPackage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ACTION_FILE_MANAGER.equals(getIntent().getAction())
                && !testedPackage.equals(AssistApplication.getTestedPackage())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void setHelpUrl() {
        // the default help page, /help/appmanage.htm
    }
}
