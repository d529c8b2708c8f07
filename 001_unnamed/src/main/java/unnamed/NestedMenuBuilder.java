/*
 * Menu builder whose submenus are SubMenuImpl instances bound to this builder and to the item
 * created for them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.SubMenu;

public class NestedMenuBuilder extends MenuBuilder {
    public NestedMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, categoryOrder, title);
        SubMenuImpl subMenu = new SubMenuImpl(getContext(), this, item);
        // The same SubMenu is both attached to the item and returned to the caller.
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
