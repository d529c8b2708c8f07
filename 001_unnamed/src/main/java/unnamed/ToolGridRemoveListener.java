/*
 * Click handler for a grid cell's remove icon. It clears the tool's selected flag, sets the tool
 * disabled, drops it from the grid through ToolManager, saves the grid and redraws the adapter.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;

class ToolGridRemoveListener implements View.OnClickListener
{
	final ToolGridAdapter adapter;
	final TestItem tool;
	
	ToolGridRemoveListener(ToolGridAdapter adapter, TestItem tool)
	{
		this.adapter = adapter;
		this.tool = tool;
	}
	
	@Override
	public void onClick(View view)
	{		
		// 从网格移除
		tool.setSelected(false);
		AssistApplication.setToolEnabled(tool.getName(),false);
		ToolManager.getInstance().removeFromGrid(tool);
		// 保存网格配置
		ToolManager.getInstance().saveGridTools();
		adapter.notifyDataSetChanged();
	}
}
