/*
 * Adapter that shows one string per row, inflating square_item_view and setting its tvItemName
 * text; a null array gives zero rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

public class SquareItemAdapter extends BaseAdapter {

    private Context context;

    private String[] items = null;

    public SquareItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the string; read items directly for
        // the text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layoutView = inflater.inflate(R.layout.square_item_view, null);

        ItemViewHolder holder = new ItemViewHolder();

        holder.itemName = (TextView) layoutView.findViewById(R.id.tvItemName);

        // Every branch shows items[position], since position 0 and the single-item case both use
        // items[0]; e.g. with three items, positions 0, 1 and 2 show items 0, 1 and 2.
        if (items.length == 1) {
            holder.itemName.setText(items[0]);
        } else if (position == 0) {
            holder.itemName.setText(items[0]);
        } else if ((position > 0) & (position < (items.length - 1))) {
            holder.itemName.setText(items[position]);
        } else if (position == (items.length - 1)) {
            holder.itemName.setText(items[position]);
        }

        return layoutView;
    }
}
