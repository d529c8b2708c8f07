/*
 * Logs each ViewPager page event (scroll-state change, scroll and selection) as a fixed message
 * under the AppManagerActivity tag. It keeps a reference to the activity it was built for.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.evrovan.doraemonbox.appmanager.AppManagerActivity;

public class AppManagerPageListener implements ViewPager.OnPageChangeListener {
    final AppManagerActivity activity;

    public AppManagerPageListener(AppManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        EventLogger.logInfoWithTag("AppManagerActivity", "onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires repeatedly while a page moves, so one swipe writes many entries.
        EventLogger.logInfoWithTag("AppManagerActivity", "onPageScrolled");

    }

    @Override
    public void onPageSelected(int position) {
        EventLogger.logInfoWithTag("AppManagerActivity", "onPageSelected");
    }
}
