/*
 * One browser row: its full path, shown name, and whether it opens as a directory.
 */
package unnamed;

public class FileEntry
{
    public FileEntry(String path, String name, boolean directory)
    {
        this.path = path;
        this.directory = directory;
        this.name = name;
    }

    public String path;
    public String name;
    public boolean directory = false;
}
