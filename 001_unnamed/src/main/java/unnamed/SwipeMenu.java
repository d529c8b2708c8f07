package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one SwipeMenuListView row, in order (index 0 is leftmost).
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
