package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs commands on the device's shells: the root shell `su` (under every name the callers use:
 * shell, executor, runner, rootShell, terminal) and the plain shell `sh` (plainShell). Each command
 * starts its own shell process and is written to its stdin.
 */
public class RootChecker {

	public final Shell shell = new Shell("su");
	public final Shell executor = shell;
	public final Shell runner = shell;
	public final Shell rootShell = shell;
	public final Shell terminal = shell;
	public final Shell plainShell = new Shell("sh");

	/** Root is there when `su` starts and runs a command without failing. */
	public boolean isRooted() {
		return shell.exec("id").isSuccess();
	}

	public boolean checkRoot() {
		return isRooted();
	}

	public boolean hasRoot() {
		return isRooted();
	}

	public boolean check() {
		return isRooted();
	}

	public static class Shell {
		private final String program;

		Shell(String program) {
			this.program = program;
		}

		/** Runs the command, waits for it and returns its output, error output and exit status. */
		public RootCheckerResult exec(String command) {
			Process process;
			try {
				process = Runtime.getRuntime().exec(program);
			} catch (IOException e) {
				return new RootCheckerResult(-1, null, e.getMessage());
			}
			StreamGobbler out = new StreamGobbler(process.getInputStream(), "UTF-8");
			StreamGobbler err = new StreamGobbler(process.getErrorStream(), "UTF-8");
			out.start();
			err.start();
			write(process, command + "\nexit\n");
			int code;
			try {
				code = process.waitFor();
			} catch (InterruptedException e) {
				process.destroy();
				code = -1;
			}
			return new RootCheckerResult(code, emptyToNull(out.awaitOutput()), emptyToNull(err.awaitOutput()));
		}

		public RootCheckerResult execute(String command) {
			return exec(command);
		}

		public RootCheckerResult run(String command) {
			return exec(command);
		}

		/** Starts the command (e.g. a server) and returns without waiting for it. */
		public void start(String command) {
			try {
				Process process = Runtime.getRuntime().exec(program);
				drain(new StreamGobbler(process.getInputStream(), "UTF-8"));
				drain(new StreamGobbler(process.getErrorStream(), "UTF-8"));
				write(process, command + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The readers of a command left running must not keep the process alive.
		private static void drain(StreamGobbler gobbler) {
			gobbler.setDaemon(true);
			gobbler.start();
		}

		// A shell that refuses (no root) may have exited before reading: its status tells that.
		private static void write(Process process, String text) {
			OutputStream in = process.getOutputStream();
			try {
				in.write(text.getBytes("UTF-8"));
				in.close();
			} catch (IOException e) {
				try { in.close(); } catch (IOException ignored) { }
			}
		}

		private static String emptyToNull(String s) {
			return s == null || s.isEmpty() ? null : s;
		}
	}
}
