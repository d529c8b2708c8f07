package unnamed;

/**
 * Told when a SwipeMenuListView row starts and ends a horizontal swipe.
 */
public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
