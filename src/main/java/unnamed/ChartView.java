/*
 * Draws a vertical stack of chart panes, one renderer per ChartOptions entry, and turns touches
 * into crosshair, magnifier, trend line, Fibonacci line, panning, pinch-zoom, double-tap zoom and
 * indicator-removal actions. Events pass from onTouch to onTouchEvent, which filters them by
 * active mode and touch area before feeding a GestureDetector. The detector's callbacks (onDown,
 * onScroll, onSingleTapUp, onLongPress) update shared fields such as touchX/touchY, the drag flags
 * and the active line, then request a redraw through invalidateOnUi. onDraw lays out the panes and
 * records remove-button positions in hitPoints, which onSingleTapUp reads back, so taps are tested
 * against the layout of the last draw. Scroll offset, leftX and bar spacing are written into every
 * series and mirrored into crossHairInfo, which is passed to notifyListener after each change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as its own touch listener and gesture listener, so every touch on the view
 * reaches the callbacks below.
 */
public class ChartView extends View implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * Holds the last result of dpToPx, truncated to an int.
	 */
	public int densityPx;
	public boolean crossHairsEnabled;
	public GestureDetector gestureDetector = null;
	public Context context;
	public boolean zoomEnabled;
	/**
	 * Indexed in step with seriesList: the renderer at position i draws the pane for seriesList
	 * entry i.
	 */
	public ArrayList<BaseRenderer> renderers;
	public float chartWidth;
	public float chartHeight;
	/**
	 * Last finger position, used as the origin for the crosshair and magnifier overlays; onDraw
	 * treats a touchX of 0 as "not yet set".
	 */
	public float touchX = 0f;
	public float touchY = 0f;
	/**
	 * Position of the previous single tap, compared with the next tap to detect a double tap.
	 */
	public float tapX = 0f;
	public float tapY = 0f;
	public int labelWidth;
	public ArrayList<ChartOptions> seriesList;
	/**
	 * Starts at 0; every mode and option check reads seriesList and renderers at this index.
	 */
	public int selectedIndex = 0;
	public Handler handler;
	/**
	 * Set in onDown and moved to touchX after each pan step, so each scroll event pans only by the
	 * movement since the previous one.
	 */
	public float downX;
	public float downY;
	/**
	 * Finger position when a trend-line drag began; middle drags offset the line by the finger's
	 * distance from this point.
	 */
	public ChartPoint dragStart = null;
	public PanningListener panningListener;
	public boolean magnifyEnabled;
	public Bitmap magnifiedBitmap;
	public boolean trendLineEnabled;
	/**
	 * True while the next tap in trend-line mode places the first end of a new line, false while
	 * it places the second.
	 */
	public boolean awaitingTrendStart = true;
	public LongPressListener longPressListener;
	/**
	 * Only one of the three trend drag flags is set by onDown, and it selects which part of the
	 * line onScroll moves.
	 */
	public boolean dragTrendStart = false;
	public boolean dragTrendEnd = false;
	public boolean dragTrendMiddle = false;

	/**
	 * Coordinates of the first two pointers during a pinch.
	 */
	public float firstX;
	public float firstY;
	public float secondX;
	public float secondY;
	/**
	 * Decides whether pointer counts and second-pointer coordinates are read from events at all.
	 */
	public boolean multiTouchSupported = false;
	public float pinchDistance;
	/**
	 * Static, so it is shared by every ChartView; it holds normalised indicator titles and must be
	 * assigned a list before the first onDraw, which calls size() on it.
	 */
	public static ArrayList<String> removedIndicators;
	/**
	 * Finger distance from the previous pinch event; -1 means the next pinch event only records a
	 * distance and does not zoom.
	 */
	public float lastPinchDistance = -1;
	public SingleTapListener singleTapListener;
	/**
	 * Time of the last pinch step or tap-placed line point, used for the 750 ms guards in onScroll
	 * and onSingleTapUp.
	 */
	public long lastActionTime = -1;
	/**
	 * Time of the first tap of a possible double tap; reset to -1 once a double tap has been
	 * handled.
	 */
	public long lastTapTime = -1;
	public RemoveIndicatorListener removeIndicatorListener;
	public DoubleTapListener doubleTapListener;
	/**
	 * One shared object that is mutated and passed to notifyListener after each change, so
	 * listeners see its current state rather than a copy.
	 */
	public CrossHairInfo crossHairInfo = new CrossHairInfo();

	/* Handling TrendLine */
	public TrendLine activeTrendLine;

	/**
	 * Copies of the first trend line's ends taken in onDown; a middle drag adds the finger offset
	 * to these rather than to the live line, so offsets do not accumulate across scroll events.
	 */
	public ChartPoint trendStartPoint = null;
	public ChartPoint trendEndPoint = null;

	/**
	 * Fibonacci counterparts of trendStartPoint and trendEndPoint, used the same way.
	 */
	public ChartPoint fibStartPoint = null;
	public ChartPoint fibEndPoint = null;

	public NotifyListener notifyListener;
	/**
	 * Cached full rendering of the view from which the magnifier crops; the magnify setters clear
	 * it so the next updateMagnifier re-renders.
	 */
	public Bitmap chartBitmap = null;

	/* Handling Fibonacci Line */
	public boolean fibonacciEnabled;

	/**
	 * The Fibonacci line being created by taps or moved by drags.
	 */
	public TrendLine activeFibLine;
	public boolean awaitingFibStart = true;
	public ChartPoint fibDragStart = null;
	public boolean dragFibMiddle;
	public boolean dragFibStart;
	public boolean dragFibEnd;
	public HeightListener heightListener;
	/**
	 * Height of the pane being laid out, as a percentage of chartWidth; 95 when the main pane is
	 * the only one shown.
	 */
	public int indicatorHeight;

	/**
	 * Reads the initial modes from seriesList at selectedIndex, so the list must hold at least one
	 * entry.
	 */
	public ChartView(Context context, ArrayList<BaseRenderer> renderers,
			ArrayList<ChartOptions> _seriesList, float w, float h,
			HeightListener listener) {
		super(context);

		// Build.VERSION.SDK is the API level as a string; levels 5 and above are treated as
		// supporting multi-touch.
		multiTouchSupported = Integer.parseInt(Build.VERSION.SDK) < 5 ? false
				: true;

		this.renderers = renderers;

		// Bound to the constructing thread's looper, so invalidateOnUi runs its redraws on that
		// thread.
		handler = new Handler();

		this.context = context;
		crossHairsEnabled = _seriesList.get(selectedIndex).isCrossHairsEnabled();
		magnifyEnabled = _seriesList.get(selectedIndex)
				.isMagnifyEnabled();
		trendLineEnabled = false;
		fibonacciEnabled = false;
		this.seriesList = _seriesList;
		zoomEnabled = _seriesList.get(selectedIndex).isZoomEnabled();
		chartWidth = w;
		chartHeight = h;
		// Uses this view as the detector's listener, so it receives onDown, onScroll,
		// onSingleTapUp and the other callbacks.
		gestureDetector = new GestureDetector(this);

		this.setOnTouchListener(this);

		// Created before any draw because onSingleTapUp loops over it.
		hitPoints = new ArrayList<Point>();

		heightListener = listener;

		// Field initialisers run before the constructor body, so this value replaces the 0 set
		// where density is declared.
		density = context.getResources().getDisplayMetrics().density;

	}

	public float density = 0;

	/**
	 * Converts dp to pixels and truncates to an int, for example 5 dp at density 1.5 gives 7 px;
	 * the result is also stored in densityPx.
	 */
	public final float dpToPx(float dp) {
		return densityPx = (int) (dp * density);
	}

	/**
	 * Posts invalidate through the handler, so it can be called from any thread and the redraw
	 * happens on the handler's thread.
	 */
	public final void invalidateOnUi() {

		handler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}

	/**
	 * Renders the whole view, including any crosshair or magnifier overlay, into a bitmap sized
	 * from the selected options; the view must have layout params set.
	 */
	public Bitmap createChartBitmap() {

		Bitmap returnedBitmap = Bitmap.createBitmap((int) seriesList.get(selectedIndex).getBitmapWidth(),
				(int) seriesList.get(selectedIndex).getBitmapHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		// Forces the view's bounds to its layout-param size, so the off-screen draw uses those
		// dimensions whatever the current layout is.
		this.layout(0, 0, this.getLayoutParams().width,
				this.getLayoutParams().height);
		this.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Reports the selected series' delete flag; while it is set, a touch on a Fibonacci line
	 * removes the lines instead of starting a drag.
	 */
	public boolean getDeleteFibonacciLine() {

		return seriesList.get(selectedIndex).isDeleteFibonacciLine();
	}

	public boolean getDeleteTrendLine() {

		return seriesList.get(selectedIndex).isDeleteTrendLine();
	}

	/**
	 * Returns whether Fibonacci mode is on, not whether a Fibonacci line exists.
	 */
	public boolean getFibonacciLine() {

		return fibonacciEnabled;
	}

	public boolean getTrendLine() {
		return trendLineEnabled;
	}

	/**
	 * One entry per seriesList position, filled in the same order by onDraw; an entry whose x is 0
	 * means that pane shows no remove button.
	 */
	public ArrayList<Point> hitPoints;

	@Override
	public boolean onDown(MotionEvent e) {

		// All drag flags are cleared first, so a drag from a previous gesture cannot carry over
		// when this touch misses every line.
		dragTrendStart = false;
		dragTrendEnd = false;
		dragTrendMiddle = false;

		dragFibMiddle = false;
		dragFibStart = false;
		dragFibEnd = false;

		downX = e.getX();
		downY = e.getY();

		// A fresh touch restarts pinch tracking, so the first pinch event of the gesture does not
		// zoom against an old distance.
		lastPinchDistance = -1;

		if (crossHairsEnabled) {

			touchX = e.getX();
			touchY = e.getY();

			invalidateOnUi();
		}

		// The return values of this method are not used by the view, because onTouchEvent discards
		// the detector's result and returns true.
		if (magnifyEnabled) {

			touchX = e.getX();
			touchY = e.getY();

			updateMagnifier();
			invalidateOnUi();
			return false;
		}

		// The drag origin is recorded for every touch in trend mode, before it is known whether a
		// line was hit.
		if (trendLineEnabled) {
			dragStart = new ChartPoint(e.getX(), e.getY());
		}
		// Snapshots the first trend line's ends before the hit test, so a middle drag has a base
		// even when the per-line branch below does not refresh it.
		if (seriesList.get(selectedIndex).getTrendLines().size() > 0) {

			TrendLine sm = seriesList.get(selectedIndex).getTrendLines().get(0);
			trendStartPoint = new ChartPoint(sm.getStartX(), sm.getStartY());
			trendEndPoint = new ChartPoint(sm.getEndX(), sm.getEndY());

		}
		if (fibonacciEnabled) {

			fibDragStart = new ChartPoint(e.getX(), e.getY());

		}
		if (seriesList.get(selectedIndex).getFibonacciLines().size() > 0) {

			TrendLine sm = seriesList.get(selectedIndex).getFibonacciLines().get(0);
			fibStartPoint = new ChartPoint(sm.getStartX(), sm.getStartY());
			fibEndPoint = new ChartPoint(sm.getEndX(), sm.getEndY());

		}

		// Tests each trend line; the flags are reset on each pass, so only the flags of the line
		// that was hit survive.
		if (trendLineEnabled) {

			for (TrendLine sm : seriesList.get(selectedIndex).getTrendLines()) {
				dragTrendMiddle = false;
				dragTrendStart = false;
				dragTrendEnd = false;

				if (isNearLine(new ChartPoint(e.getX(), e.getY()), sm.getStartPoint(),
						sm.getEndPoint())) {
					// In delete mode a hit removes every trend line and switches trend mode off,
					// which also switches off Fibonacci mode, so the method returns false after
					// the break.
					if (seriesList.get(selectedIndex).isDeleteTrendLine()) {
						seriesList.get(selectedIndex).removeTrendLines();
						setTrendLine(false);
						Toast.makeText(context, "Trend Series Deleted.",
								Toast.LENGTH_SHORT).show();
						invalidateOnUi();
						break;
					}
					// Start point, midpoint and end point act as three handles, and the nearest
					// one picks the drag kind: for a line from (0,0) to (100,0), a touch at (60,2)
					// is about 10 px from the midpoint and 40 px from the end, so the whole line
					// is moved.
					List<ChartPoint> list = new ArrayList<ChartPoint>();
					list.add(sm.getStartPoint());
					list.add(new ChartPoint((sm.getStartPoint().x + sm.getEndPoint()
							.x) / 2,
							(sm.getStartPoint().y + sm.getEndPoint().y) / 2));
					list.add(sm.getEndPoint());
					ChartPoint rm = nearestPoint(list,
							new ChartPoint(e.getX(), e.getY()));
					if (rm == null)
						continue;

					// Marks the line that onScroll will move; lines that were missed are
					// deselected in the else branch.
					sm.setSelected(true);
					if (list.indexOf(rm) == 0) {
						dragTrendStart = true;
					} else if (list.indexOf(rm) == 1) {
						dragTrendMiddle = true;
						// Refreshes the snapshot from the line that was actually hit.
						trendStartPoint = new ChartPoint(sm.getStartX(), sm.getStartY());
						trendEndPoint = new ChartPoint(sm.getEndX(), sm.getEndY());

					} else if (list.indexOf(rm) == 2) {
						dragTrendEnd = true;

					}

					invalidateOnUi();
					return true;
				} else
					sm.setSelected(false);

			}

		}
		if (fibonacciEnabled) {

			// Same hit test as for trend lines, but a hit in delete mode returns at once.
			for (TrendLine sm : seriesList.get(selectedIndex).getFibonacciLines()) {
				dragFibMiddle = false;
				dragFibStart = false;
				dragFibEnd = false;

				if (isNearLine(new ChartPoint(e.getX(), e.getY()), sm.getStartPoint(),
						sm.getEndPoint())) {
					if (seriesList.get(selectedIndex).isDeleteFibonacciLine()) {
						seriesList.get(selectedIndex).removeFibonacciLines();
						setFibonacciLine(false);
						Toast.makeText(context, "Trend Series Deleted.",
								Toast.LENGTH_SHORT).show();
						invalidateOnUi();
						return false;
					}
					List<ChartPoint> list = new ArrayList<ChartPoint>();
					list.add(sm.getStartPoint());
					list.add(new ChartPoint((sm.getStartPoint().x + sm.getEndPoint()
							.x) / 2,
							(sm.getStartPoint().y + sm.getEndPoint().y) / 2));
					list.add(sm.getEndPoint());
					ChartPoint rm = nearestPoint(list,
							new ChartPoint(e.getX(), e.getY()));
					if (rm == null)
						continue; // no points

					sm.setSelected(true);
					if (list.indexOf(rm) == 0) {
						dragFibStart = true;
					} else if (list.indexOf(rm) == 1) {
						dragFibMiddle = true;
						fibStartPoint = new ChartPoint(sm.getStartX(), sm.getStartY());
						fibEndPoint = new ChartPoint(sm.getEndX(), sm.getEndY());

					} else if (list.indexOf(rm) == 2) {
						dragFibEnd = true;

					}

					invalidateOnUi();
					return true;
				} else
					sm.setSelected(false);

			}
			// No Fibonacci line was hit, so the touch starts no drag.
			return false;
		}
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Streaming charts skip the pane layout and overlays and are drawn by the single renderer
		// in the else branch.
		if (seriesList.get(selectedIndex).getChartType() != ChartType.StreamingChart) {

			Paint paint = new Paint();

			paint.setTextSize(seriesList.get(selectedIndex).getLabelTextSize());

			if (seriesList.get(selectedIndex).getTypeface() != null) {

				paint.setTypeface(seriesList.get(selectedIndex).getTypeface());
			}

			if (seriesList.get(selectedIndex).isMeasureLabelText()) {
				// Label width comes from the configured sample text minus 10 dp, or else from the
				// width of three capital letters; the crosshair default position uses it.
				labelWidth = (int) (paint.measureText(seriesList.get(selectedIndex).getLabelMeasureText()) - dpToPx(10f));
			} else {
				labelWidth = (int) paint.measureText("HHH");
			}

			int totalHeight = 0;

			// Rebuilt on every draw so that entries keep matching seriesList positions.
			hitPoints.clear();
			boolean indiOut = false;
			for (int index = 0; index < seriesList.size(); index++) {

				Point point = new Point();
				point.x = 0;
				point.y = 0;

				// Titles are normalised the same way onSingleTapUp stores them: "RSI(14)" becomes
				// "RSI:14" and "MACD(12,26)" becomes "MACD:12:26".
				if (removedIndicators.size() > 0) {

					String s = seriesList.get(index).getTitle();
					if (s.contains("(")) {
						s = s.replace("(", ":");
						s = s.replace(",", ":");
						s = s.replace(")", "");
					}
					// A removed pane still adds a (0,0) entry to hitPoints, so indexes stay
					// aligned, but it takes no height and is not drawn.
					if (removedIndicators.contains(s)) {
						hitPoints.add(point);
						continue;
					}
				}

				// The first pane is the main chart; it takes 95 percent when it is not a spark
				// chart, keepMainHeight is off and the list size minus the removed count is 1, for
				// example 2 series with 1 removed.
				if (index == 0) {

					indicatorHeight = seriesList.get(selectedIndex).getMainChartHeight();

					if (seriesList.get(selectedIndex).getChartType() != ChartType.SparkLineChart
							&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkAreaChart
							&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkLineColoredChart
							&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkAreaColoredChart
							&& !seriesList.get(selectedIndex).isKeepMainHeight()&&seriesList.size()-removedIndicators.size()==1) {
						
						indicatorHeight = 95;
						seriesList.get(selectedIndex).setFullHeight(true);
					}

				} else {
					// Every other pane uses the indicator height and, when it is outlined or its
					// title is shown, gets a title strip above it.
					indicatorHeight = seriesList.get(selectedIndex).getIndicatorChartHeight();

					if (seriesList.get(index).getFrameStyle() == FrameStyle.OUTLINE
							|| seriesList.get(index).isShowTitle()) {

						paint.setColor(seriesList.get(index).getTitleColor());
						paint.setTextSize(dpToPx(seriesList.get(index)
								.getLabelTextSize()));

						Rect textBounds = new Rect();

						paint.getTextBounds("a", 0, 1, textBounds);
						paint.setStrokeWidth(1);

						paint.setStyle(Paint.Style.FILL);
						canvas.drawText(seriesList.get(index).getTitle(),
								0 + seriesList.get(selectedIndex).getLeftMargin(),
								totalHeight + 5 + textBounds.height(), paint);

						// The title strip adds 3 percent of chartWidth to the running top, for
						// example 12 px when chartWidth is 400.
						totalHeight = totalHeight
								+ (int) (chartWidth * 3) / 100;

						// Draws a red disc with a white ring and a horizontal bar, placed at x = d
						// + left margin, where d is chartHeight minus this series' left and right
						// margins.
						if (seriesList.get(selectedIndex).isShowRemoveButton()) {

							float d = chartHeight
									- (seriesList.get(index)
											.getLeftMargin() + seriesList.get(index).getRightMargin());
							paint.setColor(Color.RED);
							paint.setStyle(Paint.Style.FILL);
							canvas.drawCircle(
									d + seriesList.get(selectedIndex)
											.getLeftMargin(), totalHeight - dpToPx(0),
									dpToPx(5), paint);
							paint.setColor(Color.WHITE);
							paint.setStyle(Paint.Style.STROKE);
							paint.setStrokeWidth(1);
							canvas.drawCircle(
									d + seriesList.get(selectedIndex)
											.getLeftMargin(), totalHeight - dpToPx(0),
									dpToPx(5), paint);
							paint.setStrokeWidth(2);
							canvas.drawLine(
									d + seriesList.get(selectedIndex).getLeftMargin()
											- dpToPx(3),
									totalHeight - dpToPx(0),
									d + seriesList.get(selectedIndex).getLeftMargin()
											+ dpToPx(3),
									totalHeight - dpToPx(0), paint);
							// Stores the button position 3 dp above its centre line; the tap test
							// adds 5 dp to both coordinates before measuring the distance.
							point.x = (int) d + seriesList.get(selectedIndex)
									.getLeftMargin();
							point.y = (int) (totalHeight - dpToPx(3));

						}
						// Remembers that at least one indicator title strip was drawn, which
						// limits the crosshair to the main pane's height.
						indiOut = true;

					}

				}
				hitPoints.add(point);

				// The int cast is applied to the product before the integer division by 100:
				// chartWidth 401.5 with height 60 gives 24090 / 100 = 240 px.
				int tempIH = (int) (chartWidth * indicatorHeight) / 100;
				seriesList.get(selectedIndex).setCurrentHeight(tempIH);

				this.renderers.get(index).draw(canvas, 0 , totalHeight,
						chartHeight, (int) (chartWidth * indicatorHeight) / 100);

				// Panes are stacked, so each one starts where the previous one ended.
				totalHeight = totalHeight
						+ (int) (chartWidth * indicatorHeight) / 100;

			}
			// Adds a bottom margin of 5 percent of chartWidth before the height is reported to
			// heightListener.
			totalHeight += (int) (chartWidth * 5) / 100;

			if (heightListener != null) {
				heightListener.onHeightChanged(totalHeight);
			}

			// The crosshair is drawn by calling the selected renderer again with the touch
			// position, after all panes, so it appears on top of them.
			if (crossHairsEnabled
					&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkLineChart
					&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkAreaChart
					&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkLineColoredChart
					&& seriesList.get(selectedIndex).getChartType() != ChartType.SparkAreaColoredChart) {

				// Without a touch yet, the crosshair starts halfway across the width left after
				// the labels.
				if (touchX == 0) {
					touchX = (float) (chartHeight - labelWidth) / 2;
				}
				if (seriesList.get(selectedIndex).isFullHeightTouch()) {

					// With full-height touch the overlay spans every pane, which is the total
					// height without the bottom margin.
					int h = totalHeight - (int) (chartWidth * 5) / 100;
					renderers.get(selectedIndex).draw(canvas, touchX , touchY,
							chartHeight, h);

				} else {
					if (indiOut)
						renderers.get(selectedIndex).draw(canvas, touchX ,
								touchY, chartHeight,
								(int) (chartWidth * seriesList.get(selectedIndex).getMainChartHeight()) / 100);
					else
						renderers.get(selectedIndex).draw(canvas,
								touchX , touchY, chartHeight,
								(int) (chartWidth * 95) / 100);
				}
			}

			// The magnifier is drawn last, so it sits above the crosshair and the panes.
			if (magnifyEnabled) {
				renderers.get(selectedIndex).drawMagnifier(canvas, magnifiedBitmap,
						touchX , touchY, chartHeight,
						(int) (chartWidth * seriesList.get(selectedIndex).getMainChartHeight()) / 100);
			}

		} else {

			// A streaming chart gets only the selected renderer at 95 percent height, with no
			// crosshair, magnifier or remove buttons.
			renderers.get(selectedIndex).draw(canvas, 0, 0, chartHeight,
					(int) (chartWidth * 95) / 100);
		}

	}

	/**
	 * The touch position is stored only when a long-press listener is set.
	 */
	@Override
	public void onLongPress(MotionEvent e) {

		if (longPressListener != null) {
			longPressListener.onLongPress();

			touchX = e.getX();
			touchY = e.getY();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// The position is stored before any mode check, so the crosshair, magnifier and pan code
		// all read the current finger position.
		touchX = e2.getX();
		touchY = e2.getY();

		// Crosshair mode uses the scroll only to move the overlay, so no panning or zooming
		// happens.
		if (crossHairsEnabled) {
			invalidateOnUi();
			return false;
		}
		
		// Only selected lines react; without a selected line the scroll just redraws and trend
		// mode never pans the chart.
		if (trendLineEnabled) {

			for (int i = 0; i < seriesList.get(selectedIndex).getTrendLines().size(); i++) {

				if (!seriesList.get(selectedIndex).getTrendLines().get(i).isSelected()) {
					continue;
				}

				// The offset is measured from dragStart and added to the onDown snapshot: start
				// (100,50), dragStart (150,60) and finger (170,55) give offset (20,-5) and a new
				// start of (120,45).
				if (dragTrendMiddle) {

					float deltaX = e2.getX() - dragStart.x;
					float deltaY = e2.getY() - dragStart.y;

					if (trendStartPoint != null) {
						activeTrendLine.setStartX(trendStartPoint.getX()
								+ deltaX);
						// Each change of a pixel position also resets the matching index and value
						// to -1.
						activeTrendLine.setStartIndex(-1);

						activeTrendLine.setStartY(trendStartPoint.getY()
								+ deltaY);
						activeTrendLine.setStartValue(-1.0);

						activeTrendLine.setEndX(trendEndPoint.getX()
								+ deltaX);
						activeTrendLine.setEndIndex(-1);

						activeTrendLine.setEndY(trendEndPoint.getY()
								+ deltaY);
						activeTrendLine.setEndValue(-1.0);
					}

					invalidateOnUi();
					return true;

				} else if (dragTrendStart) {
					activeTrendLine.setStartX(e2.getX());
					activeTrendLine.setStartIndex(-1);

					activeTrendLine.setStartY(e2.getY());
					activeTrendLine.setStartValue(-1.0);

					// Scroll callbacks arrive on the thread that delivers touch events, so
					// invalidate is called directly here.
					invalidate();
					return true;
				} else if (dragTrendEnd) {

					activeTrendLine.setEndX(e2.getX());
					activeTrendLine.setEndIndex(-1);

					activeTrendLine.setEndY(e2.getY());
					activeTrendLine.setEndValue(-1.0);

					invalidate();
					return true;

				} else {
					continue;
				}

			}

			invalidateOnUi();

			return false;
		}

		// Re-crops the magnified image around the new finger position.
		if (magnifyEnabled) {
			updateMagnifier();
			invalidateOnUi();
			return false;
		}
		
		if (fibonacciEnabled) {

			for (int i = 0; i < seriesList.get(selectedIndex).getFibonacciLines().size(); i++) {
				if (!seriesList.get(selectedIndex).getFibonacciLines().get(i).isSelected()) {
					continue;
				}

				// Moves both ends by the finger offset from fibDragStart, using the onDown
				// snapshot as the base.
				if (dragFibMiddle) {
					float deltaX = e2.getX() - fibDragStart.x;
					float deltaY = e2.getY() - fibDragStart.y;

					if (fibStartPoint != null) {

						activeFibLine.setStartX(fibStartPoint.getX()
								+ deltaX);

						activeFibLine.setStartIndex(-1);
						activeFibLine.setStartY(fibStartPoint.getY()
								+ deltaY);
						activeFibLine.setStartValue(-1.0);

						activeFibLine.setEndX(fibEndPoint.getX() + deltaX);
						activeFibLine.setEndIndex(-1);

						activeFibLine.setEndY(fibEndPoint.getY() + deltaY);
						activeFibLine.setEndValue(-1.0);
					}
					System.out.println("EndIndex= " + seriesList.get(selectedIndex).getBarPositions().size());
					System.out.println("EndIndex event2.getX()= " + activeFibLine.getEndX()
							+ "=y=" + activeFibLine.getEndY());

					invalidateOnUi();
					return true;
				} else if (dragFibStart) {
					System.out.println("222222222222222222222");
					activeFibLine.setStartX(e2.getX());
					activeFibLine.setStartIndex(-1);

					activeFibLine.setStartY(e2.getY());
					activeFibLine.setStartValue(-1.0);

					invalidate();
					return true;
				} else if (dragFibEnd) {
					System.out.println("33333333333333333333");
					activeFibLine.setEndX(e2.getX());
					activeFibLine.setEndIndex(-1);

					activeFibLine.setEndY(e2.getY());
					activeFibLine.setEndValue(-1.0);

					invalidate();
					return true;
				}

				else {
					continue;
				}
			}
			invalidateOnUi();
			return false;
		}

		// Without multi-touch support every scroll counts as single-finger panning.
		int pointerCount = 1;
		if (multiTouchSupported) {
			pointerCount = TouchUtils.getPointerCount(e2);
		}

		if (pointerCount != 2)// single finger panning
		{
			// Panning is ignored for 750 ms after lastActionTime, which pinch steps and tap-placed
			// line points set.
			if (lastActionTime != -1) {
				long currentTime = new Date().getTime();
				if (lastActionTime + 750 > currentTime) {
					return false;
				}
			}

			// A finger moving right scrolls back towards the start: the offset drops by the
			// distance moved and stops at 0, for example offset 30 with a move of 50 becomes 0.
			if (touchX > downX) {

				float delta = touchX - downX;

				for (int i = 0; i < seriesList.size(); i++) {

					double scrollOffset = seriesList.get(i).getScrollOffset();
					double offset = scrollOffset - delta;
					if (offset > 0) {
						seriesList.get(i).setScrollOffset(offset);
						
						crossHairInfo.setScrollOffset(offset);
							
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						seriesList.get(i)
								.setLeftX(seriesList.get(i).getLeftX()
										+ delta);
						
						crossHairInfo.setLeftX(
								seriesList.get(i).getLeftX());
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
					} else {
						seriesList.get(i).setScrollOffset(0.0);
												
						crossHairInfo.setScrollOffset(0.0);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						// When clamped at 0, reverse-scroll charts shift leftX by the offset they
						// had before, and others reset leftX to 0.
						if (seriesList.get(selectedIndex).isReverseScroll()) {
							seriesList.get(i).setLeftX(
									(float) (seriesList.get(i).getLeftX()
											+ scrollOffset));
						} else {
							seriesList.get(i).setLeftX((float) 0);
						}
						
						crossHairInfo.setLeftX(
								(float) (seriesList.get(i).getLeftX() + scrollOffset));
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
					}

				}
			} else {
				// A finger moving left scrolls forward, and offset plus visible width may not pass
				// the total width: total 1000, visible 400, offset 550 and a move of 80 give 630,
				// which is clamped to 600.
				float delta = downX - touchX;
				for (int i = 0; i < seriesList.size(); i++) {

					double offset = seriesList.get(i).getScrollOffset() + delta;
					if ((offset + seriesList
							.get(i).getVisibleWidth()) <= seriesList.get(i)
							.getTotalWidth()) {
						seriesList.get(i).setScrollOffset(offset);
						
						crossHairInfo.setScrollOffset(offset);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						seriesList.get(i)
								.setLeftX(seriesList.get(i).getLeftX()
										- delta);
						
						crossHairInfo.setLeftX(
								seriesList.get(i).getLeftX());
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
					} else {
						seriesList.get(i).setScrollOffset(
								seriesList.get(i).getTotalWidth()
										- seriesList.get(i).getVisibleWidth());
						
						crossHairInfo.setScrollOffset(
								seriesList.get(i).getTotalWidth()
								- seriesList.get(i).getVisibleWidth());
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						if (seriesList.get(selectedIndex).isReverseScroll()) {
							seriesList.get(i).setLeftX((float) 0);
						} else {
							seriesList.get(i).setLeftX(
									(float) (seriesList.get(i).getTotalWidth()
											- seriesList.get(i).getVisibleWidth()));
						}
						
						crossHairInfo.setLeftX(0);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						crossHairInfo.setLeftX(0);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
					}
				}
			}
			// Moves the reference point, so the next event pans only by the new movement.
			downX = touchX;

			invalidateOnUi();
		} else// two finger pinch zoom
		{
			// Pinch zoom needs multi-touch support, pinch zoom enabled on the selected series, and
			// a chart type other than streaming.
			if (!multiTouchSupported) {
				return false;
			}
			if (!seriesList.get(selectedIndex).isPinchZoomEnabled()) {
				return false;
			}
			if (seriesList.get(selectedIndex).getChartType() == ChartType.StreamingChart) {
				return false;
			}

			if (multiTouchSupported) {
				firstX = TouchUtils.getX(e2, 0);
				firstY = TouchUtils.getY(e2, 0);
				secondX = TouchUtils.getX(e2, 1);
				secondY = TouchUtils.getY(e2, 1);
			}

			// Euclidean distance between the two fingers.
			pinchDistance = (float) Math.sqrt((Math
					.pow((secondX - firstX), 2) + Math.pow((secondY - firstY),
					2)));

			if (lastPinchDistance != -1) {
				float barSpacing = seriesList.get(selectedIndex).getBarSpacing();
				float minGap;

				// Fingers moving closer zoom out by one zoom step, but spacing may not drop below
				// the gap that fits every point in the visible width minus padding: visible 400,
				// padding 10 and 39 points give 380 / 38 = 10.
				if (lastPinchDistance > pinchDistance) {

					barSpacing -= seriesList.get(selectedIndex).getZoomStep();

					int max = seriesList.get(selectedIndex).getDataPoints().size();
					minGap = (seriesList.get(selectedIndex).getVisibleWidth() - (seriesList
							.get(selectedIndex).getPadding() * 2))
							/ (max - 1);

					if (barSpacing < minGap) {
						barSpacing = minGap;
					}

				} else {
					// Fingers moving apart zoom in by one step, capped at the maximum spacing.
					if (barSpacing < seriesList.get(selectedIndex)
							.getMaxBarSpacing()) {

						barSpacing += seriesList.get(selectedIndex)
								.getZoomStep();

						if (barSpacing > seriesList.get(selectedIndex)
								.getMaxBarSpacing()) {
							barSpacing = seriesList.get(selectedIndex)
									.getMaxBarSpacing();
						}
					}
				}

				seriesList.get(selectedIndex).setBarSpacing(barSpacing);
				
				crossHairInfo.setBarSpacing(barSpacing);
				
				if (notifyListener != null) {
					notifyListener.onNotify(crossHairInfo);
				}

				// After BarSpacer runs, the selected series' bar positions and total width are
				// read back and copied to every series, so all panes stay aligned.
				BarSpacer spacer = new BarSpacer();
				spacer.applyBarSpacing(seriesList.get(selectedIndex),
						barSpacing);

				List<Double> datesList = seriesList.get(selectedIndex)
						.getBarPositions();
				double w = seriesList.get(selectedIndex).getTotalWidth();

				for (int i = 0; i < seriesList.size(); i++) {

					seriesList.get(i).setTotalWidth(w);
					seriesList.get(i).setBarPositions(datesList);
					seriesList.get(i).setBarSpacing(barSpacing);

					// Recentres on the middle visible bar: first 20 and last 40 give bar 30, whose
					// position minus half the visible width becomes the offset, clamped to 0 and
					// to total width minus visible width.
					int barStart = seriesList.get(i).getLastVisibleBar();
					int barEnd = seriesList.get(i).getFirstVisibleBar();
					int midBar = barEnd + (barStart - barEnd) / 2;

					double midBarPlacement = datesList.get(midBar);
					midBarPlacement -= seriesList.get(selectedIndex).getVisibleWidth() / 2;

					if (seriesList.get(selectedIndex).getVisibleWidth() / 2 >= datesList
							.get(midBar)) {
						midBarPlacement = 0;
					}

					if ((midBarPlacement + seriesList.get(selectedIndex).getVisibleWidth()) > seriesList
							.get(selectedIndex).getTotalWidth()) {
						midBarPlacement = seriesList.get(selectedIndex).getTotalWidth()
								- seriesList.get(selectedIndex).getVisibleWidth();

						seriesList.get(i).setLeftX(0);
						crossHairInfo.setLeftX(0);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
					}

					
					seriesList.get(i).setScrollOffset(midBarPlacement);
					
					crossHairInfo.setScrollOffset(midBarPlacement);
					
					if (notifyListener != null) {
						notifyListener.onNotify(crossHairInfo);
					}
				}
			}

			// Saves the distance for the next event and starts the 750 ms pan guard.
			lastPinchDistance = pinchDistance;
			Date d = new Date();
			lastActionTime = d.getTime();

			invalidateOnUi();
		}

		// Returns false on every path that reaches the end.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// Streaming charts consume taps without any action.
		if (seriesList.get(selectedIndex).getChartType() == ChartType.StreamingChart) {
			return true;
		}

		// When the series hands taps off, the listener is told and no chart action follows.
		if (seriesList.get(selectedIndex).isSingleTapHandled()) {
			if (this.singleTapListener != null) {
				singleTapListener.onSingleTap();
			}
			return true;
		}

		// Lifting the finger hides the magnifier by dropping its image.
		if (e.getAction() == MotionEvent.ACTION_UP && magnifyEnabled) {
			magnifiedBitmap = null;
			invalidateOnUi();
		}

		if (crossHairsEnabled) {
			touchX = e.getX();
			touchY = e.getY();

		} else if (trendLineEnabled) {

			// In delete mode taps do nothing; deletion happens by touching a line in onDown.
			if (seriesList.get(selectedIndex).isDeleteTrendLine()) {
				return true;
			}

			// Taps create a line only while the series has no trend line, so at most one line is
			// made this way.
			if (seriesList.get(selectedIndex).getTrendLines().size() < 1) {

				long currentTime = new Date().getTime();
				// Taps within 750 ms of the last line point are ignored.
				if (lastActionTime + 750 > currentTime) {
					return false;
				}

				// The first tap creates a zero-length line at the touch-down point, and the second
				// sets its end, puts its ends in left-to-right order and adds it to the series.
				if (awaitingTrendStart) {
					activeTrendLine = new TrendLine();
					activeTrendLine.setStartX(downX);
					activeTrendLine.setEndX(downX);

					activeTrendLine.setStartY(downY);
					activeTrendLine.setEndY(downY);

					awaitingTrendStart = false;
				} else {
					activeTrendLine.setEndX(downX);

					activeTrendLine.setEndY(downY);

					awaitingTrendStart = true;

					TrendLine l = finishTrendLine(activeTrendLine);
					activeTrendLine = l;

					seriesList.get(selectedIndex).addTrendLine(activeTrendLine);
				}

				invalidateOnUi();

				lastActionTime = currentTime;
			}
		} else if (magnifyEnabled) {

			touchX = e.getX();
			touchY = e.getY();
		} else if (fibonacciEnabled) {

			if (seriesList.get(selectedIndex).isDeleteFibonacciLine()) {
				return true;
			}
			
			// Same two-tap creation as for trend lines, applied to the single Fibonacci line.
			if (seriesList.get(selectedIndex).getFibonacciLines().size() < 1) {

				long currentTime = new Date().getTime();
				if (lastActionTime + 750 > currentTime) {
					return false;
				}

				if (awaitingFibStart) {
					activeFibLine = new TrendLine();
					activeFibLine.setStartX(downX);
					activeFibLine.setEndX(downX);
					activeFibLine.setStartY(downY);
					activeFibLine.setEndY(downY);

					awaitingFibStart = false;
				} else {
					activeFibLine.setEndX(downX);

					activeFibLine.setEndY(downY);
					awaitingFibStart = true;

					TrendLine l = finishFibonacciLine(activeFibLine);
					activeFibLine = l;

					seriesList.get(selectedIndex).addFibonacciLine(activeFibLine);
				}

				invalidateOnUi();

				lastActionTime = currentTime;
			}
		} else {

			// With no mode active, taps are tested against the remove buttons and then checked for
			// a double tap.
			int x = (int) e.getX();
			int y = (int) e.getY();

			for (int index = 0; index < hitPoints.size(); index++) {

				if (hitPoints.get(index).x != 0) {

					// The button centre is the stored point plus 5 dp on each axis, and a hit lies
					// within 10 dp of it: at density 2, stored (300,40) gives centre (310,50), and
					// a tap at (305,48) is about 5.4 px away, which is under 20.
					int newX = (int) (hitPoints.get(index).x + dpToPx(5));
					int newY = (int) (hitPoints.get(index).y + dpToPx(5));

					int lineA = newX - x;
					int lineB = newY - y;

					double lineC = Math.sqrt((lineA * lineA) + (lineB * lineB));

					if (lineC < dpToPx(10)) {

						// Stored with the same normalisation onDraw uses to hide the pane, and a
						// title of "volume" in any case also switches off the main chart's volume.
						String s = seriesList.get(index).getTitle();
						s = s.replace("(", ":");
						s = s.replace(",", ":");
						s = s.replace(")", "");
						if (s.equalsIgnoreCase("volume")) {
							seriesList.get(selectedIndex).setVolumeVisible(false);
						}
						removedIndicators.add(s);

						if (this.removeIndicatorListener != null) {
							removeIndicatorListener.onRemoveIndicator(s);
						}

						ChartLog.log("Indicator Removed = " + s);

						break;
					}
				}

			}

			// A second tap within 250 ms of the first and within 30 px of it counts as a double
			// tap.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTapTime < 250) {
				// double tap

				float barSpacing = seriesList.get(selectedIndex).getBarSpacing();

				if (isWithinRadius(tapX, tapY, e.getX(), e.getY())) {

					if (seriesList.get(selectedIndex).isDoubleTapHandled()) {

						if (this.doubleTapListener != null) {
							this.doubleTapListener.onDoubleTap();
						}

						return true;
					}
					// Double-tap zoom toggles: at default spacing it fits every point in view,
					// otherwise it restores the default spacing.
					if (zoomEnabled) {
						boolean zoomOut = false;

						if (seriesList.get(selectedIndex).getBarSpacing() == seriesList
								.get(selectedIndex).getDefaultBarSpacing()) {
							// The fit-all spacing uses the same formula as the pinch minimum, for
							// example 380 / 38 = 10 for 39 points.
							int max = seriesList.get(selectedIndex).getDataPoints().size();
							barSpacing = (seriesList.get(selectedIndex).getVisibleWidth() - (seriesList
									.get(selectedIndex).getPadding() * 2))
									/ (max - 1);

							seriesList.get(selectedIndex).setLeftX(0);
							
							crossHairInfo.setLeftX(0);
							
							if (notifyListener != null) {
								notifyListener.onNotify(crossHairInfo);
							}

							zoomOut = true;
						} else {
							barSpacing = seriesList.get(selectedIndex)
									.getDefaultBarSpacing();
						}

						seriesList.get(selectedIndex).setBarSpacing(barSpacing);

						BarSpacer spacer = new BarSpacer();
						spacer.applyBarSpacing(seriesList.get(selectedIndex),
								barSpacing);

						List<Double> datesList = seriesList.get(
								selectedIndex).getBarPositions();
						double w = seriesList.get(selectedIndex).getTotalWidth();

						// Read after leftX was set to 0 in the zoom-out branch, so after zooming
						// out every series gets leftX 0.
						float leftXPosition = seriesList.get(selectedIndex).getLeftX();
						
						crossHairInfo.setBarSpacing(barSpacing);
						
						if (notifyListener != null) {
							notifyListener.onNotify(crossHairInfo);
						}
						
						for (int i = 0; i < seriesList.size(); i++) {

							seriesList.get(i).setTotalWidth(w);
							seriesList.get(i).setBarPositions(datesList);
							seriesList.get(i).setBarSpacing(barSpacing);

							if (zoomOut) {
								// Zooming out scrolls to the end of the data, which is total width
								// minus visible width, or 0 when everything fits.
								double midBarPlacement = w
										- seriesList.get(selectedIndex)
												.getVisibleWidth();

								if (seriesList.get(selectedIndex).getVisibleWidth() >= w) {
									midBarPlacement = 0;
								}

								seriesList.get(i).setScrollOffset(midBarPlacement);
								
								crossHairInfo.setScrollOffset(midBarPlacement);
								
								if (notifyListener != null) {
									notifyListener.onNotify(crossHairInfo);
								}

								seriesList.get(i).setLeftX(leftXPosition);
								
								crossHairInfo.setLeftX(leftXPosition);
								
								if (notifyListener != null) {
									notifyListener.onNotify(crossHairInfo);
								}
								
							} else {

								// Zooming in recentres on the middle visible bar, clamped the same
								// way as in pinch zoom.
								int barStart = seriesList.get(i).getLastVisibleBar();
								int barEnd = seriesList.get(i).getFirstVisibleBar();
								int midBar = barEnd + (barStart - barEnd) / 2;

								double midBarPlacement = datesList.get(midBar);
								midBarPlacement -= seriesList.get(selectedIndex)
										.getVisibleWidth() / 2;

								if (seriesList.get(selectedIndex).getVisibleWidth() / 2 >= datesList
										.get(midBar)) {
									midBarPlacement = 0;
								}

								if ((midBarPlacement + seriesList.get(
										selectedIndex).getVisibleWidth()) > seriesList
										.get(selectedIndex).getTotalWidth()) {
									midBarPlacement = seriesList.get(
											selectedIndex).getTotalWidth()
											- seriesList.get(selectedIndex)
													.getVisibleWidth();

									seriesList.get(i).setLeftX(0);
									
									crossHairInfo.setLeftX(0);
									
									if (notifyListener != null) {
										notifyListener.onNotify(crossHairInfo);
									}
									
								}

								seriesList.get(i).setScrollOffset(midBarPlacement);
								
								crossHairInfo.setScrollOffset(midBarPlacement);
								
								if (notifyListener != null) {
									notifyListener.onNotify(crossHairInfo);
								}
								
								// leftX becomes the width left to the right of the view: total
								// 1000, offset 300 and visible 400 give 300.
								seriesList.get(i).setLeftX((float) (seriesList.get(
										selectedIndex).getTotalWidth()
										- (midBarPlacement + seriesList.get(
												selectedIndex).getVisibleWidth())));
								
								crossHairInfo.setLeftX((float) (seriesList.get(
										selectedIndex).getTotalWidth()
										- (midBarPlacement + seriesList.get(
												selectedIndex).getVisibleWidth())));
								
								if (notifyListener != null) {
									notifyListener.onNotify(crossHairInfo);
								}
							}
						}
					}
				}

				// Clearing the time makes a third tap start a new pair rather than form another
				// double tap.
				lastTapTime = -1;

			} else {

				lastTapTime = currentTime;
			}

			tapX = e.getX();
			tapY = e.getY();
		}

		// Every tap that gets this far redraws and is reported as consumed.
		invalidateOnUi();

		return true;
	}

	/**
	 * The event goes through onTouchEvent's mode and area checks to the gesture detector; when it
	 * is refused there, normal View dispatch calls onTouchEvent again, which refuses it the same way.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean val = onTouchEvent(event);

		return val;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With every mode off, the event is refused so that the views behind can handle it.
		if (!zoomEnabled && !crossHairsEnabled && !trendLineEnabled && !magnifyEnabled && !fibonacciEnabled) {
			return false;
		}

		// Full-height touch accepts any y; otherwise only touches above the main pane's bottom are
		// accepted, for example y < 240 when chartWidth is 400 and the main height is 60 percent.
		if (seriesList.get(selectedIndex).isFullHeightTouch()) {

		} else {
			if (!(event.getY() < chartWidth * seriesList.get(selectedIndex).getMainChartHeight() / 100)) {
				return false;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP && magnifyEnabled) {
			magnifiedBitmap = null;
			invalidateOnUi();
		}

		// Panning is reported as true only for move events and as false for down, up and every
		// other action.
		if (panningListener != null) {

			int act = event.getAction();

			if (act == MotionEvent.ACTION_MOVE) {
				panningListener.onPanning(true);
			} else {
				panningListener.onPanning(false);
			}
		}

		// The detector's result is ignored and true is returned, so the view keeps receiving the
		// rest of the gesture.
		gestureDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * Switches off only trend-line mode and leaves the magnifier and Fibonacci flags as they are.
	 */
	public void setCrossHairs(boolean enabled) {

		crossHairsEnabled = enabled;
		trendLineEnabled = false;
		
		crossHairInfo.setCrossHairsEnabled(enabled);
		if(notifyListener!=null){
			notifyListener.onNotify(crossHairInfo);
		}
		
		this.invalidateOnUi();
	}

	/**
	 * Switches off the other modes and clears Fibonacci delete mode on every series.
	 */
	public void setFibonacciLine(boolean enabled) {

		crossHairsEnabled = false;
		magnifyEnabled = false;
		trendLineEnabled = false;
		fibonacciEnabled = enabled;
		
		for (int i = 0; i < seriesList.size(); i++) {
			seriesList.get(i).setFibonacciLineEnabled(enabled);
			seriesList.get(i).setFibonacciDeleteMode(false);
		}

		this.invalidateOnUi();
	}

	public void setMagnify(boolean enabled) {
		
		// setTrendLine(false) also switches off Fibonacci mode and the magnifier before the
		// magnifier flag is set again below.
		setTrendLine(false);
		
		// Dropping the cached bitmap makes the next updateMagnifier render the chart again.
		chartBitmap = null;
		magnifiedBitmap = null;

		magnifyEnabled = enabled;
		crossHairsEnabled = false;
		// Plain magnify mode marks every series as not movable, which setMagnifyMovable sets
		// instead.
		for (int i = 0; i < seriesList.size(); i++) {
			seriesList.get(i).setMagnifyMovable(false);
		}
		invalidateOnUi();
	}

	public void setMagnifyMovable(boolean enabled) {
		
		setTrendLine(false);
		
		crossHairsEnabled = false;

		chartBitmap = null;
		magnifiedBitmap = null;

		magnifyEnabled = enabled;
		for (int i = 0; i < seriesList.size(); i++) {
			seriesList.get(i).setMagnifyMovable(enabled);
		}
		invalidateOnUi();

	}

	public void setOnDoubleTapListener(DoubleTapListener listener) {
		this.doubleTapListener = listener;
	}

	public void setOnLongPressListener(LongPressListener listener) {

		this.longPressListener = listener;

	}

	public void setOnNotifyListener(NotifyListener listener) {
		this.notifyListener = listener;
	}

	public void setOnPanningListener(PanningListener listener) {
		this.panningListener = listener;
	}

	public void setOnRemoveIndicatorListener(RemoveIndicatorListener listener) {

		this.removeIndicatorListener = listener;

	}

	public void setOnSingleTapListener(SingleTapListener listener) {
		this.singleTapListener = listener;
	}

	/**
	 * Switches off crosshair, magnifier and Fibonacci modes and clears trend delete mode on every
	 * series.
	 */
	public void setTrendLine(boolean enabled) {
		crossHairsEnabled = false;
		magnifyEnabled = false;
		fibonacciEnabled = false;
		trendLineEnabled = enabled;

		for (int i = 0; i < seriesList.size(); i++) {
			seriesList.get(i).setTrendLineEnabled(enabled);
			seriesList.get(i).setTrendDeleteMode(false);
		}

		invalidateOnUi();

	}

	/**
	 * xValues decides how many points are added, so a shorter yValues array throws
	 * ArrayIndexOutOfBoundsException, while the full array is still appended to the series values.
	 */
	public void addSeries(ArrayList<Date> xValues, double[] yValues,
			String seriesTitle) {

		ChartData2 series = seriesList.get(selectedIndex).getChartData();

		DataPoints dataPoints = new DataPoints(seriesTitle);

		for (int index = 0, len = xValues.size(); index < len; index++) {
			long xVal = xValues.get(index).getTime();
			double yVal = yValues[index];
			dataPoints.add(xVal, yVal);
		}
		seriesList.get(selectedIndex).getSeriesValues().add(yValues);
		series.addDataPoints(dataPoints);

		seriesList.get(selectedIndex).setChartData(series);
		invalidateOnUi();
	}

	/***
	 * Finish this trend line, swapping its ends so that it runs left to right.
	 * 
	 * @return The finished line
	 */
	public final TrendLine finishTrendLine(TrendLine line) {

		// Reads the ends from the parameter but writes to and returns activeTrendLine; its only
		// caller passes that same field, so both are the same object: start (200,80) and end
		// (50,120) become start (50,120) and end (200,80).
		float x1 = line.getStartX();
		float x2 = line.getEndX();
		float y1 = line.getStartY();
		float y2 = line.getEndY();

		if (x1 > x2) {
			activeTrendLine.setStartX(x2);
			activeTrendLine.setStartY(y2);
			activeTrendLine.setEndX(x1);
			activeTrendLine.setEndY(y1);
		}
		return activeTrendLine;
	}

	/**
	 * Draws an opaque disc and then the bitmap with SRC_IN, which keeps bitmap pixels only inside
	 * the disc; the radius is half the width, so square input gives a full circle.
	 */
	public final Bitmap makeCircular(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Takes the height before the width; scaling 40 px to 80 px uses a factor of 2 on that axis.
	 */
	public final Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix m = new Matrix();
		m.postScale((float) wantedWidth / width, (float) wantedHeight
				/ height);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
	}

	/**
	 * Crops a square of the configured size centred on the finger, doubles it and makes it round:
	 * with crop size 50 and a touch at (10,100), cropX would be -15 and becomes 0, while cropY is
	 * 75.
	 */
	public final void updateMagnifier() {

		if (chartBitmap == null) {
			chartBitmap = createChartBitmap();
		}

		int canvasCropSize = seriesList.get(selectedIndex).getMagnifierCropSize();
		int magnifierSize = canvasCropSize * 2;

		int cropX = ((int) touchX) - (canvasCropSize / 2);
		int cropY = ((int) touchY) - (canvasCropSize / 2);

		if (cropX < 0) {
			cropX = 0;
		} else {
			// Near the right or bottom edge the crop is moved inside the bitmap so that it keeps
			// its full size.
			if (cropX + canvasCropSize >= chartBitmap.getWidth()) {
				cropX = chartBitmap.getWidth() - canvasCropSize;
			}
		}
		if (cropY < 0) {
			cropY = 0;
		} else {
			if (cropY + canvasCropSize >= chartBitmap.getHeight()) {
				cropY = chartBitmap.getHeight() - canvasCropSize;
			}
		}
		magnifiedBitmap = Bitmap.createBitmap(chartBitmap, cropX, cropY,
				canvasCropSize, canvasCropSize);
		magnifiedBitmap = scaleBitmap(magnifiedBitmap, magnifierSize,
				magnifierSize);
		magnifiedBitmap = makeCircular(magnifiedBitmap);

	}

	/***
	 * Get the point nearest to the touched location.
	 * 
	 * @param points
	 *            The candidate points to search through
	 * @param location
	 *            The touch location
	 * @return The point nearest to the touched location
	 */
	public ChartPoint nearestPoint(List<ChartPoint> points, ChartPoint location) {
		// Returns null for an empty list, and on equal distances the earlier point wins because
		// the comparison is strict.
		float minDistance = Float.MAX_VALUE;
		ChartPoint closest = null;
		for (ChartPoint point : points) {
			float distance = (float) Math.sqrt(Math.pow(
					(point.x - location.x), 2)
					+ Math.pow((point.y - location.y), 2));
			if (distance < minDistance) {
				closest = point;
				minDistance = distance;
			}
		}

		return closest;
	}

	// ==================== Fibonacci Line ====================

	/***
	 * Finish this line, swapping its ends so that it runs left to right.
	 * 
	 * @return The finished line
	 */
	public final TrendLine finishFibonacciLine(TrendLine line) {

		// Reads from the parameter and writes to activeFibLine, which is the line its caller
		// passes.
		float x1 = line.getStartX();
		float x2 = line.getEndX();
		float y1 = line.getStartY();
		float y2 = line.getEndY();

		if (x1 > x2) {
			activeFibLine.setStartX(x2);
			activeFibLine.setStartY(y2);
			activeFibLine.setEndX(x1);
			activeFibLine.setEndY(y1);
		}
		return activeFibLine;
	}

	/**
	 * Treats the touch as on the segment when the two distances to the ends add up to within 3 px
	 * of the segment length: for (0,0) to (100,0), a touch at (50,5) gives 100.5 and is near, and
	 * one at (50,20) gives about 107.7 and is not.
	 */
	public final boolean isNearLine(ChartPoint ct, ChartPoint p1, ChartPoint p2) {
		int offset = 0;
		double a = distanceBetween(ct, p1, offset);
		double b = distanceBetween(ct, p2, offset);
		double c = distanceBetween(p1, p2, offset);

		if (Math.abs(c - (a + b)) < 3) {
			return true;
		}

		a = distanceBetween(ct, p1, offset);
		b = distanceBetween(ct, p2, offset);
		c = distanceBetween(p1, p2, offset);

		if (Math.abs(c - (a + b)) < 3) {
			return true;
		}

		return false;
	}

	public final double distanceBetween(ChartPoint p1, ChartPoint p2, int chartOffset) {

		// The offset is subtracted from both coordinates of the first point only; with 0 this is
		// the plain Euclidean distance.
		double distanceX = (p1.x - chartOffset) - p2.x;
		double distanceY = (p1.y - chartOffset) - p2.y;

		return Math.sqrt(((distanceX * distanceX) + (distanceY * distanceY)));
	}

	/**
	 * Inclusive 30 px radius used for double-tap matching.
	 */
	public final boolean isWithinRadius(double x1, double y1, double x2, double y2) {
		double distance = Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));

		if (distance <= 30)
			return true;
		else
			return false;
	}

	/**
	 * Flings are not handled, so panning stops when the finger lifts.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}
}
