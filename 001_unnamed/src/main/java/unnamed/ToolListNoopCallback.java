/*
 * Swipe menu item click callback with an empty handler, so clicking a menu item has no effect.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.OtherToolListActivity;

public class ToolListNoopCallback implements OnMenuItemClickListener
{
	final OtherToolListActivity activity;
	
	public ToolListNoopCallback(OtherToolListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemClick(int pos, SwipeMenu menu, int index)
	{
	}
}
