/*
 * Lists a directory for the file browser by running ls -l through RootChecker's executor and
 * parsing each output line into a FileEntry. The first entry is always a way up: a
 * parent-directory entry, or a non-directory root marker when path is already empty. For /sdcard,
 * the Java file API adds entries as well.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileLister
{
    private static String shellQuote(String s)
    {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Cuts at the last slash: "/data/local" gives "/data", while "/data" and a path with no slash
     * both give "".
     */
    private static String parentPath(String path)
    {
        String result = "";
        if(path.equals(""))
            return result;

        int slash = path.lastIndexOf("/");
        if(slash == -1)
            return result;

        result = path.substring(0, slash);
        return result;

    }

    public static List<FileEntry> listDirectory(String path)
    {
        RootChecker checker = new RootChecker();
        // An empty path runs ls -l with no argument, listing the shell's working directory.
        ShellResult result = checker.executor.execute(path.isEmpty() ? "ls -l " : "ls -l " + shellQuote(path));

        List<FileEntry> entries = new ArrayList<FileEntry>();

        String parent = parentPath(path);
        if(parent.equals("") && path.equals(""))
            entries.add(new FileEntry(parent, "已到根目录", false));
        else
            entries.add(new FileEntry(parent, "上一层", true));

        // /sdcard is read through the Java API as well (where it can be read), so its contents can
        // appear alongside the shell listing.
        if (path.equals("/sdcard")) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File[] files = sdcardDir.listFiles();
            for(int i=0; files != null && i<files.length; ++i) {
                if (files[i].isFile()) {
                    entries.add(new FileEntry(path + File.separator + files[i].getName(), files[i].getName(), false));
                } else if (files[i].isDirectory()) {
                    entries.add(new FileEntry(path + File.separator + files[i].getName(), files[i].getName(), true));
                }
            }
        }

        if(result.output != null) {
            String[] lines =  result.output.split("\n");
            for(int i = 0; i < lines.length; ++i) {
                // toybox ls -l (Android 6+) heads the listing with a "total N" line, which is no entry
                if (lines[i].startsWith("total "))
                    continue;
                // Fields are split on single spaces, and the last field is taken as the name.
                String[] fields = lines[i].split(" ");
                if(lines[i].startsWith("d")) {
                    // Paths are joined with the separator, so listing "" yields entries such as
                    // "/system".
                    entries.add(new FileEntry(path + File.separator + fields[fields.length - 1],fields[fields.length - 1], true));
                } else {
                    // ls -l ends a symlink line with "name -> target", so the third-from-last
                    // field is the link name. A link called sdcard becomes a directory entry
                    // unless the listing is already inside /sdcard.
                    if (fields[fields.length - 3].equals("sdcard") && !path.equals("/sdcard")) {
                        entries.add(new FileEntry(path + File.separator + "sdcard", "sdcard", true));
                    } else {
                        entries.add(new FileEntry(path + File.separator + fields[fields.length - 1], fields[fields.length - 1], false));
                    }
                }
            }
        }
        return entries;
    }
}
