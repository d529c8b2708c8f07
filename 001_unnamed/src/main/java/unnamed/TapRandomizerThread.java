package unnamed;

import android.graphics.Rect;

import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;

/**
 * 负责随机生成打字序列
 *
 */
public class TapRandomizerThread extends Thread {
	final IMETapTestActivity activity;

	public TapRandomizerThread(IMETapTestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Does nothing if no tester was set up. Otherwise it loops until the idle flag turns true.
		if (IMETapTestActivity.getPerformanceTester(activity) != null) {
			Rect pos = new Rect();
			// The edit box position is taken once. Later layout changes are not tracked.
			IMETapTestActivity.getInputEditOf(activity).getGlobalVisibleRect(pos);
			while (!IMETapTestActivity.getTestIdle(activity).get()) {
				// i runs from 0 to 9. Only i = 9, about 1 in 10 rounds, forces an IME re-select
				// before tapping.
				int i = (int) (10 * Math.random());
				if (i > 8) {
					activity.hideKeyboard();
					TestUtils.sleep(1000);
					activity.shellRunner.shell
							.exec("ime set com.sohu.inputmethod.sogou/.SogouIME");
					TestUtils.sleep(2000);
					IMETapTestActivity.getPerformanceTester(activity).tapAt(pos.centerX(),
							pos.centerY());
				}
				IMETapTestActivity.getPerformanceTester(activity).tapAt(pos.centerX(),
						pos.centerY());
				TestUtils.sleep(100);
				// Up to i random taps, 100 ms apart. Each tap re-checks idle so a stop takes
				// effect quickly.
				while (i-- > 0 && !IMETapTestActivity.getTestIdle(activity).get()) {
					IMETapTestActivity.getPerformanceTester(activity).tapRandom();
					TestUtils.sleep(100);
				}
				IMETapTestActivity.getPerformanceTester(activity).tapCenter();
				IMETapTestActivity.getPerformanceTester(activity).tapAt(pos.centerX(),
						pos.centerY());
				TestUtils.sleep(100);
				// The second burst has from 0 to 49 random taps.
				i = (int) (50 * Math.random());
				while (i-- > 0 && !IMETapTestActivity.getTestIdle(activity).get()) {
					IMETapTestActivity.getPerformanceTester(activity).tapRandom();
					TestUtils.sleep(100);
				}
				IMETapTestActivity.getPerformanceTester(activity).tapCenter();
			}
		}
	}
}
