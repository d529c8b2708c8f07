package com.evrovan.doraemonbox.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PickerHandler;
import unnamed.PickerTimerTask;
import unnamed.StringListener;

/**
 * A vertical wheel of strings: dragging scrolls it (round, the last value is followed by the
 * first), a fling keeps it going for a few steps, then the nearest value glides to the centre,
 * becomes the selected one and is reported to the listener. PickerHandler does the gliding on
 * each tick of a PickerTimerTask.
 */
public class PickerView extends View {
	/** Ticks left of the current fling and its direction (the release velocity). */
	public int flingSteps;
	public float flingSpeed;
	private static final int VISIBLE_ITEMS = 5;
	private List<String> data = new ArrayList<String>();
	private int selectedIndex;
	/** Offset of the wheel from its rest position, in px (positive: moved down). */
	private float moveLength;
	/** Distance the fling has added since the last draw; folded into moveLength. */
	private float flingOffset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PickerHandler handler = new PickerHandler(this);
	private Timer timer;
	private TimerTask timerTask;
	private VelocityTracker velocityTracker;
	private StringListener selectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xFF333333);
	}

	public void setData(List<String> data) {
		this.data = data;
		selectedIndex = 0;
		invalidate();
	}

	public void setSelected(String value) {
		int index = data.indexOf(value);
		if (index >= 0) {
			selectedIndex = index;
			moveLength = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(StringListener listener) {
		selectListener = listener;
	}

	public static float getFlingOffset(PickerView view) {
		return view.flingOffset;
	}

	public static void setFlingOffset(PickerView view, float offset) {
		view.flingOffset = offset;
	}

	public static float getMoveLength(PickerView view) {
		view.foldMove();
		return view.moveLength;
	}

	public static void setMoveLength(PickerView view, float length) {
		view.moveLength = length;
	}

	public static TimerTask getTimerTask(PickerView view) {
		return view.timerTask;
	}

	public static void setTimerTask(PickerView view, TimerTask task) {
		view.timerTask = task;
	}

	public static void performSelect(PickerView view) {
		if (view.selectListener != null && !view.data.isEmpty()) {
			view.selectListener.accept(view.data.get(view.selectedIndex));
		}
	}

	private float itemHeight() {
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	/** Adds the fling's distance and moves the selection by the whole items passed. */
	private void foldMove() {
		moveLength += flingOffset;
		flingOffset = 0;
		float h = itemHeight();
		if (data.isEmpty() || h <= 0) {
			return;
		}
		while (moveLength > h / 2) {
			selectedIndex = (selectedIndex - 1 + data.size()) % data.size();
			moveLength -= h;
		}
		while (moveLength < -h / 2) {
			selectedIndex = (selectedIndex + 1) % data.size();
			moveLength += h;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		foldMove();
		int n = data.size();
		if (n == 0) {
			return;
		}
		float h = itemHeight();
		float maxSize = h * 0.7f;
		// Each value shows once: size-1 values around the selected one are split above and below.
		for (int k = -Math.min((n - 1) / 2, VISIBLE_ITEMS / 2); k <= Math.min(n / 2, VISIBLE_ITEMS / 2); k++) {
			float y = getHeight() / 2f + k * h + moveLength;
			float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
			paint.setTextSize(maxSize * (0.5f + 0.5f * scale));
			paint.setAlpha((int) (255 * (0.25f + 0.75f * scale)));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(data.get((selectedIndex + k + n) % n), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			flingSteps = 0;
			lastY = event.getY();
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE:
			moveLength += event.getY() - lastY;
			lastY = event.getY();
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
			}
			foldMove();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			flingSpeed = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				flingSpeed = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
			}
			flingSteps = (int) Math.min(Math.abs(flingSpeed) / 400, 20);
			if (timer == null) {
				timer = new Timer(true);
			}
			if (timerTask != null) {
				timerTask.cancel();
			}
			timerTask = new PickerTimerTask(this, handler);
			timer.schedule(timerTask, 0, 10);
			break;
		}
		return true;
	}
}
