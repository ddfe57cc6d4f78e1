/*
 * Draws equal rectangles across the padded width, colouring the first completedSegments with the
 * fill paint and the rest with the container paint. Segment count and gap width come from
 * SegmentedBarProperties, and every setter calls invalidate so that the next onDraw shows the
 * change.
 */
package com.solnonex.xts.ui.progressBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.SegmentedBarProperties

/**
 * A bar cut into segmentCount equal segments with a gap of the stroke width between them; the
 * first completedSegments are drawn in the fill colour, the rest in the container colour.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val properties = SegmentedBarProperties(context, attrs)
    private val containerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Not clamped: a negative value fills no segment, and a value at or above the count fills them
     * all.
     */
    private var completedSegments = 0

    init {
        containerPaint.color = properties.getBackgroundColor()
        fillPaint.color = properties.getProgressColor()
    }

    fun setSegmentCount(segmentCount: Int) {
        properties.setSegmentCount(segmentCount)
        invalidate()
    }

    fun setCompletedSegments(completedSegments: Int) {
        this.completedSegments = completedSegments
        invalidate()
    }

    fun setContainerColor(color: Int) {
        containerPaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = properties.getSegmentCount()
        // Guards the division below against a count of zero.
        if (count <= 0) return
        val gap = properties.getStrokeWidth().toFloat()
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // Example: width 330, no padding, count 4, gap 10 gives available 300, segments 75 wide,
        // starting at 0, 85, 170 and 255.
        val available = width - paddingLeft - paddingRight - gap * (count - 1)
        // Stops when padding and gaps take all the width, so no segment is drawn with zero or
        // negative width.
        if (available <= 0f) return
        val segmentWidth = available / count
        for (i in 0 until count) {
            val start = left + i * (segmentWidth + gap)
            canvas.drawRect(start, top, start + segmentWidth, bottom, if (i < completedSegments) fillPaint else containerPaint)
        }
    }
}
