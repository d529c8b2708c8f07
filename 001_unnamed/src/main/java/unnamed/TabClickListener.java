/*
 * Click handler for one tab of a PagerSlidingTabStrip. It switches the strip's ViewPager to the
 * page at the index fixed at construction.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.commonui.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip strip;
  final int index;

  public TabClickListener(final PagerSlidingTabStrip strip, int index) {
    this.strip = strip;
    this.index = index;
  }

  @Override
  public void onClick(final View view) {

    PagerSlidingTabStrip.getPager(strip).setCurrentItem(index);

  }
}
