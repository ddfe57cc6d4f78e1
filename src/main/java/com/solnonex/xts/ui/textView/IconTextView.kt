package com.solnonex.xts.ui.textView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ResourceHelper

/**
 * A TextView whose text is icon glyphs, drawn with the app's icon font (ResourceHelper's icon
 * typeface).
 */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
    }
}
