/*
 * Renders a chart surface onto a render context one frame at a time, collecting problems as errors
 * and warnings in a RenderData that draw creates and closes for each frame. renderToCanvas runs
 * canDraw, then suspends surface updates and calls prepareDraw. prepareDraw resets and syncs the
 * axes, measures the layout and, while series data locks and axis range locks are held, validates
 * the axes and binds series and annotations to them by id. Only when both checks pass are
 * resources prepared and the layers drawn: the layer renderer, the series area clipped to its
 * layout rect, the axis labels, then the surface overlays. The layer renderer is created on attach
 * unless the render surface draws its own layers, and it is disposed on detach.
 */
package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceDrawer implements Renderer {

    // border of the series area as four line segments of x/y pairs
    public final float[] transformMatrix = new float[16];
    public final ChartSurface surface;
    /**
     * One wrapper is reused for every frame; its canvas and pass are filled only around the
     * overlay call.
     */
    public final SurfaceRenderArgs surfaceWrapper;
    /**
     * Reused each frame; drawSurfaceContent opens it on the series-area rect and closes it again.
     */
    public final ClippedRenderContext canvasRenderer = new ClippedRenderContext();

    /**
     * Shared target that the axes draw into; drawAxes flushes it to the canvas and empties it
     * after all axes, so nothing carries into the next frame.
     */
    public final DrawContext seriesBuffer = new DrawContext();
    // series that are drawn after all others
    public final ArrayList<ChartSeries> deferredSeries = new ArrayList();
    /**
     * Null until a render surface is attached. It is null again after detach, or when the attached
     * surface draws its own layers.
     */
    public EventListener layerRenderer;

    public SurfaceDrawer(ChartSurface s) {
        this.surface = s;
        this.surfaceWrapper = new SurfaceRenderArgs(s);
    }

    /**
     * Returns quietly when canDraw fails; the reason is left in rd. Surface updates stay suspended
     * until the inner block ends, and the handle is closed even when drawing fails, with any close
     * failure added as suppressed to the original error. Any Exception, including one thrown by
     * close, reaches the outer catch and is logged.
     */
    public void renderToCanvas(RenderContext ctx, CanvasPass pass, RenderData rd) {
        if(canDraw(this.surface, rd)) {
            try {
                AutoCloseable e = this.surface.suspendUpdates();
                Throwable primary = null;

                try {
                    // A false result from prepareDraw skips both layers and overlays for this
                    // frame; its reason is already recorded in rd.
                    if(prepareDraw(this.surface, rd, ctx.getWidth(), ctx.getHeight())) {
                        this.validateAxesAndSeries(pass, rd);
                        this.drawLayers(ctx, pass);
                        // Gives the overlay code the current canvas and pass, then clears them so
                        // the reused wrapper does not keep this frame's context.
                        this.surfaceWrapper.canvas = ctx;
                        this.surfaceWrapper.canvasPass = pass;
                        this.surface.renderOverlays(this.surfaceWrapper);
                        this.surfaceWrapper.canvas = null;
                        this.surfaceWrapper.canvasPass = null;
                    }
                } catch (Throwable failure) {
                    primary = failure;
                    throw failure;
                } finally {
                    if(e != null) {
                        if(primary != null) {
                            try {
                                e.close();
                            } catch (Throwable closeFailure) {
                                primary.addSuppressed(closeFailure);
                            }
                        } else {
                            e.close();
                        }
                    }

                }
            } catch (Exception exception) {
                // Logged instead of rethrown, so a failing frame is simply left unfinished.
                Logger.getInstance().log(exception);
            }

        }
    }

    @Override
    public void draw(RenderContext canvas, CanvasPass canvasPass) {
        try {
            RenderData e = new RenderData();
            Throwable primary = null;

            try {
                this.renderToCanvas(canvas, canvasPass, e);
            } catch (Throwable failure) {
                primary = failure;
                throw failure;
            } finally {
                if(e != null) {
                    if(primary != null) {
                        try {
                            e.close();
                        } catch (Throwable closeFailure) {
                            primary.addSuppressed(closeFailure);
                        }
                    } else {
                        e.close();
                    }
                }

            }
        } catch (Exception exception) {
            Logger.getInstance().log(exception);
        }

    }

    /**
     * Fixed order: layer renderer, then the clipped series area, then the labels of the X axes and
     * then the Y axes.
     */
    public final void drawLayers(RenderContext canvas, CanvasPass canvasPass) {
        this.drawLayerRenderer(canvas, canvasPass);
        this.drawSurfaceContent(canvas, canvasPass);
        this.drawAxisLabels(canvas, canvasPass);
    }

    /**
     * Does nothing when no layer renderer exists, for instance before attachRenderSurface or when
     * the render surface draws its own layers.
     */
    public final void drawLayerRenderer(RenderContext canvas, CanvasPass canvasPass) {
        if(this.layerRenderer != null) {
            this.layerRenderer.onEvent(canvas, canvasPass);
        }

    }

    /**
     * canvasRenderer is begun on the renderable series area's layout rect. drawBackground
     * therefore fills from (0,0) up to that wrapper's own width and height, treating the series
     * area as its whole canvas. end() closes it after the background pass.
     */
    public final void drawSurfaceContent(RenderContext canvas, CanvasPass canvasPass) {
        Rect rsaRect = this.surface.getRenderableSeriesArea().getLayoutRect();
        this.canvasRenderer.begin(canvas, rsaRect, true);
        this.drawBackground(this.canvasRenderer, canvasPass);
        this.canvasRenderer.end();
    }

    public final void drawAxisLabels(RenderContext canvas, CanvasPass canvasPass) {
        drawAxisList(canvas, canvasPass, this.surface.getXAxes());
        drawAxisList(canvas, canvasPass, this.surface.getYAxes());
    }

    /**
     * Order inside the series area is optional fill, axes, series, then optional border, so the
     * border is drawn after everything inside the area. The fill and the border are each skipped
     * when their style is null or not visible.
     */
    public final void drawBackground(RenderContext canvas, CanvasPass canvasPass) {
        int rsaw = canvas.getWidth();
        int rsah = canvas.getHeight();
        BrushStyle rsa = this.surface.getRenderableSeriesAreaFillStyle();
        if(rsa != null && rsa.isVisible()) {
            canvas.fillRect(0.0F, 0.0F, (float)rsaw, (float)rsah, canvasPass.createBrush(rsa));
        }

        this.drawAxes(canvas, canvasPass);
        this.drawRenderableSeries(canvas, canvasPass);
        PenStyle rsab = this.surface.getRenderableSeriesAreaBorderStyle();
        if(rsab != null && rsab.isVisible()) {
            Pen rect = canvasPass.createPen(rsab);
            // Each line is inset by half the pen thickness, so a stroke centred on the line stays
            // within the area. For width 200, height 100 and thickness 4 the inset is 2, giving
            // top (0,2)-(200,2), bottom (0,98)-(200,98), left (2,2)-(2,98) and right
            // (198,2)-(198,98).
            float strokeThickness = rect.getThickness() / 2.0F;
            this.transformMatrix[0] = 0.0F;
            this.transformMatrix[1] = strokeThickness;
            this.transformMatrix[2] = (float)rsaw;
            this.transformMatrix[3] = strokeThickness;
            this.transformMatrix[4] = 0.0F;
            this.transformMatrix[5] = (float)rsah - strokeThickness;
            this.transformMatrix[6] = (float)rsaw;
            this.transformMatrix[7] = (float)rsah - strokeThickness;
            this.transformMatrix[8] = strokeThickness;
            this.transformMatrix[9] = strokeThickness;
            this.transformMatrix[10] = strokeThickness;
            this.transformMatrix[11] = (float)rsah - strokeThickness;
            this.transformMatrix[12] = (float)rsaw - strokeThickness;
            this.transformMatrix[13] = strokeThickness;
            this.transformMatrix[14] = (float)rsaw - strokeThickness;
            this.transformMatrix[15] = (float)rsah - strokeThickness;
            // The 16 floats read from offset 0 make four segments of two x/y points each.
            canvas.drawLines(this.transformMatrix, 0, 16, rect);
        }

    }

    /**
     * X axes and then Y axes all draw into seriesBuffer. The finally block flushes it to the
     * canvas and clears it even when an axis throws.
     */
    public final void drawAxes(RenderContext canvas, CanvasPass canvasPass) {
        try {
            ArrayList x = this.surface.getXAxes();
            int xAxesCount = x.size();

            int i;
            AxisHost xAxis;
            for(i = 0; i < xAxesCount; ++i) {
                xAxis = (AxisHost)x.get(i);
                xAxis.drawAxis(canvas, canvasPass, this.seriesBuffer);
            }

            ArrayList y = this.surface.getYAxes();
            xAxesCount = y.size();

            for(i = 0; i < xAxesCount; ++i) {
                xAxis = (AxisHost)y.get(i);
                xAxis.drawAxis(canvas, canvasPass, this.seriesBuffer);
            }
        } finally {
            this.seriesBuffer.flush(canvas, canvasPass);
            this.seriesBuffer.clear();
        }

    }

    /**
     * A null or empty series collection draws nothing, and null entries are skipped. Deferred
     * series are held back and drawn after every other series, keeping their original order: for
     * [A, B deferred, C, D deferred] the draw order is A, C, B, D. The finally block empties
     * deferredSeries even if a draw throws, so no series leaks into the next frame.
     */
    public final void drawRenderableSeries(RenderContext canvas, CanvasPass canvasPass) {
        AxisCollection rs = this.surface.getRenderableSeries();
        if(!CollectionUtils.isNullOrEmpty(rs)) {
            try {
                int i = 0;

                for(int clipTransformer = rs.size(); i < clipTransformer; ++i) {
                    ChartSeries drawables = rs.get(i);
                    if(drawables != null) {
                        if(drawables.isDeferred()) {
                            this.deferredSeries.add(drawables);
                        } else {
                            drawables.draw(canvas, canvasPass);
                        }
                    }
                }

                int deferredIndex = 0;

                for(int deferredCount = this.deferredSeries.size(); deferredIndex < deferredCount; ++deferredIndex) {
                    ChartSeries deferred = this.deferredSeries.get(deferredIndex);
                    deferred.draw(canvas, canvasPass);
                }
            } finally {
                this.deferredSeries.clear();
            }

        }
    }

    /**
     * A series is attached only when both its X and its Y axis ids resolve. Otherwise it gets one
     * warning per missing axis and stays unattached; a null id appears as "null" in the message.
     */
    public static void checkSeriesAxes(AxisCollection searchLimits, AxisList xAxes, AxisList yAxes, RenderData rd) {
        int searchLimitsCount = searchLimits.size();

        for(int i = 0; i < searchLimitsCount; ++i) {
            ChartSeries series = searchLimits.get(i);
            String xAxisId = series.getXAxisId();
            String yAxisId = series.getYAxisId();
            AxisHost xAxis = xAxes.findById(xAxisId);
            AxisHost yAxis = yAxes.findById(yAxisId);
            if(xAxis != null && yAxis != null) {
                series.attachAxes(xAxis, yAxis, rd);
            } else {
                if(xAxis == null) {
                    rd.addWarning(String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn\'t exist. Please ensure that the XAxisId property is set to a valid value.", new Object[]{series.getClass().getSimpleName(), xAxisId != null?xAxisId:"null"}));
                }

                if(yAxis == null) {
                    rd.addWarning(String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn\'t exist. Please ensure that the YAxisId property is set to a valid value.", new Object[]{series.getClass().getSimpleName(), yAxisId != null?yAxisId:"null"}));
                }
            }
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is recorded.
     * The order is: render surface, both axis lists non-null, X axes non-empty, Y axes non-empty,
     * viewport manager, layout manager.
     */
    public static boolean canDraw(ChartSurface surface, RenderData rd) {
        RenderSurface rs = surface.getRenderSurface();
        ArrayList xAxes = surface.getXAxes();
        ArrayList yAxes = surface.getYAxes();
        ChartViewRenderer vpm = surface.getViewportManager();
        ChartLayout lm = surface.getLayoutManager();
        if(rs == null) {
            rd.addError("Because the IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            return false;
        } else if(xAxes != null && yAxes != null) {
            if(xAxes.isEmpty()) {
                rd.addError("Because the IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
                return false;
            } else if(yAxes.isEmpty()) {
                rd.addError("Because the IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
                return false;
            } else if(vpm == null) {
                rd.addError("Because the IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
                return false;
            } else if(lm == null) {
                rd.addError("Because the IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
                return false;
            } else {
                return true;
            }
        } else {
            rd.addError("Because the IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM");
            return false;
        }
    }

    /**
     * Disposes the layer renderer and clears the field, so drawLayerRenderer skips until another
     * surface is attached.
     */
    @Override
    public void detachRenderSurface(RenderSurface renderSurface) {
        if(this.layerRenderer != null) {
            this.layerRenderer.dispose();
            this.layerRenderer = null;
        }

    }

    /**
     * Returns true only when the axes have usable visible ranges and the measured viewport is at
     * least 2 by 2; otherwise an error is left in rd. Data locks of series that have a data series
     * are taken first and held until the method returns. Axis range locks are held only while the
     * viewport size is set and the axes are validated and bound. Exceptions from any step, or from
     * closing a holder, reach the caller.
     */
    public static boolean prepareDraw(ChartSurface surface, RenderData rd, int surfaceWidth, int surfaceHeight) throws Exception {
        AxisCollection rs = surface.getRenderableSeries();
        AxisList xAxes = surface.getXAxes();
        AxisList yAxes = surface.getYAxes();
        ChartViewRenderer vpm = surface.getViewportManager();
        ChartLayout lm = surface.getLayoutManager();
        SeriesCollection annotations = surface.getAnnotations();
        AutoCloseable srh = new SeriesResourceHolder(rs);
        Throwable primary = null;

        boolean result;
        try {
            // Axes are reset through the viewport manager before their visible ranges are checked.
            invalidateAxes(xAxes, yAxes, vpm);
            boolean e = canRenderSeries(rs, xAxes, yAxes, rd);
            if(!e) {
                result = false;
                return result;
            }

            // Syncing happens only after the range check passes and before the layout is measured.
            syncAxes(xAxes, yAxes, vpm);
            RenderBounds measuredSize = lm.measure(surfaceWidth, surfaceHeight);
            boolean isValid = isViewportValid(measuredSize, rd);
            if(!isValid) {
                result = false;
                return result;
            }

            // The range locks are released in the finally block, before the result is returned.
            AutoCloseable axesResourceHolder = new AxisResourceHolder(xAxes, yAxes);
            Throwable secondary = null;

            try {
                rd.setViewportSize(measuredSize);
                validateAxes(xAxes, rd);
                validateAxes(yAxes, rd);
                checkSeriesAxes(rs, xAxes, yAxes, rd);
                attachAnnotationAxes(annotations, xAxes, yAxes, rd);
            } catch (Throwable failure) {
                secondary = failure;
                throw failure;
            } finally {
                if(axesResourceHolder != null) {
                    if(secondary != null) {
                        try {
                            axesResourceHolder.close();
                        } catch (Throwable closeFailure) {
                            secondary.addSuppressed(closeFailure);
                        }
                    } else {
                        axesResourceHolder.close();
                    }
                }

            }

            result = true;
            return result;
        } catch (Throwable outerFailure) {
            primary = outerFailure;
            throw outerFailure;
        } finally {
            if(srh != null) {
                if(primary != null) {
                    try {
                        srh.close();
                    } catch (Throwable closeFailure) {
                        primary.addSuppressed(closeFailure);
                    }
                } else {
                    srh.close();
                }
            }

        }
    }

    public static void syncAxes(AxisList xAxes, AxisList yAxes, ChartViewRenderer vpm) {
        int xAxesCount = xAxes.size();

        int y;
        for(y = 0; y < xAxesCount; ++y) {
            vpm.updateXAxis(xAxes.get(y));
        }

        y = yAxes.size();

        for(int yIndex = 0; yIndex < y; ++yIndex) {
            vpm.updateYAxis(yAxes.get(yIndex));
        }

    }

    public static void invalidateAxes(AxisList xAxes, AxisList yAxes, ChartViewRenderer vpm) {
        int xAxesCount = xAxes.size();

        int i;
        for(i = 0; i < xAxesCount; ++i) {
            vpm.resetAxis(xAxes.get(i));
        }

        i = yAxes.size();

        for(int yIndex = 0; yIndex < i; ++yIndex) {
            vpm.resetAxis(yAxes.get(yIndex));
        }

    }

    /**
     * Only the axis check decides the result; the two series warnings are recorded but do not stop
     * drawing. With an empty series collection and good axes, both warnings are added and true is
     * returned, since hasSeriesWithData cannot be true without series. The same filter is applied
     * to the X and the Y axes.
     */
    public static boolean canRenderSeries(AxisCollection rs, AxisList xAxes, AxisList yAxes, RenderData rd) {
        boolean hasEmptyXOrYAxis = CollectionUtils.containsAny(xAxes, visibleXAxisFilter) || CollectionUtils.containsAny(yAxes, visibleXAxisFilter);
        boolean hasSeries = !CollectionUtils.isNullOrEmpty(rs);
        boolean hasSeriesWithData = hasSeries && CollectionUtils.hasAny(rs, visibleSeriesFilter);
        if(hasEmptyXOrYAxis) {
            rd.addError("Because the VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        }

        if(!hasSeries) {
            rd.addWarning("Because the IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
        }

        if(!hasSeriesWithData) {
            rd.addWarning("Because none of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
        }

        return !hasEmptyXOrYAxis;
    }

    /**
     * Both sides must be at least 2: 2x2 passes, while 1x500 or 0x0 fails with an error.
     */
    public static boolean isViewportValid(RenderBounds measuredSize, RenderData rd) {
        boolean isValid = measuredSize.width >= 2 && measuredSize.height >= 2;
        if(!isValid) {
            rd.addError("Because the IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
        }

        return isValid;
    }

    public static void validateAxes(AxisList axes, RenderData rd) {
        int xAxesCount = axes.size();

        for(int i = 0; i < xAxesCount; ++i) {
            AxisHost xAxis = axes.get(i);
            xAxis.validate(rd);
        }

    }

    /**
     * Same binding rule as checkSeriesAxes, but attachAxes takes no RenderData and the size is
     * read again on every pass of the loop.
     */
    public static void attachAnnotationAxes(SeriesCollection annotations, AxisList xAxes, AxisList yAxes, RenderData rd) {
        for(int i = 0; i < annotations.size(); ++i) {
            ChartAnnotation annotation = annotations.get(i);
            String xAxisId = annotation.getXAxisId();
            String yAxisId = annotation.getYAxisId();
            AxisHost xAxis = xAxes.findById(xAxisId);
            AxisHost yAxis = yAxes.findById(yAxisId);
            if(xAxis != null && yAxis != null) {
                annotation.attachAxes(xAxis, yAxis);
            } else {
                if(xAxis == null) {
                    rd.addWarning(String.format("Could not draw an annotation of type %s. XAxis with Id == %s doesn\'t exist. Please ensure that the XAxisId property is set to a valid value.", new Object[]{annotation.getClass().getSimpleName(), xAxisId != null?xAxisId:"null"}));
                }

                if(yAxis == null) {
                    rd.addWarning(String.format("Could not draw an annotation of type %s. YAxis with Id == %s doesn\'t exist. Please ensure that the YAxisId property is set to a valid value.", new Object[]{annotation.getClass().getSimpleName(), yAxisId != null?yAxisId:"null"}));
                }
            }
        }

    }

    /**
     * Prepares resources for the X axes, then the Y axes, then the renderable series, all with the
     * same pass and RenderData.
     */
    public final void validateAxesAndSeries(CanvasPass canvasPass, RenderData rd) throws Exception {
        validateEach(this.surface.getXAxes(), canvasPass, rd);
        validateEach(this.surface.getYAxes(), canvasPass, rd);
        validateEach(this.surface.getRenderableSeries(), canvasPass, rd);
    }

    public static void validateEach(List<? extends RenderComponent> components, CanvasPass canvasPass, RenderData rd) {
        int count = components.size();

        for(int i = 0; i < count; ++i) {
            RenderComponent component = components.get(i);
            component.prepareResources(canvasPass, rd);
        }

    }

    /**
     * Chooses the layer renderer for the new render surface. If that surface draws its own layers,
     * the field becomes null and drawLayerRenderer skips.
     */
    @Override
    public void attachRenderSurface(RenderSurface renderSurface) {
        this.layerRenderer = this.createLayerRenderer(renderSurface);
    }

    public final EventListener createLayerRenderer(RenderSurface renderSurface) {
        return !renderSurface.drawsOwnLayers()?new SurfaceLayerRenderer(this.surface):null;
    }

    /**
     * The layout bounds are ignored; the surface is only told that its layout changed.
     */
    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        this.surface.onLayoutChanged();
    }

    public static void drawAxisList(RenderContext canvas, CanvasPass canvasPass, AxisList axes) {
        int axesCount = axes.size();

        for(int i = 0; i < axesCount; ++i) {
            AxisHost axis = axes.get(i);
            axis.drawLabels(canvas, canvasPass);
        }

    }

    /**
     * On construction, acquires the range lock of every non-null axis, X axes first. close
     * releases them in the same order and clears the list, so a second close releases nothing.
     */
    public static class AxisResourceHolder implements AutoCloseable {
        public final ArrayList<ResourceLock> resources;

        public AxisResourceHolder(AxisList xAxes, AxisList yAxes) {
            int xAxesCount = xAxes.size();
            int yAxesCount = yAxes.size();
            this.resources = new ArrayList(xAxesCount + yAxesCount);

            int i;
            AxisHost axis;
            ResourceLock res;
            for(i = 0; i < xAxesCount; ++i) {
                axis = xAxes.get(i);
                if(axis != null) {
                    res = axis.getRangeLock();
                    this.resources.add(res);
                    res.acquire();
                }
            }

            for(i = 0; i < yAxesCount; ++i) {
                axis = yAxes.get(i);
                if(axis != null) {
                    res = axis.getRangeLock();
                    this.resources.add(res);
                    res.acquire();
                }
            }

        }

        @Override
        public void close() throws Exception {
            int count = this.resources.size();

            for(int i = 0; i < count; ++i) {
                this.resources.get(i).release();
            }

            this.resources.clear();
        }
    }

    /**
     * Locks only series that are non-null and have a data series; close releases and forgets them
     * the same way AxisResourceHolder does.
     */
    public static class SeriesResourceHolder implements AutoCloseable {
        public final ArrayList<ResourceLock> resources;

        public SeriesResourceHolder(AxisCollection series) {
            int count = series.size();
            this.resources = new ArrayList(count);

            for(int i = 0; i < count; ++i) {
                ChartSeries serie = series.get(i);
                if(serie != null && serie.hasDataSeries()) {
                    ResourceLock res = serie.getDataLock();
                    this.resources.add(res);
                    res.acquire();
                }
            }

        }

        @Override
        public void close() throws Exception {
            int count = this.resources.size();

            for(int i = 0; i < count; ++i) {
                this.resources.get(i).release();
            }

            this.resources.clear();
        }
    }

    /**
     * Matches series that have a data series; canRenderSeries uses it to warn when none has one.
     */
    public static final ItemFilter<ChartSeries> visibleSeriesFilter = new ItemFilter<ChartSeries>() {
        @Override
        public boolean matches(ChartSeries item) {
            return item.hasDataSeries();
        }
    };
    /**
     * Matches an axis whose visible range is not valid and whose range mode is Never. Any such X
     * or Y axis makes canRenderSeries fail.
     */
    public static final ItemFilter<AxisHost> visibleXAxisFilter = new ItemFilter<AxisHost>() {
        @Override
        public boolean matches(AxisHost item) {
            return !item.hasValidVisibleRange() && item.getRangeMode() == RangeMode.Never;
        }
    };
}
