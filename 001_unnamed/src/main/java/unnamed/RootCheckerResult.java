package unnamed;

/**
 * The result type RootChecker's shells return; callers hold it as either name.
 */
public class RootCheckerResult extends ShellResult {

	public RootCheckerResult(int exitCode, String output, String error) {
		super(exitCode, output, error);
	}
}
