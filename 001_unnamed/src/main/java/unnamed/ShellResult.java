package unnamed;

/**
 * What one shell command gave: its standard output and error output (each null when the command
 * printed nothing) and its exit status.
 */
public class ShellResult {
	public final String output;
	public final String error;
	public final int exitCode;

	public ShellResult(int exitCode, String output, String error) {
		this.exitCode = exitCode;
		this.output = output;
		this.error = error;
	}

	public boolean isSuccess() {
		return exitCode == 0;
	}
}
