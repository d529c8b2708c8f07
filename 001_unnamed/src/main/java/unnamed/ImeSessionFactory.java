package unnamed;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.IOException;

public class ImeSessionFactory implements TapListener {
	private static ImeSessionFactory instance = null;

	public static ImeSessionFactory getInstance() {
		if (instance == null) {
			instance = new ImeSessionFactory();
		}
		return instance;
	}

	public MonkeyClient client = null;

	final boolean connect() {
		client = new MonkeyClient("127.0.0.1", 3131);
		if (client.connect()) {
			AssistApplication.showToast("monkey已成功连接");
			return true;
		}
		return false;

	}

	public String sendCommand(String command) {
		if (client == null) {
			return "error";
		}
		try {
			
			client.send(command.getBytes());
			return client.receiveLine();
		} catch (IOException e) {

			e.printStackTrace();

		}
		return "error";
	}

	public String sendTouch(String x, String y) {
		return sendTouchEvent(x, y, false);
	}

	public String sendTouchEvent(String x, String y, boolean startKeyLog) {
		String res1 = sendCommand("touch down " + x + " " + y);
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (startKeyLog) {
			Log.i("keylog", "---->keylogstart");
		}
		String res2 = sendCommand("touch up " + x + " " + y);
		if ("OK".equalsIgnoreCase(res1) && "OK".equalsIgnoreCase(res2)) {
			return "OK";
		} else {
			return "error";
		}
	}

	@Override
	public void onBounds(int x, int y) {
		sendTouch(String.valueOf(x), String.valueOf(y));
	}

	public void startMonkeyThread(Handler handler) {

		new MonkeyStartThread(this, handler).start();

	}

	public boolean startMonkey() {
		// the last run's client let go (its killall ends before the new monkey starts)
		ImeSessionFactory.getInstance().stopMonkey();
		TestUtils.installBinary("busybox", "busybox");
		RootChecker checker = new RootChecker();
		checker.plainShell
				.exec("chmod 700 /data/data/com.evrovan.mobiletoolassist/files/busybox");
		checker.rootShell
				.exec("/data/data/com.evrovan.mobiletoolassist/files/busybox killall com.android.commands.monkey");
		TestUtils.sleep(1000);
		checker.rootShell.start("monkey --port 3131");
		TestUtils.sleep(1000);
		ShellResult res = checker.rootShell.exec("ps");
		if (res.output == null
				|| !res.output.contains("com.android.commands.monkey")) {
			AssistApplication
					.showToast(
							"monkey 服务启动失败，请尝试重新进入或通过pc adb执行monkey -port 3131",
							Toast.LENGTH_LONG);
		}
		return ImeSessionFactory.getInstance().connect();
	}

	public void stopMonkey() {

		if (client != null) {
			try {
				client.disconnect();
				client = null;
				RootChecker checker = new RootChecker();
				checker.rootShell
						.start("/data/data/com.evrovan.mobiletoolassist/files/busybox killall com.android.commands.monkey");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
