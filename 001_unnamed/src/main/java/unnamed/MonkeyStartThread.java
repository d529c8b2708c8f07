package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

class MonkeyStartThread extends Thread {
	final ImeSessionFactory manager;
	private WeakReference<Handler> handler;

	public MonkeyStartThread(ImeSessionFactory manager, Handler handler) {
		this.manager = manager;
		this.handler = new WeakReference<Handler>(handler);
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		TestUtils.installBinary("busybox", "busybox");
		RootChecker checker = new RootChecker();
		if (checker.isRooted()) {
			checker.plainShell
					.exec("chmod 700 /data/data/com.evrovan.mobiletoolassist/files/busybox");
			checker.rootShell
					.exec("/data/data/com.evrovan.mobiletoolassist/files/busybox killall com.android.commands.monkey");
			TestUtils.sleep(1000);
			checker.rootShell.start("monkey --port " + 3131);
			TestUtils.sleep(1000);
			ShellResult res = checker.rootShell.exec("ps");
			if (res.output == null
					|| !res.output.contains("com.android.commands.monkey")) {
			}
			ImeSessionFactory.getInstance().stopMonkey();
		}

		if (ImeSessionFactory.getInstance().connect()) {
			if(handler.get()!=null){
				handler.get().sendMessage(handler.get().obtainMessage(100));
			}			
		} else {
			if(handler.get()!=null){
				handler.get().sendMessage(handler.get().obtainMessage(101));
			}
		}
	}
}
