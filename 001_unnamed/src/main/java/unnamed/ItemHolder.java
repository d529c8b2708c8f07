package unnamed;

import android.widget.TextView;

/**
 * View holder for ItemAdapter rows, caching the text view.
 */
class ItemHolder {
    public TextView textView;

    final ItemAdapter owner;

    ItemHolder(ItemAdapter adapter) {
	super();
	this.owner = adapter;
    }

}
