package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single parsed logcat line.
 */
public class LogEntry implements Serializable {
	private boolean rawFormat = false;
	private boolean checked = false;

	private String tag;
	private int pid = -1;
	private int priority;
	private String timestamp;
	private String message;

	LogEntry() {
	}

	/** level on MonitorDataManager's scale (1..4 for D, I, W, E; 0 other). */
	public LogEntry(int level, String tag, int pid, String message) {
		this.priority = level;
		this.tag = tag;
		this.pid = pid;
		this.message = message;
	}

	/**
	 * Parse string into {@link LogEntry} part. The line may start with a
	 * timestamp, followed by the priority, tag and pid labels.
	 */
	public static LogEntry parse(String line, boolean rawFormat) {
		LogEntry entry = new LogEntry();
		entry.setRawFormat(rawFormat);

		int messageStart = 0;

		// Check for timestamp first, with less strict checking than parsing
		if (!TextUtils.isEmpty(line) && Character.isDigit(line.charAt(0))
				&& line.length() >= 19) {
			// A line that starts with a digit and has at least 19 characters is taken to carry an
			// 18-character timestamp plus one separator. The pattern search then begins at index
			// 19.
			entry.setTimestamp(line.substring(0, 18));
			messageStart = 19;
		} else {
			messageStart = 0;
		}

		final Matcher matcher = linePattern.matcher(line);
		// find() searches from messageStart onward, so the priority/tag/pid label may sit anywhere
		// after the timestamp. The message is everything after the first match.
		if (matcher.find(messageStart)) {
			// Only the first character of group 1 is used. Letters other than V, D, I, W and E map
			// to -1.
			entry.setPriority(priorityOf(matcher.group(1).charAt(0)));
			entry.setTag(matcher.group(2));
			// Group 3 only matches digits, so parseInt here fails only on values too large for an
			// int.
			entry.setPid(Integer.parseInt(matcher.group(3)));

			// Remainder is message
			entry.setMessage(line.substring(matcher.end()));

		} else {
			// Assume simple message, e.g. beginning of trace
			entry.setMessage(line);
			entry.setPriority(-1);
		}
		return entry;
	}

	/**
	 * Maps a logcat priority letter to the android.util.Log constant. Any other character returns
	 * -1.
	 */
	public static int priorityOf(char letter) {
		switch (letter) {
		case 'V':
			return Log.VERBOSE;
		case 'D':
			return Log.DEBUG;
		case 'I':
			return Log.INFO;
		case 'W':
			return Log.WARN;
		case 'E':
			return Log.ERROR;
		default:
			return -1;
		}
	}

	/**
	 * {@link Pattern} used to parse log lines, with or without a prepended
	 * timestamp.
	 */
	private static Pattern linePattern = Pattern
			.compile("(\\w)/([^(]+)\\(\\s*(\\d+)(?:\\*\\s*\\d+)?\\): ");

	public int getPid() {
		return pid;
	}

	public int getLevel() {
		return priority;
	}

	public String getTag() {
		return tag;
	}

	public String getMessage() {
		return message;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setRawFormat(boolean rawFormat) {
		this.rawFormat = rawFormat;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
