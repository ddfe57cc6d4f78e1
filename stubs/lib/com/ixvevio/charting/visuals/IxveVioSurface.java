// Stand-in for the IxveVio charting library's chart surface: a view that draws the series, axes and annotations it is given as one chart pane.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.AnnotationCollection;
import unnamed.AxisCollection;
import unnamed.ChartSettings;
import unnamed.SeriesCollection;

/**
 * Points are spaced evenly, one slot per point of the longest series; shorter series end at the
 * same right edge (an indicator that starts later lines up with the bars it was made from). The
 * value range spans every point and annotation (columns also span zero); five value labels sit
 * on the right, the first y axis's title at the top left, and x labels under the plot when an x
 * axis is present. Change the collections, then call invalidate() to redraw.
 */
public class IxveVioSurface extends View {
    private AxisCollection axes = new AxisCollection();
    private SeriesCollection renderableSeries = new SeriesCollection();
    private AnnotationCollection annotations = new AnnotationCollection();
    private ChartSettings chartSettings = new ChartSettings();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();

    public IxveVioSurface(Context context) {
        this(context, null);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxveVioSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public AxisCollection getAxes() {
        return axes;
    }

    public void setAxes(AxisCollection axes) {
        this.axes = axes;
        invalidate();
    }

    public SeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    public void setRenderableSeries(SeriesCollection renderableSeries) {
        this.renderableSeries = renderableSeries;
        invalidate();
    }

    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    public void setAnnotations(AnnotationCollection annotations) {
        this.annotations = annotations;
        invalidate();
    }

    public ChartSettings getChartSettings() {
        return chartSettings;
    }

    public void setChartSettings(ChartSettings chartSettings) {
        this.chartSettings = chartSettings;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ChartSettings s = chartSettings;
        float density = getResources().getDisplayMetrics().density;
        float pad = 4 * density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, s.getTextSizeSp(), getResources().getDisplayMetrics()));
        textPaint.setColor(s.getTextColor());
        float textHeight = textPaint.descent() - textPaint.ascent();
        canvas.drawColor(s.getBackgroundColor());

        AxisCollection.Axis yAxis = null, xAxis = null;
        for (AxisCollection.Axis axis : axes) {
            if (axis.isXAxis()) { if (xAxis == null) xAxis = axis; }
            else if (yAxis == null) yAxis = axis;
        }
        if (yAxis == null) yAxis = new AxisCollection.Axis();

        float top = getPaddingTop() + pad;
        if (yAxis.getTitle() != null) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(yAxis.getTitle(), getPaddingLeft() + pad, top - textPaint.ascent(), textPaint);
            top += textHeight + pad;
        }

        SeriesCollection.Series longest = null;
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (SeriesCollection.Series series : renderableSeries) {
            if (longest == null || series.size() > longest.size()) longest = series;
            for (int i = 0; i < series.size(); i++) {
                double[] p = series.get(i);
                switch (series.getType()) {
                    case OHLC: min = Math.min(min, p[3]); max = Math.max(max, p[2]); break;
                    case COLUMN: min = Math.min(min, Math.min(0, p[1])); max = Math.max(max, Math.max(0, p[1])); break;
                    default: min = Math.min(min, p[1]); max = Math.max(max, p[1]);
                }
            }
        }
        if (longest == null || longest.size() == 0) return;
        for (AnnotationCollection.Annotation a : annotations) {
            min = Math.min(min, a.getY());
            max = Math.max(max, a.getY());
        }
        if (max == min) { min -= 1; max += 1; }
        if (yAxis.isGrowBy()) {
            double grow = (max - min) / 10;
            min -= grow;
            max += grow;
        }

        String[] labels = new String[5];
        float labelWidth = 0;
        for (int k = 0; k < labels.length; k++) {
            labels[k] = yAxis.format(min + (max - min) * k / (labels.length - 1));
            labelWidth = Math.max(labelWidth, textPaint.measureText(labels[k]));
        }
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - 2 * pad - labelWidth;
        float bottom = getHeight() - getPaddingBottom() - pad - (xAxis != null ? textHeight + pad : 0);
        if (right <= left || bottom <= top) return;
        double vMin = min, vSpan = max - min;
        float plotTop = top, plotHeight = bottom - top;
        int count = longest.size();
        float slot = (right - left) / count;

        // grid and value labels
        linePaint.setStrokeWidth(1);
        linePaint.setColor(s.getGridColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int k = 0; k < labels.length; k++) {
            float y = bottom - plotHeight * k / (labels.length - 1);
            canvas.drawLine(left, y, right, y, linePaint);
            canvas.drawText(labels[k], right + pad, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // point labels, four across
        if (xAxis != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            int steps = Math.min(3, count - 1);
            for (int k = 0; k <= steps; k++) {
                int i = steps == 0 ? 0 : k * (count - 1) / steps;
                String label = xAxis.format(longest.get(i)[0]);
                float half = textPaint.measureText(label) / 2;
                canvas.drawText(label, Math.max(half, Math.min(right - half, left + (i + 0.5f) * slot)),
                        bottom + pad - textPaint.ascent(), textPaint);
            }
        }

        float barWidth = Math.max(1, slot * 0.6f);
        for (SeriesCollection.Series series : renderableSeries) {
            int offset = count - series.size();
            Path path = new Path();
            linePaint.setStrokeWidth(series.getType() == SeriesCollection.Series.Type.LINE ? 1.5f * density : Math.max(1, density));
            for (int i = 0; i < series.size(); i++) {
                double[] p = series.get(i);
                float x = left + (offset + i + 0.5f) * slot;
                switch (series.getType()) {
                    case OHLC: {
                        int color = p[4] >= p[1] ? s.getUpColor() : s.getDownColor();
                        linePaint.setColor(color);
                        fillPaint.setColor(color);
                        canvas.drawLine(x, yOf(p[2], vMin, vSpan, plotTop, plotHeight), x, yOf(p[3], vMin, vSpan, plotTop, plotHeight), linePaint);
                        float open = yOf(p[1], vMin, vSpan, plotTop, plotHeight), close = yOf(p[4], vMin, vSpan, plotTop, plotHeight);
                        canvas.drawRect(x - barWidth / 2, Math.min(open, close), x + barWidth / 2, Math.max(Math.max(open, close), Math.min(open, close) + 1), fillPaint);
                        break;
                    }
                    case COLUMN: {
                        fillPaint.setColor(series.getColor() != 0 ? series.getColor() : p[1] >= 0 ? s.getUpColor() : s.getDownColor());
                        float zero = yOf(0, vMin, vSpan, plotTop, plotHeight), value = yOf(p[1], vMin, vSpan, plotTop, plotHeight);
                        canvas.drawRect(x - barWidth / 2, Math.min(zero, value), x + barWidth / 2, Math.max(zero, value), fillPaint);
                        break;
                    }
                    default: {
                        float y = yOf(p[1], vMin, vSpan, plotTop, plotHeight);
                        if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                    }
                }
            }
            if (series.getType() == SeriesCollection.Series.Type.LINE) {
                linePaint.setColor(series.getColor() != 0 ? series.getColor() : s.getLineColor());
                canvas.drawPath(path, linePaint);
            }
        }

        // annotations: a line across the plot with its label above it at the left
        textPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setStrokeWidth(1);
        for (AnnotationCollection.Annotation a : annotations) {
            float y = yOf(a.getY(), vMin, vSpan, plotTop, plotHeight);
            linePaint.setColor(a.getColor());
            canvas.drawLine(left, y, right, y, linePaint);
            if (a.getLabel() != null) {
                textPaint.setColor(a.getColor());
                canvas.drawText(a.getLabel(), left + pad, y - pad, textPaint);
            }
        }
    }

    private static float yOf(double value, double min, double span, float top, float height) {
        return (float) (top + height - (value - min) / span * height);
    }
}
