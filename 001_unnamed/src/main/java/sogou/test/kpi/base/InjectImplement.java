/*
 * Taps written as input events straight into the touch screen's device node (made writable by
 * "chmod 666 /dev/input/event*" first). The events of one tap come from the device model's lines
 * in the asset KPITestDir/machine.txt (DeviceConfig): "<node> <type> <code> <value> <pauseMs>",
 * where a value X or Y stands for the tap's coordinate.
 */
package sogou.test.kpi.base;

import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceConfig;
import unnamed.TapListener;
import unnamed.TestUtils;

public class InjectImplement implements TapListener {

	private final Map<String, FileOutputStream> nodes = new HashMap<String, FileOutputStream>();
	private List<List<String>> events;
	private int offsetX, offsetY;

	public synchronized boolean initDevice(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		events = DeviceConfig.getMachineConfig(Build.MODEL);
		if (events == null || events.isEmpty()) return false;
		try {
			for (List<String> event : events) {
				if (!nodes.containsKey(event.get(0))) nodes.put(event.get(0), new FileOutputStream(event.get(0)));
			}
			return true;
		} catch (IOException e) {
			release();
			return false;
		}
	}

	public synchronized boolean tap(int x, int y) {
		if (nodes.isEmpty() && !initDevice(offsetX, offsetY)) return false;
		boolean lp64 = System.getProperty("os.arch", "").contains("64");
		try {
			for (List<String> event : events) {
				long now = System.currentTimeMillis();
				ByteBuffer buffer = ByteBuffer.allocate(lp64 ? 24 : 16).order(ByteOrder.nativeOrder());
				if (lp64) buffer.putLong(now / 1000).putLong(now % 1000 * 1000);
				else buffer.putInt((int) (now / 1000)).putInt((int) (now % 1000 * 1000));
				String value = event.get(3);
				buffer.putShort(Short.parseShort(event.get(1))).putShort(Short.parseShort(event.get(2)))
						.putInt("X".equals(value) ? x + offsetX : "Y".equals(value) ? y + offsetY : Integer.parseInt(value));
				nodes.get(event.get(0)).write(buffer.array());
				TestUtils.sleep(Long.parseLong(event.get(4)));
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onBounds(int x, int y) {
		tap(x, y);
	}

	public synchronized void release() {
		for (FileOutputStream out : nodes.values()) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		nodes.clear();
	}
}
