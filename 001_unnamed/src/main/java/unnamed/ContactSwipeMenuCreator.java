package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evrovan.doraemonbox.contact.ContactActivity;

/**
 * Builds the "删除" swipe button of each row of the own mail list.
 */
public class ContactSwipeMenuCreator implements SwipeMenuCreator {
	final ContactActivity activity;

	public ContactSwipeMenuCreator(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x4F, 0x4F)));
		deleteItem.setWidth(ContactActivity.dpToPx(activity, 90));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}
}
