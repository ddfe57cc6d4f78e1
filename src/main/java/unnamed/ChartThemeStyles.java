/*
 * Turns a chart theme style resource into ready-made drawing styles. The constructor first
 * converts fixed sp and dp sizes to pixels for the current display. It then reads each themed
 * color, size and drawable attribute from the style, using those pixel sizes or fixed colors as
 * fallbacks, and recycles the attribute array. Finally it wraps the results in fill, stroke, text
 * and grips style objects. Every exposed value is stored once in a final field, so an instance
 * never changes and each ThemeStyleProvider getter just returns its field.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

public class ChartThemeStyles implements ThemeStyleProvider {

    /**
     * The style resource id this instance was resolved from; a different theme needs a new
     * instance.
     */
    public final int styleId;
    /**
     * Drawable resource id taken from the style, or the dark background drawable when the style
     * leaves the attribute undefined.
     */
    public final int backgroundResId;
    /**
     * Resolved like the background id, with the dark label background drawable as its fallback.
     */
    public final int labelBackgroundResId;

    /**
     * Lengths in pixels from TypedArray.getDimension; see the constructor for how their defaults
     * differ from the other sizes.
     */
    public final float majorTickLinesLength;
    public final float minorTickLinesLength;

    /**
     * Wraps the themed area fill color, which defaults to transparent.
     */
    public final FillStyle renderableSeriesAreaFillStyle;
    /**
     * Uses the themed area stroke thickness, unlike the grid lines, which always use the 1dp
     * default.
     */
    public final StrokeStyle renderableSeriesAreaBorderStyle;

    /**
     * The tick and title text styles share one themed color and differ only in size.
     */
    public final TextStyle tickTextStyle;
    public final TextStyle titleTextStyle;

    public final StrokeStyle majorGridLinesStyle;
    public final StrokeStyle minorGridLinesStyle;

    public final FillStyle axisBandsFillStyle;

    public final StrokeStyle rubberBandStrokeStyle;

    public final FillStyle columnFillStyle;
    public final StrokeStyle columnLineStyle;

    /**
     * A square grips style built from the themed stroke and fill colors, a 1dp stroke and a 15dp
     * square size, all converted to pixels.
     */
    public final GripsStyle gripsStyle;

    public ChartThemeStyles(Context context, int styleId) {

        this.styleId = styleId;

        // Scales 16sp by the display's scaled density, so this default follows the user's font
        // scale; a scaled density of 1.5 gives 24.0, which Math.round keeps as 24px.
        int defaultTextSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));

        int defaultAxisTickTextSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));

        int defaultAxisTitleTextSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));

        // dp values use plain density; 1dp at density 2.75 is 2.75, rounded to 3px, and this one
        // value backs most stroke thicknesses below.
        int defaultAxisStrokeThicknessPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));

        int defaultRolloverLineStrokeThicknessPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));

        int defaultCursorLineStrokeThicknessPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));

        // At density 1.5, 15dp is 22.5, which Math.round turns into 23px.
        int defaultGripsSquareSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));

        // Reads the attributes straight from the given style resource. The array must be recycled,
        // so every read below happens before a.recycle().
        TypedArray a = context.getTheme().obtainStyledAttributes(styleId, ThemeStyleables.ThemeProvider);

        backgroundResId = a.getResourceId(ThemeStyleables.ThemeProvider_ixveVioBackground,
                ThemeDrawables.sci_chart_v4_dark_background);
        a.getResourceId(ThemeStyleables.ThemeProvider_legendBackground,
                ThemeDrawables.sci_chart_v4_dark_legend_background);
        a.getResourceId(ThemeStyleables.ThemeProvider_axisTooltipBackground,
                ThemeDrawables.sci_chart_v4_dark_label_background);
        labelBackgroundResId = a.getResourceId(ThemeStyleables.ThemeProvider_labelBackground,
                ThemeDrawables.sci_chart_v4_dark_label_background);

        // getDimensionPixelSize converts a themed dimension to whole pixels. The default applies
        // only when the style leaves the attribute undefined, and it is already in pixels.
        int renderableSeriesAreaBorderThicknessPx = a
                .getDimensionPixelSize(ThemeStyleables.ThemeProvider_renderableSeriesAreaStrokeThickness,
                        defaultAxisStrokeThicknessPx);
        int renderableSeriesAreaFillColor = a
                .getColor(ThemeStyleables.ThemeProvider_renderableSeriesAreaFillColor, Color.TRANSPARENT);
        int renderableSeriesAreaBorderColor = a
                .getColor(ThemeStyleables.ThemeProvider_renderableSeriesAreaBorderColor, Color.TRANSPARENT);

        int tickTextSize = a.getDimensionPixelSize(ThemeStyleables.ThemeProvider_tickTextSize,
                defaultAxisTickTextSizePx);
        int titleTextSize = a.getDimensionPixelSize(ThemeStyleables.ThemeProvider_titleTextSize,
                defaultAxisTitleTextSizePx);
        // Defaults to black when the theme sets no tick text color.
        @ColorInt int axisTextColor = a.getColor(ThemeStyleables.ThemeProvider_tickTextColor, Color.BLACK);
        int majorGridLineColor = a.getColor(ThemeStyleables.ThemeProvider_majorGridLinesColor, Color.BLACK);
        int minorGridLineColor = a.getColor(ThemeStyleables.ThemeProvider_minorGridLinesColor, Color.BLACK);
        int axisBandsColor = a.getColor(ThemeStyleables.ThemeProvider_axisBandsColor, Color.TRANSPARENT);

        int rolloverLineColor = a.getColor(ThemeStyleables.ThemeProvider_rolloverLineColor, Color.BLACK);

        int cursorLineColor = a.getColor(ThemeStyleables.ThemeProvider_cursorLineColor, Color.BLACK);

        int rubberBandStrokeColor = a.getColor(ThemeStyleables.ThemeProvider_rubberBandStrokeColor, Color.BLACK);
        int rubberBandFillColor = a.getColor(ThemeStyleables.ThemeProvider_rubberBandFillColor, Color.TRANSPARENT);

        int axisTooltipTextSize = a
                .getDimensionPixelSize(ThemeStyleables.ThemeProvider_axisTooltipTextSize, defaultTextSizePx);
        int axisTooltipTextColor = a.getColor(ThemeStyleables.ThemeProvider_axisTooltipTextColor, Color.BLACK);

        // The chart title size and color are read before the text annotation and pie segment
        // values because they serve as those values' fallbacks.
        int chartTitleTextSize = a.getDimensionPixelSize(ThemeStyleables.ThemeProvider_defaultTextSize,
                defaultTextSizePx);
        @ColorInt int chartTitleTextColor = a.getColor(ThemeStyleables.ThemeProvider_defaultTextColor, Color.BLACK);

        int lineSeriesColor = a.getColor(ThemeStyleables.ThemeProvider_lineSeriesColor, Color.BLACK);

        int mountainSeriesLineColor = a.getColor(ThemeStyleables.ThemeProvider_mountainLineColor, Color.BLACK);
        int mountainSeriesFillColor = a.getColor(ThemeStyleables.ThemeProvider_mountainAreaColor, Color.TRANSPARENT);

        int columnSeriesLineColor = a.getColor(ThemeStyleables.ThemeProvider_columnLineColor, Color.BLACK);
        int columnSeriesFillColor = a.getColor(ThemeStyleables.ThemeProvider_columnFillColor, Color.BLACK);

        // The candle and band stroke defaults are fixed ARGB literals, used only when the style
        // omits the attribute.
        int candleStrokeUpColor = a.getColor(ThemeStyleables.ThemeProvider_candleStickStrokeUpColor, 0xff008000);
        int candleStrokeDownColor = a.getColor(ThemeStyleables.ThemeProvider_candleStickStrokeDownColor, 0xffff0000);
        int candleFillUpColor = a.getColor(ThemeStyleables.ThemeProvider_candleStickFillUpColor, Color.TRANSPARENT);
        int candleFillDownColor = a.getColor(ThemeStyleables.ThemeProvider_candleStickFillDownColor,
                Color.TRANSPARENT);

        int bandStrokeUpColor = a.getColor(ThemeStyleables.ThemeProvider_bandStrokeUpColor, 0xff008000);
        int bandStrokeDownColor = a.getColor(ThemeStyleables.ThemeProvider_bandStrokeDownColor, 0xffff0000);
        // The band fill defaults pass the same stroke literals through ColorUtil.adjustColor with
        // 0.8f, so they are derived from the stroke defaults rather than written out.
        int bandAreaFillUpColor = a.getColor(ThemeStyleables.ThemeProvider_bandFillUpColor,
                ColorUtil.adjustColor(0xff008000, 0.8f));
        int bandAreaFillDownColor = a.getColor(ThemeStyleables.ThemeProvider_bandFillDownColor,
                ColorUtil.adjustColor(0xffff0000, 0.8f));

        int annotationLineColor = a.getColor(ThemeStyleables.ThemeProvider_lineAnnotationLineColor, Color.WHITE);
        int annotationLineThickness = a.getDimensionPixelSize(
                ThemeStyleables.ThemeProvider_lineAnnotationLineThickness, defaultAxisStrokeThicknessPx);

        @ColorInt int annotationTextColor = a.getColor(ThemeStyleables.ThemeProvider_textAnnotationTextColor,
                Color.WHITE);
        @ColorInt int annotationFillColor = a.getColor(
                ThemeStyleables.ThemeProvider_textAnnotationBackgroundColor, Color.BLACK);
        // Forms a two-step fallback: the annotation text size takes the resolved chart title size,
        // which in turn falls back to 16sp in pixels.
        int annotationTextSize = a
                .getDimensionPixelSize(ThemeStyleables.ThemeProvider_textAnnotationTextSize, chartTitleTextSize);

        int gripsFillColor = a.getColor(ThemeStyleables.ThemeProvider_defaultAnnotationGripsBackgroundColor,
                0xff008000);
        int gripsStrokeColor = a.getColor(ThemeStyleables.ThemeProvider_defaultAnnotationGripsStrokeColor,
                Color.WHITE);

        int pieSegmentTitleTextSize = a
                .getDimensionPixelSize(ThemeStyleables.ThemeProvider_defaultPieSegmentTitleTextSize,
                        defaultTextSizePx);
        // Falls back to the resolved chart title color, not to a fixed color.
        int pieSegmentTitleTextColor = a.getColor(ThemeStyleables.ThemeProvider_defaultPieSegmentTitleTextColor,
                chartTitleTextColor);

        // When the attribute is defined, getDimension returns it scaled by its unit. When it is
        // undefined, 20 and 10 come back unchanged as pixels, without the density scaling the
        // other defaults get.
        majorTickLinesLength = a
                .getDimension(ThemeStyleables.ThemeProvider_majorTickLinesLength, 20);
        minorTickLinesLength = a
                .getDimension(ThemeStyleables.ThemeProvider_minorTickLinesLength, 10);
        // Releases the TypedArray; no attribute may be read from it after this point.
        a.recycle();

        // RenderableSeries area
        renderableSeriesAreaFillStyle = new SolidFillStyle(renderableSeriesAreaFillColor);
        renderableSeriesAreaBorderStyle = new SolidStrokeStyle(renderableSeriesAreaBorderColor,
                false,
                renderableSeriesAreaBorderThicknessPx, null);

        // Tick text
        tickTextStyle = new TextStyle(tickTextSize, axisTextColor);
        // Uses the same color as the tick text, with the larger title size, which defaults to
        // 18sp.
        titleTextStyle = new TextStyle(titleTextSize, axisTextColor);

        // Axis line style
        majorGridLinesStyle = new SolidStrokeStyle(majorGridLineColor,
                false,
                defaultAxisStrokeThicknessPx, null);
        // Like the major grid style, takes its thickness from the 1dp default rather than from a
        // themed attribute.
        minorGridLinesStyle = new SolidStrokeStyle(minorGridLineColor,
                false,
                defaultAxisStrokeThicknessPx, null);
        // Wraps the themed axis bands color, which defaults to transparent.
        axisBandsFillStyle = new SolidFillStyle(axisBandsColor);

        // Rollover, cursor
        StrokeStyle rolloverLineStyle = new SolidStrokeStyle(rolloverLineColor, false,
                defaultRolloverLineStrokeThicknessPx, null);
        StrokeStyle cursorLineStyle = new SolidStrokeStyle(cursorLineColor, false,
                defaultCursorLineStrokeThicknessPx, null);
        StrokeStyle rolloverPointMarkerFillStyle = new SolidStrokeStyle(cursorLineColor,
            false,
            defaultRolloverLineStrokeThicknessPx, null);

        // Rubberband
        FillStyle rubberBandFillStyle = new SolidFillStyle(rubberBandFillColor);
        // Reuses the 2dp rollover thickness rather than a themed rubber-band thickness.
        rubberBandStrokeStyle = new SolidStrokeStyle(rubberBandStrokeColor,
                false,
                defaultRolloverLineStrokeThicknessPx, null);

        // Tooltip
        new TextStyle(1, 0);
        TextStyle axisTooltipTextFormatting =
                new TextStyle(axisTooltipTextSize, axisTooltipTextColor);

        // Chart title
        TextStyle defaultTextFormatting =
                new TextStyle(chartTitleTextSize, chartTitleTextColor);

        // Series
        StrokeStyle lineSeriesStyle = new SolidStrokeStyle(lineSeriesColor,
                true,
                defaultAxisStrokeThicknessPx, null);
        FillStyle mountainSeriesAreaFillStyle = new SolidFillStyle(mountainSeriesFillColor);
        StrokeStyle mountainSeriesAreaBorderStyle = new SolidStrokeStyle(mountainSeriesLineColor,
                true,
                defaultAxisStrokeThicknessPx, null);
        // The column fill defaults to black, unlike most other themed fills, which default to
        // transparent.
        columnFillStyle = new SolidFillStyle(columnSeriesFillColor);
        // The column outline uses the 1dp default thickness.
        columnLineStyle = new SolidStrokeStyle(columnSeriesLineColor,
                false,
                defaultAxisStrokeThicknessPx, null);

        // Candle
        StrokeStyle candleStrokeUpStyle = new SolidStrokeStyle(candleStrokeUpColor,
                false,
                defaultAxisStrokeThicknessPx, null);
        StrokeStyle candleStrokeDownStyle = new SolidStrokeStyle(candleStrokeDownColor,
                false,
                defaultAxisStrokeThicknessPx, null);
        FillStyle candleFillUpStyle = new SolidFillStyle(candleFillUpColor);
        FillStyle candleFillDownStyle = new SolidFillStyle(candleFillDownColor);

        // Band
        StrokeStyle bandStrokeUpStyle = new SolidStrokeStyle(bandStrokeUpColor,
                true,
                defaultAxisStrokeThicknessPx, null);
        StrokeStyle bandStrokeDownStyle = new SolidStrokeStyle(bandStrokeDownColor,
                true,
                defaultAxisStrokeThicknessPx, null);
        FillStyle bandFillUpStyle = new SolidFillStyle(bandAreaFillUpColor);
        FillStyle bandFillDownStyle = new SolidFillStyle(bandAreaFillDownColor);

        // Annotations
        // Line
        StrokeStyle lineAnnotationLineStyle = new SolidStrokeStyle(annotationLineColor,
                true, annotationLineThickness, null);

        // Text
        TextStyle textAnnotationTextFormatting =
                new TextStyle(annotationTextSize, annotationTextColor);
        FillStyle textAnnotationBackgroundStyle = new SolidFillStyle(annotationFillColor);

        // Grips
        gripsStyle = new SquareGripsStyle(gripsStrokeColor,
                defaultAxisStrokeThicknessPx,
                gripsFillColor,
                defaultGripsSquareSizePx);

        // Pie segment title text
        TextStyle pieSegmentTitleTextFormatting =
                new TextStyle(pieSegmentTitleTextSize, pieSegmentTitleTextColor);
    }

    @Override
    public final int getStyleId() {
        // Returns the id passed to the constructor.
        return styleId;
    }

    @Override
    public final int getBackgroundResId() {
        // Returns the id resolved at construction, either themed or the fallback drawable.
        return backgroundResId;
    }

    @Override
    public int getLabelBackgroundResId() {
        // Not final, unlike the other getters here, so a subclass may override it.
        return labelBackgroundResId;
    }

    @Override
    public final FillStyle getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public final StrokeStyle getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public final float getMajorTickLinesLength() {
        // Already in pixels, so callers need no further conversion.
        return majorTickLinesLength;
    }

    @Override
    public final float getMinorTickLinesLength() {
        return minorTickLinesLength;
    }

    @Override
    public final TextStyle getTickTextStyle() {
        // Returns the same instance on every call.
        return tickTextStyle;
    }

    @Override
    public final TextStyle getTitleTextStyle() {
        return titleTextStyle;
    }

    @Override
    public final StrokeStyle getMajorGridLinesStyle() {
        return majorGridLinesStyle;
    }

    @Override
    public final StrokeStyle getMinorGridLinesStyle() {
        return minorGridLinesStyle;
    }

    @Override
    public final FillStyle getAxisBandsFillStyle() {
        return axisBandsFillStyle;
    }

    @Override
    public final StrokeStyle getColumnLineStyle() {
        // Returns the stroke style built from the themed column line color.
        return columnLineStyle;
    }

    @Override
    public final FillStyle getColumnFillStyle() {
        return columnFillStyle;
    }
}
