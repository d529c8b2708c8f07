/*
 * Handles taps on swipe-menu items in the user-data list. Only index 0, the single item
 * DeleteMenuCreator adds, does anything: it deletes the row's entry through the adapter.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

public class MenuItemSelectListener implements OnMenuItemClickListener {
    final UserDataShowActivity activity;

    public MenuItemSelectListener(UserDataShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        FileEntry entry = UserDataShowActivity.getAdapter(activity).getEntry(position);

        switch (index) {
            case 0:
                // A position with no entry is skipped rather than passed to deleteEntry.
                if (entry == null) {
                    break;
                }

                UserDataShowActivity.getAdapter(activity).deleteEntry(entry);
                break;
            default:
                break;
        }
    }
}
