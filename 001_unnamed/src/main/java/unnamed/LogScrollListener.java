/*
 * Turns LogAdapter's auto-scroll off while the user scrolls the log list. It turns it back on when
 * scrolling stops within five rows of the end.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LogScrollListener implements OnScrollListener {
	final LogAdapter adapter;
	
	LogScrollListener(LogAdapter logAdapter) {
		adapter = logAdapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState > OnScrollListener.SCROLL_STATE_IDLE) {
			// 当用户滚动的时候
			adapter.autoScroll = false;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 当不滚动时，判断滚动到底部
			if (view.getLastVisiblePosition() + 5 > adapter.getCount() - 1) {
				adapter.autoScroll = true;
			} else {
				adapter.autoScroll = false;
			}
		}
	}
}
