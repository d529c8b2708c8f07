package unnamed;

import android.view.View;

class ListViewHolder extends BaseViewHolder {
	public ListViewHolder(View itemView) {
		super(itemView);
	}
}
