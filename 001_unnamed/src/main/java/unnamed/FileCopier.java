/*
 * Copies one regular file's bytes to another path and returns true only when the whole copy was
 * written and flushed. The String overload rejects null arguments, a missing or directory source,
 * and a target equal to the source, then delegates to the File overload. That overload creates the
 * destination if needed and streams the data across. Each failure path logs a distinct tag message
 * before returning false.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCopier {
    public static final boolean copyFile(String src, String target)
    {
        if (src == null || target == null) {
            Log.d("QWER", "++++++++++++++++false 1++++++++++++");
            return false;
        }

        File file2copy = new File(src);
        if (!file2copy.exists() || file2copy.isDirectory()) {
            Log.d("QWER", "++++++++++++++++false 2++++++++++++");
            return false;
        }

        File targetFile = new File(target);
        // File.equals compares abstract pathnames, so only identical path strings are caught here.
        if (file2copy.equals(targetFile)) {
            Log.d("QWER", "++++++++++++++++false 3++++++++++++");
            return false;
        }

        return copyFile(file2copy, targetFile);
    }

    /**
     * Does not check that src exists. A missing source surfaces as FileNotFoundException and
     * returns false, and by then dst may already have been created.
     */
    public static final boolean copyFile(File src, File dst)
    {
        if (src == null || dst == null) {
            Log.d("QWER", "++++++++++++++++false 4++++++++++++");
            return false;
        }

        if (!dst.exists()) {
            boolean created;
            try {
                created = dst.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("QWER", "++++++++++++++++false 4++++++++++++");
                return false;
            }

            if (!created) {
                Log.d("QWER", "++++++++++++++++false 5++++++++++++");
                return false;
            }
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos =null;
        OutputStream fos = null;
        FileInputStream is = null;

        try {
            is = new FileInputStream(src);
            bis = new BufferedInputStream(is);
            fos = new FileOutputStream(dst);
            bos = new BufferedOutputStream(fos);

            final int bs = 1024;
            byte[] buffer = new byte[bs];
            int len;

            // Copies in 1024-byte chunks until read returns -1, writing only the len bytes
            // actually read each time.
            while ((len=bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            Log.d("QWER", "++++++++++++++++true 1++++++++++++");
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes all four streams whether the copy succeeded or threw.
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(is);
        }

        Log.d("QWER", "++++++++++++++++false 6++++++++++++");
        return false;
    }
}
