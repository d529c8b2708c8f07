/*
 * Click handler for a list row's add button that asks the adapter to remove the row at its bound
 * position.
 */
package unnamed;

import android.view.View;

class AddToolClickListener implements View.OnClickListener
{
	final OtherToolListAdapter adapter;
	final int position;
	
	AddToolClickListener(OtherToolListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{				
		// 从list移除
		adapter.removeItem(position);
	}
	
}
