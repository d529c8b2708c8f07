package unnamed;

import android.widget.TextView;

class ItemViewHolder {
	TextView itemName;
}
