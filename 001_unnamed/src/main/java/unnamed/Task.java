package unnamed;

public interface Task {
    public void execute() throws Exception;

    public String getOutput();
}
