/*
 * Row view holder for LogAdapter, caching the row's text view in the view's tag.
 */
package unnamed;

import android.widget.TextView;

class LogItemHolder {
    public TextView textView;
  
    final LogAdapter owner;

    LogItemHolder(LogAdapter logAdapter) {
	super();
	this.owner = logAdapter;
    }
}
