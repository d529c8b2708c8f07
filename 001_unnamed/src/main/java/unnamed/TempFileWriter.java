/*
 * Writes the files one after another on the running thread and reports only through the activity's
 * handler, so the activity learns the outcome from messages 0, 1 and 2 rather than from a return
 * value.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.trashcontrol.TrashManagerActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes fileCount files named doraemon_temp0.txt onward into dir, each filled with whole megabytes of
 * zero bytes; handler message 0 marks start, 1 marks completion, 2 a failure.
 */
public class TempFileWriter implements Runnable {
	final TrashManagerActivity activity;
	final int fileCount;
	final String dir;
	final double megabytes;
	public TempFileWriter(TrashManagerActivity activity, int fileCount, String dir, double megabytes) {
		this.activity = activity;
		this.fileCount = fileCount;
		this.dir = dir;
		this.megabytes = megabytes;
	}

	public void run() {
		TrashManagerActivity.getHandler(this.activity).sendEmptyMessage(0);
		try {
			for (int i = 0; i < fileCount; i++) {
				File file = new File(dir + "/" + "doraemon_temp" + i + ".txt");
				if (!file.exists()) {
					file.createNewFile();
				}
				byte[] bytes = new byte[1024 * 1024];// 1M
				// Opening with append set to false truncates an existing file, so a rerun replaces
				// old contents instead of growing them.
				FileOutputStream fos = new FileOutputStream(file, false);
				try {
					// The size is cut to whole megabytes: 2.7 writes 2 MiB per file, and anything
					// below 1 leaves an empty file.
					for (int j = 0; j < (int) megabytes; j++) {
						fos.write(bytes);
					}
				} finally {
					fos.close();
				}
			}
			TrashManagerActivity.getHandler(this.activity).sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			TrashManagerActivity.getHandler(this.activity).sendEmptyMessage(2);
		}
	}

}
