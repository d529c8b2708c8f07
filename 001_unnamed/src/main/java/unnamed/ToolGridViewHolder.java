/*
 * Holds a grid cell's child views, stored as the cell's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ToolGridViewHolder
{
	public TextView titleView;
	public ImageView iconView;
	public ImageView removeIcon;
	public ImageView stateIcon;
}
