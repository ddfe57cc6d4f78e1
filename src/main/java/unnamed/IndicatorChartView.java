/*
 * Builds a stacked price chart from a column table of market data. prepareData parses the option
 * data once into open, high, low, close and volume arrays, extra indicator columns and a date
 * list. drawChart then sizes a main pane in pixels, optionally adds a volume pane, creates a
 * ChartView and draws each requested indicator, either inline on the main pane or as its own pane.
 * The options, the pane lists, the date list and the legend view are state shared between these
 * steps. So prepareData must run before drawChart, and drawChart must create mainOptions and the
 * chart view before any indicator is drawn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class IndicatorChartView extends ChartBase {
    public Context context;

    public TextView legendView;
    public LinearLayout layout;
    public ChartView chartView;

    /**
     * 86,400,000 milliseconds; drawChart uses three of these to choose between day and time tick
     * labels.
     */
    public long msPerDay = 24 * 60 * 60 * 1000;
    public DateFormat dateParser;
    public float chartWidth;
    public float chartHeight;
    /**
     * Display scale factor; option sizes given in density-independent units are multiplied by it
     * to get pixels.
     */
    public float density;
    /**
     * Holds the last height applied by the chart view's height listener; -1 means none applied
     * yet, so the first callback always resizes.
     */
    public int selectedIndex = -1;

    //parsed data;
    public double[] openValues;
    public double[] highValues;
    public double[] lowValues;
    public double[] closeValues;
    public double[] volumeValues;
    public String[] dates;
    /**
     * Maps indicator names to IndicatorDefinition objects; stays null when the data has six or
     * fewer columns or no table, config or source is set, and then every indicator fails to draw.
     */
    public Hashtable indicatorTable;
    /**
     * Every non-price column, volume included, for which ChartMath.minMax does not give zero at
     * both ends, keyed by its column name, e.g. an output key such as SMA:14.
     */
    public Hashtable<String, double[]> indicatorValues;
    public int dataCount;
    /**
     * Parallel lists holding the series drawn in the main pane and their names, rebuilt by each
     * drawChart.
     */
    public List<double[]> valueSeries;
    public ArrayList<String> seriesNames;
    public ArrayList<Date> dateList;
    public ChartOptions mainOptions;
    public BaseRenderer mainRenderer;
    public ChartOptions volumeOptions;
    public BaseRenderer volumeRenderer;
    /**
     * Options and renderers per pane in top-to-bottom order: main pane first, then volume when
     * visible, then each separate indicator pane appended by addSeparatePane.
     */
    public ArrayList<ChartOptions> optionsList;
    public ArrayList<BaseRenderer> rendererList;
    public CrossHairInfo legendData;

    public DisplayMetrics displayMetrics;
    /**
     * Joins an indicator name to its input values and forms output keys, e.g. MACD:12:26:9.
     */
    public String separator = ":";
    public String inlineKeyword = "inline";
    /**
     * Legend colors for inline indicators, picked by colorIndex; once colorIndex passes the end,
     * the first color is reused for every further indicator.
     */
    public int[] paneColors;
    public int colorIndex;

    public ChartOptions options;

    public LongPressListener longPressListener;
    public DoubleTapListener doubleTapListener;
    public SingleTapListener singleTapListener;
    public RemoveIndicatorListener removeIndicatorListener;
    public NotifyListener notifyListener;
    public PanningListener panningListener;
    public MessageListener messageListener;

    /**
     * Comma-separated names of indicators or outputs that could not be drawn; reset before each
     * indicator loop in drawChart and then passed to messageListener.
     */
    public String missingOutputs;

    public IndicatorChartView(Context context) {
        new ArrayList<Object>();
        this.valueSeries = new ArrayList<double[]>();
        this.seriesNames = new ArrayList<String>();
        this.dateList = new ArrayList<Date>();
        this.optionsList = new ArrayList<ChartOptions>();
        this.rendererList = new ArrayList<BaseRenderer>();
        this.legendData = new CrossHairInfo();
        new ChartData2();
        this.context = context;
        this.layout = new LinearLayout(context);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        // The context must be an Activity, since the window manager is read from it below.
        // removedIndicators is static, so resetting it here affects every chart.
        ChartView.removedIndicators = new ArrayList<String>();

        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = context.getResources().getDisplayMetrics().density;

        paneColors = new int[]{-6592949, -8269056, -6207251, -10052353, -16725143, -35528, -16727365, -6710887, -46851, -19456,
                -16730816, -16735489};
        colorIndex = 0;

        legendView = new TextView(context);
    }

    // <editor-fold defaultstate="collapsed" desc="Show/Update Chart Methods">
    /**
     * Displays OHLC Chart.
     */
    public void showOhlcChart(ChartOptions options, LinearLayout parentLayout, int colorUp, int colorDown) {
        // Each show method stores the options first because prepareData and drawChart both read
        // this.options.
        this.options = options;
        if (!prepareData(parentLayout)) return;
        drawChart(parentLayout, colorUp, colorDown, ChartType.OHLCChart);
    }

    /**
     * Displays CandleStickChart.
     */
    public void showCandleStickChart(ChartOptions options, LinearLayout parentLayout, int colorUp, int colorDown) {
        this.options = options;
        if (!prepareData(parentLayout)) return;
        drawChart(parentLayout, colorUp, colorDown, ChartType.CandleStickChart);
    }

    /**
     * Displays LineChart.
     */
    public void showLineChart(ChartOptions options, LinearLayout parentLayout, int lineColor) {
        this.options = options;
        if (!prepareData(parentLayout)) return;
        // A line chart uses one color, so 0 fills the unused second color slot.
        drawChart(parentLayout, lineColor, 0, ChartType.LineChart);
    }

    /**
     * Displays AreaChart.
     */
    public void showAreaChart(ChartOptions options, LinearLayout parentLayout, int areaColor, int lineColor) {
        this.options = options;
        if (!prepareData(parentLayout)) return;
        drawChart(parentLayout, areaColor, lineColor, ChartType.AreaChart);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Indicator Methods">
    public void updateCrossHairs(ChartOptions model) {
        // Replaces the stored options but pushes only the crosshair setting, and only to a chart
        // view that already exists.
        this.options = model;
        if (chartView != null) chartView.setCrossHairs(model.getCrossHairs());
    }

    /**
     * Builds an indicator pane below the main pane. The name is split at the first separator, so
     * RSI:14 gives the title RSI(14), and each output name gets the same suffix (RSI:14), except
     * an output named volume, which keeps its plain name to match the volume column. Outputs are
     * taken in order until the first missing one, which is recorded in missingOutputs and ends the
     * loop; outputs found before it are still drawn. If none are found, an error is logged and no
     * pane is added.
     */
    public final void addSeparatePane(IndicatorDefinition def, String indName) {
        ChartOptions cOptions = new ChartOptions();
        // If copying fails, the pane keeps a default ChartOptions.
        try {
            cOptions = options.copy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (options.getTypeface() != null) cOptions.setTypeface(options.getTypeface());
        if (!mainOptions.isVolumeVisible()) mainOptions.setVolumeVisible(false);
        cOptions.setDates(dateList);
        cOptions.setDateAxisVisible(false);
        cOptions.setHeaderVisible(false);
        // Aligns margins, plot width, interval and content width with the main pane so indicator
        // points line up with the price bars.
        copyOptions(cOptions);

        cOptions.setPaneHeight(options.getPaneHeight());
        cOptions.setFrameStyle(FrameStyle.OUTLINE);
        // Name(InputValue)
        String indicatorName = indName.split(separator)[0];
        String inValue = indName.contains(separator) ? indName.substring(indName.indexOf(separator) + 1) : "";
        // replaceAll takes a regular expression, in which a colon has no special meaning, so
        // MACD:12:26:9 becomes the title MACD(12,26,9).
        if (inValue.length() > 0) indicatorName += "(" + inValue.replaceAll(separator, ",") + ")";
        cOptions.setTitle(indicatorName);
        cOptions.addIndicator(indName);
        ArrayList<String> outputNames = new ArrayList();
        List<double[]> indOutput = new ArrayList();
        indOutput.clear();
        for (String indOutName : def.getOutputs()) {
            String suffixedName = inValue.length() > 0 ? indOutName + separator + inValue : indOutName;
            // volume output keeps its plain name
            indOutName = indOutName.equalsIgnoreCase("volume") ? indOutName : suffixedName;
            boolean isExisted = indicatorValues.containsKey(indOutName);
            if (isExisted) {
                if (isExisted) {
                    outputNames.add(indOutName);
                    indOutput.add(indicatorValues.get(indOutName));
                }
            } else {
                if (missingOutputs != null) {
                    missingOutputs += ", " + def.getName() + separator + inValue;
                } else {
                    missingOutputs = def.getName() + separator + inValue;
                }
                break;
            }
        }

        if (indOutput.size() < 1) {
            ChartLog.error("No Output available for " + indicatorName);
            return;
        }

        cOptions.setSeriesValues(indOutput);

        // Renderer and options are appended after the main and volume entries, so separate panes
        // follow the order of options.getIndicators().
        ChartData2 indicatorData = createChartData(dateList, indOutput, outputNames);
        LineIndicatorRenderer renderer = new LineIndicatorRenderer(context, indicatorData, cOptions);
        rendererList.add(renderer);
        optionsList.add(cOptions);
    }

    /**
     * Returns false when no indicator values or table are loaded or the name has no definition,
     * and drawChart then records the whole name as missing. A true result only means a definition
     * was found; missing outputs are reported through missingOutputs instead.
     */
    public final boolean drawIndicator(String indicatorName) {
        if (indicatorValues == null || indicatorValues.size() == 0 || indicatorTable == null) {
            ChartLog.error("Indicators not available || Indicator Hashtable null || Values are not splitted.");
            return false;
        }
        // Commas are accepted as input separators too, so SMA,14 becomes SMA:14 before the lookup.
        indicatorName = indicatorName.replaceAll(",", separator);
        // Get the Name
        String indName = indicatorName.split(separator)[0];
        // Get the Input Value
        String inValue = indicatorName.contains(separator) ? indicatorName.substring(indicatorName.indexOf(separator) + 1) : "";
        ChartLog.debug("Indicator Name=" + indName);
        ChartLog.debug("Indicator Input Value=" + inValue);
        IndicatorDefinition def = findIndicator(indicatorTable, indName);
        if (def == null) return false;
        // The definition's first display mode decides whether it overlays the main pane or gets
        // its own pane.
        if (isInline(def))
            drawInlineIndicator(def, indicatorName);
        else
            addSeparatePane(def, indicatorName);
        return true;
    }

    /**
     * Overlays indicator outputs on the main pane and adds a colored legend entry. Here inValue
     * keeps its leading separator: SMA:14 gives :14, which is appended directly to each output
     * name (SMA:14) and trimmed for the legend text SMA(14). It needs chartView, so it only works
     * after drawChart has created it.
     */
    public final void drawInlineIndicator(IndicatorDefinition def, String indName) {
        // Without a main renderer no chart has been drawn yet, so there is nothing to overlay.
        if (mainRenderer == null) return;
        // Draw Indicator Data
        mainOptions.setFrameStyle(FrameStyle.INLINE);
        // Add Legend
        String inValue = indName.contains(separator) ? indName.substring(indName.indexOf(separator)) : "";
        String legendName = "<font color=" + (paneColors[colorIndex >= paneColors.length ? 0 : colorIndex]) + ">";
        legendName += indName.split(separator)[0] + (inValue.length() > 0 ? "(" + inValue.substring(1).replace(separator, ",") + ")" : inValue);
        legendName += "</font>";
        // colorIndex keeps rising past the end of paneColors; drawChart resets it to 0 before each
        // indicator loop.
        colorIndex++;
        legendView.append(Html.fromHtml("&nbsp;&nbsp;" + legendName));
        if (options.getTypeface() != null) legendView.setTypeface(options.getTypeface());
        mainOptions.addIndicator(indName);
        for (String indOutName : def.getOutputs()) {
            indOutName += inValue;
            boolean isExisted = indicatorValues.containsKey(indOutName);
            if (!isExisted) {
                if (missingOutputs != null) {
                    missingOutputs += ", " + def.getName() + inValue;
                } else {
                    missingOutputs = def.getName() + inValue;
                }
                break;
            }
            if (isExisted)
                chartView.addSeries(dateList, indicatorValues.get(indOutName), indOutName);
        }
    }

    /**
     * Exact, case-sensitive key lookup; an unknown name is logged and gives null.
     */
    public final IndicatorDefinition findIndicator(Hashtable table, String indName) {
        if (table.containsKey(indName))
            return (IndicatorDefinition) table.get(indName);
        ChartLog.error(indName + " Indicator Not Exists.");
        return null;
    }

    public final boolean isInline(IndicatorDefinition def) {
        // Case-insensitive comparison of the first display mode with inlineKeyword.
        return def.getDisplayModes().get(0).toString().equalsIgnoreCase(inlineKeyword);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Helper Methods">
    public final boolean prepareData(LinearLayout parentLayout) {
        // Data is parsed only on the first call: once openValues is set, later calls return at
        // once and reuse it even if the options now hold other data.
        if (openValues != null) return true;

        Hashtable ticks = options.getData();
        // The indicator table is loaded only with more than six columns, that is beyond date,
        // open, high, low, close and volume when all are present. If both a config and a source
        // are set, the source is applied last and its table is the one kept.
        if (ticks.size() > 6) {
            if (options.getIndicatorTable() == null) {
                if (options.getIndicatorConfig() != null) {
                    options.applyIndicatorConfig(options.getIndicatorConfig());
                    indicatorTable = options.getIndicatorTable();
                }
                if (options.getIndicatorSource() != null) {
                    options.loadIndicatorSource(options.getIndicatorSource());
                    indicatorTable = options.getIndicatorTable();
                }
            } else {
                indicatorTable = options.getIndicatorTable();
            }
        }

        indicatorValues = new Hashtable<String, double[]>();
        Enumeration enumeration = ticks.keys();
        String key;
        double[] extremes = new double[0];
        while (enumeration.hasMoreElements()) {
            // Keys match case-insensitively; every column other than open, high, low, close and
            // date goes into indicatorValues unless minMax gives zero at both ends.
            key = (String) enumeration.nextElement();
            if (key.equalsIgnoreCase("open"))
                openValues = (double[]) ticks.get(key);
            else if (key.equalsIgnoreCase("high"))
                highValues = (double[]) ticks.get(key);
            else if (key.equalsIgnoreCase("low"))
                lowValues = (double[]) ticks.get(key);
            else if (key.equalsIgnoreCase("close"))
                closeValues = (double[]) ticks.get(key);
            else if (key.equalsIgnoreCase("volume")) {
                volumeValues = (double[]) ticks.get(key);
                // Volume is kept both as volumeValues and, unless minMax is zero at both ends, in
                // indicatorValues, so an indicator output named volume can be found there.
                extremes = ChartMath.minMax(volumeValues);
                if (extremes[0] != 0 || extremes[1] != 0)
                    indicatorValues.put(key, volumeValues);
            } else if (key.equalsIgnoreCase("date"))
                dates = (String[]) ticks.get(key);
            else {
                extremes = ChartMath.minMax((double[]) ticks.get(key));
                if (extremes[0] != 0 || extremes[1] != 0)
                    indicatorValues.put(key, (double[]) ticks.get(key));
            }
        }
        // An open column is required, and the date array must be at least this long, since every
        // other count comes from it.
        dataCount = openValues.length;
        // Parse Date
        dateParser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateList.clear();
        for (int index = 0; index < dataCount; index++) {
            try {
                // A date without a space gets midnight appended, so yyyy/MM/dd becomes yyyy/MM/dd
                // 00:00:00; the array entry is rewritten in place.
                dates[index] = dates[index].contains(" ") ? dates[index] : dates[index] + " 00:00:00";
                dateList.add(dateParser.parse(dates[index]));
            } catch (ParseException ex) {
                // On a parse failure midnight is appended once more and parsing retried; if that
                // fails too the date is skipped, leaving dateList shorter than dataCount.
                try {
                    dateList.add(dateParser.parse(dates[index] + " 00:00:00"));
                } catch (ParseException ex1) {
                    ex1.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Rebuilds the whole chart. It clears old views, computes the main pane's pixel size and
     * margins, chooses point spacing and date formats, and builds the main and optional volume
     * renderers. It then creates the ChartView and draws each indicator from
     * options.getIndicators(). prepareData must have run and at least one date must have parsed.
     */
    public final void drawChart(LinearLayout parentLayout, int colOrAreaColor, int colUpOrLineColor, ChartType type) {
        // remove old indicators //
        layout.removeAllViews();
        // If the caller passes this view's own layout, or a layout with the same id other than
        // NO_ID, the internal layout becomes the parent, and the check before addView keeps it
        // from being added to itself.
        parentLayout = (this.layout == parentLayout || (this.layout.getId() != LinearLayout.NO_ID && this.layout.getId() == parentLayout.getId())) ? this.layout : parentLayout;
        parentLayout.removeAllViews();
        legendView.setText("");

        // A configured width is in density units, e.g. 300 at density 2 gives 600 pixels; 0 means
        // take the parent's current width.
        chartWidth = options.getWidth() == 0 ? parentLayout.getWidth() : options.getWidth() * density; // Forcing
        if (options.getHeight() == 0) {
            // With height 0, a parent inside a ChartScrollContainer takes the container's height,
            // otherwise its own.
            if (parentLayout.getParent() instanceof ChartScrollContainer)
                chartHeight = ((ChartScrollContainer) parentLayout.getParent()).getHeight();
            else
                chartHeight = parentLayout.getHeight();
        } else
            chartHeight = options.getHeight() * density; // Forcing

        ChartLog.debug("Chart Height = " + chartHeight);
        ChartLog.debug("Chart Width = " + chartWidth);
        // Before the parent has been laid out its size is 0, so drawing stops here.
        if (chartHeight < 1 || chartWidth < 1) {
            ChartLog.error("Chart Width or Height is lesser then 1. Can't proceed further.");
            return;
        }
        valueSeries.clear();
        seriesNames.clear();
        // Line, area and spark types plot only the close series; OHLC and candlestick plot four
        // series whose order (open, high, low, close) matches seriesNames.
        if (type == ChartType.AreaChart || type == ChartType.LineChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
            valueSeries.add(closeValues);
            seriesNames.add("close");
        } else if (type == ChartType.OHLCChart || type == ChartType.CandleStickChart) {
            valueSeries.add(openValues);
            valueSeries.add(highValues);
            valueSeries.add(lowValues);
            valueSeries.add(closeValues);
            seriesNames.add("open");
            seriesNames.add("high");
            seriesNames.add("low");
            seriesNames.add("close");
        }
        try {
            mainOptions = options.copy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (options.getTypeface() != null) mainOptions.setTypeface(options.getTypeface());
        double[] extremes = ChartMath.minMax(volumeValues);
        // An all-zero volume column marks the chart as having no volume.
        if (extremes[0] == 0 && extremes[1] == 0) mainOptions.setHasVolume(false);
        mainOptions.setChartType(type);
        mainOptions.setWidth(chartWidth);
        // The configured interval is in density units and is converted to pixels before the
        // fitting below.
        mainOptions.setPointInterval(mainOptions.getPointInterval() * density);
        mainOptions.setExtraWidth(0.0);
        /*Measure*/
        Paint textPaint = new Paint();
        textPaint.setTextSize(mainOptions.getTextSize() * density);
        // The side holding the axis labels gets the measured width of the sample label added to
        // its scaled margin.
        if (mainOptions.isAxisLabelVisible() && !mainOptions.isAxisOnRight())
            mainOptions.setLeftMargin(Math.round(textPaint.measureText(mainOptions.getAxisLabelSample())) + Math.round(density * mainOptions.getLeftMargin()));
        else
            mainOptions.setLeftMargin(Math.round(density * mainOptions.getLeftMargin()));
        mainOptions.setTopMargin(Math.round(density * mainOptions.getTopMargin()));
        if (mainOptions.isAxisLabelVisible() && mainOptions.isAxisOnRight())
            mainOptions.setRightMargin((float) (Math.round(textPaint.measureText(mainOptions.getAxisLabelSample())) + Math.round(density * mainOptions.getRightMargin())));
        else
            mainOptions.setRightMargin((float) Math.round(density * mainOptions.getRightMargin()));
        Rect bounds = new Rect();
        textPaint.getTextBounds("a", 0, 1, bounds);
        // Spark charts have no date axis and so no bottom margin; the others reserve the height of
        // one text line, measured on the letter a, plus the scaled margin.
        if (type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart)
            mainOptions.setBottomMargin(0);
        else
            mainOptions.setBottomMargin((bounds.height() + Math.round(density * mainOptions.getBottomMargin())));
        mainOptions.setDates(dateList);
        // Example: width 600 with left margin 40 and right margin 80 leaves 480 pixels to plot.
        float availableWidth = mainOptions.getWidth() - mainOptions.getRightMargin() - mainOptions.getLeftMargin();
        mainOptions.setPlotWidth(availableWidth);
        if (!(mainOptions.getChartType() == ChartType.OHLCChart || mainOptions.getChartType() == ChartType.CandleStickChart)) mainOptions.setSidePadding(0.0F);
        /*Measure*/
        // stretch the series over the full width when needed
        float candleWidth = mainOptions.getPointInterval();
        // With scrolling, spacing is widened only when the points would not fill the plot: 11
        // dates at interval 20 span 200 < 480, so the interval becomes 480/10 = 48 with zero side
        // padding. Without scrolling every point is fitted in, e.g. 241 dates give 480/240 = 2.
        // Fewer than two dates keep the configured interval, which avoids dividing by zero.
        if (options.isScrollEnabled()) {
            if (dateList.size() > 1 && ((dateList.size() - 1) * candleWidth) < availableWidth) {
                candleWidth = (availableWidth - (mainOptions.getSidePadding() * 2)) / (dateList.size() - 1);
            }
        } else if (dateList.size() > 1)
            candleWidth = (availableWidth - (mainOptions.getSidePadding() * 2)) / (dateList.size() - 1);

        mainOptions.setPointInterval(candleWidth);
        mainOptions.setBaseInterval(candleWidth);
        ChartLog.debug("Interval Btw 2 Points = " + candleWidth);
        // BarSpacer gets the interval above for fixed-interval charts or fewer than two dates;
        // otherwise it gets the interval that fits all points into the plot width.
        if (mainOptions.isFixedInterval() || dateList.size() < 2)
            new BarSpacer().apply(mainOptions, candleWidth);
        else
            new BarSpacer().apply(mainOptions, (availableWidth - (mainOptions.getSidePadding() * 2)) / (dateList.size() - 1));
        /*Scrolling*/
        double extraSpace = mainOptions.getContentWidth() > availableWidth && mainOptions.isAxisOnRight() ? (mainOptions.getContentWidth() - availableWidth) : 0;
        mainOptions.setExtraWidth(extraSpace);
        mainOptions.setScrollToEnd(true);
        mainOptions.setBaseValues(closeValues);
        // Date range title
        String date1 = (String) android.text.format.DateFormat.format(mainOptions.getTitleDateFormat(), dateList.get(0));
        String date2 = (String) android.text.format.DateFormat.format(mainOptions.getTitleDateFormat(), dateList.get(dateList.size() - 1));

        try {
            // If start and end format alike, one date is shown with HH:mm ticks. Otherwise the
            // range is shown, with MM/dd ticks when the last date is more than three days after
            // the first, else HH:mm.
            if (date1.equalsIgnoreCase(date2)) {
                mainOptions.setDateRangeText(date1);
                mainOptions.setDateFormat("HH:mm");
            } else {
                mainOptions.setDateRangeText(date1 + " - " + date2);
                if (dateList.get(0).getTime() + (msPerDay * 3) < dateList.get(dateList.size() - 1).getTime())
                    mainOptions.setDateFormat("MM/dd");
                else
                    mainOptions.setDateFormat("HH:mm");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        options.setDateRangeText(mainOptions.getDateRangeText());
        /*DateFormat*/
        if (mainOptions.getDateFormatType() != DateFormatType.DEFAULT) {
            String format = mainOptions.getDateFormat();
            switch (mainOptions.getDateFormatType()) {
                case MONTH_DAY_MMdd:
                    format = "MM/dd";
                    break;
                case DAY_MONTH_ddMM:
                    format = "dd/MM";
                    break;
                case DAY_MONTH_YEAR_ddMMyyyy:
                    format = "dd/MM/yyyy";
                    break;
                case MONTH_DAY_YEAR_MMddyyyy:
                    format = "MM/dd/yyyy";
                    break;
                case HOUR_MINUTES_HHmm:
                    format = "HH:mm";
                    break;
                case MINUTES_SECONDS_mmss:
                    format = "mm:ss";
                    break;
                case HOUR_MINUTES_SECONDS_HHmmss:
                    format = "kk:mm:ss";
                    break;
                case MONTH_YEAR_MMyyyy:
                    format = "MM/yyyy";
                    break;
            }
            mainOptions.setDateFormat(format);
        }
        ChartLog.debug("Date Format = " + mainOptions.getDateFormat());
        /*DateFormat*/
        mainOptions.setSeriesValues(valueSeries);
        // Line types take the first color for the line, and area types also fill with the second;
        // OHLC and candlestick take them as up and down colors.
        if (type == ChartType.LineChart || type == ChartType.AreaChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
            mainOptions.setLineColor(colOrAreaColor);
            if (type == ChartType.AreaChart || type == ChartType.SparkAreaChart || type == ChartType.SparkAreaColoredChart) {
                mainOptions.setAreaFilled(true);
                mainOptions.setAreaColor(colUpOrLineColor);
            }
        } else if (type == ChartType.OHLCChart || type == ChartType.CandleStickChart) {
            mainOptions.setUpColor(colOrAreaColor);
            mainOptions.setDownColor(colUpOrLineColor);
        }
        mainOptions.setMainPane(true);
        mainOptions.setVolumeValues(volumeValues);
        ChartData2 mainData = createChartData(dateList, valueSeries, seriesNames);
        // Assign Chart Data
        mainOptions.setChartData(mainData);
        // Create Renderer
        if (type == ChartType.LineChart || type == ChartType.AreaChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart)
            mainRenderer = new LineRenderer(context, mainData, mainOptions);
        else if (type == ChartType.CandleStickChart || type == ChartType.OHLCChart)
            mainRenderer = new CandleStickRenderer(context, mainData, mainOptions);

        // The legend sits above the chart, so its line height is taken off the chart height. If
        // the indicator legend ends in a comma, the trailing comma and space are trimmed, so text
        // ending in X, ends as X.
        if (options.isLegendVisible()) {
            legendView.setTextColor(options.getLegendColor());
            String legendName = mainOptions.getDateRangeText() + " " + mainOptions.getIndicatorLegend() + " ";
            legendName = legendName.endsWith(", ") ? legendName.substring(0, legendName.length() - 2) : legendName;
            legendView.setText(Html.fromHtml(legendName));
            legendView.setPadding(15, 0, 0, 0);
            legendView.setTextSize(mainOptions.getLegendTextSize());
            if (options.getTypeface() != null) legendView.setTypeface(options.getTypeface());
            layout.addView(legendView);
            chartHeight -= legendView.getLineHeight();
        }
        // Add Height for LegendView
        mainOptions.setHeight(chartHeight);

        // A disabled volume option hides the volume pane even when the copied options have it
        // visible.
        if (options.isVolumeDisabled() && mainOptions.isVolumeVisible())
            mainOptions.setVolumeVisible(false);

        if (mainOptions.isVolumeVisible())
            addVolumePane();

        // The lists are rebuilt from scratch: main pane first, then volume; indicator panes are
        // appended later in this method.
        optionsList.clear();
        rendererList.clear();
        optionsList.add(mainOptions);
        rendererList.add(mainRenderer);

        if (mainOptions.isVolumeVisible()) {
            optionsList.add(volumeOptions);
            rendererList.add(volumeRenderer);
        }

        chartView = new ChartView(context, rendererList, optionsList, chartHeight, chartWidth, new HeightListener() {
            @Override
            public void onHeightChanged(int newHeight) {
                // The layout is resized to the height the chart view reports, skipping a height
                // equal to the last one applied.
                if (selectedIndex != newHeight) {
                    getLayout(IndicatorChartView.this).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, newHeight));
                    setSelectedIndex(IndicatorChartView.this, newHeight);
                }
            }
        });
        chartView.setOnLongPressListener(longPressListener);
        chartView.setOnDoubleTapListener(doubleTapListener);
        chartView.setOnSingleTapListener(singleTapListener);
        chartView.setOnRemoveIndicatorListener(removeIndicatorListener);
        chartView.setOnNotifyListener(notifyListener);
        chartView.setOnPanningListener(panningListener);
        layout.addView(chartView);
        if (layout != parentLayout)
            parentLayout.addView(layout);

        // Indicators are drawn only once chartView exists, because inline indicators add series to
        // it; missingOutputs and colorIndex are reset so each draw reports and colors afresh.
        missingOutputs = null;
        colorIndex = 0;
        for (String indcName : options.getIndicators()) {
            if (!drawIndicator(indcName)) {
                if (missingOutputs != null) {
                    missingOutputs += ", " + indcName;
                } else
                    missingOutputs = indcName;
            }
        }
        // The listener receives one comma-separated string naming every indicator or output that
        // could not be drawn.
        if (missingOutputs != null && messageListener != null)
            messageListener.onMessage(missingOutputs);
    }

    /**
     * Builds the volume pane from a copy of the options, taking chart type and up/down colors from
     * mainOptions and the rest of its geometry through copyOptions. The result is only stored
     * here; drawChart adds it to the pane lists.
     */
    public final void addVolumePane() {
        try {
            volumeOptions = options.copy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (options.getTypeface() != null) volumeOptions.setTypeface(options.getTypeface());
        volumeOptions.setDateAxisVisible(false);
        volumeOptions.setHeaderVisible(false);
        volumeOptions.setDates(dateList);
        volumeOptions.setBaseValues(volumeValues);
        volumeOptions.setChartType(mainOptions.getChartType());
        volumeOptions.setUpColor(mainOptions.getUpColor());
        volumeOptions.setDownColor(mainOptions.getDownColor());
        volumeOptions.setPaneHeight(options.getPaneHeight());
        volumeOptions.setTitle("volume");
        copyOptions(volumeOptions);

        List<double[]> list = new ArrayList();
        list.add(volumeValues);
        volumeOptions.setSeriesValues(list);

        ArrayList<String> volNames = new ArrayList();
        volNames.add("volume");
        ChartData2 data = createChartData(dateList, list, volNames);

        volumeRenderer = new VolumeRenderer(context, data, volumeOptions);
    }

    /**
     * Gives a pane the main pane's style, selection, margins, plot width, date format, point
     * interval and content width, so all panes share one horizontal scale. Each call also
     * refreshes legendData from the selection and notifies notifyListener, so every pane built
     * triggers one notification.
     */
    public final void copyOptions(ChartOptions cOptions) {
        cOptions.setStyle(mainOptions.getStyle());
        cOptions.setSelection(mainOptions.getSelection());
        legendData.update(mainOptions.getSelection());
        if (notifyListener != null) notifyListener.onNotify(legendData);
        cOptions.setLeftMargin(mainOptions.getLeftMargin());
        cOptions.setTopMargin(mainOptions.getTopMargin());
        cOptions.setRightMargin(mainOptions.getRightMargin());
        cOptions.setBottomMargin(mainOptions.getBottomMargin());
        cOptions.setPlotWidth(mainOptions.getPlotWidth());
        cOptions.setDateFormat(mainOptions.getDateFormat());
        cOptions.setPointInterval(mainOptions.getPointInterval());
        cOptions.setContentWidth(mainOptions.getContentWidth());
    }

    /**
     * Static setter used by the height listener; returns the value it stored.
     */
    public static int setSelectedIndex(IndicatorChartView cView, int newHeight) {
        cView.selectedIndex = newHeight;
        return newHeight;
    }

    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public static int getSelectedIndex(IndicatorChartView cView) {
        return cView.selectedIndex;
    }

    public static LinearLayout getLayout(IndicatorChartView cView) {
        return cView.layout;
    }

    /**
     * Also updates an existing chart view, so the listener can be changed after drawChart.
     */
    public void setPanningListener(PanningListener listener) {
        panningListener = listener;
        if (chartView != null)
            chartView.setOnPanningListener(listener);
    }
    // </editor-fold>
    // </editor-fold>
}
