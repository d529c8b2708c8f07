package unnamed;

import com.evrovan.doraemonbox.tool.OtherToolListActivity;

/**
 * Menu click callback that does nothing; clicks on the swipe menu have no effect here.
 */
public class ToolListNoopCallback implements MenuItemClickListener
{
	final OtherToolListActivity activity;
	
	public ToolListNoopCallback(OtherToolListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onMenuItemClick(int pos, MenuBuilder2 menu, int index)
	{
	}
}
