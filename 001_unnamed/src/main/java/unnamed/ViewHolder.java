/*
 * Caches one row's name, icon and type-badge views between getView calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public TextView typeView;
}
