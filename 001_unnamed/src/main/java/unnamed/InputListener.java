package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class InputListener {

	private static Process process = null;
	private BufferedInputStream input = null;
	private BufferedOutputStream output = null;

	public InputListener(String cmd) throws IOException, InterruptedException {
		process = Runtime.getRuntime().exec(cmd);
		input = new BufferedInputStream(process.getInputStream());
		output = new BufferedOutputStream(process.getOutputStream());
		readAvailable();
	}

	public String readAvailable() throws IOException, InterruptedException {
		StringBuffer buf = new StringBuffer();
		while (true) {
			int count = input.available();
			if (count <= 0)
				break;
			byte[] buffer = new byte[count];
			input.read(buffer);
			buf.append(new String(buffer, "UTF-8"));
			Thread.sleep(50);
		}
		return buf.toString();
	}

	public void write(String cmd) throws IOException {
		output.write((cmd + "\n").getBytes());
		output.flush();
	}
}
