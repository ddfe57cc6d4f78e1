/*
 * Resizes an AppCompatSpinner to the item view of its current selection. onMeasure lets the base
 * class measure first, then, unless the parent fixed the width exactly, measures a fresh item view
 * without limits and adds the spinner's own and its background's horizontal padding. Both
 * setSelection overloads request layout so that pass runs again.
 */
package com.solnonex.xts.ui.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A Spinner as wide as its selected item (not its widest item), so a short choice leaves no
 * empty room. The width is measured again whenever the selection changes.
 */
class DynamicWidthSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so measuredHeight is set; every early return below keeps the base width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val itemAdapter = adapter ?: return
        val position = selectedItemPosition
        // No selection (-1) or an empty adapter leaves the base width.
        if (position < 0 || position >= itemAdapter.count || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return
        }
        val itemView: View = itemAdapter.getView(position, null, this)
        if (itemView.layoutParams == null) {
            itemView.layoutParams = generateDefaultLayoutParams()
        }
        itemView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // A 120 px item, side padding of 8 and 8 and a background padding of 4 and 24 give 164;
        // under an AT_MOST limit of 150 the width becomes 150.
        var width = itemView.measuredWidth + paddingLeft + paddingRight
        background?.let { bg ->
            val padding = android.graphics.Rect()
            bg.getPadding(padding)
            width += padding.left + padding.right
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = width.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
        }
        setMeasuredDimension(width, measuredHeight)
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        requestLayout()
    }

    override fun setSelection(position: Int, animate: Boolean) {
        super.setSelection(position, animate)
        requestLayout()
    }
}
