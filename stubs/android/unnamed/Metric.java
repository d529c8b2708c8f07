/*
 * Stand-in for AChartEngine's XYSeries (not on Maven Central), under the name the app calls it:
 * a titled list of (x, y) points that a chart draws. Points are added from the sampling thread and
 * read while drawing, so access is synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Metric {
	private final List<double[]> points = new ArrayList<double[]>();

	public Metric(String title, int scaleNumber) {
	}

	public synchronized void addPoint(double x, double y) {
		points.add(new double[]{x, y});
	}

	public synchronized int getPointCount() {
		return points.size();
	}

	public synchronized int size() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	/** The y value of the point at index. */
	public synchronized double get(int index) {
		return points.get(index)[1];
	}
}
