/*
 * Stand-in for AChartEngine's chart view (org.achartengine.GraphicalView, not on Maven Central).
 * Draws each series of the dataset as a line in its series renderer's colour, inside the renderer's
 * margins and x/y ranges, over the renderer's background, with plain x and y axes. The other chart
 * types (unnamed.ChartFactory, ChartRenderer, SeriesRenderer, MultipleSeriesDataset, Metric,
 * PointStyle) are the stand-ins for AChartEngine's types under the names the app calls them.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import unnamed.ChartRenderer;
import unnamed.Metric;
import unnamed.MultipleSeriesDataset;

public class GraphicalView extends View {
	private final MultipleSeriesDataset dataset;
	private final ChartRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, MultipleSeriesDataset dataset, ChartRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.getMargins(); // top, left, bottom, right
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
		double xSpan = renderer.getXMax() - renderer.getXMin(), ySpan = renderer.getYMax() - renderer.getYMin();
		if (right <= left || bottom <= top || xSpan <= 0 || ySpan <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		if (renderer.isApplyBackground()) {
			paint.setColor(renderer.getBackground());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		paint.setColor(renderer.getAxesColor());
		paint.setStrokeWidth(1);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
		for (int i = 0; i < count; i++) {
			Metric series = dataset.getSeries(i);
			Path path = new Path();
			for (int j = 0, n = series.size(); j < n; j++) {
				float x = left + (float) ((series.getX(j) - renderer.getXMin()) / xSpan * (right - left));
				float y = bottom - (float) ((series.get(j) - renderer.getYMin()) / ySpan * (bottom - top));
				if (j == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
			}
			paint.setColor(renderer.getSeriesRenderer(i).getColor());
			canvas.drawPath(path, paint);
		}
		canvas.restore();
	}
}
