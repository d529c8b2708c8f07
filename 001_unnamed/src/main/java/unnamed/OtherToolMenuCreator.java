package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evrovan.doraemonbox.tool.OtherToolListActivity;

/**
 * Builds the single swipe menu item labelled "添加" for rows of the other tool list.
 */
public class OtherToolMenuCreator implements SwipeMenuCreator
{
	final OtherToolListActivity activity;
	
	public OtherToolMenuCreator(OtherToolListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu)
	{
		// The application context is used, so the menu item does not keep the activity alive.
		SwipeMenuItem addMenu = new SwipeMenuItem(
				activity.getApplicationContext());
		// set item background
		addMenu.setBackground(new ColorDrawable(Color.rgb(0xFF,
				0x4F, 0x4F)));
		// set item width
		addMenu.setWidth(OtherToolListActivity.dpToPixels(activity, 90));
		// set a title
		addMenu.setTitle("添加");
		// set item title fontsize
		addMenu.setTitleSize(18);
		// set item title font color
		addMenu.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(addMenu);
	}
}
