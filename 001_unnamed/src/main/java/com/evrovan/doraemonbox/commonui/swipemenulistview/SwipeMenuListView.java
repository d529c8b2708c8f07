package com.evrovan.doraemonbox.commonui.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.OnMenuItemClickListener;
import unnamed.OnSwipeListener;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the buttons the menu creator
 * put into their SwipeMenu; a tap on a button reports (position, menu, index) and closes the row.
 * A touch anywhere else closes an open row.
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	private final int touchSlop;
	private float downX, downY;
	private int startScroll;
	private SwipeRow touchRow, openRow;
	private boolean swiping, swallow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openRow = null;
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			swiping = false;
			View child = getChildAt(pointToPosition((int) x, (int) y) - getFirstVisiblePosition());
			touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
			// A touch outside the open row's buttons only closes that row.
			swallow = openRow != null && (openRow != touchRow || x < openRow.getWidth() - openRow.getScrollX());
			if (swallow) {
				openRow.scrollTo(0, 0);
				openRow = null;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (swallow) {
				return true;
			}
			if (!swiping && touchRow != null && touchRow.menuWidth > 0
					&& Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
				swiping = true;
				startScroll = touchRow.getScrollX();
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				if (swipeListener != null) {
					swipeListener.onSwipeStart(touchRow.position);
				}
			}
			if (swiping) {
				int scroll = startScroll + (int) (downX - x);
				touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, scroll)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swallow) {
				swallow = false;
				return true;
			}
			if (swiping) {
				swiping = false;
				boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
				touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
				openRow = open ? touchRow : null;
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touchRow.position);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Wraps each row view of the caller's adapter in a SwipeRow with its menu. */
	private class RowAdapter extends BaseAdapter {
		final ListAdapter inner;

		RowAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
			View old = row.getChildCount() > 1 ? row.getChildAt(0) : null;
			View content = inner.getView(position, old, parent);
			if (content != old) {
				if (old != null) {
					row.removeView(old);
				}
				row.addView(content, 0);
			}
			if (row == openRow) {
				openRow = null;
			}
			row.buildMenu();
			row.scrollTo(0, 0);
			row.position = position;
			return row;
		}
	}

	/** A row: the caller's view, and to its right (shown by scrolling) the menu's buttons. */
	private class SwipeRow extends ViewGroup {
		final SwipeMenu menu = new SwipeMenu();
		final LinearLayout menuView;
		int menuWidth;
		int position;

		SwipeRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			addView(menuView);
		}

		/** Asks the creator for the buttons once (it may be set after the adapter). */
		void buildMenu() {
			if (menuCreator == null || !menu.getMenuItems().isEmpty()) {
				return;
			}
			menuCreator.create(menu);
			Context context = getContext();
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(context);
				button.setGravity(Gravity.CENTER);
				button.setBackgroundDrawable(item.getBackground());
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setOnClickListener(new MenuButtonClick(this, i));
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
				menuWidth += item.getWidth();
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			View content = getChildAt(0);
			LayoutParams lp = content.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			getChildAt(0).layout(0, 0, width, b - t);
			menuView.layout(width, 0, width + menuWidth, b - t);
		}
	}

	private class MenuButtonClick implements OnClickListener {
		final SwipeRow row;
		final int index;

		MenuButtonClick(SwipeRow row, int index) {
			this.row = row;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			row.scrollTo(0, 0);
			if (openRow == row) {
				openRow = null;
			}
			if (menuItemClickListener != null) {
				menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
			}
		}
	}
}
