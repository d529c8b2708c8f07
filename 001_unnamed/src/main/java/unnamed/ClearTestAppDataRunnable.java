/*
 * Runs on a background thread and uses the root shell in RootChecker to force-stop the tested
 * package and then clear its data. For two particular input-method packages it then makes that
 * package the active input method again and opens the typing test screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.keyboardtypetest.TestBoardActivity;

class ClearTestAppDataRunnable implements Runnable {
	final ClearDataClickListener owner;
	final String pkg;
	final RootChecker shell;
	final Context context;

	ClearTestAppDataRunnable(ClearDataClickListener owner, String pkg, RootChecker shell, Context context) {
		this.owner = owner;
		this.pkg = pkg;
		this.shell = shell;
		this.context = context;
	}

	@Override
	public void run() {
		String clearCmd = "pm clear " + pkg;
		final String stopCmd = "am force-stop " + pkg;
		// Data is cleared only if the force-stop succeeds. A failure at either step shows no
		// toast.
		RootCheckerResult result = shell.shell.exec(stopCmd);
		if (result.isSuccess()) {
			result = shell.shell.exec(clearCmd);
			if (result.isSuccess()) {
				AssistApplication.showToast("清理数据完毕~");
			}
		}
		if (pkg.equals("com.sohu.inputmethod.sogou")) {
			shell.shell.exec("ime set com.sohu.inputmethod.sogou/.SogouIME");
			try {
				// Gives the input-method switch 3 seconds before the test screen opens.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			Intent intent = new Intent(context, TestBoardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		if (pkg.equals("com.tencent.qqpinyin")) {
			shell.shell.exec("ime set com.tencent.qqpinyin/.QQPYInputMethodService");
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}

			Intent intent = new Intent(context, TestBoardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// Usage is reported whatever the shell commands returned.
		StatReporter.reportToolUsage("清理被测app数据", "60");
	}
}
