/*
 * Click handler for a row's detail area: it marks the row selected, flips the tool's passed flag
 * (which getView reads as detail visibility), then redraws the list.
 */
package unnamed;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener
{
	final OtherToolListAdapter adapter;
	final int position;
	final TestItem tool;
	
	DetailToggleClickListener(OtherToolListAdapter adapter, int position, TestItem tool)
	{
		this.adapter = adapter;
		this.position = position;
		this.tool = tool;
	}
	
	
	@Override
    public void onClick(View v)
    {
		adapter.selectedPosition = position;
		// 切换详情显示状态
		tool.setPassed(!tool.getPassed());
		adapter.notifyDataSetChanged();
    }

}
