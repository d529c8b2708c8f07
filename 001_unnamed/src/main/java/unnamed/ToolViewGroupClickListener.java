/*
 * Click handler for a tool view group. It sets the group's tool disabled, then broadcasts
 * ACTION_TOOL_CHANGED through the group's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ToolViewGroup;

public class ToolViewGroupClickListener implements View.OnClickListener
{
	final ToolViewGroup group;
	
	public ToolViewGroupClickListener(ToolViewGroup group)
	{
		this.group = group;
	}
	
	@Override
	public void onClick(View view) {
    	AssistApplication.setToolEnabled(group.toolName, false);
		group.context.sendBroadcast(new Intent(ToolFragment.ACTION_TOOL_CHANGED));
	}
}
