/*
 * Holds the row TextView that ShareHelper keeps in each row view's tag.
 */
package unnamed;

import android.widget.TextView;

class ActionItemHolder {
    public TextView textView;
}
