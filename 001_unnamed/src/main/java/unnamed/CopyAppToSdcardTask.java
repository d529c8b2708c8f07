/*
 * Copies the app's private data directory, named from the package, to the SD card with a shell cp
 * run by the activity's shell executor. It shows a toast only when the command succeeds, and it
 * reports tool usage on every run.
 */
package unnamed;

import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.onekeymove.FastMoveActivity;

public class CopyAppToSdcardTask implements Runnable {

    final FastMoveActivity activity;
    final String packageName;

    public CopyAppToSdcardTask(FastMoveActivity fastMoveActivity, String packageName) {
        activity = fastMoveActivity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The source path is quoted so that a package name containing spaces or shell characters
        // stays a single argument.
        String cmd = "cp -rf " + quoteArg("/data/data/" + packageName) + " /sdcard/";
        ShellResult result = activity.shell.executor.execute(cmd);
        if (result.isSuccess()) {
            AssistApplication.showToast("拷贝到SDCard成功", Toast.LENGTH_LONG);
        }
        // 统计
        StatReporter.reportToolUsage("/data/data/" + packageName + "一键搬家 push", "30");
    }

    private static String quoteArg(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }
}
