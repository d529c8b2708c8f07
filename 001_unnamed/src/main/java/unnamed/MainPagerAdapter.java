/*
 * Supplies the activity's tab fragments to a state-saving pager. getItem maps a position to one of
 * the fragments the activity hands out. instantiateItem first records the requested position as
 * the activity's current tab, then lets the base class create or reuse the fragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evrovan.doraemonbox.AssistActivity;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	final AssistActivity activity;

	public MainPagerAdapter(AssistActivity activity,
			FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = activity;
	}

	public int getCount()
	{
		// Only positions 0 and 1 are paged, although getItem also answers 2 and 3 when those
		// positions are asked for directly through instantiateItem.
		return 2;
	}

	public Fragment getItem(int position)
	{
		Fragment fragment;
		// Positions 1 and 2 both give the spare fragment, and any position outside 0 to 3 falls
		// back to the tool fragment.
		switch (position)
		{
		case 0:
			fragment = AssistActivity.getToolFragment(this.activity);
			break;
		case 1:
			fragment = AssistActivity.getSpareFragment(this.activity);
			break;
		case 2:
			fragment = AssistActivity.getSpareFragment(this.activity);
			break;
		case 3:
			fragment = AssistActivity.getSettingFragment(this.activity);
			break;
		default:
			fragment = AssistActivity.getToolFragment(this.activity);
			break;
		}
		return fragment;
	}

	public Object instantiateItem(ViewGroup container, int position)
	{
		EventLogger.logInfoWithTag("FragmentStatePagerAdapter", String.valueOf(position));
		// This is set before the base call, so the current tab is updated even when the base class
		// returns an existing fragment without calling getItem.
		AssistActivity.setCurrentTab(this.activity, position);
		return super.instantiateItem(container, position);
	}
}
