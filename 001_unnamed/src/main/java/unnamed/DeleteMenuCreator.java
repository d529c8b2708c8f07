/*
 * Builds the swipe menu for each row of the user-data list: a single red delete item, 90 dp wide,
 * with white title text at size 18.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

public class DeleteMenuCreator implements SwipeMenuCreator {
    final UserDataShowActivity activity;

    public DeleteMenuCreator(UserDataShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x4F,
                0x4F)));
        // The width is converted from 90 dp to pixels so the item keeps the same physical size on
        // screens of any density.
        deleteItem.setWidth(UserDataShowActivity.convertDpToPx(activity, 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
