/*
 * Keeps a single public TextView field named for a title, and holds no other state.
 */
package unnamed;

import android.widget.TextView;

class BranchGroupViewHolder {
	public TextView titleView;
}
