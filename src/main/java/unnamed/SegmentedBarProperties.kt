/*
 * Resolves how a segmented progress bar looks (segment count, background and progress colours,
 * stroke width) from SegmentedProgressBar XML attributes. When attributes are null or a value is
 * unset, it falls back to 50 segments, light gray, blue and 1dp. After construction, only the
 * segment count can change.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.arhamshare.xts.R

class SegmentedBarProperties(private val context: Context, private val attributes: AttributeSet?) {
    private var backgroundColor: Int
    private var progressColor: Int
    private var segmentCount: Int
    private var strokeWidth: Int

    init {
        if (attributes != null) {
            val ta = context.theme.obtainStyledAttributes(
                attributes, R.styleable.SegmentedProgressBar, 0, 0
            )
            // Indices 0–3 are positions within R.styleable.SegmentedProgressBar, so they must match
            // that array's order.
            segmentCount = ta.getInt(3, 50)
            backgroundColor =
                ta.getColor(0, Color.LTGRAY)
            progressColor =
                ta.getColor(1, Color.BLUE)
            strokeWidth = ta.getDimensionPixelSize(
                2,
                dpToPx(1)
            )
            // The TypedArray is recycled once all four values are read, and must not be read after
            // that.
            ta.recycle()
        } else {
            segmentCount = 50
            backgroundColor = Color.LTGRAY
            progressColor = Color.BLUE
            strokeWidth = dpToPx(1)
        }
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun getProgressColor(): Int {
        return progressColor
    }

    fun getSegmentCount(): Int {
        return segmentCount
    }

    fun setSegmentCount(segmentCount: Int) {
        this.segmentCount = segmentCount
    }

    fun getStrokeWidth(): Int {
        return strokeWidth
    }

    /**
     * The result truncates toward zero: at density 2.625, 1dp gives 2px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Equality and hash use only context and attributes, so two instances whose segmentCount
     * differs after setSegmentCount still compare equal.
     */
    override fun equals(obj: Any?): Boolean
    {
        if (this === obj) {
            return true
        }
        if (obj is SegmentedBarProperties) {
            return context == obj.context && attributes == obj.attributes
        }
        return false
    }

    override fun hashCode(): Int {
        return 31 * context.hashCode() + if (attributes != null) attributes.hashCode() else 0
    }

    override fun toString(): String {
        return "PropertiesModel(context=" + context + ", attrs=" + attributes + ")"
    }
}
