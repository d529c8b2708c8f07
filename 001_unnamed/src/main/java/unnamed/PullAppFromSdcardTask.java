/*
 * Restores an app's data directory from the SD card. It first checks with ls that the package
 * folder exists there, and only then copies it into /data/data with cp. A missing folder produces
 * a toast and no copy or usage report.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.onekeymove.FastMoveActivity;

public class PullAppFromSdcardTask implements Runnable {

    final FastMoveActivity activity;
    final String packageName;

    public PullAppFromSdcardTask(FastMoveActivity fastMoveActivity, String packageName) {
        activity = fastMoveActivity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // ls -d lists the directory itself rather than its contents, so success means only that
        // the path exists.
        if (activity.shell.executor.execute("ls -d " + quoteArg("/sdcard/" + packageName)).isSuccess()) {
            String cmd = "cp -rf " + quoteArg("/sdcard/" + packageName) + " /data/data/";
            Log.e("CMD", cmd);
            ShellResult result = activity.shell.executor.execute(cmd);
            Log.e("RET ", String.valueOf(result.isSuccess()));
            if (result.isSuccess()) {
                AssistApplication.showToast("pull到/data/data/成功", Toast.LENGTH_LONG);
            }
            // 统计
            StatReporter.reportToolUsage("/data/data/" + packageName + "一键搬家 pull", "30");
        } else {
            AssistApplication.showToast("被测应用包名文件夹不存在sdcard中", Toast.LENGTH_LONG);
        }
    }

    private static String quoteArg(String arg) {
        // Single quotes stop the shell from expanding anything. An embedded quote closes the
        // string, is escaped and reopens it, so a'b becomes 'a'\''b'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }
}
