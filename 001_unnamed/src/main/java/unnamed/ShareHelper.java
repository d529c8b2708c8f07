/*
 * List adapter that shows one action string per row and colors the first rows differently.
 * setActions swaps in a new list and refreshes attached views. getView reuses row views through an
 * ActionItemHolder kept in the view tag, and on every call reads a count from shared preferences
 * to pick each row's color.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

public class ShareHelper extends BaseAdapter {
    private ArrayList<String> actions = null;
    private Context context = null;
    LayoutInflater inflater = null;

    public ArrayList<String> getActions() {
        return actions;
    }

    public void setActions(ArrayList<String> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }

    public ShareHelper() {
        context = AssistApplication.getAppContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown before setActions is called.
        return actions == null ? 0 : actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View savedView, ViewGroup parent) {
        View rowView = null;

        if (actions == null) {
            rowView = null;
        } else {
            String action = actions.get(position);
            rowView = savedView;
            ActionItemHolder holder;
            // Only a fresh row is inflated and given a holder; a recycled row already carries its
            // holder in the tag, which is read back below.
            if (savedView == null) {
                rowView = inflater.inflate(R.layout.action_item, null);
                holder = new ActionItemHolder();
                holder.textView = (TextView) rowView.findViewById(R.id.actiontv);
                rowView.setTag(holder);
            }
            holder = (ActionItemHolder) rowView.getTag();

            SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.cfg_action_cnt), Context.MODE_PRIVATE);
            int offset = pref.getInt(context.getString(R.string.key_action_cnt), 0);
            // Example: with a stored count of 3, positions 0, 1 and 2 are doraemonblue and
            // position 3 onward use the normal color; a missing key gives 0, so no row is blue.
            if (position < offset) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.doraemonblue));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_text_normal));
            }
            holder.textView.setText(action);
        }
        return rowView;
    }
}
