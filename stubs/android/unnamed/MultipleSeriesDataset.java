/*
 * Stand-in for AChartEngine's XYMultipleSeriesDataset (not on Maven Central), under the name the app
 * calls it: the series one chart draws, in the order added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MultipleSeriesDataset {
	private final List<Metric> series = new ArrayList<Metric>();

	public void addSeries(Metric metric) {
		series.add(metric);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public Metric getSeries(int index) {
		return series.get(index);
	}
}
