package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evrovan.doraemonbox.tool.filemanager.PlainTextBoardActivity;
import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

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
        String content = "";
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("su");
            OutputStream out = process.getOutputStream();
            InputStream is = process.getInputStream();

            // 路径用单引号包起来，避免被shell解析
            String readCmd = "exec cat '" + String.valueOf(params[0]).replace("'", "'\\''") + "'\n";
            out.write(readCmd.getBytes());
            out.flush();
            process.waitFor();
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            content = new String(bytes, "utf-8");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        return content;
    }

    protected void showContent(String result) {
        if (result == null || context == null) {
            return;
        }

        // 关闭Loading窗口
        if (UserDataShowActivity.getLoadingDialog(activity).isShowing()) {
            UserDataShowActivity.getLoadingDialog(activity).dismiss();
        }

        Intent intent = new Intent(context, PlainTextBoardActivity.class);
        intent.putExtra("content", result);
        context.startActivity(intent);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return readFileAsText((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showContent((String) result);
    }
}
