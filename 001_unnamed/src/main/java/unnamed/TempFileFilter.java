/*
 * File name filter that accepts a name only when it starts with the same case-sensitive prefix
 * TempFileWriter uses for its files; the directory argument is not used.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.trashcontrol.TrashManagerActivity;

import java.io.File;
import java.io.FilenameFilter;

public class TempFileFilter implements FilenameFilter {
	final TrashManagerActivity activity;

	public boolean accept(File dir, String filename) {
		if (filename.startsWith("doraemon_temp")) {
			return true;
		} else {
			return false;
		}

	}

	public TempFileFilter(TrashManagerActivity activity) {
		this.activity = activity;
	}

}
