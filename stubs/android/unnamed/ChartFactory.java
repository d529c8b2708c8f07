/*
 * Stand-in for AChartEngine's ChartFactory (not on Maven Central), under the name the app calls it:
 * getLineChartView makes the line chart view (org.achartengine.GraphicalView) of a dataset and its renderer.
 */
package unnamed;

import android.content.Context;

import org.achartengine.GraphicalView;

public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, MultipleSeriesDataset dataset, ChartRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
