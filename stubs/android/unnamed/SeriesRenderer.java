/*
 * Stand-in for AChartEngine's XYSeriesRenderer (not on Maven Central), under the name the app calls
 * it: setColor sets the series' line colour; setPointStyle is accepted, the stand-in draws no markers.
 */
package unnamed;

public class SeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle style) {
	}

	public int getColor() {
		return color;
	}
}
