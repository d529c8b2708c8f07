/*
 * Reads a file's text with root privileges for the user-data screen and opens it in a plain-text
 * viewer. doInBackground starts a su shell, sends it one quoted cat command, collects all output
 * and keeps it only when the process exits with status 0. onPostExecute dismisses the loading
 * dialog, toasts on a null result and otherwise starts PlainTextBoardActivity with the text in the
 * content extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.filemanager.PlainTextBoardActivity;
import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileReadTask extends AsyncTask {
    final UserDataShowActivity activity;
    private Context context;
    private FileListAdapter callback;

    public FileReadTask(UserDataShowActivity activity, FileListAdapter callback, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    protected String readFileAsText(String... params) {
        String content = null;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("su");
            OutputStream out = process.getOutputStream();
            InputStream is = process.getInputStream();

            // 路径用单引号包起来，避免被shell解析
            String readCmd = "exec cat '" + String.valueOf(params[0]).replace("'", "'\\''") + "'\n";
            out.write(readCmd.getBytes());
            out.flush();
            // 先读完cat的输出再等它退出：输出超过管道缓冲时cat会阻塞，不读就永远等不到
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[8192];
            int n;
            while ((n = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            // su或cat失败（无root、文件已不在）时没有内容，返回null
            if (process.waitFor() == 0) {
                // The bytes are decoded as UTF-8 in one go after reading, so multi-byte characters
                // split across 8192-byte reads stay intact.
                content = new String(buffer.toByteArray(), "utf-8");
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // destroy也关闭进程的三个流
            if (process != null) {
                process.destroy();
            }
        }

        return content;
    }

    protected void showContent(String result) {
        // A null context ends quietly and leaves the loading dialog showing.
        if (context == null) {
            return;
        }

        // 关闭Loading窗口
        if (UserDataShowActivity.getLoadingDialog(activity).isShowing()) {
            UserDataShowActivity.getLoadingDialog(activity).dismiss();
        }

        if (result == null) {
            Toast.makeText(context, "读取文件失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, PlainTextBoardActivity.class);
        intent.putExtra("content", result);
        context.startActivity(intent);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // the raw AsyncTask's execute(path) hands an Object[], which is no String[]
        return readFileAsText((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showContent((String) result);
    }
}
