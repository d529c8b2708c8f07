/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (not on Maven Central), under the names the app
 * calls its members. Kept for drawing: the x range (setXAxisMin, setXAxisMax; the poll task slides it),
 * the y range (setYAxisMin, setYAxisMax), the margins {top, left, bottom, right}, the background colour
 * when setApplyBackgroundColor applies it, the axes colour, and the series renderers in dataset order.
 * The one-letter members (text sizes, labels, alignments, grid, pan and zoom settings) are accepted and
 * not drawn by the stand-in.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ChartRenderer {
	private double xMin, xMax = 100, yMin, yMax = 100;
	private int[] margins = {20, 30, 10, 20};
	private int background = Color.WHITE;
	private boolean applyBackground;
	private int axesColor = Color.GRAY;
	private final List<SeriesRenderer> renderers = new ArrayList<SeriesRenderer>();

	public void setXAxisMin(double xMin) { this.xMin = xMin; }
	public void setXAxisMax(double xMax) { this.xMax = xMax; }
	public void setYAxisMin(double yMin) { this.yMin = yMin; }
	public void setYAxisMax(double yMax) { this.yMax = yMax; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public void setBackgroundColor(int color) { background = color; }
	public void setApplyBackgroundColor(boolean apply) { applyBackground = apply; }
	public void setAxesColor(int color) { axesColor = color; }
	public void addSeriesRenderer(SeriesRenderer renderer) { renderers.add(renderer); }

	public void a(float size) { }
	public void b(float size) { }
	public void c(float size) { }
	public void e(float size) { }
	public void f(float size) { }
	public void c() { }
	public void q(int color) { }
	public void a(int index, int color) { }
	public void n(int count) { }
	public void p(int count) { }
	public void d(boolean show) { }
	public void e(boolean show) { }
	public void a(Paint.Align align) { }
	public void b(Paint.Align align) { }
	public void a(boolean x, boolean y) { }
	public void b(boolean x, boolean y) { }

	public double getXMin() { return xMin; }
	public double getXMax() { return xMax; }
	public double getYMin() { return yMin; }
	public double getYMax() { return yMax; }
	public int[] getMargins() { return margins; }
	public int getBackground() { return background; }
	public boolean isApplyBackground() { return applyBackground; }
	public int getAxesColor() { return axesColor; }
	public int getSeriesRendererCount() { return renderers.size(); }
	public SeriesRenderer getSeriesRenderer(int index) { return renderers.get(index); }
}
