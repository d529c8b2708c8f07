/*
 * On the tool-changed broadcast, replaces the grid adapter's tools with ToolManager's current grid
 * tools; it is registered only after the adapter is set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class ToolChangeReceiver extends BroadcastReceiver {
	final ToolFragment fragment;

	ToolChangeReceiver(ToolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.toolAdapter.setTools(ToolManager.getInstance().getGridTools());
	}
}
