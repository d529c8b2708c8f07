package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists directories through a root shell, parsing ls -l output into entries.
 */
public class FileLister
{
    private static String shellQuote(String s)
    {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Everything before the last slash; "/a" gives "" and a path with no slash gives "".
     */
    private static String parentPath(String path)
    {
        String result = "";
        if(path.equals(""))
            return result;

        int spos = path.lastIndexOf("/");
        if(spos == -1)
            return result;

        result = path.substring(0, spos);
        return result;

    }

    public static List<FileEntry> listDirectory(String path)
    {
        RootChecker checker = new RootChecker();
        ShellResult result = checker.executor.execute(path.isEmpty() ? "ls -l " : "ls -l " + shellQuote(path));

        List<FileEntry> entries = new ArrayList<FileEntry>();

        String ppath = parentPath(path);
        // The first row is always a navigation entry: a root marker at the top, otherwise the
        // parent directory.
        if(ppath.equals("") && path.equals(""))
            entries.add(new FileEntry(ppath, "已到根目录", false));
        else
            entries.add(new FileEntry(ppath, "上一层", true));

        // /sdcard is read through the Java API as well (where it can be read), so its contents can
        // appear alongside the shell listing.
        if (path.equals("/sdcard")) {
            File dirs = Environment.getExternalStorageDirectory();
            File[] rootFile = dirs.listFiles();
            for(int i=0; rootFile != null && i<rootFile.length; ++i) {
                if (rootFile[i].isFile()) {
                    entries.add(new FileEntry(path + File.separator + rootFile[i].getName(), rootFile[i].getName(), false));
                } else if (rootFile[i].isDirectory()) {
                    entries.add(new FileEntry(path + File.separator + rootFile[i].getName(), rootFile[i].getName(), true));
                }
            }
        }

        if(result.output != null) {
            String[] filelist =  result.output.split("\n");
            for(int i = 0; i < filelist.length; ++i) {
                // toybox ls -l (Android 6+) heads the listing with a "total N" line, which is no entry
                if (filelist[i].startsWith("total "))
                    continue;
                // The name is taken as the last space-separated field, so names containing spaces
                // keep only their final word.
                String[] tmparray = filelist[i].split(" ");
                if(filelist[i].startsWith("d")) {
                    entries.add(new FileEntry(path + File.separator + tmparray[tmparray.length - 1],tmparray[tmparray.length - 1], true));
                } else {
                    // For a link line the name sits before the arrow and target, hence length - 3;
                    // other non-directory lines need at least three fields.
                    if (tmparray[tmparray.length - 3].equals("sdcard") && !path.equals("/sdcard")) {
                        entries.add(new FileEntry(path + File.separator + "sdcard", "sdcard", true));
                    } else {
                        entries.add(new FileEntry(path + File.separator + tmparray[tmparray.length - 1], tmparray[tmparray.length - 1], false));
                    }
                }
            }
        }
        return entries;
    }
}
