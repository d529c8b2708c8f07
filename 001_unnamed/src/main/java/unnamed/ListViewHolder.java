/*
 * Minimal RecyclerView view holder that wraps an item view and adds no fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ListViewHolder extends RecyclerView.ViewHolder {
	public ListViewHolder(View itemView) {
		super(itemView);
	}
}
