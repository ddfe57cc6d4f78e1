package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Abstract base for the chart renderers; subclasses supply drawOverlay. Each draw pass resets the
 * visible window in settings and rebuilds the close-series pixel caches. The trend-line,
 * Fibonacci, crosshair and marker code all read those caches, so they only work after
 * computeSeriesPoints has run for the current frame.
 */
public abstract class ChartRenderer extends BaseRenderer {

    public DecimalFormat valueFormat;  // Formatter used to display numeric values
    public NotifyListener listener; // Listener notified when a streaming chart advances
    public ChartData2 data;
    public ChartOptions settings; // Renderer configuration and settings
    public float density; // Display density for DP to PX conversion
    public Rect textBounds; // Reusable Rect for text measurements
    /**
     * Given in dp and converted with dpToPx where used.
     */
    public int labelSpacing = 10; // Spacing (DP) reserved around axis labels
    public int labelPadding = 5; // Padding (DP) around label background
    // Cached screen-space x positions (px) of the close series for the current visible data window
    public List<Float> xPositions = new ArrayList<>();
    // Matching screen-space y positions (px) of the close series
    public List<Float> yPositions = new ArrayList<>();
    // Colors (ARGB ints) assigned to indicators in order
    public int[] colors = new int[] { -6592949, -8269056, -6207251,
            -10052353, -16725143, -35528, -16727365, -6710887, -46851, -19456,
            -16730816, -16735489 };
    /**
     * Only the first separator matters: the text before it names the indicator definition, and the
     * rest, separator included, is a suffix on series keys.
     */
    public String keySeparator = ":"; // Key separator used to parse series keys
    /**
     * One instance is reused for every listener call, and its position changes on each update.
     */
    public CrossHairInfo buffer = new CrossHairInfo(); // Reusable CrossHairInfo buffer for notifications
    public boolean atStart = true; // Cleared once the initial scroll offset has been applied
    /**
     * Static, so all renderers share it.
     */
    public static final NumberFormat numberFormat = NumberFormat
            .getNumberInstance(); // Shared NumberFormat configured when computing tick values

    // Construct a ChartRenderer with data and settings
    public ChartRenderer(Context context, ChartData2 data,
                         ChartOptions settings) {
        // This pattern is replaced below by one built from the configured decimal places. For
        // example, 2 places give "####0.00", which formats 1234.5 as "1234.50", and 0 places give
        // "####0". These patterns have no grouping, so the output has no thousands separators.
        this.valueFormat = new DecimalFormat("####0.000");
        // Assign provided data and settings to fields
        this.data = data;
        this.settings = settings;

        // Determine display density for DP/PX conversions
        this.density = context.getResources().getDisplayMetrics().density;

        // Create a reusable Rect for text measurement
        textBounds = new Rect();

        // Prepare a number format string based on requested decimal places
        String format = "";
        for (int i = 0; i < this.settings.getDecimalPlaces(); i++) {
            format = format + "0";
        }

        // If no decimals are requested, use integer formatting; otherwise use
        // decimal placeholder pattern
        if (this.settings.getDecimalPlaces() == 0)
            this.valueFormat = new DecimalFormat("####0");
        else
            this.valueFormat = new DecimalFormat("####0." + format);

        // Ensure formatting uses '.' as decimal separator regardless of locale
        useDotSeparator(this.valueFormat);
    }

    /**
     * Replace the decimal separator used by the provided DecimalFormat with a dot.
     * This prevents locale specific comma usage in tick labels.
     */
    public final void useDotSeparator(DecimalFormat df) {
        // The dot matters beyond display: drawValueLabel parses valueFormat output back with
        // Double.parseDouble, which accepts only '.' as the decimal separator. A null format is
        // ignored.
        if (df != null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
        }
    }

    /**
     * Draws all user defined trend lines on the chart canvas. Lines that are
     * not yet anchored to data indices are converted from their recorded pixel
     * coordinates first; every visible line is then drawn together with
     * optional endpoint handles.
     *
     * @param canvas       Canvas to draw on
     * @param paint        Paint used for drawing
     * @param bottomPixel  Bottom edge of the plotting area (px)
     * @param yScale       Scale factor mapping value -> vertical pixels
     * @param minValue     Minimum y-axis value
     * @param maxValue     Maximum y-axis value
     * @param leftBound    Left boundary of plotting area (px)
     * @param rightBound   Right boundary of plotting area (px)
     * @param topBound     Top boundary of plotting area (px)
     */
    public final void drawTrendLines(Canvas canvas, Paint paint, float bottomPixel,
                                     double yScale, double minValue, double maxValue, double leftBound,
                                     double rightBound, double topBound) {

        // The paint is shared with the caller and leaves this method with the color, style and
        // stroke set by the last line drawn.
        for (TrendLine trendLine : this.settings.getTrendLines()) {
            // A line whose start index is still -1 has only the pixel coordinates where it was
            // drawn. It is converted once to data indices and values; afterwards it is placed from
            // those, so it follows scrolling and rescaling instead of staying at fixed pixels.
            if (trendLine.getStartIndex() == -1) {
                float startX = trendLine.getStartX();
                float endX = trendLine.getEndX();

                // Map the left pixel anchor to a data index, rounding down.
                double leftX;
                // The left anchor is rounded down and the right anchor below is rounded up, so the
                // stored index span covers at least the drawn pixels. When startX lies left of the
                // first close x, the index is floor((xValues[start] - (x0 - startX)) / xStep);
                // e.g. 200, 40, 30 and 10 give floor(190 / 10) = 19. This conversion needs a
                // non-empty xPositions and a non-zero xStep.
                if (startX < this.xPositions.get(0).floatValue()) {
                    leftX = Math.floor(((Double) this.settings.getXValues().get(this.settings.getStartIndex())
                            - (this.xPositions.get(0).floatValue() - startX))
                            / this.settings.getXStep());
                } else {
                    leftX = Math.floor(((Double) this.settings.getXValues().get(this.settings.getStartIndex())
                            + (startX - this.xPositions.get(0).floatValue())) / this.settings.getXStep());
                }

                // Map the right pixel anchor to a data index, rounding up.
                double rightX;
                float lastX = this.xPositions.get(this.xPositions.size() - 1).floatValue();
                if (endX > lastX) {
                    double item = (endX - lastX) + lastX;
                    rightX = Math.ceil((item
                            + (Double) this.settings.getXValues().get(this.settings.getStartIndex()))
                            / this.settings.getXStep());
                } else {
                    rightX = Math.ceil(((Double) this.settings.getXValues().get(this.settings.getEndIndex() - 1)
                            - (lastX - endX))
                            / this.settings.getXStep());
                }

                trendLine.setStartIndex((int) leftX);
                trendLine.setEndIndex((int) rightX);

                // Convert the recorded pixel heights into price values.
                double range = maxValue - minValue;
                // Pixel heights map linearly over 0..bottomPixel, with pixel 0 as maxValue and
                // bottomPixel as minValue. For example, bottomPixel 500, startY 100 and range
                // 100..200 give 100 + 400 / 500 × 100 = 180.
                double startValue = minValue + (bottomPixel - trendLine.getStartY()) / bottomPixel * range;
                trendLine.setStartValue(startValue);
                double endValue = minValue + range * ((bottomPixel - trendLine.getEndY()) / bottomPixel);
                trendLine.setEndValue(endValue);
                trendLine.setMidValue((startValue + endValue) / 2.0D);
            }

            // The line is drawn only when its index span overlaps the visible window [startIndex,
            // endIndex].
            if (this.settings.getEndIndex() >= trendLine.getStartIndex()
                    && this.settings.getStartIndex() <= trendLine.getEndIndex()) {

                // Compute pixel coordinate for left anchor's value:
                // pixel = bottom - ((value - minValue) * yScale)
                // subtract to invert y axis (canvas y increases downward).
                float yLeft = (float) (bottomPixel
                        - (Double
                        .parseDouble(trendLine.getStartValue() + "") - minValue)
                        * yScale);

                // Compute pixel coordinate for right anchor's value similarly
                // using its price value.
                float yRight = (float) (bottomPixel
                        - (Double
                        .parseDouble(trendLine.getEndValue() + "") - minValue)
                        * yScale);

                // Map the trendline's index anchors to pixel X coordinates.
                float leftPixel = mapIndexToPixel(this.settings.getStartIndex(),
                        trendLine.getStartIndex(), this.settings.getXStep(),
                        xPositions.get(0).floatValue());

                // Both branches of mapIndexToPixel reduce to refX + (refIndex - inputIndex) ×
                // bucketScale. With the window start as inputIndex, this places data index L at
                // xPositions[0] + (L - startIndex) × xStep; e.g. start 40, L 43, xStep 12 and
                // first close x 60 give 96 px.
                float rightPixel = mapIndexToPixel(this.settings.getStartIndex(),
                        trendLine.getEndIndex(), this.settings.getXStep(),
                        xPositions.get(0).floatValue());
                trendLine.setStartPoint(new ChartPoint(leftPixel, yLeft));
                trendLine.setEndPoint(new ChartPoint(rightPixel, yRight));
                float midY = (yLeft + yRight) / 2.0F;
                trendLine.setMidPoint(new ChartPoint(
                        (leftPixel + rightPixel) / (float) 2,
                        midY));

                // Because indices are whole buckets, the mapped pixels can differ from where the
                // user drew by up to one xStep. Within that distance the recorded x is used, so
                // the line does not visibly jump after conversion.
                if (trendLine.getStartX() - leftPixel > 0.0F) {

                    // Handle case where the logical left anchor lies to the
                    // right of the computed pixel left anchor. If the gap is
                    // under one bucket, snap leftPixel to the logical anchor.
                    if (trendLine.getStartX() - leftPixel < this.settings.getXStep()
                            && trendLine.getStartX() > leftPixel) {
                        leftPixel = trendLine.getStartX();
                    }
                } else if (leftPixel - trendLine.getStartX() < this.settings.getXStep()
                        && trendLine.getStartX() < leftPixel) {
                    // If the logical left anchor is left of leftPixel by less
                    // than a bucket, adjust leftPixel to match it.
                    leftPixel = trendLine.getStartX();
                }

                // The right endpoint gets the same one-bucket snapping.
                if (trendLine.getEndX() - rightPixel > 0.0F) {
                    if (trendLine.getEndX() - rightPixel < this.settings.getXStep()
                            && trendLine.getEndX() > rightPixel) {
                        rightPixel = trendLine.getEndX();
                    }
                } else if (rightPixel - trendLine.getEndX() < this.settings.getXStep()
                        && trendLine.getEndX() < rightPixel) {
                    rightPixel = trendLine.getEndX();
                }

                // Draw the trend segment between the computed left and right
                // endpoints.
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(leftPixel, yLeft, rightPixel, yRight, paint);

                // Editing handles are a filled circle at each endpoint and a 10 px square at the
                // midpoint. When selected, each endpoint also gets a black outline and a short red
                // bar. The radius is 5 dp, e.g. 10 px at density 2.
                if (this.settings.isTrendLineEditing()) {
                    paint.setColor(Color.MAGENTA);
                    paint.setStyle(Paint.Style.FILL);
                    float radius = 5.0F * this.density;
                    if (this.settings.isTrendLineSelected()) {
                        paint.setColor(Color.WHITE);

                        // Draw endpoint circles (fill white), then stroke black outline
                        // to provide visual contrast for the editable endpoints.
                        canvas.drawCircle(leftPixel, yLeft, radius, paint);
                        canvas.drawCircle(rightPixel, yRight, radius, paint);
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.STROKE);

                        canvas.drawCircle(leftPixel, yLeft, radius, paint);
                        canvas.drawCircle(rightPixel, yRight, radius, paint);
                        paint.setColor(Color.RED);
                        canvas.drawLine(leftPixel - radius
                                - 1.0F, yLeft, leftPixel + radius - 1.0F, yLeft, paint);

                        canvas.drawLine(rightPixel - radius
                                        - 1.0F, yRight, radius + rightPixel - 1.0F,
                                yRight, paint);
                    } else {

                        // Simple filled circles for endpoints when selection styling is
                        // not requested.
                        canvas.drawCircle(leftPixel, yLeft, radius, paint);

                        canvas.drawCircle(rightPixel, yRight, radius, paint);
                    }

                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);

                    // Draw a small handle rectangle centered between endpoints.
                    float midPixel = (leftPixel + rightPixel) / (float) 2;
                    canvas.drawRect(midPixel - 5.0F, midY - 5.0F, midPixel + 5.0F, midY + 5.0F, paint);
                }
            }
        }
    }

    // Convert a density-independent pixel measurement into actual pixels using
    // the renderer's current display density.
    public final float dpToPx(float dp) {
        // e.g. 5 dp at density 2.0 is 10 px; the result is not rounded.
        return dp * this.density;
    }

    /**
     * Draws a crosshair at the data point nearest to the touch position.
     * The crosshair consists of a horizontal and vertical line, value
     * and date labels, and optionally an info line at the top of the chart
     * with additional information depending on chart type and settings.
     *
     * @param canvas   The canvas upon which the crosshair, lines, and labels
     *                 will be drawn.
     * @param touchX   The x-coordinate of the touch position in pixels.
     * @param touchY   The y-coordinate of the touch position in pixels.
     * @param width    The total width of the chart's drawing area.
     * @param height   The total height of the chart's drawing area.
     */
    @Override
    public void drawCrosshair(Canvas canvas, float touchX, float touchY,
                              float width, float height) {

        // The crosshair snaps to the close bar nearest the touch. The touch x is clamped to the
        // plot's horizontal range and then snapped to a cached close x, so the lines pass through
        // a real data point. This needs computeSeriesPoints to have filled the caches for the
        // current window.
        float prevX = this.settings.getLeftPadding();
        float maxX = width - this.settings.getRightPadding();
        float prevY = this.settings.getTopPadding();
        float maxY = height - this.settings.getBottomPadding();

        float smallX = maxX;

        if (touchX > smallX) {
            touchX = smallX;
        } else if (touchX < prevX) {
            touchX = prevX;
        }

        // nearestValue returns an element of xPositions, so indexOf finds it. Only an empty list
        // yields the touch x itself and an index of -1, which falls back to 0, and
        // yPositions.get(0) then throws.
        float adjustedX = nearestValue(touchX, xPositions);

        int i = xPositions.indexOf(adjustedX);
        if (i == -1) {
            i = 0;
        }
        float adjustedY = yPositions.get(i);

        // Draw the crosshair lines and value label
        Paint crosshairPaint = new Paint();
        crosshairPaint.setAntiAlias(true);
        crosshairPaint.setTextSize(dpToPx(this.settings.getLabelTextSize()));
        crosshairPaint.setColor(this.settings.getCrosshairColor());
        crosshairPaint.setStrokeWidth(this.settings.getCrosshairStrokeWidth());
        crosshairPaint.getTextBounds("a", 0, 1, textBounds);

        if (this.settings.getTypeface() != null) {
            crosshairPaint.setTypeface(this.settings.getTypeface());
        }

        canvas.drawLine(prevX, adjustedY, smallX, adjustedY, crosshairPaint);
        canvas.drawLine(adjustedX, prevY, adjustedX, maxY, crosshairPaint);

        String dateFormat;
        // An explicit crosshair date format takes precedence over the style enum; unlisted styles
        // use yyyy/MM/dd.
        if (this.settings.getCrosshairDateFormat() == null) {
            dateFormat = "yyyy/MM/dd";
            switch (this.settings.getCrosshairDateStyle()) {
                case MONTH_DAY_YEAR_MMddyyyy:
                    dateFormat = "MM/dd/yyyy";
                    break;
                case DAY_MONTH_YEAR_ddMMyyyy:
                    dateFormat = "dd/MM/yyyy";
                    break;
                case HOUR_MINUTES_HHmm:
                    dateFormat = "kk:mm";
                    break;
                case MONTH_DAY_MMdd:
                    dateFormat = "MM/dd";
                    break;
                default:
                    break;
            }
        } else {
            dateFormat = this.settings.getCrosshairDateFormat();
        }

        // i counts within the visible window, so startIndex + i is the matching index into the
        // full close and date arrays.
        String value = this.valueFormat.format(this.settings.getCloseValues()[this.settings.getStartIndex() + i]);
        String selecteddate;
        if (this.settings.getDates() == null) {
            selecteddate = "";
        } else {
            selecteddate = (String) android.text.format.DateFormat.format(dateFormat,
                    (Date) this.settings.getDates().get(this.settings.getStartIndex() + i));
        }

        // The value label sits just outside the plot on the y-axis side. Its box is the text width
        // plus labelPadding dp on each side, and the height of "a" at label size sets its vertical
        // extent.
        if (this.settings.isYAxisOnRight()) {
            RectF labelBackgroundRect = new RectF(// Rounded rectangle bounds for the value label right of the chart
                    smallX,
                    adjustedY - dpToPx(labelPadding) - textBounds.height() / 2,
                    smallX + crosshairPaint.measureText(String.valueOf(value)) + dpToPx(labelPadding * 2),
                    adjustedY + dpToPx(labelPadding) + textBounds.height() / 2);
            canvas.drawRoundRect(labelBackgroundRect, dpToPx(5), dpToPx(5), crosshairPaint);
        } else {
            RectF labelBackgroundRect = new RectF(// Rounded rectangle bounds for the value label left of the chart
                    (prevX - (crosshairPaint.measureText(String.valueOf(value)) + dpToPx(labelPadding * 2))),
                    adjustedY - dpToPx(labelPadding) - textBounds.height() / 2,
                    prevX,
                    adjustedY + dpToPx(labelPadding) + textBounds.height() / 2);
            canvas.drawRoundRect(labelBackgroundRect, dpToPx(5), dpToPx(5), crosshairPaint);
        }

        // The threshold 140 and the fixed x of 160 below are raw pixels, not scaled by density.
        // From 140 px rightward, the date label is centered under the vertical line; left of that,
        // it is centered at x = 160 px.
        if (adjustedX >= 140.0F) {
            RectF labelBackgroundRect = new RectF(// Rounded rectangle bounds for the date label under the crosshair
                    (adjustedX - dpToPx(labelPadding) - (int) crosshairPaint.measureText(selecteddate) / 2),
                    height - dpToPx(labelSpacing) - textBounds.height(),
                    ((int) crosshairPaint.measureText(selecteddate)) / 2 + adjustedX + dpToPx(labelPadding),
                    height - dpToPx(labelSpacing - labelPadding * 2));

            canvas.drawRoundRect(labelBackgroundRect, dpToPx(5), dpToPx(5), crosshairPaint);

            canvas.drawCircle(adjustedX, adjustedY, dpToPx(4), crosshairPaint);
            // The lines, label boxes and dot share the crosshair color; the text color is set only
            // after them.
            crosshairPaint.setColor(this.settings.getCrosshairTextColor());

            crosshairPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(selecteddate, adjustedX, maxY + textBounds.height() / 2 + dpToPx(labelPadding), crosshairPaint);
        } else {

            RectF labelBackgroundRect = new RectF(// Date label kept at a fixed position near the left edge
                    (160 - dpToPx(labelPadding) - (int) crosshairPaint.measureText(selecteddate) / 2),
                    height - dpToPx(labelSpacing) - textBounds.height(), (int) crosshairPaint.measureText(selecteddate) / 2 + 160 + dpToPx(labelPadding),
                    height - dpToPx(labelSpacing - labelPadding * 2));

            canvas.drawRoundRect(labelBackgroundRect, dpToPx(5), dpToPx(5), crosshairPaint);
            canvas.drawCircle(adjustedX, adjustedY, dpToPx(4), crosshairPaint);
            crosshairPaint.setColor(this.settings.getCrosshairTextColor());

            crosshairPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(selecteddate, 160, maxY + textBounds.height() / 2 + dpToPx(labelPadding), crosshairPaint);
        }

        if (this.settings.isYAxisOnRight()) {
            crosshairPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(value, smallX + dpToPx(labelPadding), adjustedY + dpToPx(labelPadding), crosshairPaint);
        } else {

            crosshairPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(value, (prevX - crosshairPaint.measureText(String.valueOf(value)) - dpToPx(labelPadding)), adjustedY + dpToPx(labelPadding), crosshairPaint);
        }

        // The info line at the top appears only in detailed mode with crosshair info enabled; the
        // OHLC text sits two text heights further down.
        if (this.settings.isDetailedMode() && this.settings.isCrosshairInfoVisible()) {

            String dateFormat2;
            String tvalue;

            switch (this.settings.getInfoDateStyle()) {
                case MONTH_DAY_YEAR_MMddyyyy:
                    dateFormat2 = "MM/dd/yyyy";
                    break;
                case DAY_MONTH_YEAR_ddMMyyyy:
                    dateFormat2 = "dd/MM/yyyy";
                    break;
                case HOUR_MINUTES_HHmm:
                    dateFormat2 = "kk:mm";
                    break;
                case MONTH_DAY_MMdd:
                    dateFormat2 = "MM/dd";
                    break;
                case MONTH_DAY_YEAR_MMMddyyyy:
                    dateFormat2 = "MMM dd,yyyy";
                    break;
                default:

                    dateFormat2 = "MMM dd,yyyy HH:mm:ss";
                    break;
            }

            java.text.DateFormat df = new java.text.SimpleDateFormat(dateFormat2);
            if (this.settings.isVolumeVisible() && this.settings.getDates() != null) {
                String textVal = df.format((Date) this.settings.getDates().get(
                        this.settings.getStartIndex() + i));
                // Volume is cast to long, which truncates any fraction; e.g. 1234.9 shows as 1234.
                tvalue = new StringBuilder(String.valueOf(textVal)).toString()
                        + " Vol: "
                        + (long) this.settings.getVolumes()[this.settings.getStartIndex() + i];
            } else if (this.settings.getDates() != null) {
                tvalue = new StringBuilder(String.valueOf(df
                        .format((Date) this.settings.getDates().get(
                                this.settings.getStartIndex() + i)))).toString();
            } else {
                tvalue = "";
            }

            crosshairPaint.setTextSize(dpToPx(this.settings.getInfoTextSize()));
            crosshairPaint.setColor(this.settings.getInfoTextColor());

            Rect textBounds = new Rect();
            crosshairPaint.getTextBounds("a", 0, 1, textBounds);
            crosshairPaint.setTextAlign(Paint.Align.LEFT);

            canvas.drawText(tvalue, prevX + dpToPx(5), prevY + (dpToPx(8) + textBounds.height() / 2), crosshairPaint);

            if (this.settings.isOhlcInfoVisible()
                    && (this.settings.getChartType() == ChartType.OHLCChart || this.settings
                    .getChartType() == ChartType.CandleStickChart)) {

                List<Double> open = new ArrayList<Double>();
                List<Double> high = new ArrayList<Double>();
                List<Double> low = new ArrayList<Double>();
                // Open, high and low are found by series name, ignoring case; a missing name
                // leaves its list empty.
                for (DataPoints dp : this.data.getSeries()) {
                    if (dp.getName().equalsIgnoreCase("open")) {
                        open.addAll(dp.getValues());
                    } else if (dp.getName().equalsIgnoreCase("high")) {
                        high.addAll(dp.getValues());
                    } else if (dp.getName().equalsIgnoreCase("low")) {

                        low.addAll(dp.getValues());
                    }

                }

                canvas.drawText("O : " + open.get(this.settings.getStartIndex() + i) + " ; H : "
                        + high.get(this.settings.getStartIndex() + i) + " ; L : "
                        + low.get(this.settings.getStartIndex() + i) + " ; C : "
                        + value, prevX + dpToPx(5), prevY
                        + (dpToPx(8) + textBounds.height() * 3), crosshairPaint);
            }
        }

    }

    /**
     * Converts every series to screen pixels for the visible window [startIndex, endIndex) and
     * rebuilds xPositions/yPositions as a side effect. Both indices must already be set by
     * updateVisibleRange, xList needs an x value for every visible index, and every series needs a
     * value at each of them. Example: xList.get(k) = 300, scrollX = 250 and leftPadding = 40 give
     * x = 90 px. With bottomEdge 500, yMin 100 and yScale 5, a value of 140 gives y = 500 - 40 × 5
     * = 300 px.
     */
    public final Hashtable<String, float[]> computeSeriesPoints(float bottomEdge, double yScale, List<Double> xList) {

        // Clear cached close-series pixel positions so they can be populated
        // for the current visible window.
        xPositions.clear();
        yPositions.clear();

        // Obtain all data series to render from the associated ChartData.
        // Each DataPoints entry represents one series (line) to be drawn.
        List<DataPoints> series = data.getSeries();

        // Holder for converted point arrays, keyed by the series name so
        // callers can fetch float[] containing alternating x and y pixel
        // coordinates for each drawable series.
        Hashtable<String, float[]> points = new Hashtable<String, float[]>();

        for (int j = 0; j < series.size(); j++) {

            // We store x and y pixel values as consecutive floats. The total
            // capacity therefore allocates two slots per visible index
            // (x then y).
            float[] numPoints = new float[(this.settings.getEndIndex() - this.settings.getStartIndex()) * 2];

            // Start from the first visible index for this series. We loop
            // two array positions at a time (x, y) until the visible
            // end index is reached, mapping logical index -> pixel coordinates.
            for (int k = this.settings.getStartIndex(), i = 0; i < numPoints.length; i += 2, k++) {

                // Compute pixel x coordinate for index k: shift the x value
                // by the scroll offset and add the left padding.
                numPoints[i] = (float)
                        (xList.get(k) - this.settings.getScrollX()
                                + this.settings.getLeftPadding());

                // Compute pixel y coordinate using the current vertical
                // scale: y = bottom - ((v - yMin) * yScale), so larger
                // values end up higher on the chart (smaller y pixel).
                numPoints[(i + 1)] = (float) (bottomEdge
                        - (series.get(j).getValue(k) - this.settings.getYMin()) * yScale);
                /*
                 * Track the 'close' series x and y pixel positions so the
                 * crosshair and markers can quickly look up the close geometry.
                 */
                if (series.get(j).getName().equalsIgnoreCase("close")) {
                    // Only a series named "close" (any case) feeds these caches, so entry i
                    // matches data index startIndex + i; the crosshair, markers and line anchoring
                    // rely on that pairing. With no close series the lists stay empty, and with
                    // two such series both append to them.
                    xPositions.add(numPoints[i]);
                    yPositions.add(numPoints[(i + 1)]);
                }
            }

            // Entries are keyed by series name, so a later series with the same name replaces the
            // earlier array; Hashtable also rejects a null name.
            points.put(series.get(j).getName(), numPoints);
        }

        return points;
    }

    /**
     * Maps a data index to an X-pixel coordinate relative to a reference
     * index whose pixel position is known.
     *
     * @param inputIndex the current data index to be mapped
     * @param refIndex the index used as a reference for mapping
     * @param bucketScale the width (in pixels) per data bucket
     * @param refX the pixel X-coordinate corresponding to the reference index
     * @return the pixel X-coordinate corresponding to the input index
     */
    public final float mapIndexToPixel(int inputIndex, int refIndex,
                                       float bucketScale, float refX) {
        // Compute distance between inputIndex and refIndex in buckets.
        int diff = inputIndex - refIndex;

        // If at or left of refIndex, place to the right of refX;
        // diff is not positive here, so (-diff) * bucketScale adds a positive pixel offset.
        if (inputIndex <= refIndex)
            return (-diff) * bucketScale + refX;

        // For indices right of refIndex, subtract 'diff' * bucketScale
        // from refX to shift the X coordinate leftward.
        return refX - diff * bucketScale;
    }

    // Finds the value in the list that is closest to the given value
    public final float nearestValue(float p, List<Float> x) {

        // Initialize smallest difference as a large number
        float dif = Integer.MAX_VALUE;
        // The result starts at p, so an empty list returns the input itself, which callers detect
        // by indexOf returning -1. The comparison is strict, so a tie keeps the earlier element,
        // and elements farther away than Integer.MAX_VALUE are never chosen.
        float r = p;
        // Find value in list with smallest distance from p
        for (float i : x) {
            float dif1 = Math.abs(i - p);
            if (dif1 < dif) {
                r = i;
                dif = dif1;
            }
        }
        return r;
    }

    // Finds the value in the list of doubles that is closest to the given value
    public final double nearestValue(double v, List<Double> x) {

        // Initialize smallest difference as a large number
        double dif = Integer.MAX_VALUE;
        // Same search over doubles: an empty list returns v, and a tie keeps the earlier element.
        double r = v;
        // Find value in list with smallest distance from v
        for (double i : x) {
            double dif1 = Math.abs(i - v);
            if (dif1 < dif) {
                r = i;
                dif = dif1;
            }
        }
        return r;
    }

    /**
     * Computes evenly spaced tick values along the value axis and returns them
     * as a list of doubles.
     *
     * @param leftValue The starting value of the axis range.
     * @param rightValue The ending value of the axis range.
     * @param steps The number of tick values to compute.
     * @return A list of double values representing the computed tick positions,
     *         beginning with leftValue.
     */
    public final List<Double> computeTickValues(double leftValue, double rightValue, int steps) {
        // Produces the y-axis tick values. With y labels from the bottom in detailed mode there
        // are steps + 1 ticks including both ends, so 100..200 with steps 4 gives 100, 125, 150,
        // 175, 200. Otherwise there are steps ticks and the top end is left out: 100, 125, 150,
        // 175. steps 0 gives an empty list.
        List<Double> ys = new ArrayList<Double>();

        if (this.settings.isYLabelsFromBottom()) {
            // numberFormat is static, so this fraction-digit setting applies to every renderer.
            numberFormat.setMaximumFractionDigits(5);

            ys = new ArrayList<Double>();

            // One extra tick so that both ends of the range get a value
            if (this.settings.isDetailedMode()) {
                steps += 1;
            }

            double range = rightValue - leftValue;
            // The step is held as a float, so large or finely divided ranges lose precision; it is
            // used only in detailed mode.
            float step = (float) (range / (steps - 1));

            for (int i = 0; i < steps; i++) {

                // Compute offset of the i-th tick from the start of the range
                double yVal = this.settings.isDetailedMode() ? step * i : i
                        * (range / steps);

                try {
                    ys.add(yVal + leftValue);
                } catch (Exception ignored) {
                }
            }
        } else {
            numberFormat.setMaximumFractionDigits(5);

            ys = new ArrayList<Double>();
            for (int i = 0; i < steps; i++) {
                // Compute offset of the i-th tick from the start of the range
                double yVal = i * ((rightValue - leftValue) / steps);
                try {
                    ys.add(yVal + leftValue);
                } catch (Exception ignored) {
                }
            }
        }
        return ys;
    }

    /*
     * Compute label steps for x and y axes.
     *
     * side effects:
     * - sets the x label count
     * - sets the y label count
     */
    public final void configureLabelSteps(int yPixels, float rightPixels, Paint p) {
        /*
         * Fill in x step value based on screen pixels and label text size.
         */
        if (this.settings.getXLabelCount() == -1) {
            /*
             * Divide the width by the size of a sample label plus spacing.
             */
            this.settings
                    .setXLabelCount((int) (rightPixels / (p.measureText("MM/DD") * 1.8D)));
            /*
             * Ensure that a minimum of two labels is always drawn.
             */
            if (this.settings.getXLabelCount() < 2) {
                // Before this clamp the x count is the plot width divided by 1.8 × the width of
                // "MM/DD" at axis text size; e.g. 900 px / (50 × 1.8) gives 10. It is computed
                // only while the count is -1, so an explicit count is kept.
                this.settings.setXLabelCount(2);
            }
        }

        /*
         * Fill in y step value based on screen pixels and label text size.
         */
        if (this.settings.isDetailedMode()) {
            /*
             * Set # labels. Should have some buffer space at top and bottom.
             */
            if (this.settings.getYLabelCount() == -1) {
                // textBounds must already hold a measured text height, since this integer division
                // throws when it is 0. For example, 600 px / (12 × 5) gives 10 labels in detailed
                // mode, and 600 / (12 × 3) gives 16 otherwise. Only detailed mode keeps an
                // explicit count; the other branch recomputes it on every call.
                this.settings
                        .setYLabelCount((int) (yPixels / (this.textBounds.height() * 5)));
            }
        } else {
            /*
             * Set # labels. Should have some buffer space at top and bottom.
             */
            this.settings.setYLabelCount((int) (yPixels / (this.textBounds
                    .height() * 3)));
        }
        /*
         * Ensure that a minimum of one label is always drawn.
         */
        if (this.settings.getYLabelCount() < 1) {
            // Tick, grid and label code divides by this count or by one less than it, so it is
            // held at 1 or more.
            this.settings.setYLabelCount(1);
        }
    }

    // Draw a single-series chart (for example, line or bar chart)
    @Override
    public void drawSingleSeriesChart(Canvas canvas, float left, int top, float width,
                                      int height) {

        // Create paint object for drawing
        Paint paint = new Paint();
        // Order matters here. updateVisibleRange sets the window, computeAxisBounds reads it for
        // yMin/yMax, and the scale comes from those. computeSeriesPoints then fills the close
        // caches, and only after that can trend and Fibonacci lines be drawn.
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(this.settings.getLabelTextSize()));

        if (this.settings.getTypeface() != null)
            paint.setTypeface(this.settings.getTypeface());

        // Width available for the x-axis labels and drawing area
        float xAxisLabelsWidth = width - this.settings.getRightPadding()
                - this.settings.getLeftPadding();

        // Compute the height of the x-axis labels
        paint.getTextBounds("a", 0, 1, textBounds);
        int xAxisLabelsHeight = this.textBounds.height()
                + (int) dpToPx(this.labelSpacing);

        // Set up chart drawing bounds (x1, y1 = top-left; x2, y2 = bottom-right)
        float x1 = left + this.settings.getLeftPadding();
        int y1 = top + this.settings.getTopPadding();
        float x2 = xAxisLabelsWidth + this.settings.getLeftPadding();
        this.settings.setPlotRight(x2);
        this.settings.setPlotLeft(x1);
        float y2;
        // If x-axis labels are drawn, leave room for the labels and the bottom padding
        if (this.settings.isXAxisLabelsVisible()) {
            // With x-axis labels, the plot stops above a band of one text height plus labelSpacing
            // dp, and above the bottom padding.
            y2 = top + height - xAxisLabelsHeight
                    - this.settings.getBottomPadding();
        } else // With volume shown the plot reaches the bottom edge
            if (this.settings.isVolumeVisible()) {
                y2 = top + height;
            } else {
                // Otherwise keep a small margin at the bottom
                y2 = top + height - dpToPx(5);
            }
        this.settings.setChartHeight(dpToPx(height));

        drawBackground(this.settings, canvas, left, top, (int) xAxisLabelsWidth, height, paint);

        /*
         * Set right bound for later use.
         */
        this.settings.setPlotWidth(xAxisLabelsWidth);
        /*
         * Get data points. All series should have same ordinate values.
         */
        List<Double> x = this.settings.getXValues();

        /*
         * Update visible bounds.
         */
        updateVisibleRange(x, xAxisLabelsWidth);

        /*
         * Get minimum and maximum values within visible bounds.
         */
        computeAxisBounds();

        double yMin = this.settings.getYMin();
        double yMax = this.settings.getYMax();

        /*
         * Get visible series points and scale factor.
         */
        double yScale = (float) ((y2 - y1) / (yMax - yMin));
        // yScale is pixels per value unit, narrowed through float; a plot from 20 to 520 over
        // 100..200 gives 5 px per unit. When yMax equals yMin the division gives infinity.
        this.settings.setYScale(yScale);
        this.settings.setPlotBottom(y2);

        Hashtable<String, float[]> seriesPoints = this.computeSeriesPoints(y2, yScale,
                x);

        /*
         * Draw relevant chart title.
         */
        if (this.settings.isTitleVisible()) {
            paint.setTextSize(dpToPx(this.settings
                    .getLabelTextSize()));
            paint.setColor(this.settings.getTitleColor());
            canvas.drawText(this.settings.getTitle(), left + xAxisLabelsWidth / 2, y1
                    + dpToPx(10), paint);
        }
        /*
         * Update paint text size.
         */
        paint.setTextSize(dpToPx(this.settings
                .getAxisTextSize()));
        paint.setTextAlign(Align.LEFT);

        /*
         * Fill in value for step.
         */
        this.configureLabelSteps(height, xAxisLabelsWidth, paint);
        /*
         * X axis values.
         */
        List<Double> xAxis = this.data.getSeries(0).getTimestamps();
        /*
         * Y axis values.
         */
        List<Double> values = computeTickValues(yMin, yMax,
                this.settings.getYLabelCount());
        /*
         * Prepare paint for axis label text.
         */
        if (this.settings.isXAxisLabelsVisible() || this.settings.isYAxisLabelsVisible()) {
            paint.setColor(this.settings.getAxisLabelColor());
            paint.setTextSize(dpToPx(this.settings
                    .getLabelTextSize()));
            paint.setTextAlign(Align.LEFT);
        }
        /*
         * Clip off anything outside the drawable area.
         */
        canvas.save();
        // Everything between save and restore is clipped to the plot rectangle. Axis labels, the
        // last-value label and the previous close are drawn after restore, so they can sit in the
        // margins.
        canvas.clipRect(x1, y1, x2, y2);

        drawVerticalGrid(canvas, paint, x1, x2, xAxisLabelsWidth, y1, y2);

        drawGridLines(canvas, paint, x1, x2, y2, y1);
        /*
         * Baseline for the series drawing.
         */
        float y = (float) (y2 + (yScale * yMin));

        // y2 + yScale × yMin is the pixel of value 0. Clamping it to the bottom gives the zero
        // line when it is visible and the plot bottom otherwise; e.g. y2 500, yMin -50 and yScale
        // 2 give 400.
        y = Math.min(y2, y);
        drawOverlay(canvas, paint, seriesPoints, y);
        drawSeriesLines(canvas, paint, seriesPoints);
        drawTrendLines(canvas, paint, (float) y2, yScale, yMin, yMax,
                (double) x1, (double) x2, (double) y1);

        drawFibonacciLines(canvas, paint, (float) y2, yScale, yMin, (double) yMax,
                (double) x1, (double) x2, (double) y1);

        /*
         * Remove clip region.
         */
        canvas.restore();
        /*
         * Draw axis values outside clipped region.
         */
        paint.setTextSize(dpToPx(this.settings
                .getLabelTextSize()));

        paint.setColor(this.settings.getAxisLabelColor());
        paint.setStyle(Style.FILL);
        boolean right = this.settings.isYAxisOnRight();

        /*
         * Render x-axis labels.
         */
        drawXAxisLabels(xAxis, canvas, paint, x1,
                xAxisLabelsWidth, y2, this.settings.getXLabelCount(), right);
        /*
         * Render y axis values.
         */
        drawYAxisLabels(values, canvas, paint, x1,
                x2, y2, (float) (y1), right);
        /*
         * Render quote value label.
         */
        if (this.settings.isDetailedMode() && this.settings.isLastValueLabelVisible()
                && this.settings.isYAxisLabelsVisible()) {
            // endIndex is exclusive, so endIndex - 1 is the last visible close.
            drawValueLabel(canvas, paint,
                    this.valueFormat.format(this.settings.getCloseValues()[this.settings.getEndIndex() - 1]),
                    x2, (float) y1, y2, yScale, yMin, this.settings
                            .getLastValueBackgroundColor(), this.settings.getLastValueTextColor());
        }

        drawPreviousClose(canvas, x1, x2, y2, yScale, yMin);

    }

    // Draws the previous close value line and label if enabled in settings
    public final void drawPreviousClose(Canvas canvas, float x1, float x2, float y2, double yScale, double yMin) {
        // Drawn only in detailed mode with the option on, and a previous close of exactly 0 counts
        // as unset. Only positions below the plot bottom are skipped. The line is drawn after the
        // clip is removed, so a value above the top lands in the top margin.
        if (this.settings.isDetailedMode() && this.settings.isPreviousCloseVisible()) {

            if (this.settings.getPreviousClose() != 0) {
                double d = Double.valueOf(this.settings.getPreviousClose()); // Y value for previous close

                // Compute pixel Y coordinate for this value on the chart
                float y = (float) (y2 - (yScale * (d - yMin)));

                // Don't draw the line if it's below the visible chart area
                if (y > y2) {
                    return;
                }

                // Set paint style for previous close line
                Paint p = new Paint();
                p.setTextSize(dpToPx(this.settings
                        .getPreviousCloseTextSize()));
                p.setColor(this.settings.getPreviousCloseLineColor());
                // Dashes are 10 px on and 5 px off with phase 1; they are cleared before the label
                // is drawn.
                p.setPathEffect(new DashPathEffect(new float[]{10, 5}, 1));
                p.setStrokeWidth(this.settings.getPreviousCloseStrokeWidth());
                // Draw the horizontal line for previous close
                canvas.drawLine(x1, y, x2, y, p);
                p.setPathEffect(null);
                p.setColor(this.settings.getPreviousCloseTextColor());
                p.setTextAlign(Align.LEFT);
                Rect bounds = new Rect();
                p.getTextBounds("a", 0, 1, bounds);

                // Draw the previous close label at the left of the line
                canvas.drawText("Prev.Close:"
                                + this.valueFormat.format(this.settings.getPreviousClose()), x1 + 5,
                        y - bounds.height(), p);
            } else {
                // No data for previous close, so don't draw
                return;
            }

        }

    }

    // Draws a shaded value label box for a Y value on the chart axis.
    public final void drawValueLabel(Canvas canvas, Paint paint,
                                     String valueString, float x1, float y1, float y2,
                                     double yScale, double yMin, int fill,
                                     int textColor) {
        // Set the fill color for the label background
        paint.setColor(fill);
        // The label is placed by parsing valueString back to a number, so it must be a plain
        // decimal with a '.' separator, as valueFormat produces. Nothing is drawn when the value
        // falls below y2 or at or above y1.
        paint.setStyle(Style.FILL);

        // Compute Y pixel coordinate for this value on the chart
        float y = (float) (y2 - (Double.parseDouble(valueString) - yMin) * yScale);

        // If Y is out of bounds (outside chart), don't draw
        if (y > y2 || y <= y1)
            return;

        // Draw rectangle for label background
        float left = x1; // Left X position for label background
        float top = y - this.textBounds.height();
        // The box spans one text height above and below the value and is two '0' widths wider than
        // the text; the text starts one '0' width in.
        float right = x1 + paint.measureText(valueString + "00");
        float bottom = y + this.textBounds.height();

        canvas.drawRect(new RectF(left, top, right, bottom), paint);

        // Set text color for value label and draw
        paint.setColor(textColor);
        canvas.drawText(valueString, x1 + paint.measureText("0"), y
                + this.textBounds.height() / 2, paint);
    }

    /**
     * Updates the visible index range (start and end index) in ChartOptions
     * based on the current x values and the provided right pixel bound.
     *
     * It also handles streaming-mode logic, advancing the scroll offset as new
     * data appears, and applies the initial scroll offset once.
     *
     * @param xAxis      The list of x values
     * @param rightPixel The width of the visible chart area
     */
    public final void updateVisibleRange(List<Double> xAxis, float rightPixel) {
        // Sets the visible window from scrollX and the plot width; endIndex is exclusive. Example:
        // with x values 0, 10, …, 100, scrollX 20 and width 50, leftIndex is 2 and indexOf(70) is
        // 7, so endIndex is 8 and indices 2..7 are visible. x values are matched by exact equality
        // unless the ChartMath helpers step in.
        int leftIndex = 0;
        int rightIndex = 0;
        // Find the leftIndex: search for the exact scroll offset or a neighbouring value
        if (xAxis.indexOf(this.settings.getScrollX()) == -1) {
            leftIndex = xAxis.indexOf(ChartMath.nearestStartValue(this.settings.getScrollX(),
                    xAxis));
        } else {
            leftIndex = xAxis.indexOf(this.settings.getScrollX());
        }

        // Find the rightIndex: use visible pixel bounds to determine range
        if (xAxis.size() > 0) {
            // When the plot width is at least the last x value, the window runs to the end of the
            // data.
            if (rightPixel >= xAxis.get(xAxis.size() - 1)) {
                rightIndex = xAxis.size();
            } else {
                rightIndex = xAxis.indexOf(this.settings.getScrollX()
                        + rightPixel);
                if (rightIndex == -1) {
                    rightIndex = xAxis.indexOf(ChartMath.nearestEndValue(
                            this.settings.getScrollX() + rightPixel,
                            xAxis));
                }
                rightIndex += 1;
            }
            if (this.settings.getChartType() == ChartType.StreamingChart) {
                // Streaming: when the right edge lands exactly on the last x value, the scroll
                // advances one xStep and the listener gets position new scrollX + xStep. The
                // indices set below still come from the scroll before the advance; the new offset
                // takes effect on the next pass.
                if (this.settings.getScrollX() + rightPixel == xAxis.get(xAxis
                        .size() - 1)) {
                    this.settings.setScrollX(this.settings.getScrollX()
                            + this.settings.getXStep());
                    this.buffer.setPosition(this.settings.getScrollX()
                            + this.settings.getXStep());
                    // The same buffer instance goes to every update, so its position is
                    // overwritten by the next one.
                    if (this.listener != null) {
                        this.listener.onUpdate(this.buffer);
                    }
                }
            }
            // atStart makes the initial offset one-time: initialScrollSteps × xStep, e.g. 5 × 12 =
            // 60 px. It is applied only when there is data and, like the streaming advance, only
            // affects the next pass.
            if (this.atStart && this.settings.getInitialScrollSteps() != -1) {
                this.atStart = false;
                this.settings
                        .setScrollX(this.settings.getScrollX()
                                + this.settings.getXStep()
                                * this.settings.getInitialScrollSteps());
            }
        }
        // endIndex is one past the last visible index; callers read the last visible point at
        // endIndex - 1.
        this.settings.setStartIndex(leftIndex);
        this.settings.setEndIndex(rightIndex);
    }

    /**
     * Sets yMin/yMax from the values in the visible window, so seriesValues and the start/end
     * indices must be current.
     */
    public final void computeAxisBounds() {

        List<double[]> seriesValues = this.settings.getSeriesValues();

        /*
         * Get y axis minimum and maximum values based on range of visible
         * values.
         */
        double yMin = this.settings.getYMin();
        double yMax = this.settings.getYMax();

        double[] bounds = ChartMath.getMinMax(seriesValues,
                this.settings.getStartIndex(), this.settings.getEndIndex());
        yMin = bounds[0];
        yMax = bounds[1];

        // A rounded range takes integer bounds from ChartMath.roundRange and gets no extra
        // headroom.
        if (this.settings.isRoundedYRange()) {
            int[] yMinMax = ChartMath.roundRange(yMin, yMax);
            yMin = yMinMax[0];
            yMax = yMinMax[1];

        } else {
            // Spark charts get no padding, so their extremes touch the plot edges.
            if (this.settings.getChartType() != ChartType.SparkLineChart
                    && this.settings.getChartType() != ChartType.SparkAreaChart
                    && this.settings.getChartType() != ChartType.SparkLineColoredChart
                    && this.settings.getChartType() != ChartType.SparkAreaColoredChart) {

                // 10 % headroom is added at the top only, so 100..200 becomes 100..210.
                yMax = yMax + (yMax - yMin) / 10;

                // Otherwise a flat series has zero range, so it is spread by ±10 % of its value,
                // 50 becoming 45..55. A flat series at 0 stays 0..0.
                if (yMin == yMax) {
                    yMin = yMin - ((yMin * 10) / 100);
                    yMax = yMax + ((yMax * 10) / 100);
                }
            }
        }
        this.settings.setYMin(yMin);
        this.settings.setYMax(yMax);
    }

    // Draw a chart showing several series with a value label for each series
    @Override
    public void drawMultiSeriesChart(Canvas canvas, int left, int top, float width,
                                     int height) {

        // Same layout as the single-series chart, except that the axis range covers every series,
        // labels always go on the right, and each series' last value gets a label in its own
        // color. Unlike the single-series chart, the plot bottom does not subtract the bottom
        // padding.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(this.settings.getLabelTextSize()));

        // Width available for the drawing area
        float plotWidth = width - this.settings.getRightPadding()
                - this.settings.getLeftPadding();

        paint.getTextBounds("a", 0, 1, textBounds);
        int xAxisLabelsHeight = this.textBounds.height()
                + (int) dpToPx(this.labelSpacing);

        // Set up chart drawing bounds (x1, y1 = top-left; x2, y2 = bottom-right)
        float x1 = this.settings.getLeftPadding() + left;
        int y1 = top + this.settings.getTopPadding();
        float x2 = plotWidth + this.settings.getLeftPadding();
        float y2;
        if (this.settings.isXAxisLabelsVisible()) {
            y2 = top + height - xAxisLabelsHeight;
        } else if (this.settings.isVolumeVisible()) {
            y2 = top + height;
        } else {
            y2 = top + height - dpToPx(2);
        }
        this.settings.setChartHeight(dpToPx(height));

        drawBackground(this.settings, canvas, left, top, (int) plotWidth, height, paint);

        this.settings.setPlotWidth(plotWidth);
        List<Double> x = this.settings.getXValues();
        updateVisibleRange(x, plotWidth);

        // Copy every series' values so the value range covers all of them
        List<double[]> seriesValues = new ArrayList<double[]>();
        // Each series is copied in full; computeAxisBounds then limits the range to the visible
        // window.
        for (DataPoints series : this.data.getSeries()) {
            int size = series.getValues().size();
            double[] values = new double[size];
            for (int n = 0; n < size; n++) {
                values[n] = series.getValue(n);
            }
            seriesValues.add(values);
        }
        this.settings.setSeriesValues(seriesValues);
        // This must follow setSeriesValues, since the bounds come from those arrays.
        computeAxisBounds();

        double yMin = this.settings.getYMin();
        double yMax = this.settings.getYMax();
        double yScale = (float) ((y2 - y1) / (yMax - yMin));

        Hashtable<String, float[]> seriesPoints = this.computeSeriesPoints(y2, yScale, x);

        paint.setTextSize(dpToPx(this.settings.getAxisTextSize()));
        paint.setTextAlign(Align.LEFT);
        this.configureLabelSteps(height, plotWidth, paint);

        List<Double> values = computeTickValues(yMin, yMax,
                this.settings.getYLabelCount());
        if (this.settings.isXAxisLabelsVisible() || this.settings.isYAxisLabelsVisible()) {
            paint.setColor(this.settings.getAxisLabelColor());
            paint.setTextSize(dpToPx(this.settings.getLabelTextSize()));
            paint.setTextAlign(Align.LEFT);
        }

        // Clip off anything outside the drawable area.
        canvas.save();
        canvas.clipRect(x1, y1, x2, y2);
        drawVerticalGrid(canvas, paint, x1, x2, plotWidth, y1, y2);
        drawGridLines(canvas, paint, x1, x2, y2, y1);
        // Same zero-line baseline as the single-series chart.
        drawOverlay(canvas, paint, seriesPoints, Math.min(y2, (float) (y2 + yScale * yMin)));
        canvas.restore();

        paint.setTextSize(dpToPx(this.settings.getLabelTextSize()));
        paint.setColor(this.settings.getAxisLabelColor());
        paint.setStyle(Style.FILL);
        drawXAxisLabels(this.data.getSeries(0).getTimestamps(), canvas, paint, x1,
                x2 - x1, y2, this.settings.getXLabelCount(), true);
        drawYAxisLabels(values, canvas, paint, x1, x2, y2, (float) y1, true);

        // Label the last value of every series in its own color
        int colorIndex = 0;
        for (DataPoints series : this.data.getSeries()) {
            // seriesColors needs at least as many entries as there are series. The label shows
            // each series' last value, not its last visible one.
            drawValueLabel(canvas, paint,
                    this.valueFormat.format(series.getValues().get(series.getValues().size() - 1)),
                    x2, (float) y1, y2, yScale, yMin, this.settings.getSeriesColors()[colorIndex],
                    Color.BLACK);
            colorIndex++;
        }
    }

    /**
     * Integral values print without a decimal part: 3.0 gives "3" and 2.5 gives "2.5".
     * drawYAxisLabels parses the result back with Float.parseFloat.
     */
    public final String formatvalues(double val) {
        if (val == Math.round(val)) {
            return "" + Math.round(val);
        } else {
            return "" + val;
        }
    }

    /**
     * Renders the horizontal grid lines
     *
     * @param canvas Canvas to draw on.
     * @param p      Paint object for drawing text, lines, and shapes.
     * @param x1     Left Of The Graph
     * @param x2     Right Of The Graph
     * @param y2     Bottom Of The Graph
     * @param y1     Top Of The Graph
     */
    public final void drawGridLines(Canvas canvas, Paint p, float x1, float x2,
                                    float y2, float y1) {
        // Interior lines are spaced by (y2 - y1) / count; e.g. count 4 over 0..400 gives lines at
        // 300, 200 and 100. The top and bottom edges come from the border, the top one only in
        // detailed mode.
        int count = this.settings.getYLabelCount();
        // Set style and color for grid lines
        p.setColor(this.settings.getGridColor());
        p.setStrokeWidth(this.settings.getGridStrokeWidth());
        p.setStyle(Style.STROKE);

        // Draw border lines
        if (this.settings.isBorderVisible()) {
            if (this.settings.isDetailedMode()) {
                canvas.drawLine(x1, y1, x2, y1, p);
            }
            canvas.drawLine(x1, y2, x2, y2, p);
        }

        // Return early if horizontal grid lines are not enabled
        if (!this.settings.isHorizontalGridVisible()) {
            return;
        }

        // Draw horizontal gridlines
        for (int i = 1; i < count; i++) {
            float y3 = (count - i) * ((y2 - y1) / count) + y1;
            canvas.drawLine(x1, y3, x2, y3, p);
        }
    }

    /**
     * Draws the Y axis values (scaling)
     *
     * @param values    Y axis values.
     * @param canvas    Canvas to draw on.
     * @param p         Paint object for drawing text, lines, and shapes.
     * @param x1        The start X coordinate of the graph.
     * @param x2        The end X coordinate of the graph.
     * @param bottom    The bottom Y coordinate of the graph.
     * @param top       The top Y coordinate of the graph.
     * @param leftAlign Whether to left-align each label.
     */
    public final void drawYAxisLabels(List<Double> values, Canvas canvas,
                                      Paint p, float x1, float x2, float bottom, float top,
                                      boolean leftAlign) {
        // Label positions match the ticks from computeTickValues. In detailed mode from the
        // bottom, size - 1 gaps put the first label at the bottom and the last at the top.
        // Otherwise size gaps put the first at the bottom and the last one gap below the top,
        // matching the grid lines.
        boolean drawLabels = this.settings.isYAxisLabelsVisible(); // Whether to draw y axis value labels
        int size = values.size();
        float height = bottom - top;

        // Step (in pixels) between y labels
        float step = height / (size - 1);

        // Loop through each value and draw tick and label
        for (int k = 0; k < size; k++) {

            double yValue = values.get(k);
            String yValString = formatvalues(yValue);

            // Compute pixel position for this label based on settings and index
            float labelY;
            if (this.settings.isYLabelsFromBottom() && this.settings.isDetailedMode()) {
                // e.g. 5 labels over height 400 with bottom 500 fall at 500, 400, 300, 200 and
                // 100.
                labelY = bottom - (k * step);
            } else {
                // e.g. 4 labels with top 100 and height 400 fall at 500, 400, 300 and 200.
                labelY = (size - k) * (height / size) + top;
            }

            if (drawLabels) {
                p.setColor(this.settings.getAxisLabelColor());
                p.setColor(this.settings.getGridColor());
                p.setStrokeWidth(this.settings.getGridStrokeWidth());

                // Draw a tick mark at the right side of the chart
                canvas.drawLine(x2 + 4, labelY, x2, labelY, p);

                p.setTextSize(this.settings.getLabelTextSize() * this.density);
                p.setColor(this.settings.getAxisLabelColor());

                if (this.settings.isDetailedMode()) {

                    if (this.settings.isYLabelsFromBottom()) {
                        labelY = labelY + 5;
                    }
                    String syValue = this.valueFormat.format(yValue);

                    if (leftAlign) {
                        p.setTextAlign(Align.LEFT);
                        canvas.drawText(syValue, x2 + 5, labelY, p);

                    } else {
                        p.setTextAlign(Align.RIGHT);
                        canvas.drawText(syValue, x1, labelY, p);
                    }

                } else {

                    p.setTextSize(dpToPx(this.settings
                            .getLabelTextSize()));
                    String lable = "";
                    // OUTLINE frames use valueFormat, so labels show the configured decimals.
                    if (this.settings.getFrameStyle() == FrameStyle.OUTLINE) {
                        lable = this.valueFormat
                                .format(Float.parseFloat(yValString));
                    } else {

                        // Other frames shorten and round large values: 25,000 shows as "25K" and
                        // 2,500,000 as "3M".
                        if (Float.parseFloat(yValString) < 10000) {
                            lable = String.valueOf(Math.round(Float
                                    .parseFloat(yValString)));
                        } else if (Float.parseFloat(yValString) < 1000000) {
                            lable = String.valueOf(Math.round(Float
                                    .parseFloat(yValString) / 1000) + "K");
                        } else if (Float.parseFloat(yValString) < 1000000000) {
                            lable = String.valueOf(Math.round(Float
                                    .parseFloat(yValString) / 1000000) + "M");
                        } else if (Float.parseFloat(yValString) > 1000000000) {
                            lable = String.valueOf(Math.round(Float
                                    .parseFloat(yValString) / 1000000000) + "B");
                        }

                    }

                    if (leftAlign) {
                        canvas.drawText(lable, x2 + p.measureText("0"), labelY, p);
                    } else {
                        canvas.drawText(lable, p.measureText("0") + x1, labelY, p);
                    }

                }
            }
        }
    }

    /**
     * Computes and draws vertical gridlines in chart drawing area.
     *
     * @param canvas Canvas to draw on.
     * @param p      Paint object used for drawing.
     * @param x1     Left of where vertical gridlines will be drawn.
     * @param x2     Right of where vertical gridlines will be drawn.
     * @param width  The total width available for all gridlines.
     * @param top    Top of where vertical gridlines will be drawn.
     * @param bottom Bottom of where vertical gridlines will be drawn.
     */
    public final void drawVerticalGrid(Canvas canvas, Paint p, float x1, float x2,
                                       float width, int top, float bottom) {

        // The left border is drawn only in detailed mode; the right border sits at x1 + width - 1
        // so it stays inside the clip.
        p.setColor(this.settings.getGridColor());
        p.setStrokeWidth(this.settings.getGridStrokeWidth());

        // Draw left and right border lines
        if (this.settings.isBorderVisible()) {
            if (this.settings.isDetailedMode()) {
                canvas.drawLine(x1, (float) bottom, x1, (float) top, p);
            }
            canvas.drawLine(x1 + width - 1, (float) bottom, x1 + width - 1,
                    (float) top, p);
        }

        // Return early if vertical grid lines are not enabled
        if (!this.settings.isVerticalGridVisible()) {
            return;
        }

        int steps = this.settings.getXLabelCount();
        // Spacing is width / (labels - 1), and the grid offset modulo that step shifts lines with
        // scrolling. For example, 900 px with 10 labels gives 100 px steps, and an offset of 250
        // shifts them by 50. Lines outside [x1, x1 + width] are skipped.
        float step = (width / (steps - 1));
        double yy = this.settings.getGridOffset() % step;

        // Draw vertical gridlines
        for (double i = 0; i < steps; i++) {
            float lpoint = (float) (i * step + yy + this.settings.getLeftPadding());
            // Prevent lines from being drawn outside the graph boundaries
            if (lpoint > width + x1)
                continue;
            if (lpoint < x1)
                continue;
            // Draw the vertical line
            canvas.drawLine(lpoint, (float) bottom, lpoint, (float) top, p);
        }
    }

    /**
     * Draws the X axis values and labels.
     *
     * @param values    X axis values.
     * @param canvas    Canvas to draw on.
     * @param p         Paint object for drawing text, lines, and shapes.
     * @param x1        Left boundary for label drawing.
     * @param width     Total width available for gridlines and labels.
     * @param bottom    Bottom boundary for y positioning.
     * @param steps     Number of labels.
     * @param leftAlign Whether to align labels to the left of their ticks.
     */
    public final void drawXAxisLabels(List<Double> values, Canvas canvas,
                                      Paint p, float x1, float width, float bottom, int steps,
                                      boolean leftAlign) {

        // Returns without drawing when labels are hidden or there are no timestamps. values must
        // hold a timestamp for each x value in settings, in the same order, because each tick is
        // resolved to an index in xValues and then read from values.
        if (!this.settings.isXAxisLabelsVisible()) {
            return;
        }

        if (values.size() < 1) {
            return;
        }

        // Default text formatter for x-axis
        java.text.DateFormat formatter = createDateFormat(this.settings.getXAxisDateFormat());

        // List of x positions
        List<Double> xAxis = this.settings.getXValues();
        // Compute step between x labels in pixels and offset for scrolling
        float step = (width / (steps - 1));
        // This uses the same spacing and offset as drawVerticalGrid, so labels sit under the grid
        // lines.
        double yy = this.settings.getGridOffset() % step;

        List<String> tvalues = new ArrayList<String>();

        // For non-streaming charts the first and last dates are read, so dates must then be
        // non-null and non-empty. When all data falls on one calendar day, format switching is
        // off.
        boolean changeFormat = false;

        // Labels may switch format where the day changes, unless streaming or all data is from one day
        if (this.settings.getChartType() == ChartType.StreamingChart) {
            changeFormat = false;
        } else if (((String) android.text.format.DateFormat.format("MMM dd,yyyy", (Date) this.settings.getDates().get(0))).equalsIgnoreCase((String) android.text.format.DateFormat.format("MMM dd,yyyy", (Date) this.settings.getDates().get(
                this.settings.getDates().size() - 1)))) {
            changeFormat = false;
        } else {
            changeFormat = this.settings.isDayChangeFormatEnabled();
        }

        if (changeFormat) {

            String textFormat = "MM/dd HH:mm";
            String textFormat1 = "HH:mm";
            String textFormat2 = "dd MM yyyy";
            if (this.settings.getXAxisDateFormat().equalsIgnoreCase("HH:mm")) {
                textFormat = "MM/dd HH:mm";
                textFormat1 = "HH:mm";
                textFormat2 = "dd MM yyyy";
            } else if (this.settings.getXAxisDateFormat().equalsIgnoreCase("MM/dd")) {
                textFormat = "MM/dd/yyyy";
                textFormat1 = "MM/dd";
                textFormat2 = "yyyy";
            } else if (this.settings.getXAxisDateFormat().equalsIgnoreCase("dd/MM")) {
                textFormat = "dd/MM/yyyy";
                textFormat1 = "dd/MM";
                textFormat2 = "yyyy";
            }
            // Switching applies only when the configured format is HH:mm, MM/dd or dd/MM. Each
            // tick then uses the short format when it shares the compared part with the point one
            // step to its left, and the long format otherwise. The compared part is the day for
            // HH:mm and the year for the other two; e.g. with MM/dd, a tick in a new year shows
            // MM/dd/yyyy.
            if (this.settings.getXAxisDateFormat().equalsIgnoreCase(textFormat1)) {
                changeFormat = true;
                // tvalues gets one pattern per tick, including ticks later skipped as out of
                // bounds, so tvalues.get(j) stays aligned with j.
                for (double j = 0; j < steps; j++) {
                    double xP = j * step + yy;
                    xP = xP + this.settings.getScrollX();
                    xP = nearestValue(xP, xAxis);
                    int z = xAxis.indexOf(xP);
                    Date date = new Date(Math.round(values.get(z)));
                    String currentDate = DateUtils2.formatDate(textFormat2, date);
                    xP = j * step + yy;
                    xP = xP + this.settings.getScrollX();
                    xP = xP - step;
                    xP = nearestValue(xP, xAxis);
                    int zo = xAxis.indexOf(xP);
                    Date previousDay = new Date(Math.round(values.get(zo)));
                    String previousDate = DateUtils2.formatDate(textFormat2, previousDay);
                    // A tick that resolves to the very first data point, or whose left neighbour
                    // does, always gets the long format.
                    if ((z != 0 && zo != 0)) {
                        if (previousDate.equalsIgnoreCase(currentDate)) {
                            tvalues.add(textFormat1);
                        } else {
                            tvalues.add(textFormat);
                        }
                    } else {
                        tvalues.add(textFormat);
                    }
                }
            } else {
                changeFormat = false;
            }
        }

        // Value of the last visible x element
        double xlast = values.get(this.settings.getEndIndex() - 1);

        // Value of the first visible x element, rounded up
        double xElement0 = Math.ceil(values.get(this.settings.getStartIndex()));

        // Last visible value, rounded up
        double xElementlast = Math.ceil(xlast);

        boolean isxElement0Even = xElement0 % 2 == 0;
        boolean isxElementlastEven = xElementlast % 2 == 0;

        // Iterate through all steps for x labels
        for (int j = 0; j < steps; j++) {

            // Calculate the offset of this tick from the left of the plot
            double xP = j * step + yy;

            // Find the x value nearest to the tick position, shifted by the scroll offset
            double nearest = nearestValue(this.settings.getScrollX() + xP, xAxis);

            // Find index of that value in xAxis
            int z = xAxis.indexOf(nearest);

            // Timestamp of the data point at this index
            long r = Math.round(values.get(z));

            // Use the per-tick format when labels switch format at day changes
            if (changeFormat)
                formatter = createDateFormat(tvalues.get(j));

            float pixelX = (float) (xP + this.settings.getLeftPadding());

            // Skip ticks outside the graph boundaries
            if (pixelX > width + x1)
                continue;

            if (pixelX < x1)
                continue;

            // Draw the tick below the plot
            p.setColor(this.settings.getGridColor());
            p.setStrokeWidth(this.settings.getGridStrokeWidth());
            canvas.drawLine(pixelX, (float) bottom, pixelX, (float) bottom + 4,
                    p);

            // Set text to left/right aligned as needed for label drawing

            if (leftAlign) {
                p.setTextAlign(Align.LEFT);
            } else {
                p.setTextAlign(Align.RIGHT);
            }

            // Set text color for label
            p.setColor(this.settings.getAxisLabelColor());

            // ascent is negative, so bottom - ascent puts the top of the text 6 px below the plot,
            // clear of the 4 px tick.
            canvas.drawText(formatter.format(new Date(r)), pixelX, (float) bottom
                    - p.getFontMetricsInt().ascent + 4 + 2, p);
        }
    }

    /**
     * Create a {@link java.text.SimpleDateFormat} using the provided format string.
     * @param format A format string compatible with SimpleDateFormat (e.g. "MM/dd" or "HH:mm").
     * @return A SimpleDateFormat instance, or null if no x-axis format is set or the pattern is invalid
     */
    public final java.text.DateFormat createDateFormat(String format) {
        // The null check looks at the configured x-axis format, not at the pattern passed in, so
        // with no configured format every call returns null. An invalid pattern makes
        // SimpleDateFormat throw, which also yields null.
        if (settings.getXAxisDateFormat() != null) {
            try {
                return new SimpleDateFormat(format);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Draws indicator lines as well as colored dots above or below the close series
     *
     * @param canvas       Canvas to draw on.
     * @param p            Paint object for drawing text, lines, and shapes.
     * @param seriesPoints Hashtable mapping Series keys to float arrays of points coordinates (X0,Y0,X1,Y1...) .
     */
    public final void drawSeriesLines(Canvas canvas, Paint p,
                                      Hashtable<String, float[]> seriesPoints) {
        // Indicators are drawn only for the INLINE frame style; without indicator definitions
        // nothing is drawn.
        if (this.settings.getFrameStyle() == FrameStyle.INLINE) {

            Hashtable<String, IndicatorDefinition> tIndicatorsByLegend = this.settings
                    .getIndicatorDefinitions();
            if (tIndicatorsByLegend == null)
                return;
            // draw indicator lines
            for (int i = 0; i < this.settings.getIndicatorKeys().size(); i++) {

                // Indicator i takes colors[i]; past the 12 palette entries, the previous
                // indicator's color stays in settings.
                if (i < this.colors.length) {
                    this.settings.setIndicatorColor(this.colors[i]);
                }

                // A key such as "sma:20" looks up the definition "sma"; split takes a regex, which
                // ":" matches literally.
                IndicatorDefinition tIDefinition = tIndicatorsByLegend
                        .get(((String) this.settings.getIndicatorKeys().get(i))
                                .split(this.keySeparator)[0]);
                p.setColor(this.settings.getIndicatorColor());
                p.setStrokeWidth(this.settings.getIndicatorStrokeWidth());
                String sep = "";
                // The suffix keeps the separator, so series key "avg" under "sma:20" is looked up
                // as "avg:20"; keys without a separator use the bare series key.
                if (((String) this.settings.getIndicatorKeys().get(i)).contains(this.keySeparator)) {
                    sep = ((String) this.settings.getIndicatorKeys().get(i))
                            .substring(((String) this.settings.getIndicatorKeys().get(i))
                                    .indexOf(this.keySeparator));
                }
                for (String key : tIDefinition.getSeriesKeys()) {
                    // displayStyles is indexed like seriesKeys, so both lists must share length
                    // and order; for a duplicate key, indexOf picks the first match.
                    String displayStyle = (String) tIDefinition.getDisplayStyles().get(
                            tIDefinition.getSeriesKeys().indexOf(key));

                    if (seriesPoints.containsKey(key + sep)) {
                        float[] points = seriesPoints.get(key + sep);

                        if (displayStyle.equalsIgnoreCase("dot")) {
                            float[] closePoints = seriesPoints.get("close");
                            for (int z = 0; z < points.length; z = z + 2) {

                                // Screen y grows downward, so a larger close y means the indicator
                                // point lies above the close. This needs a "close" entry with at
                                // least as many points as the indicator.
                                if (closePoints[z + 1] > points[z + 1]) {
                                    p.setColor(this.settings.getDotAboveColor());
                                } else {
                                    p.setColor(this.settings.getDotBelowColor());
                                }
                                p.setStyle(Style.FILL);

                                canvas.drawCircle(points[z], points[z + 1],
                                        dpToPx(2), p);
                            }
                        } else {

                            p.setStyle(Style.STROKE);
                            drawLinePath(canvas, points, p, false);
                        }

                    }
                }

            }

        }
    }

    /**
     * Subclasses draw the main series here, inside the plot clip; topPixel is the zero-line
     * baseline clamped to the plot bottom.
     */
    public abstract void drawOverlay(Canvas canvas, Paint p,
                                     Hashtable<String, float[]> seriesPoints, float topPixel);

    /**
     * Draws Fibonacci retracement lines and saves the information regarding them to the line objects.
     *
     * @param canvas      Canvas to draw on.
     * @param paint       Paint object for drawing text, lines, and shapes.
     * @param bottomPixel Bottom edge of the plotting area (px).
     * @param yScale      Scale factor for converting Y values to pixels.
     * @param yMin        Lowest visible Y (price) value.
     * @param yMax        Highest visible Y (price) value.
     * @param leftBound   Left boundary of the drawing area (pixels).
     * @param rightBound  Right boundary of the drawing area (pixels).
     * @param topBound    Top boundary of the drawing area (pixels).
     */
    public final void drawFibonacciLines(Canvas canvas, Paint paint, float bottomPixel,
                                         double yScale, double yMin, double yMax, double leftBound, double rightBound,
                                         double topBound) {

        // Loop through each Fibonacci retracement line in settings
        for (TrendLine trendLine : this.settings.getFibonacciLines()) {

            // Anchoring, value conversion and snapping follow the same rules and examples as
            // drawTrendLines.
            if (trendLine.getStartIndex() == -1) {
                float startX = trendLine.getStartX();
                float endX = trendLine.getEndX();

                // Map the left pixel anchor to a data index, rounding down.
                double leftX;
                if (startX < this.xPositions.get(0).floatValue()) {
                    leftX = Math.floor(((Double) this.settings.getXValues().get(this.settings.getStartIndex())
                            - (this.xPositions.get(0).floatValue() - startX))
                            / this.settings.getXStep());
                } else {
                    leftX = Math.floor(((Double) this.settings.getXValues().get(this.settings.getStartIndex())
                            + startX) / this.settings.getXStep());
                }

                // Map the right pixel anchor to a data index, rounding up.
                double rightX;
                float lastX = this.xPositions.get(this.xPositions.size() - 1).floatValue();
                if (endX > lastX) {
                    double item = (endX - lastX) + lastX;
                    rightX = Math.ceil((item
                            + (Double) this.settings.getXValues().get(this.settings.getStartIndex()))
                            / this.settings.getXStep());
                } else {
                    rightX = Math.ceil(((Double) this.settings.getXValues().get(this.settings.getEndIndex() - 1)
                            - (lastX - endX))
                            / this.settings.getXStep());
                }

                trendLine.setStartIndex((int) leftX);
                trendLine.setEndIndex((int) rightX);

                // Convert the recorded pixel heights into price values.
                double range = yMax - yMin;
                double startValue = yMin + (bottomPixel - trendLine.getStartY()) / bottomPixel * range;
                trendLine.setStartValue(startValue);
                double endValue = yMin + range * ((bottomPixel - trendLine.getEndY()) / bottomPixel);
                trendLine.setEndValue(endValue);
                trendLine.setMidValue((startValue + endValue) / 2.0D);
            }

            if (this.settings.getEndIndex() >= trendLine.getStartIndex()
                    && this.settings.getStartIndex() <= trendLine.getEndIndex()) {

                // Compute pixel coordinate for left anchor's value:
                // pixel = bottom - ((value - yMin) * yScale)
                // subtract to invert y axis (canvas y increases downward).
                float yLeft = (float) (bottomPixel
                        - (Double
                        .parseDouble(trendLine.getStartValue() + "") - yMin)
                        * yScale);

                // Compute pixel coordinate for right anchor's value similarly
                // using its price value.
                float yRight = (float) (bottomPixel
                        - (Double
                        .parseDouble(trendLine.getEndValue() + "") - yMin)
                        * yScale);

                // Map the line's index anchors to pixel X coordinates.
                float leftPixel = mapIndexToPixel(this.settings.getStartIndex(),
                        trendLine.getStartIndex(), this.settings.getXStep(),
                        xPositions.get(0).floatValue());

                float rightPixel = mapIndexToPixel(this.settings.getStartIndex(),
                        trendLine.getEndIndex(), this.settings.getXStep(),
                        xPositions.get(0).floatValue());
                trendLine.setStartPoint(new ChartPoint(leftPixel, yLeft));
                trendLine.setEndPoint(new ChartPoint(rightPixel, yRight));
                float midY = (yLeft + yRight) / 2.0F;
                trendLine.setMidPoint(new ChartPoint(
                        (leftPixel + rightPixel) / (float) 2,
                        midY));

                if (trendLine.getStartX() - leftPixel > 0.0F) {

                    // Handle case where the logical left anchor lies to the
                    // right of the computed pixel left anchor. If the gap is
                    // under one bucket, snap leftPixel to the logical anchor.
                    if (trendLine.getStartX() - leftPixel < this.settings.getXStep()
                            && trendLine.getStartX() > leftPixel) {
                        leftPixel = trendLine.getStartX();
                    }
                } else if (leftPixel - trendLine.getStartX() < this.settings.getXStep()
                        && trendLine.getStartX() < leftPixel) {
                    // If the logical left anchor is left of leftPixel by less
                    // than a bucket, adjust leftPixel to match it.
                    leftPixel = trendLine.getStartX();
                }

                if (trendLine.getEndX() - rightPixel > 0.0F) {
                    if (trendLine.getEndX() - rightPixel < this.settings.getXStep()
                            && trendLine.getEndX() > rightPixel) {
                        rightPixel = trendLine.getEndX();
                    }
                } else if (rightPixel - trendLine.getEndX() < this.settings.getXStep()
                        && trendLine.getEndX() < rightPixel) {
                    rightPixel = trendLine.getEndX();
                }

                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                // The retracement is a vertical line at leftPixel from the start value to the end
                // value, with dashed horizontal levels to its right.
                canvas.drawLine(leftPixel, yLeft, leftPixel, yRight, paint);
                // The label shows the close of the visible bar nearest leftPixel; with an empty
                // cache the index falls back to 0.
                float nearestOnXAxis = nearestValue(leftPixel, xPositions);
                int i2;
                if (xPositions.indexOf(nearestOnXAxis) == -1) {
                    i2 = 0;
                } else {
                    i2 = xPositions.indexOf(nearestOnXAxis);
                }
                // Dashed retracement levels
                paint.setColor(Color.GRAY);
                paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

                // Levels are 200 px long and not density scaled. Each sits at yLeft minus the
                // ratio times (yLeft - yRight), for ratios 0, 23.6, 38.2, 50, 61.8, 78.6 and 100
                // %; e.g. yLeft 400 and yRight 200 put 61.8 % at 276.4.
                int gap = 200;
                canvas.drawLine(leftPixel, yLeft, leftPixel + gap,
                        yLeft, paint);
                float twoSeven = (float) (yLeft
                        - (0.786 * (yLeft - yRight)));

                canvas.drawLine(leftPixel, twoSeven, leftPixel + gap,
                        twoSeven, paint);
                float sixOne = (float) (yLeft
                        - (0.618 * (yLeft - yRight)));

                canvas.drawLine(leftPixel, sixOne, leftPixel + gap,
                        sixOne, paint);
                float fiveZero = (float) (yLeft
                        - (0.5 * (yLeft - yRight)));

                canvas.drawLine(leftPixel, fiveZero, leftPixel + gap,
                        fiveZero, paint);
                float threeEight = (float) (yLeft
                        - (0.382 * (yLeft - yRight)));

                canvas.drawLine(leftPixel, threeEight, leftPixel + gap,
                        threeEight, paint);
                float twoThree = (float) (yLeft
                        - (0.236 * (yLeft - yRight)));

                canvas.drawLine(leftPixel, twoThree, leftPixel + gap,
                        twoThree, paint);
                canvas.drawLine(leftPixel, yRight, leftPixel + gap,
                        yRight, paint);

                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);

                String value = this.valueFormat
                        .format(this.settings.getCloseValues()[this.settings
                                .getStartIndex()
                                + i2]);
                // Text size 12 is in raw pixels; the {0, 0} pattern replaces the 10/10 dashes
                // before the text and handles are drawn.
                paint.setTextSize(12);
                paint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
                paint.getTextBounds("a", 0, 1, textBounds);
                canvas.drawText(value,
                        leftPixel + 20,
                        fiveZero - 3, paint);
                if (this.settings.isFibonacciEditing()) {
                    paint.setColor(Color.MAGENTA);
                    paint.setStyle(Paint.Style.FILL);
                    float radius = 5.0F * this.density;
                    if (this.settings.isFibonacciSelected()) {
                        paint.setColor(Color.WHITE);

                        // Draw endpoint circles (fill white), then stroke black outline
                        // to provide visual contrast for the editable endpoints.
                        canvas.drawCircle(leftPixel, yLeft, radius, paint);
                        canvas.drawCircle(rightPixel, yRight, radius, paint);
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.STROKE);

                        canvas.drawCircle(leftPixel, yLeft, radius, paint);
                        canvas.drawCircle(rightPixel, yRight, radius, paint);
                        paint.setColor(Color.RED);
                        canvas.drawLine(leftPixel - radius
                                - 1.0F, yLeft, leftPixel + radius - 1.0F, yLeft, paint);

                        canvas.drawLine(rightPixel - radius
                                        - 1.0F, yRight, rightPixel + radius - 1.0F,
                                yRight, paint);
                    } else {

                        // Simple filled circles for endpoints when selection styling is
                        // not requested.
                        canvas.drawCircle(leftPixel, yLeft, radius, paint);

                        canvas.drawCircle(leftPixel, yRight, radius, paint);
                    }

                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));

                    // Draw a small handle rectangle at the middle of the line.
                    float midPixel = (leftPixel + leftPixel) / (float) 2;
                    canvas.drawRect(midPixel - 5.0F, midY - 5.0F, midPixel + 5.0F, midY + 5.0F, paint);
                }
            }
        }

    }

    /*
     * -----------------------------------------------------
     * Drawing overrides
     * -----------------------------------------------------
     */
    @Override
    public void drawBitmapMarker(Canvas canvas, Bitmap bitmap, float x, float y,
                                 float width, float height) {
        /*
         * Set fill color and draw circle with outline.
         */
        if (bitmap == null) {
            return;
        }
        // Draws the bitmap marker and prints the close value and date of the nearest visible bar.
        // With markerAtTouch the marker goes at (x, y); otherwise it is centered at the top of the
        // chart and x only picks the bar. Text size 18 is raw pixels. Dates must be non-null here.
        // A null bitmap draws nothing.
        float marker_Width = this.settings.getMarkerRadius();
        if (this.settings.isMarkerAtTouch()) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, (float) (y - (bitmap.getWidth())),
                    marker_Width, paint);
            paint.setColor(Color.BLACK);
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(2);
            // Add border to circle
            canvas.drawCircle(x, (float) (y - (bitmap.getWidth())),
                    marker_Width, paint);

            canvas.drawBitmap(bitmap,
                    (float) (x - (bitmap.getWidth() / 2)), (float) (y
                            - (bitmap.getHeight()) - (marker_Width)), null);

            paint.setColor(Color.RED);
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

            canvas.drawLine(
                    (float) (x - (bitmap.getWidth() / 2)),
                    (float) (y - (bitmap.getHeight()) + (5)),
                    (float) (x + (bitmap.getWidth() / 2)),
                    (float) (y - (bitmap.getHeight()) + (5)), paint);

            canvas.drawLine(
                    (float) (x - marker_Width + (bitmap.getWidth() / 2))
                    , (float) (y - (bitmap.getHeight())
                            - (marker_Width))
                    , (float) (x - marker_Width + (bitmap.getWidth() / 2)),
                    (float) (y - marker_Width), paint);
            paint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
            /*
             * Clamp the marker position to the chart bounds.
             */
            float leftMostXOfGraph = this.settings.getLeftPadding();
            float rightMostXOfGraph = width - this.settings.getRightPadding();
            float topMostYOfGraph = this.settings.getTopPadding();
            float bottomMostYOfGraph = height - this.settings.getBottomPadding();

            // The clamp comes after the marker is drawn, so it only affects which bar's value and
            // date are printed.
            if (x > rightMostXOfGraph) {
                x = rightMostXOfGraph;
            } else if (x < leftMostXOfGraph) {
                x = leftMostXOfGraph;
            }

            // This is the same nearest-bar lookup as the crosshair; an empty cache falls back to
            // index 0.
            float nearestOnXAxis = nearestValue(x, this.xPositions);
            int i;
            if (this.xPositions.indexOf(nearestOnXAxis) == -1) {
                i = 0;
            } else {
                i = this.xPositions.indexOf(nearestOnXAxis);
            }

            String dateFormat;
            switch (this.settings.getCrosshairDateStyle()) {
                case MONTH_DAY_YEAR_MMddyyyy:
                    dateFormat = "MM/dd/yyyy";
                    break;
                case DAY_MONTH_YEAR_ddMMyyyy:
                    dateFormat = "dd/MM/yyyy";
                    break;
                case HOUR_MINUTES_HHmm:
                    dateFormat = "kk:mm";
                    break;
                case MONTH_DAY_MMdd:
                    dateFormat = "MM/dd";
                    break;
                default:
                    dateFormat = "yyyy/MM/dd";
                    break;
            }

            String value = this.valueFormat.format(this.settings.getCloseValues()[this.settings.getStartIndex() + i]);
            String selectedDate = (String) android.text.format.DateFormat.format(dateFormat,
                    (Date) this.settings.getDates().get(this.settings.getStartIndex() + i));

            paint.setColor(Color.BLACK);
            paint.setStyle(Style.FILL);
            paint.setTextSize(18);
            paint.getTextBounds("a", 0, 1, this.textBounds);
            canvas.drawText(value, x
                            + marker_Width,
                    y - (bitmap.getHeight())
                            + (textBounds.height() / 2), paint);

            canvas.drawText(selectedDate,
                    x - (paint.measureText(selectedDate) / 2),
                    y - marker_Width + textBounds.height()
                            + 5, paint);

        } else {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(
                    (float) ((width / 2) - (bitmap.getWidth() / 2)),
                    5 + marker_Width, marker_Width, paint);
            paint.setColor(Color.BLACK);
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawCircle(
                    (float) ((width / 2) - (bitmap.getWidth() / 2)),
                    5 + marker_Width, marker_Width, paint);

            canvas.drawBitmap(bitmap,
                    (float) ((width / 2) - (bitmap.getWidth())), 5, null);

            paint.setColor(Color.RED);

            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawLine((float) ((width / 2) - (bitmap.getWidth())),
                    (float) ((bitmap.getHeight() / 2) + 5), (float) (width / 2),
                    (float) ((bitmap.getHeight() / 2) + 5), paint);

            canvas.drawLine((float) ((width / 2) - (bitmap.getWidth() / 2)), 5,
                    (float) ((width / 2) - (bitmap.getWidth() / 2)),
                    (float) ((bitmap.getHeight()) + 5), paint);

            paint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
            /*
             * Clamp the marker position to the chart bounds.
             */
            float leftMostXOfGraph = this.settings.getLeftPadding();
            float rightMostXOfGraph = width - this.settings.getRightPadding();
            float topMostYOfGraph = this.settings.getTopPadding();
            float bottomMostYOfGraph = height - this.settings.getBottomPadding();

            if (x > rightMostXOfGraph) {
                x = rightMostXOfGraph;
            } else if (x < leftMostXOfGraph) {
                x = leftMostXOfGraph;
            }

            float nearestOnXAxis = nearestValue(x, this.xPositions);
            int i;
            if (this.xPositions.indexOf(nearestOnXAxis) == -1) {
                i = 0;
            } else {
                i = this.xPositions.indexOf(nearestOnXAxis);
            }

            String dateFormat;
            switch (this.settings.getCrosshairDateStyle()) {
                case MONTH_DAY_YEAR_MMddyyyy:
                    dateFormat = "MM/dd/yyyy";
                    break;
                case DAY_MONTH_YEAR_ddMMyyyy:
                    dateFormat = "dd/MM/yyyy";
                    break;
                case HOUR_MINUTES_HHmm:
                    dateFormat = "kk:mm";
                    break;
                case MONTH_DAY_MMdd:
                    dateFormat = "MM/dd";
                    break;
                default:
                    dateFormat = "yyyy/MM/dd";
                    break;
            }
            String value = this.valueFormat.format(this.settings.getCloseValues()[this.settings.getStartIndex() + i]);

            String selectedDate = (String) android.text.format.DateFormat.format(dateFormat,
                    (Date) this.settings.getDates().get(this.settings.getStartIndex() + i));

            paint.setColor(Color.BLACK);
            paint.setStyle(Style.FILL);
            paint.setTextSize(18);
            paint.getTextBounds("a", 0, 1, this.textBounds);
            canvas.drawText(value,
                    (float) ((width / 2)),
                    (float) ((bitmap.getWidth() / 2) + 5 + (textBounds.height() / 2)),
                    paint);

            canvas.drawText(selectedDate,
                    (float) (((width / 2) - (bitmap.getWidth() / 2)) - (paint
                            .measureText(selectedDate) / 2)),
                    (float) ((bitmap.getWidth() + 10) + textBounds.height()),
                    paint);

        }

    }

}
