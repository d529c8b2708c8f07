package unnamed;

/**
 * Told which swipe-menu button (index) of which list row (position) was tapped.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
