package unnamed;

import android.widget.TextView;

/**
 * View holder for SquareItemAdapter rows, caching the text view.
 */
class ItemHolder {
    public TextView textView;

    final SquareItemAdapter owner;

    ItemHolder(SquareItemAdapter adapter) {
	super();
	this.owner = adapter;
    }

}
