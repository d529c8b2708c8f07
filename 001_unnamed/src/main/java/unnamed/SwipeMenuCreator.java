package unnamed;

/**
 * Fills the swipe menu of a SwipeMenuListView row; called once for each row view the list makes.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
