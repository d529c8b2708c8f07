/*
 * Holds the child views of one row, looked up once when the row is inflated and kept as the row's
 * tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OtherToolViewHolder
{
	public TextView nameView;
	public ImageView iconView;
	public TextView detailView;
	public TextView rootView;
	public Button addButton;
	public ImageView detailIcon;
	public LinearLayout detailLayout;
	public CheckBox detailCheckBox;
}
