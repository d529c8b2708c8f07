/*
 * Keeps one TextView reference in a public mutable field, with no behaviour of its own.
 */
package unnamed;

import android.widget.TextView;

class BranchChildViewHolder {
	public TextView textView;
}
