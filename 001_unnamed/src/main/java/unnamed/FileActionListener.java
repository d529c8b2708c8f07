/*
 * Lets the file list report which directory or file the user opened.
 */
package unnamed;

public interface FileActionListener {
    void onDirectoryOpen(String path);
    void onFileOpen(String path);
}
