package unnamed;

/**
 * One row of the file browser; path is the full path, name the text shown.
 */
public class FileEntry
{
    public FileEntry(String p, String n, boolean dir)
    {
        this.path = p;
        this.directory = dir;
        this.name = n;
    }

    public String path;
    public String name;
    public boolean directory = false;
}
