/*
 * Watches one directory and, when a file finishes writing, hands it to a background
 * FileCheckRunnable that reads and reports it. An optional suffix list limits which closed files
 * are handled; created files are only logged. The runnable adds non-crash files to createdFiles
 * under a lock on this observer, then calls notifyCount, which passes the list size to the
 * callback in message.arg1. Starting or stopping the watch clears that list, so the count restarts
 * from zero.
 */
package unnamed;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrovan.doraemonbox.AssistActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChangeObserver extends FileObserver {
    String watchPath = null;
    String currentPath = null;
    String pattern = null;
    String savePath = null;
    List<File> createdFiles = new ArrayList<File>();
    private Handler.Callback callback = null;
    private ArrayList<String> suffixes = null;

    public FileChangeObserver(String path, String pattern,
                              ArrayList<String> suffixes, Handler.Callback callback) {
        super(path);
        this.watchPath = path;
        this.pattern = pattern;
        this.suffixes = suffixes;
        this.callback = callback;
    }

    final void notifyCount() {
        if (callback != null) {
            Message message = new Message();
            message.arg1 = createdFiles.size();
            callback.handleMessage(message);
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.CLOSE_WRITE:
                // 如果有后缀名过滤语句，那么只有在指定后缀的文件写入完成后才发送邮件
                if (!suffixes.isEmpty()) {
                    boolean valid = false;
                    // 后缀名匹配
                    for (String suffix : suffixes) {
                        if (path.endsWith(suffix)) {
                            valid = true;
                        }
                    }

                    if (!valid) {
                        return;
                    }
                }

                // currentPath is overwritten on each event; the runnable copies it in its
                // constructor, before a later event can change it.
                currentPath = watchPath + File.separator + path;
                new Thread(new FileCheckRunnable(this)).start();
                break;
            case FileObserver.CREATE:
                // CreateFile事件实现
                Log.d(AssistActivity.logTag, "path:" + path);
                break;
        }
    }

    @Override
    public void startWatching() {
        createdFiles.clear();
        super.startWatching();
    }

    @Override
    public void stopWatching() {
        createdFiles.clear();
        super.stopWatching();
    }
}
