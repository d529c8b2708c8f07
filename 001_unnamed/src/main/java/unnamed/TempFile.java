package unnamed;

public interface TempFile {
    public void delete() throws Exception;

    public String getName();
}
