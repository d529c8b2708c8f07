/*
 * Draws a live line chart for one performance category, chosen by the launching intent's action,
 * which also becomes the screen title. buildChart styles chartRenderer and looks up the named
 * Metric series from MonitorDataManager into the static fields. It adds one SeriesRenderer per
 * series and places the resulting GraphicalView in the frame. While the monitor service runs, a
 * PerformancePollTask is posted on refreshHandler, and onDestroy removes its pending callbacks.
 */
package com.evrovan.doraemonbox.tool.performance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.FrameLayout;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.mobiletoolassist.R;

import org.achartengine.GraphicalView;

import unnamed.ChartFactory;
import unnamed.ChartRenderer;
import unnamed.Metric;
import unnamed.MonitorDataManager;
import unnamed.MultipleSeriesDataset;
import unnamed.PerformancePollTask;
import unnamed.PointStyle;
import unnamed.SeriesRenderer;
import unnamed.TestUtils;

public class PerformanceItemActivity extends ToolBaseActivity {
    FrameLayout chartContainer;
    public String action;
    public Handler refreshHandler = new Handler();
    public ChartRenderer chartRenderer = new ChartRenderer();
    public GraphicalView chartView;
    /**
     * Public static, so both fields keep the values from the last buildChart call. A traffic chart
     * sets only targetSeries and leaves systemSeries as before.
     */
    public static Metric targetSeries;
    public static Metric systemSeries;
    /**
     * Built during field initialisation with this activity passed in, so the task can reach the
     * public chart fields.
     */
    Runnable refreshTask = new PerformancePollTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_item);

        Intent intent = getIntent();
        action = intent.getAction();
        setToolTitle(action);
        initViews();
        buildChart();

        if (TestUtils.isServiceRunning(this, PerformanceObseverService.class.getName())) {
            // Polling starts only while the monitor service runs. Otherwise the chart is drawn
            // once from the data already held.
            this.refreshHandler.post(refreshTask);
        }
    }

    @Override
    protected void setHelpUrl() {
    }

    private void initViews() {
        chartContainer = (FrameLayout) findViewById(R.id.fl_chart);
    }

    private void buildChart() {
        // Creating the dataset
        MultipleSeriesDataset dataset = new MultipleSeriesDataset();

        // Colours and point styles are paired by index, so series 0 uses BLUE with CIRCLE and
        // series 1 uses GREEN with DIAMOND.
        int[] fillColors = new int[]{Color.BLUE, Color.GREEN, Color.CYAN, Color.YELLOW};

        PointStyle[] pointStyles = new PointStyle[]{
                PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE};

        chartRenderer.e(16f);
        chartRenderer.a(20f);
        chartRenderer.b(15f);
        chartRenderer.c(15f);
        chartRenderer.f(2f);
        chartRenderer.setMargins(new int[]{20, 30, 15, 20});
        chartRenderer.c();

        chartRenderer.setBackgroundColor(Color.parseColor("#f3f3f3"));
        chartRenderer.setApplyBackgroundColor(true);
        chartRenderer.q(Color.argb(0, 243, 243, 243));

        chartRenderer.a(30f);
        chartRenderer.e(25f);
        chartRenderer.c(20f);

        chartRenderer.setMargins(new int[]{30, 30, 30, 30});
        chartRenderer.setAxesColor(Color.BLACK);
        chartRenderer.a(0, Color.BLACK);
        chartRenderer.n(10);
        chartRenderer.p(10);
        chartRenderer.e(true);
        chartRenderer.d(true);
        chartRenderer.a(Paint.Align.RIGHT);
        chartRenderer.b(Paint.Align.RIGHT);
        chartRenderer.b(false, false);
        chartRenderer.a(true, false);
        chartRenderer.setXAxisMin(0.0);
        chartRenderer.setXAxisMax(100.0);
        chartRenderer.setYAxisMin(0.0);
        chartRenderer.setYAxisMax(100.0);


        // The action must equal one of these literals exactly. Any other action returns before a
        // chart view is created, which leaves chartView null and the frame empty.
        if ("流量实时走势图".equals(action)) {
            targetSeries = MonitorDataManager.getInstance().getMetric("被测应用流量");

        } else if ("内存实时走势图".equals(action)) {
            targetSeries = MonitorDataManager.getInstance().getMetric("被测应用内存");
            systemSeries = MonitorDataManager.getInstance().getMetric("系统剩余内存");

        } else if ("CPU实时走势图".equals(action)) {
            targetSeries = MonitorDataManager.getInstance().getMetric("被测应用cpu");
            systemSeries = MonitorDataManager.getInstance().getMetric("系统cpu");
        } else {
            return;
        }

        // Adding one color / point style for each series of the current dataset
        int index = 0;
        SeriesRenderer renderer = new SeriesRenderer();
        renderer.setColor(fillColors[index]);
        renderer.setPointStyle(pointStyles[index]);
        index++;
        chartRenderer.addSeriesRenderer(renderer);

        // Adding series to the dataset
        dataset.addSeries(targetSeries);

        // This reads the same intent action stored in action. Memory and CPU charts add the system
        // series and a second renderer, while traffic charts keep one of each.
        if (!"流量实时走势图".equals(getIntent().getAction())) {
            dataset.addSeries(systemSeries);
            renderer = new SeriesRenderer();
            renderer.setColor(fillColors[index]);
            renderer.setPointStyle(pointStyles[index]);
            chartRenderer.addSeriesRenderer(renderer);
        }

        // Creating the chart view
        chartView = ChartFactory.getLineChartView(this, dataset, chartRenderer);
        chartView.setVerticalScrollBarEnabled(false);

        // The chart becomes visible only once it is added to the frame from the layout.
        chartContainer.addView(chartView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    @Override
    protected void onDestroy()

    {
        super.onDestroy();
        // Removing the callbacks stops any pending run of the poll task after the activity is
        // destroyed.
        refreshHandler.removeCallbacks(refreshTask);
    }
}
