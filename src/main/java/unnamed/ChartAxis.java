/*
 * Abstract chart axis that owns its layout rectangle, orientation, inversion and six pluggable
 * parts (range helper, label provider, tick renderer, title renderer, grid-lines renderer, layout
 * manager). It attaches these parts to the host in onAttach and detaches them in onDestroy.
 * Property changes and setters lead to invalidate(true), which raises dirtyFlag and renderPending
 * and redraws the surface. onLayoutPass consumes renderPending by clearing caches and laying out,
 * and drawAxisDecorations consumes dirtyFlag. onRangeChanged rebuilds drawingParams from the
 * current size and orientation and derives currentRange from them, so it reruns after each size,
 * orientation or inversion change.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;

public abstract class ChartAxis<T extends Comparable<T>> extends AbstractAxis<T> implements AxisHost {

    /**
     * Shared initial value for tickStyle; every axis starts from this same instance.
     */
    public static final TickStyle DEFAULT_TICK_STYLE = new TickStyle(17, 5, 0, 5, 0);
    /**
     * Declared before labelMode and tickMode because field initializers run in textual order; if
     * it were declared after them, those properties would receive null. Its handler resets the
     * layout, tick and title renderers and then invalidates.
     */
    public final ValueChangeListener valueListener = new ValueChangeListener();

    /**
     * Both flags start true and notify the inherited changeListener; isAutoRange and
     * isMeasureValid read them.
     */
    public final BooleanProperty autoRangeFlag = new BooleanProperty(this.changeListener, true);
    public final BooleanProperty measureFlag = new BooleanProperty(this.changeListener, true);

    public final ObservableProperty<TickStyle> tickStyle = new ObservableProperty<TickStyle>(this.changeListener, DEFAULT_TICK_STYLE);
    /**
     * Label placement and tick mode use valueListener, so changing either one resets the renderers
     * as well as invalidating.
     */
    public final ObservableProperty<Placement> labelMode = new ObservableProperty<Placement>(this.valueListener, Placement.Auto);
    public final ObservableProperty<AxisTickMode> tickMode = new ObservableProperty<AxisTickMode>(this.valueListener, AxisTickMode.Auto);
    /**
     * Starts at 17 and is reported through getLabelSpacing.
     */
    public final IntProperty tickSpacing = new IntProperty(this.changeListener, 17);

    /**
     * Toggling runs inside beginUpdate/release, passes the new value straight to the three
     * suspendables as their suspended state, and forces a redraw. release sits in finally, so an
     * exception from invalidate cannot leave the update open.
     */
    public final BooleanProperty autoUpdate = new BooleanProperty(new BooleanProperty.Listener() {
        @Override
        public void onValueChanged(boolean oldValue, boolean pauseAutoUpdate) {
            Releasable r = ChartAxis.this.beginUpdate();
            try {
                applySuspend(ChartAxis.this, pauseAutoUpdate);
                ChartAxis.this.invalidate(true);
            } finally {
                r.release();
            }
        }
    });

    public String axisId;
    public int tickOffset;
    public final AxisDrawingParams drawingParams;
    /**
     * Null until onRangeChanged first runs; it is rebuilt there together with transformedRange.
     */
    public Range currentRange;
    public RangeAnimator transformedRange;
    public boolean inverted;

    public final AxisModifierSurface modifierSurface;
    public int labelCount;
    public int minorTickCount;
    public int majorTickCount;

    public AxisRenderer axisRenderer;
    public AxisLayoutManager layoutManager;
    public AxisTitleRenderer titleRenderer;
    public AxisGridRenderer gridLinesRenderer;
    public AxisLabelProvider labelProvider;
    public RangeCalculationHelper<T> rangeHelper;
    public final AxisCache rangeCache;

    public boolean hidden;
    /**
     * 0 means horizontal; isHorizontal treats any other value as vertical.
     */
    public int orientation;

    public final LifecycleListener updateSuspender;
    /**
     * Set by invalidate(true) and after each layout in onLayoutPass, and cleared by
     * drawAxisDecorations. It is volatile so that a write on one thread is seen by the drawing
     * thread.
     */
    public volatile boolean dirtyFlag;
    /**
     * Set by invalidate(true) and cleared by onLayoutPass once that method has refreshed the
     * caches.
     */
    public volatile boolean renderPending;
    /**
     * Holds a View visibility constant; the default of 0 equals View.VISIBLE.
     */
    public int visibility;
    public AxisRangeMode autoRangeMode;
    /**
     * Returned by reference from getLayoutRect; changing it directly skips the size-change
     * handling in setBounds.
     */
    public final Rect layoutRect;
    /**
     * Null before onAttach and after onDestroy.
     */
    public ChartSurface surface;

    public ChartAxis(VisibleRange<T> range, final AxisModifierSurface axisModifierSurface) {
        super(range);
        this.drawingParams = new AxisDrawingParams();
        this.updateSuspender = new DefaultUpdateSuspender();
        this.rangeCache = new AxisCache();
        this.axisId = "DefaultAxisId";
        this.autoRangeMode = AxisRangeMode.Auto;
        this.hidden = false;
        this.orientation = 0;
        this.dirtyFlag = false;
        this.renderPending = false;
        this.layoutRect = new Rect();


        // The registration happens before axisModifierSurface is checked for null.
        this.getServices().register(AxisHost.class, this);

        ArgChecks.checkNotNull(axisModifierSurface, "axisModifierSurface");
        this.modifierSurface = axisModifierSurface;
        axisModifierSurface.addAxis(this);

        // The autoUpdate listener fires only on a change, so the suspendables are aligned with the
        // initial value here.
        this.propagateSuspend(this.isAutoUpdate());
        // Each setter detaches the previous part (null on this first call), attaches the new one
        // and calls invalidate(true). With no surface yet, that only leaves both flags set, so the
        // first layout pass does a full refresh.
        this.setLayoutManager(new LegendLayout());
        this.setGridLinesRenderer(new GridLinesModifier());
        this.setTitleRenderer(new TitleModifier());
        this.setAxisRenderer(new TicksModifier());
        this.setRangeHelper(new AxisBounds());
    }

    /**
     * Used by ValueChangeListener to reset the layout, tick and title renderers.
     */
    public static void resetAxes(ChartAxis axis) {
        axis.clearRenderers();
    }

    /**
     * Distance of the axis from the series area along the axis direction, measured between left
     * edges when horizontal and top edges when vertical. For example, an axis left of 120 over a
     * series area left of 100 gives 20. Returns 0 when no surface is attached or the surface has
     * no series area.
     */
    public int getSeriesOffset() {
        int renderOffset = 0;
        if (this.isSurfaceAttached()) {
            RenderableSeriesArea seriesArea = this.surface.getRenderableSeriesArea();
            if (seriesArea != null) {
                Rect seriesRect = seriesArea.getLayoutRect();
                Rect axisRect = this.layoutRect;
                if (this.isHorizontal()) {
                    renderOffset = axisRect.left - seriesRect.left;
                } else {
                    renderOffset = axisRect.top - seriesRect.top;
                }
            }
        }

        return renderOffset;
    }

    @Override
    public final AxisRangeMode getAutoRangeMode() {
        return this.autoRangeMode;
    }

    /**
     * Uses the axis's own width or height, and falls back to the matching side of the series area
     * when that is 0, as before the first setBounds. For a horizontal axis of zero width over an
     * 800-pixel-wide series area, this yields 800.
     */
    public int getAxisLength() {
        boolean horizontal = this.isHorizontal();
        int layoutLength = horizontal ? this.getLayoutWidth() : this.getLayoutHeight();
        if (layoutLength == 0 && this.surface != null) {
            RenderableSeriesArea seriesArea = this.surface.getRenderableSeriesArea();
            if (seriesArea != null) {
                layoutLength = horizontal ? seriesArea.getLayoutWidth() : seriesArea.getLayoutHeight();
            }
        }

        return layoutLength;
    }

    @Override
    public final boolean isAutoRange() {
        return this.autoRangeFlag.get();
    }

    @Override
    public final boolean isHorizontal() {
        return this.orientation == 0;
    }

    @Override
    public final LifecycleListener getUpdateSuspender() {
        return this.updateSuspender;
    }

    /**
     * Requires a prior onAttach because surface is dereferenced. The parts are detached before the
     * modifier surface is removed, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        AbstractAxis.detachChild(this, this.rangeHelper);
        AbstractAxis.detachChild(this, this.labelProvider);
        AbstractAxis.detachChild(this, this.axisRenderer);
        AbstractAxis.detachChild(this, this.titleRenderer);
        AbstractAxis.detachChild(this, this.gridLinesRenderer);
        AbstractAxis.detachChild(this, this.layoutManager);
        this.surface.removeModifierSurface(this.modifierSurface);
        this.surface = null;
        super.onDestroy();
    }

    public final boolean isReadyToRender() {
        return !this.isZoomed() && this.isRangeSet();
    }

    /**
     * Does work only when invalidate(true) has raised renderPending. The flag is cleared in
     * finally, so an exception from refresh still consumes the request and skips the layout. A
     * GONE axis clears rangeCache instead of laying out; otherwise layout fills rangeCache and
     * dirtyFlag is raised for the next drawAxisDecorations call.
     */
    @Override
    public final void onLayoutPass() {
        if (this.renderPending) {
            try {
                this.refresh();
            } finally {
                this.renderPending = false;
            }

            if (this.visibility != View.GONE) {
                try {
                    this.layoutManager.layout(this.axisRenderer, this.titleRenderer, this.rangeCache);
                } finally {
                    this.dirtyFlag = true;
                }
            } else {
                this.rangeCache.clear();
            }
        }

    }

    /**
     * Clears the tick and label caches so they are rebuilt from the current range.
     */
    public void refresh() {
        this.getTickCache().clear();
        this.getLabelCache().clear();
    }

    @Override
    public final int getTickCount() {
        return majorTickCount;
    }

    @Override
    public final Placement getLabelMode() {
        return this.labelMode.get();
    }

    @Override
    public final AxisTickMode getTickMode() {
        return this.tickMode.get();
    }

    @Override
    public final AxisCache getRangeCache() {
        return this.rangeCache;
    }

    @Override
    public final String getAxisId() {
        return this.axisId;
    }

    @Override
    public final int getTickOffset() {
        return this.tickOffset;
    }

    @Override
    public final boolean isHidden() {
        return this.hidden;
    }

    @Override
    public final void setInverted(boolean pInverted) {
        this.inverted = pInverted;
        this.clearRenderers();
        this.onRangeChanged();
        this.invalidate(true);
    }

    @Override
    public final void setAutoUpdate(boolean pAutoUpdate) {
        this.autoUpdate.set(pAutoUpdate);
    }

    @Override
    public void invalidate(boolean update) {
        this.dirtyFlag |= update;
        this.renderPending |= update;
        if (this.isZoomed()) {
            Logger.getInstance().debug("Axis", "IsSuspended=true. Ignoring InvalidateElement() call");
        } else {
            this.invalidateSurface();
        }

    }

    /**
     * Applies the same suspended state to the three inherited suspendables.
     */
    public final void propagateSuspend(boolean value) {
        this.suspendableA.setSuspended(value);
        this.suspendableB.setSuspended(value);
        this.suspendableC.setSuspended(value);
    }


    @Override
    public final boolean isInverted() {
        return this.inverted;
    }

    @Override
    public final int getLayoutHeight() {
        return this.layoutRect.height();
    }

    @Override
    public final Rect getLayoutRect() {
        return this.layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return this.layoutRect.width();
    }

    @Override
    public final View getView() {
        return this.modifierSurface.getView();
    }

    public static void applySuspend(ChartAxis axis, boolean value) {
        axis.propagateSuspend(value);
    }


    @Override
    public final boolean isAutoUpdate() {
        return this.autoUpdate.get();
    }

    @Override
    public final int getLabelCount() {
        return this.labelCount;
    }

    /**
     * True when exactly one of horizontal and inverted holds, that is, for a horizontal
     * non-inverted axis or a vertical inverted one.
     */
    @Override
    public final boolean isFlipped() {
        return this.isHorizontal() != this.inverted;
    }

    @Override
    public final int getRenderOffset() {
        return this.drawingParams.renderOffset;
    }

    /**
     * Builds the range from the stored drawingParams, so onRangeChanged must already have filled
     * them for the result to match the current layout. An invalid range is rejected through
     * ArgChecks.
     */
    @Override
    public final Range createRangeFor(VisibleRange visibleRange) {
        ArgChecks.checkArgument(this.isValidRange(visibleRange), "VisibleRange is not valid for this axis");
        return this.createRange(this.drawingParams, visibleRange.getMin(), visibleRange.getMax());
    }

    /**
     * populateParams runs between onPause and onStop of updateSuspender, with onStop in finally.
     * The parameters are filled before createRange reads them, and transformedRange always wraps
     * the range just created.
     */
    @Override
    public final void onRangeChanged() {
        this.updateSuspender.onPause();

        try {
            this.populateParams(this.drawingParams);
        } finally {
            this.updateSuspender.onStop();
        }

        VisibleRange<T> visibleRange = this.getLatestRange();
        this.currentRange = this.createRange(this.drawingParams, visibleRange.getMin(), visibleRange.getMax());
        this.transformedRange = this.createRangeAnimator(this.currentRange);
    }

    @Override
    public final Range getCurrentRange() {
        return this.currentRange;
    }

    /**
     * surface is set first because the modifier surface and the theme lookup use it. The theme is
     * applied only when the resolver returns non-null, and the parts are attached last.
     */
    @Override
    public void onAttach(ComponentHost componentHost) {
        super.onAttach(componentHost);
        this.surface = componentHost.getComponent(ChartSurface.class);
        this.surface.addModifierSurface(this.modifierSurface);

        AxisThemeSettings themeProvider = ThemeResolver.resolve(this.surface.getTheme());
        if (themeProvider != null) {
            this.applyTheme(themeProvider);
        }

        AbstractAxis.attachChild(this, this.rangeHelper);
        AbstractAxis.attachChild(this, this.labelProvider);
        AbstractAxis.attachChild(this, this.axisRenderer);
        AbstractAxis.attachChild(this, this.titleRenderer);
        AbstractAxis.attachChild(this, this.gridLinesRenderer);
        AbstractAxis.attachChild(this, this.layoutManager);
    }

    /**
     * The sizes are not read; any size change recomputes the range from the new layout and
     * redraws.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.onRangeChanged();
        this.invalidate(true);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        this.rangeHelper.prepare();
    }

    /**
     * Resets the layout manager and the tick and title renderers; the grid-lines renderer is left
     * as it is.
     */
    public final void clearRenderers() {
        this.layoutManager.reset();
        this.axisRenderer.reset();
        this.titleRenderer.reset();
    }

    @Override
    public void refreshRenderers() {
        this.axisRenderer.refresh();
        this.titleRenderer.refresh();
        this.gridLinesRenderer.refresh();
        this.invalidate(true);
    }

    @Override
    public final boolean isMeasureValid() {
        return this.measureFlag.get();
    }

    /**
     * The same value returns early. Otherwise the renderers are reset and the range is recomputed,
     * because axis length and offset switch between width and height.
     */
    @Override
    public final void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.clearRenderers();
        this.onRangeChanged();
        this.invalidate(true);
    }

    /**
     * Forwards to the modifier surface without invalidating; layout and drawing read the stored
     * value on their next pass.
     */
    public final void setVisibility(int visibility) {
        if (this.visibility == visibility) {
            return;
        }
        this.visibility = visibility;
        this.modifierSurface.setVisibility(visibility);
    }

    @Override
    public final void drawRenderers(final RenderContext renderContext, final CanvasPass canvasPass) {
        if (this.isReadyToRender() && this.visibility == View.VISIBLE) {
            this.axisRenderer.drawRenderers(renderContext, canvasPass);
            this.titleRenderer.drawRenderers(renderContext, canvasPass);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        Rect rect = this.layoutRect;
        if (rect.left != left || rect.top != top || rect.right != right || rect.bottom != bottom) {
            int width = this.layoutRect.width();
            int height = this.layoutRect.height();
            this.layoutRect.set(left, top, right, bottom);
            this.modifierSurface.setBounds(left, top, right, bottom);
            this.onSizeChanged(this.layoutRect.width(), this.layoutRect.height(), width, height);
        }
    }

    @Override
    public void onVisibleRangeChanged(VisibleRange oldVisibleRange, VisibleRange newVisibleRange, boolean isBroadcastChange) {
        super.onVisibleRangeChanged(oldVisibleRange, newVisibleRange, isBroadcastChange);
        if (this.surface != null) {
            this.surface.getViewportManager().onVisibleRangeChanged(this, oldVisibleRange, newVisibleRange, isBroadcastChange);
        }

    }

    /**
     * The part setters share one rule: null throws, the same instance is a no-op, and the old part
     * is detached before the new one is attached and the axis invalidated.
     */
    public final void setRangeHelper(RangeCalculationHelper<T> value) {
        ArgChecks.checkNotNull(value, "RangeCalculationHelper should be not null");
        if (this.rangeHelper != value) {
            AbstractAxis.detachChild(this, this.rangeHelper);
            this.rangeHelper = value;
            AbstractAxis.attachChild(this, this.rangeHelper);
            this.invalidate(true);
        }

    }

    public final void setAxisRenderer(AxisRenderer value) {
        ArgChecks.checkNotNull(value, "AxisRenderer should be not null");
        if (this.axisRenderer != value) {
            AbstractAxis.detachChild(this, this.axisRenderer);
            this.axisRenderer = value;
            AbstractAxis.attachChild(this, this.axisRenderer);
            this.invalidate(true);
        }

    }

    public final void setGridLinesRenderer(AxisGridRenderer value) {
        ArgChecks.checkNotNull(value, "GridLinesRenderer should be not null");
        if (this.gridLinesRenderer != value) {
            AbstractAxis.detachChild(this, this.gridLinesRenderer);
            this.gridLinesRenderer = value;
            AbstractAxis.attachChild(this, this.gridLinesRenderer);
            this.invalidate(true);
        }

    }

    public final void setTitleRenderer(AxisTitleRenderer value) {
        ArgChecks.checkNotNull(value, "AxisTitleRenderer should be not null");
        if (this.titleRenderer != value) {
            AbstractAxis.detachChild(this, this.titleRenderer);
            this.titleRenderer = value;
            AbstractAxis.attachChild(this, this.titleRenderer);
            this.invalidate(true);
        }

    }

    public final void setLayoutManager(AxisLayoutManager value) {
        ArgChecks.checkNotNull(value, "AxisLayoutManager should be not null");
        if (this.layoutManager != value) {
            AbstractAxis.detachChild(this, this.layoutManager);
            this.layoutManager = value;
            AbstractAxis.attachChild(this, this.layoutManager);
            this.invalidate(true);
        }

    }

    /**
     * Reads layoutRect and the series area, so the parameters reflect the last setBounds.
     */
    public void populateParams(AxisDrawingParams params) {
        params.renderRange = this.getRenderRange();
        params.inverted = this.isInverted();
        params.horizontal = this.isHorizontal();
        params.axisLength = this.getAxisLength();
        params.renderOffset = this.getSeriesOffset();
    }

    public Range createRange(AxisDrawingParams params, double min, double max) {
        return RangeFactory.create(params, min, max);
    }

    public RangeAnimator createRangeAnimator(Range range) {
        return new TransformedRange<>(range);
    }

    @Override
    public final void drawGridLines(RenderContext renderContext, CanvasPass canvasPass, DrawContext drawContext) {
        if (this.isReadyToRender()) {
            this.gridLinesRenderer.drawGridLines(renderContext, canvasPass, drawContext);
        }
    }

    @Override
    public void onLayout(RenderData renderData) {
        this.getBoundsCache().clear();
    }

    @Override
    public final void drawAxisDecorations(CanvasPass canvasPass, RenderData renderData) {
        if (this.dirtyFlag) {
            try {
                if (this.visibility != View.GONE) {
                    this.layoutManager.layout(canvasPass, this.axisRenderer, this.titleRenderer);
                }

                RenderBounds bounds = renderData.getRenderBounds();
                this.gridLinesRenderer.drawGridLines(canvasPass, bounds.start, bounds.end);
            } finally {
                this.dirtyFlag = false;
            }
        }

    }

    /**
     * Does nothing while surface is null, so invalidate can run before onAttach.
     */
    public final void invalidateSurface() {
        Invalidatable parent = this.surface;
        if (parent != null) {
            parent.invalidate();
        }

    }

    @Override
    public final VisibleRange<T> getVisibleRange() {
        return this.getRange(false);
    }

    @Override
    public final boolean hitTest(float x, float y) {
        return this.modifierSurface.hitTest(x, y);
    }

    /**
     * Calculates through rangeHelper and also applies the result, so even a read through
     * getVisibleRange updates the axis's visible range.
     */
    @Override
    public final VisibleRange<T> getRange(boolean active) {
        VisibleRange<T> range = this.rangeHelper.calculate(active);
        this.applyVisibleRange(range);
        return range;
    }

    @Override
    public final VisibleRange<T> getRangeFromMap(Map<String, Range> activeRange) {
        VisibleRange<T> range = this.rangeHelper.calculate(activeRange);
        this.applyVisibleRange(range);
        return range;
    }

    /**
     * Unlike the other part setters, this one accepts null and refreshes the labels instead of
     * invalidating.
     */
    public void setLabelProvider(AxisLabelProvider value) {
        if (this.labelProvider != value) {
            AbstractAxis.detachChild(this, this.labelProvider);
            this.labelProvider = value;
            AbstractAxis.attachChild(this, this.labelProvider);
            this.updateLabels();
        }

    }

    @Override
    public final int getMinorTickCount() {
        return this.minorTickCount;
    }

    @Override
    public final int getLabelSpacing() {
        return this.tickSpacing.get();
    }

    @Override
    public final TickStyle getTickStyle() {
        return this.tickStyle.get();
    }

    /**
     * Handler for labelMode and tickMode: it resets the renderers, then invalidates.
     */
    public class ValueChangeListener implements ObservableProperty.Listener {

        public ValueChangeListener() {
        }

        @Override
        public void onValueChanged(Object oldValue, Object newValue) {
            ChartAxis.resetAxes(ChartAxis.this);
            ChartAxis.this.invalidate(true);
        }
    }
}
