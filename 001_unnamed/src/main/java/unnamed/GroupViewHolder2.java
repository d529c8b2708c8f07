package unnamed;

import android.widget.TextView;

class GroupViewHolder2 {
	public TextView titleView;
}
