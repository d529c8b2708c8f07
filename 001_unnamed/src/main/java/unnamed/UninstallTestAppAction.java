/*
 * Starts UninstallTestAppRunnable on a new thread and returns true at once, before the uninstall
 * has run.
 */
package unnamed;

public class UninstallTestAppAction extends ToolAction {

	public boolean execute(String action, boolean manual, Object... params) {
		new Thread(new UninstallTestAppRunnable(this)).start();
		return true;
	}
}
