/*
 * Process-wide store of performance monitoring data. updateMetrics feeds five sampled values into
 * named MonitorMetric series and keeps a running maximum for each series, which getValue returns
 * for chart scaling. sendLog turns a raw log line into a LogEntry and posts it to the handler
 * given to setHandler. The maps are plain HashMaps, and only getInstance takes a lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorDataManager {

		private Map<String, MonitorMetric> metrics;
		private Handler handler;
		/**
		 * Holds the running maximum for each metric name. It is never below 0, because each key
		 * starts at 0.
		 */
		private Map<String, Double> values;
		private List<LogEntry> logs;

		/**
		 * Created eagerly when the class loads, so getInstance never returns null.
		 */
		private static MonitorDataManager INSTANCE = new MonitorDataManager();
		private static final Object LOCK = new Object();

		private MonitorDataManager() {
			metrics = new  HashMap<String, MonitorMetric>();
			values = new HashMap<String, Double>();
			logs = new ArrayList<LogEntry>();
		}

		public static MonitorDataManager getInstance() {
			synchronized (LOCK) {
				return INSTANCE;
			}
		}
		
		private void updateMax(final String key, final double val) {
			// A first sample of -3 leaves the maximum at 0, while samples of 7 then 4 leave it at
			// 7.
			if (values.get(key) == null) {
				values.put(key, 0.0);
			}
			if (val > values.get(key)){
				values.put(key, val);
			}
		}
		
		/**
		 * Maps D, I, W and E, in either case, to 1 to 4. Any other letter gives 0.
		 */
		private int levelOf(final String level) {
			int value = 0;
			if ("D".equalsIgnoreCase(level)) {
				value = 1;
			} else if ("I".equalsIgnoreCase(level)) {
				value = 2;
			} else if ("W".equalsIgnoreCase(level)) {
				value = 3;
			} else if ("E".equalsIgnoreCase(level)) {
				value = 4;
			}
			return value;
		}
		
		/**
		 * Creates and stores a series on the first request, so repeated calls with one name share
		 * a single MonitorMetric. A null name returns null.
		 */
		public MonitorMetric getMetric(String name) {
			if (name == null) {
				return null;
			}
			MonitorMetric  metric = metrics.get(name);
			if (metric == null) {
				metric = new MonitorMetric(name);
				metrics.put(name, metric);
			}
			return metric;
		}
		
		/**
		 * @param handler the handler to set
		 */
		public void setHandler(Handler handler) {
			this.handler = handler;
		}

		/**
		 * 用采集的数据填充最新的数据点
		 */
		public void updateMetrics(final List<Double> values) {
			// Any other count is ignored entirely. The expected order is target app cpu, system
			// cpu, traffic, app memory, then free system memory.
			if ((values == null || values.size() != 5)) {
				return;
			}
			MonitorMetric mcpu = getMetric("系统cpu");
			MonitorMetric mtarget = getMetric("被测应用cpu");
			MonitorMetric mtraffic = getMetric("被测应用流量");
			MonitorMetric mmem = getMetric("被测应用内存");
			MonitorMetric mfree = getMetric("系统剩余内存");
			double pcpu = values.get(1);
			double ptarget = values.get(0);
			double ptraffic = values.get(2);
			double pmem = values.get(3);
			double pfree = values.get(4);
			mmem.update(mmem.getLast(), pmem);
			mcpu.update(mcpu.getLast(), pcpu);
			mtarget.update(mtarget.getLast(), ptarget);
			mtraffic.update(mtraffic.getLast(), ptraffic);
			mfree.update(mfree.getLast(), pfree);
			updateMax("系统cpu", pcpu);
			updateMax("被测应用cpu", ptarget);
			updateMax("被测应用流量", ptraffic);
			updateMax("被测应用内存", pmem);
			updateMax("系统剩余内存", pfree);
			EventLogger.logInfoWithTag("paddingData", "memApp:" + mmem.getLast());
		}
		
		public double getValue(String variableName) {
			// A key that was never recorded (or was cleared) reads 0.
			return variableName == null || values.get(variableName) == null ? 0 : values.get(variableName);
		}

		/**
		 * Resets the maxima and the series but keeps the handler and the logs list.
		 */
		public void clear() {
			values.clear();
			metrics.clear();
		}

		public void sendLog(String message) {
			LogEntry entry = parseLog(message);
			// Unparsable lines, and lines that arrive before a handler is set, are dropped without
			// notice.
			if (entry == null || handler == null) {
				return;
			}
			Message msg = new Message();
			msg.getData().putSerializable("log", entry);
			handler.sendMessage(msg);
		}
		
		public LogEntry parseLog(String message) {
			LogEntry entry = null;
			if(message != null && !"".equals(message.trim())) {
				// For "D/MyTag(123): text" the slash is at index 1, the letter is D (level 1), and
				// the parenthesis at index 7 gives the tag MyTag. If no parenthesis follows the
				// slash, the tag stays "tag".
				int slashIndex = message.indexOf("/");
				if(slashIndex > 0) {
					// The level is the character just before the first '/', so a line starting with
					// '/' has none and is skipped.
					String letter = message.substring(slashIndex - 1, slashIndex);
					int level = levelOf(letter);
					int parenIndex = message.indexOf("(");
					String tag = "tag";
					if(parenIndex > slashIndex) {
						tag = message.substring(slashIndex + 1, parenIndex);
					}
					entry = new LogEntry(level, tag, 0, message);
				}
			}
			return entry;
		}
}
