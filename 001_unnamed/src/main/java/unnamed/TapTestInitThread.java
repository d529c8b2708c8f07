package unnamed;

import android.os.Build;
import android.os.Handler;

import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;

import sogou.test.kpi.base.InjectImplement;

/**
 * 连接系统服务以执行点选操作
 */
public class TapTestInitThread extends Thread {

	final IMETapTestActivity activity;
	Handler handler;

	public TapTestInitThread(IMETapTestActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Needs root and writable input device nodes. On any failure it sends what 3 to the timer
		// handler, if there is one.
		RootChecker checker = new RootChecker();
		if (checker.hasRoot()) {
			ShellResult shellRet = checker.shell.exec("chmod 666 /dev/input/event*");
			// Success requires both a success status and a null error field. An empty error string
			// counts as a failure.
			if (shellRet.isSuccess() && shellRet.error == null) {
				IMETapTestActivity.setInjector(activity, new InjectImplement());
				DeviceConfig.getMachineConfig(Build.MODEL);
				// If initDevice succeeds and a timer handler exists, the tester drives the
				// injector directly and what 2 reports readiness.
				if (IMETapTestActivity.getInjector(activity).initDevice(0, 0)
						&& IMETapTestActivity.getTimerHandler(activity) != null) {
					IMETapTestActivity.setPerformanceTester(activity,
							new OwnImeTapSequence(IMETapTestActivity.getInjector(activity)));
					IMETapTestActivity.getTimerHandler(activity).sendMessage(
							IMETapTestActivity.getTimerHandler(activity).obtainMessage(2));
					return;
				}
				// Otherwise it falls back to the monkey server, which reports readiness (100) or
				// failure (101) to the timer handler once connected; no null check here.
				IMETapTestActivity.setTapTask(activity, ImeSessionFactory.getInstance());
				IMETapTestActivity.getTapTask(activity).startMonkeyThread(IMETapTestActivity.getTimerHandler(activity));
				IMETapTestActivity.setPerformanceTester(activity,
						new OwnImeTapSequence(IMETapTestActivity.getTapTask(activity)));
				return;
			}
		}
		if (IMETapTestActivity.getTimerHandler(activity) != null) {
			IMETapTestActivity.getTimerHandler(activity).sendMessage(
					IMETapTestActivity.getTimerHandler(activity).obtainMessage(3));
		}
	}
}
