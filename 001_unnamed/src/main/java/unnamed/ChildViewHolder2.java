package unnamed;

import android.widget.TextView;

class ChildViewHolder2 {
	public TextView textView;
}
