/*
 * Stand-in for AChartEngine's XYSeriesRenderer (not on Maven Central), under the name the app calls
 * it: a(int) sets the series' line colour; a(PointStyle) is accepted, the stand-in draws no markers.
 */
package unnamed;

public class SeriesRenderer {
	private int color;

	public void a(int color) {
		this.color = color;
	}

	public void a(PointStyle style) {
	}

	public int getColor() {
		return color;
	}
}
