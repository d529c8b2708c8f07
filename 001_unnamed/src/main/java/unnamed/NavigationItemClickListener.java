package unnamed;

import android.support.design.internal.NavigationMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;

/**
 * Brackets the item action with a(true) and a(false), then refreshes the menu view.
 */
class NavigationItemClickListener implements View.OnClickListener {

	final m menuPresenter;

	NavigationItemClickListener(m menuPresenter) {
		this.menuPresenter = menuPresenter;
	}

	@Override
	public void onClick(View v) {
		final NavigationMenuItemView itemView = (NavigationMenuItemView) v;
		menuPresenter.a(true);
		final MenuItemImpl item = itemView.getItemData();
		final boolean invoked = menuPresenter.d.performItemAction(item,
				menuPresenter, 0);
		// The item is passed to f.a only when it is checkable and the action was performed.
		if (item != null && item.isCheckable() && invoked) {
			menuPresenter.f.a(item);
		}
		// a(false) and the view update run whether or not the action was performed.
		menuPresenter.a(false);
		menuPresenter.updateMenuView(false);
	}
}
