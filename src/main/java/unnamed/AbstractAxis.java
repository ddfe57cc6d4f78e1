/*
 * Base class for a chart axis over Comparable values that turns property changes and visible-range
 * changes into calls to the subclass's invalidate and recalculate. Properties bound to
 * InvalidatingListener request invalidate(false). Those bound to RedrawListener request
 * invalidate(true). Every change to visibleRange is checked against the range type and the zoom
 * limits, then either passed on to onVisibleRangeChanged and any RangeChangeListener or rolled
 * back. The animator and the tick, tick-coordinate and label providers are swapped through
 * setters. They are attached to the shared ComponentServices only while the axis itself reports
 * attached.
 */
package unnamed;

import java.util.Objects;

public abstract class AbstractAxis<T extends Comparable<T>> implements AxisHost2 {
	public final RedrawListener redrawListener;
	public final InvalidatingListener invalidatingListener;
	public final ObservableProperty<CharSequence> label;
	public final ObservableProperty<String> rangeText;
	public final ObservableProperty<String> labelText;

	public final BooleanProperty drawLabels;
	public final BooleanProperty drawMajorTicks;
	public final BooleanProperty drawMinorTicks;
	public final BooleanProperty drawMajorGridLines;
	public final BooleanProperty drawMinorGridLines;
	public final BooleanProperty drawMajorBands;

	public final ObservableProperty<StrokeStyle> majorTickLineStyle;
	public final ObservableProperty<StrokeStyle> minorTickLineStyle;
	public final ObservableProperty<StrokeStyle> majorGridLineStyle;
	public final ObservableProperty<StrokeStyle> minorGridLineStyle;

	public final ObservableProperty<TextStyle> tickLabelStyle;

	public final BooleanProperty validFlag;

	public final ObservableProperty<FillStyle> majorBandFill;
	public final ObservableProperty<FillStyle> minorBandFill;

	public final FloatProperty tickLength;
	public final FloatProperty labelSpacing;

	public final ObservableProperty<Comparable> startValues;
	public final ObservableProperty<Comparable> endValues;

	public final BooleanProperty autoTicksEnabled;

	public final IntProperty maxTickCount;
	public final IntProperty minorTickCount;

	public final ObservableProperty<ZoomMode> zoomMode;

	/**
	 * Copied from a fresh ValidityChecker's flag at construction and at each attachTo; nothing
	 * else in this class writes it.
	 */
	public boolean rangeSet;

	/**
	 * minimumRange is the very object passed to the constructor. maximumRange starts as a copy of
	 * it, but rangeListener overwrites it with the previous visible bounds on every accepted
	 * change.
	 */
	public final VisibleRange<T> minimumRange;
	public final VisibleRange<T> maximumRange;

	public final ComponentServices services;
	public final RangeObserver<T> rangeListener;
	public VisibleRange<T> visibleRange;
	/**
	 * A null limit means no bound on that side of the visible span; see isWithinZoomLimits.
	 */
	public Comparable minimalZoom;
	public Comparable maximalZoom;
	public VisibleRange<Double> scaleValue;

	/**
	 * Clipping happens only when pendingRange and rangeMode are both non-null; rangeMode starts as
	 * MinMax and pendingRange as null.
	 */
	public VisibleRange<T> pendingRange;
	public RangeLimitMode rangeMode;
	public AxisCallback callback;
	public RangeChangeListener rangeChangeListener;

	public RangeAnimator visibleRangeAnimator;
	public AxisTickProvider tickProvider;
	public AxisTickCoordinatesProvider tickCoordinatesProvider;
	public AxisLabelProvider labelProvider;

	/**
	 * Valid means the class from getRangeType, valid min and max, and a span that is not zero;
	 * zoom limits are checked separately.
	 */
	public boolean isValidRange(VisibleRange range) {
		return this.isRangeTypeValid(range) && !range.isZeroSpan();
	}

	/**
	 * Same checks as isValidRange minus the isZeroSpan test.
	 */
	public boolean isRangeTypeValid(VisibleRange range) {
		return this.getRangeType().isInstance(range) && range.isMinValid() && range.isMaxValid();
	}

	public boolean isWithinZoomLimits(VisibleRange<T> range) {
		return (this.minimalZoom == null || NumberRanges.toDoubleValue(range.getSpan()) >= NumberRanges.toDoubleValue(this.minimalZoom)) && (this.maximalZoom == null || NumberRanges.toDoubleValue(range.getSpan()) <= NumberRanges.toDoubleValue(this.maximalZoom));
	}

	// Called with a visible range that is invalid or outside the zoom limits; override to supply a fallback value.
	public void coerceVisibleRange(VisibleRange<T> range) {
	}

	/**
	 * Properties are wired to their listeners before the default animator and tick coordinates
	 * provider are installed. tickProvider and labelProvider are not assigned here and only come
	 * from their setters. maximumRange and visibleRange are separate copies of the given range,
	 * and only visibleRange gets listeners.
	 */
	public AbstractAxis(VisibleRange<T> range) {
		redrawListener = new RedrawListener();
		invalidatingListener = new InvalidatingListener();
		label = new ObservableProperty(redrawListener);
		rangeText = new ObservableProperty(redrawListener);
		labelText = new ObservableProperty(redrawListener);
		drawLabels = new BooleanProperty(redrawListener, true);
		// Tick visibility, minor grid lines, tick line styles and the tick label style use
		// invalidatingListener, so changing them asks only for invalidate(false).
		drawMajorTicks = new BooleanProperty(invalidatingListener, true);
		drawMinorTicks = new BooleanProperty(invalidatingListener, false);
		drawMajorGridLines = new BooleanProperty(redrawListener, true);
		drawMinorGridLines = new BooleanProperty(invalidatingListener, true);
		drawMajorBands = new BooleanProperty(redrawListener, true);
		majorTickLineStyle = new ObservableProperty(invalidatingListener);
		minorTickLineStyle = new ObservableProperty(invalidatingListener);
		majorGridLineStyle = new ObservableProperty(redrawListener);
		minorGridLineStyle = new ObservableProperty(redrawListener);
		tickLabelStyle = new ObservableProperty(invalidatingListener);
		// Toggling validFlag recalculates before the full invalidate, so the update sees freshly
		// computed values.
		validFlag = new BooleanProperty(new BooleanProperty.Listener() {
			@Override
			public void onValueChanged(boolean oldValue, boolean newValue) {
				AbstractAxis.this.recalculate();
				AbstractAxis.this.invalidate(true);
			}
		});
		majorBandFill = new ObservableProperty(redrawListener);
		minorBandFill = new ObservableProperty(redrawListener);
		tickLength = new FloatProperty(redrawListener, 10.0F);
		labelSpacing = new FloatProperty(redrawListener, 20.0F);
		startValues = new ObservableProperty(redrawListener);
		endValues = new ObservableProperty(redrawListener);
		autoTicksEnabled = new BooleanProperty(redrawListener, true);
		maxTickCount = new IntProperty(redrawListener, 10);
		minorTickCount = new IntProperty(redrawListener, 5);
		zoomMode = new ObservableProperty(redrawListener, ZoomMode.Once);
		this.pendingRange = null;
		this.rangeMode = RangeLimitMode.MinMax;
		this.services = new ComponentServices();
		// coerceVisibleRange gets one chance to repair an invalid or out-of-limit range in place.
		// The range is then checked again, and only a range passing both checks is reported.
		this.rangeListener = new RangeObserver<T>() {
			@Override
			public void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int flags) {
				// Read from the field rather than from newMin/newMax, so a repair done by
				// coerceVisibleRange is what gets checked.
				VisibleRange current = AbstractAxis.this.visibleRange;
				if (!AbstractAxis.this.isValidRange(current) || !AbstractAxis.this.isWithinZoomLimits(current)) {
					AbstractAxis.this.coerceVisibleRange(current);
				}

				// maximumRange is reused as the holder of the old bounds and handed out as
				// oldRange, so its contents change again on the next accepted change.
				VisibleRange previous = AbstractAxis.this.maximumRange;
				if (AbstractAxis.this.isValidRange(current) && AbstractAxis.this.isWithinZoomLimits(current)) {
					previous.setMinMax(oldMin, oldMax);
					// The animated flag is whatever the animator reports at this moment.
					AbstractAxis.this.onVisibleRangeChanged(previous, current, AbstractAxis.this.visibleRangeAnimator.isAnimating());
				} else {
					// restore the last valid range without notifying this listener again
					current.removeListener(this);
					current.setMinMax(oldMin, oldMax);
					current.addListener(this);
					// current already holds the restored bounds here, so the warning prints the
					// rolled-back range.
					Logger.getInstance().warn("Axis", "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method", Objects.toString(current));
				}
			}
		};
		// Clips visibleRange to pendingRange on each change. It is kept in no field, so it cannot
		// be removed later.
		RangeObserver<T> clipListener = new RangeObserver<T>() {
			@Override
			public void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int flags) {
				AbstractAxis.this.clipToPendingRange(AbstractAxis.this.visibleRange);
			}
		};
		// attachComponent attaches these only if the axis already reports attached; otherwise
		// attachTo attaches them later.
		this.setVisibleRangeAnimator(new BasicRangeAnimator());
		this.setTickCoordinatesProvider(new BasicTickCoordinatesProvider());
		this.minimumRange = range;
		this.maximumRange = Ranges.copy(range);
		this.visibleRange = Ranges.copy(range);
		// Only visibleRange is observed; edits to minimumRange or maximumRange trigger nothing
		// here.
		this.visibleRange.addListener(this.rangeListener);
		this.visibleRange.addListener(clipListener);
		(new AbstractAxis.ValidityChecker()).visit(this);
	}

	@Override
	public final ComponentHost getServices() {
		return this.services;
	}

	@Override
	public void attachTo(ComponentHost host) {
		(new AbstractAxis.ValidityChecker()).visit(this);
		// services is attached before the components, because attachComponent checks isAttached,
		// which returns services.isAttached().
		this.services.attachTo(host);
		attachComponent(this, this.visibleRangeAnimator);
		attachComponent(this, this.tickProvider);
		attachComponent(this, this.tickCoordinatesProvider);
		attachComponent(this, this.labelProvider);
	}

	@Override
	public void update() {
	}

	@Override
	public void detach() {
		// Components are detached while services still reports attached, since detachComponent
		// skips them once isAttached is false; services.detach comes last.
		detachComponent(this, this.visibleRangeAnimator);
		detachComponent(this, this.tickProvider);
		detachComponent(this, this.tickCoordinatesProvider);
		detachComponent(this, this.labelProvider);
		this.services.detach();
	}

	@Override
	public final FillStyle getMinorBandFill() {
		return this.minorBandFill.getValue();
	}

	@Override
	public final Comparable getEndValue() {
		return this.endValues.getValue();
	}

	@Override
	public final boolean isAutoTicksEnabled() {
		return this.autoTicksEnabled.getValue();
	}

	@Override
	public final boolean isDrawMajorGridLines() {
		return this.drawMajorGridLines.getValue();
	}

	@Override
	public final CharSequence getLabel() {
		return this.label.getValue();
	}

	@Override
	public final boolean isDrawLabels() {
		return this.drawLabels.getValue();
	}

	@Override
	public final AxisTickProvider getTickProvider() {
		return this.tickProvider;
	}

	@Override
	public final boolean hasDefaultRange() {
		// True only when all three ranges are equal. Example: built with [0, 10], it returns true.
		// After visibleRange moves to [2, 8], it returns false. Moving back to [0, 10] still gives
		// false, because maximumRange then holds [2, 8].
		return this.minimumRange.equals(this.maximumRange) && this.minimumRange.equals(this.visibleRange);
	}

	@Override
	public final AxisLabelProvider getLabelProvider() {
		return this.labelProvider;
	}

	@Override
	public final AxisTickCoordinatesProvider getTickCoordinatesProvider() {
		return this.tickCoordinatesProvider;
	}

	@Override
	public final boolean isDrawMinorGridLines() {
		return this.drawMinorGridLines.getValue();
	}

	@Override
	public final FillStyle getMajorBandFill() {
		return this.majorBandFill.getValue();
	}

	@Override
	public final StrokeStyle getMajorTickLineStyle() {
		return this.majorTickLineStyle.getValue();
	}

	@Override
	public final StrokeStyle getMinorGridLineStyle() {
		return this.minorGridLineStyle.getValue();
	}

	@Override
	public final boolean isDrawMajorTicks() {
		return this.drawMajorTicks.getValue();
	}

	@Override
	public final boolean isDrawMajorBands() {
		return this.drawMajorBands.getValue();
	}

	public final void setScaleValue(VisibleRange<Double> value) {
		// Compared by reference, so an equal but distinct range object still replaces the field
		// and invalidates.
		if (this.scaleValue == value) {
			return;
		}
		this.scaleValue = value;
		this.invalidate(true);
	}

	@Override
	public final int getMaxTickCount() {
		return this.maxTickCount.getValue();
	}

	/**
	 * Rejects a null range through Guard.notNull, then does nothing unless both pendingRange and
	 * rangeMode are set.
	 */
	public final void clipToPendingRange(VisibleRange<T> range) {
		Guard.notNull(range, "range");
		VisibleRange<T> pending = this.pendingRange;
		if (pending != null) {
			RangeLimitMode mode = this.rangeMode;
			if (mode != null) {
				range.clipTo(pending, mode);
			}
		}
	}

	@Override
	public final AxisState createState() {
		return new AxisStateSnapshot(this);
	}

	public final boolean isRangeSet() {
		return this.rangeSet;
	}

	@Override
	public final boolean isDrawMinorTicks() {
		return this.drawMinorTicks.getValue();
	}

	public final String getLabelText() {
		return this.labelText.getValue();
	}

	@Override
	public final float getLabelSpacing() {
		return this.labelSpacing.getValue();
	}

	@Override
	public final VisibleRange<Double> getScaleValue() {
		return this.scaleValue;
	}

	public final boolean hasSavedState() {
		return AxisStateSnapshot.hasState(this);
	}

	@Override
	public final VisibleRange<T> getVisibleRange() {
		return this.visibleRange;
	}

	@Override
	public final float getTickLength() {
		return this.tickLength.getValue();
	}

	public final String getRangeText() {
		return this.rangeText.getValue();
	}

	@Override
	public final boolean isValidFlag() {
		return this.validFlag.getValue();
	}

	@Override
	public final Comparable getStartValue() {
		return this.startValues.getValue();
	}

	@Override
	public final ZoomMode getZoomMode() {
		return this.zoomMode.getValue();
	}

	@Override
	public final boolean isAttached() {
		return this.services.isAttached();
	}

	@Override
	public final StrokeStyle getMajorGridLineStyle() {
		return this.majorGridLineStyle.getValue();
	}

	@Override
	public final int getMinorTickCount() {
		return this.minorTickCount.getValue();
	}

	@Override
	public final boolean isVisibleRangeValid() {
		// Checks type, bounds and span only, not zoom limits, and logs an error each time the
		// check fails.
		boolean valid = this.isValidRange(this.visibleRange);
		if (!valid) {
			Logger.getInstance().error("Axis", "%s is not valid VisibleRange", Objects.toString(this.visibleRange));
		}
		return valid;
	}

	@Override
	public final VisibleRange<T> getMinimumRange() {
		return this.minimumRange;
	}

	@Override
	public final StrokeStyle getMinorTickLineStyle() {
		return this.minorTickLineStyle.getValue();
	}

	@Override
	public final TextStyle getTickLabelStyle() {
		return this.tickLabelStyle.getValue();
	}

	@Override
	public void invokeCallback() {
		// Read into a local once, so the same callback is null-checked and invoked.
		AxisCallback axisCallback = this.callback;
		if (axisCallback != null) {
			axisCallback.invoke(this);
		}
	}

	@Override
	public final void refresh() {
		this.invalidate(true);
	}

	@Override
	public void applyTheme(AxisThemeSource theme) {
		// The theme's major line style becomes the default for both major ticks and major grid
		// lines, and the minor style likewise for the minor pair.
		StrokeStyle majorStyle = theme.getMajorLineStyle();
		this.majorTickLineStyle.setDefault(majorStyle);
		this.majorGridLineStyle.setDefault(majorStyle);
		StrokeStyle minorStyle = theme.getMinorLineStyle();
		this.minorTickLineStyle.setDefault(minorStyle);
		this.minorGridLineStyle.setDefault(minorStyle);
		this.tickLabelStyle.setDefault(theme.getLabelStyle());
		this.majorBandFill.setDefault(theme.getMajorBandFill());
		this.minorBandFill.setDefault(theme.getMinorBandFill());
		this.tickLength.setDefault(theme.getTickLength());
		this.labelSpacing.setDefault(theme.getLabelSpacing());
	}

	public void onVisibleRangeChanged(VisibleRange oldRange, VisibleRange newRange, boolean animated) {
		// recalculate runs before invalidate so the update uses fresh values; the external
		// listener is told last.
		this.recalculate();
		this.invalidate(true);
		RangeChangeListener listener = this.rangeChangeListener;
		if (listener != null) {
			listener.onRangeChanged(this, oldRange, newRange, animated);
		}
	}

	/**
	 * Setting the same instance is a no-op. Otherwise the old component is detached, the new one
	 * stored and attached if the axis is attached, and a full invalidate requested. The three
	 * provider setters below follow the same pattern.
	 */
	public void setVisibleRangeAnimator(RangeAnimator animator) {
		Guard.notNull(animator, "VisibleRangeAnimator should not be null.");
		RangeAnimator current = this.visibleRangeAnimator;
		if (current == animator) {
			return;
		}
		detachComponent(this, current);
		this.visibleRangeAnimator = animator;
		attachComponent(this, animator);
		this.invalidate(true);
	}

	public final void setZoomMode(ZoomMode mode) {
		this.zoomMode.setValue(mode);
	}

	public final void setTickProvider(AxisTickProvider provider) {
		Guard.notNull(provider, "TickProvider should be not null");
		AxisTickProvider current = this.tickProvider;
		if (current == provider) {
			return;
		}
		detachComponent(this, current);
		this.tickProvider = provider;
		attachComponent(this, provider);
		this.invalidate(true);
	}

	public final void setTickCoordinatesProvider(AxisTickCoordinatesProvider provider) {
		Guard.notNull(provider, "TickCoordinatesProvider should be not null");
		AxisTickCoordinatesProvider current = this.tickCoordinatesProvider;
		if (current == provider) {
			return;
		}
		detachComponent(this, current);
		this.tickCoordinatesProvider = provider;
		attachComponent(this, provider);
		this.invalidate(true);
	}

	public final void setLabelProvider(AxisLabelProvider provider) {
		Guard.notNull(provider, "LabelProvider should be not null");
		AxisLabelProvider current = this.labelProvider;
		if (current == provider) {
			return;
		}
		detachComponent(this, current);
		this.labelProvider = provider;
		attachComponent(this, provider);
		this.invalidate(true);
	}

	@Override
	public void restoreState(AxisState state) {
		// The state argument is not read; this only requests a full refresh.
		this.refresh();
	}

	@Override
	public void animateVisibleRange(VisibleRange range, long duration) {
		// A zero duration sets visibleRange's bounds at once without the animator. Any other
		// duration cancels a running animation before starting one toward range.
		if (duration == 0L) {
			this.visibleRange.setMinMaxValues(range.getMinValue(), range.getMaxValue());
		} else {
			this.visibleRangeAnimator.cancel();
			this.visibleRangeAnimator.animate(range, duration);
		}
	}

	public static <T extends AxisHost2> void attachComponent(T host, AttachableComponent component) {
		// Attaches only when the host is attached and the component is not, so repeated calls
		// never attach twice.
		if (host.isAttached() && !component.isAttached()) {
			component.attachTo(host.getServices());
		}

	}

	public static <T extends AxisHost2> void detachComponent(T host, AttachableComponent component) {
		// Detaches only a component that is attached, and only while the host is attached.
		if (host.isAttached() && component.isAttached()) {
			component.detach();
		}

	}

	public abstract void invalidate(boolean fullUpdate);

	/**
	 * isRangeTypeValid accepts a range only if it is an instance of this class.
	 */
	public abstract Class<? extends VisibleRange<T>> getRangeType();

	public abstract void recalculate();

	public final class InvalidatingListener implements ObservableProperty.Listener, BooleanProperty.Listener {
		@Override
		public void onValueChanged(Object oldValue, Object newValue) {
			AbstractAxis.this.invalidate(false);
		}

		@Override
		public void onValueChanged(boolean oldValue, boolean newValue) {
			AbstractAxis.this.invalidate(false);
		}
	}

	public final class RedrawListener implements ObservableProperty.Listener, BooleanProperty.Listener, DoubleProperty.Listener, FloatProperty.Listener, IntProperty.Listener {
		@Override
		public void onValueChanged(Object oldValue, Object newValue) {
			AbstractAxis.this.invalidate(true);
		}

		@Override
		public void onValueChanged(float oldValue, float newValue) {
			AbstractAxis.this.invalidate(true);
		}

		@Override
		public void onValueChanged(double oldValue, double newValue) {
			AbstractAxis.this.invalidate(true);
		}

		@Override
		public void onValueChanged(int oldValue, int newValue) {
			AbstractAxis.this.invalidate(true);
		}

		@Override
		public void onValueChanged(boolean oldValue, boolean newValue) {
			AbstractAxis.this.invalidate(true);
		}
	}

	public static final class ValidityChecker extends BooleanVisitor {
		public ValidityChecker() {
		}

		/**
		 * Stores its flag into rangeSet when given an AbstractAxis; any other target is ignored.
		 */
		public void visit(Object target) {
			if (target instanceof AbstractAxis) {
				((AbstractAxis) target).rangeSet = this.getFlag();
			}

		}
	}
}
