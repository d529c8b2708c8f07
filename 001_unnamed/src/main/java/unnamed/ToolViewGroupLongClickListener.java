/*
 * Long-press handler that shows the group's remove view.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;

public class ToolViewGroupLongClickListener implements View.OnLongClickListener
{
	final ToolViewGroup group;
	
	public ToolViewGroupLongClickListener(ToolViewGroup group)
	{
		this.group = group;
	}
	
	@Override
	public boolean onLongClick(View view) {
    	group.showRemoveView();
		// Returning true consumes the long press, so no click event follows it.
		return true;
	}

}
