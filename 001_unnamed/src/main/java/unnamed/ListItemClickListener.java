/*
 * Forwards a tap on a user-data list row to the activity's adapter by position, so the adapter
 * alone decides what a tap does; the view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    final UserDataShowActivity activity;

    public ListItemClickListener(UserDataShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserDataShowActivity.getAdapter(activity).onItemClick(position);
    }
}
