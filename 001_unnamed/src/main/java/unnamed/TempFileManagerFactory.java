package unnamed;

public interface TempFileManagerFactory {
    public TempFileManager create();
}
