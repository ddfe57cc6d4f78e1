// Stand-in for MPAndroidChart (com.github.mikephil.charting): a view that draws its LineData as lines on the canvas, with the x axis and the left and right y axes.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each data set is a polyline through its entries with a dot and the value at every point. The
 * plot spans the entries' x and y ranges; labels sit on multiples of a rounded step (at least
 * the axis granularity) and go through the axis formatter when one is set. animateX draws the
 * lines from left to right over the given time. Nothing is drawn until data is set.
 */
public class LineChart extends View {
    /**
     * A fixed target count of labels per axis; the library's axes take theirs from setLabelCount
     * instead.
     */
    private static final int LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private float phaseX = 1f;
    private ValueAnimator animator;

    private final float density;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(10 * density);
        valuePaint.setTextSize(9 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, while the library's chart shows its no-data text.
        // The stub also never draws a legend or description label, both of which the library draws
        // by default. It handles no touches either, whereas the library lets the user drag, zoom
        // and highlight.
        if (data == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;

        // y labels: a rounded step, and the plot widened to whole steps around the data
        YAxis stepAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        double yStep = step(yMax - yMin, stepAxis.getGranularity());
        // The y range is widened to whole steps around the data here. The library's axes instead
        // pad the data range by their top and bottom space.
        double yLow = Math.floor(yMin / yStep) * yStep;
        double yHigh = Math.ceil(yMax / yStep) * yStep;
        if (yHigh <= yLow) yHigh = yLow + yStep;
        List<Double> yTicks = ticks(yLow, yHigh, yStep);
        List<String> leftLabels = labels(axisLeft, yTicks, yStep);
        List<String> rightLabels = labels(axisRight, yTicks, yStep);

        double xStep = step(xMax - xMin, xAxis.getGranularity());
        List<Double> xTicks = ticks(Math.ceil(xMin / xStep) * xStep, xMax, xStep);
        List<String> xLabels = labels(xAxis, xTicks, xStep);

        float pad = 6 * density;
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        float xInset = widest(xLabels) / 2;
        RectF plot = new RectF(
                getPaddingLeft() + pad + Math.max(widest(leftLabels), xInset),
                getPaddingTop() + pad + (xLabels.isEmpty() || xAxis.getPosition() != XAxis.XAxisPosition.TOP ? 0 : textHeight + pad),
                getWidth() - getPaddingRight() - pad - Math.max(widest(rightLabels), xInset),
                getHeight() - getPaddingBottom() - pad - (xLabels.isEmpty() || xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM ? 0 : textHeight + pad));
        if (plot.width() <= 0 || plot.height() <= 0) return;
        float xSpan = xMax > xMin ? xMax - xMin : 1f;
        float xShift = xMax > xMin ? 0f : 0.5f;
        double ySpan = yHigh - yLow;

        // grid and y labels
        for (int i = 0; i < yTicks.size(); i++) {
            float y = (float) (plot.bottom - (yTicks.get(i) - yLow) / ySpan * plot.height());
            if (axisLeft.isEnabled() || axisRight.isEnabled()) canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
            float baseline = y - (labelPaint.descent() + labelPaint.ascent()) / 2;
            if (axisLeft.isEnabled()) {
                labelPaint.setColor(axisLeft.getTextColor());
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(leftLabels.get(i), plot.left - pad / 2, baseline, labelPaint);
            }
            if (axisRight.isEnabled()) {
                labelPaint.setColor(axisRight.getTextColor());
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(rightLabels.get(i), plot.right + pad / 2, baseline, labelPaint);
            }
        }
        // grid and x labels (none when the x axis is disabled)
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float xBaseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? plot.bottom + pad - labelPaint.ascent() : plot.top - pad - labelPaint.descent();
        for (int i = 0; i < xLabels.size(); i++) {
            float x = plot.left + (float) ((xTicks.get(i) - xMin) / xSpan + xShift) * plot.width();
            canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
            float half = labelPaint.measureText(xLabels.get(i)) / 2;
            canvas.drawText(xLabels.get(i), Math.max(half, Math.min(getWidth() - half, x)), xBaseline, labelPaint);
        }

        // the lines, revealed up to phaseX of the plot width
        canvas.save();
        canvas.clipRect(0, 0, plot.left + phaseX * plot.width() + 4 * density, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            linePaint.setColor(set.getColor());
            dotPaint.setColor(set.getColor());
            valuePaint.setColor(set.getValueTextColor());
            for (Entry e : set.getEntries()) {
                float x = plot.left + ((e.getX() - xMin) / xSpan + xShift) * plot.width();
                float y = (float) (plot.bottom - (e.getY() - yLow) / ySpan * plot.height());
                if (first) path.moveTo(x, y); else path.lineTo(x, y);
                first = false;
                canvas.drawCircle(x, y, 3 * density, dotPaint);
                canvas.drawText(valueFormat.format(e.getY()), x, y - 5 * density, valuePaint);
            }
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }

    /** A step of 1, 2 or 5 times a power of ten giving about LABEL_COUNT labels, at least granularity. */
    private static double step(double range, float granularity) {
        double raw = range > 0 ? range / LABEL_COUNT : 1;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        if (granularity > 0) step = Math.max(granularity, Math.ceil(step / granularity) * granularity);
        return step;
    }

    private static List<Double> ticks(double from, double to, double step) {
        List<Double> ticks = new ArrayList<>();
        long count = (long) Math.floor((to - from) / step + 1e-6);
        for (long i = 0; i <= count; i++) ticks.add(from + i * step);
        return ticks;
    }

    private static List<String> labels(AxisBase axis, List<Double> ticks, double step) {
        List<String> labels = new ArrayList<>();
        if (!axis.isEnabled()) return labels;
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        StringBuilder pattern = new StringBuilder(decimals == 0 ? "0" : "0.");
        for (int i = 0; i < decimals; i++) pattern.append('0');
        DecimalFormat plain = new DecimalFormat(pattern.toString());
        for (double value : ticks) {
            labels.add(axis.getValueFormatter() != null
                    ? axis.getValueFormatter().getFormattedValue((float) value, axis)
                    : plain.format(value));
        }
        return labels;
    }

    private float widest(List<String> labels) {
        float widest = 0;
        for (String label : labels) widest = Math.max(widest, labelPaint.measureText(label));
        return widest;
    }
}
