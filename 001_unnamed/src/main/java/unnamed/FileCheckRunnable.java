/*
 * Processes one closed file on its own background thread. After a two-second wait it reads the
 * file as UTF-8 text, first unpacking it into the watched directory when the name ends in .zip.
 * Files named anr* or crash* are mailed together with a copy of the ANR traces file. Other files
 * are counted on the observer, then either uploaded as a native crash report with device and
 * package details or mailed with app info prepended. Mailing needs a recipient pattern on the
 * observer; on success the sent files are deleted and savePath is toasted, otherwise the save
 * location is shown.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipException;

import org.apache.http.util.EncodingUtils;

/**
 * 创建邮件异步线程
 */
class FileCheckRunnable implements Runnable {
    final FileChangeObserver observer;
    // 每个线程记下自己的文件：observer.currentPath 会被随后关闭的文件改掉
    final String currentPath;

    FileCheckRunnable(FileChangeObserver observer) {
        this.observer = observer;
        this.currentPath = observer.currentPath;
    }

    @Override
    public void run() {
        // Background priority keeps this file work from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        StatReporter.reportToolUsage("文件监控", "60");
        try {
            // 文件ready后才允许读取，所以稍等片刻再读取文件
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 原始文件路径
        String filePath = currentPath;
        // Stays empty if reading fails, so an unreadable file is still reported, only with no
        // body.
        String content = "";

        // 原始文件是ZIP格式的文件，则需要先将文件解压
        try {
            File file = new File(currentPath);
            if (currentPath.endsWith(".zip")) {
                // 获取压缩包内的文件名
                filePath = TestUtils.extractZip(file, observer.watchPath);
            }
            //读取文件
            FileInputStream fin = new FileInputStream(filePath);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty path, such as an empty name from extractZip, stops processing before any mail
        // or upload.
        if (filePath.length() == 0) {
            return;
        }

        File file = new File(filePath);
        String fileName = file.getName();

        // Only the file name is matched, so crash_2.log takes this branch, while native_crash.log
        // starts with "native" and goes to the else branch.
        if (fileName.startsWith("anr") || fileName.startsWith("crash")) {
            StatReporter.reportToolUsage("crash_or_anr_obsever", "180");
            // 复制/data/anr/traces.txt
            File anrFile = new File(AnrFetchActivity.anrFilePath);
            AnrTraceReaderThread.copyTraces();
            // Short-circuit: with no pattern nothing is sent and the else toast runs, leaving both
            // files in place.
            if (observer.pattern != null
                    && MailSender.sendFiles("Crash_ANR监控", content,
                    new File[]{file, anrFile}, new String[]{observer.pattern})) {

                if (anrFile.exists()) {
                    // 发送成功就删除日志文件
                    anrFile.delete();
                }

                if (file.exists()) {
                    // 发送成功就删除日志文件
                    file.delete();
                }

                if (observer.savePath != null) {
                    AssistApplication.showToast(observer.savePath);
                }
            } else {
                AssistApplication.showToast("文件保存在" + StorageUtil.getSavePath());
            }
        } else {


            // 计数和通知一起做：同时完成的文件各计一次，界面按 1、2… 的顺序收到
            synchronized (observer) {
                observer.createdFiles.add(file);
                observer.notifyCount();
            }

            //有native_crash产生时，上传native_crash堆栈
            if (fileName.contains("native_crash")) {
                // vn and vc are sent only when getPackageInfo returns info for the fixed package
                // name.
                PackageInfo info = TestUtils.getPackageInfo("com.sohu.inputmethod.sogou");
                HashMap<String, String> map = new HashMap<>();
                map.put("api", "" + Build.VERSION.SDK_INT);
                map.put("model", Build.MODEL);
                map.put("data", content);
                if (info != null) {
                    map.put("vn", info.versionName);
                    map.put("vc", "" + info.versionCode);
                }
                // The upload is asynchronous and both listeners do nothing, so the native crash
                // file is neither deleted nor toasted here.
                RequestSender.sendRequest("http://crash.assist.example/recv_p2pcrash.php",
                        CrashUploadResult.class,
                        new CrashUploadSuccessListener(this),
                        new CrashUploadErrorListener(this), map);
            } else if (observer.pattern != null
                    && MailSender.sendFile("目录监控", TestUtils.getAppInfo() + content,
                    filePath, new String[]{
                            observer.pattern
                    })) {
                if (file.exists()) {
                    // 发送成功就删除日志文件
                    file.delete();
                }
                if (observer.savePath != null) {
                    AssistApplication.showToast(observer.savePath);
                }
            } else {
                AssistApplication.showToast("文件保存在"
                        + StorageUtil.getSavePath());
            }
        }
    }
}
