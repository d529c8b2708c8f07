package unnamed;

/**
 * One live chart series of MonitorDataManager: each update adds a point, at x = getLast(), the
 * number of points so far, so the series advances one step per sample.
 */
public class MonitorMetric extends Metric {

	public MonitorMetric(String name) {
		super(name, 0);
	}

	public void update(double x, double y) {
		addPoint(x, y);
	}

	public int getLast() {
		return getPointCount();
	}
}
