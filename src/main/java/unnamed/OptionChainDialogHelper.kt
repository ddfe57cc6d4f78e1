package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * Fills a dialog with six call and six put values, each with a text colour.
 */
class OptionChainDialogHelper {
    fun createOptionChainDialog(
        context: Context,
        dialogType: Int,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ): Dialog {
        val optionChainDialog = DialogFactory().create(
            context,
            false,
            dialogType,
            false,
            false
        )
        // Values are filled before returning; populateOptionValues can be called again on the same
        // dialog to refresh them.
        populateOptionValues(optionChainDialog, allCEValue, allPEValue)
        return optionChainDialog
    }

    /**
     * Text comes from formatted numbers rather than string resources, so the lint check for that
     * is suppressed.
     */
    @SuppressLint("SetTextI18n")
    fun populateOptionValues(
        dialog: Dialog,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ) {
        // Both arrays need at least six entries, with indices 0 to 5 mapped to views 1 to 6; extra
        // entries are ignored. A shorter array or a view missing from the layout throws here. It
        // is caught below, leaving the views already set filled and the rest unchanged.
        try {
            // formatValue receives the Double's toString, for example "12.5" for 12.5, while
            // getTextColor receives the raw number.
            dialog.findViewById<TextView>(ViewIds.callOptionValue1).text =
                ThemeUtils.formatValue(
                    allCEValue[0].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue1).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[0]
                )
            )
            dialog.findViewById<TextView>(ViewIds.callOptionValue2).text =
                ThemeUtils.formatValue(
                    allCEValue[1].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue2).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[1]
                )
            )
            dialog.findViewById<TextView>(ViewIds.callOptionValue3).text =
                ThemeUtils.formatValue(
                    allCEValue[2].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue3).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[2]
                )
            )
            dialog.findViewById<TextView>(ViewIds.callOptionValue4).text =
                ThemeUtils.formatValue(
                    allCEValue[3].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue4).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[3]
                )
            )
            dialog.findViewById<TextView>(ViewIds.callOptionValue5).text =
                ThemeUtils.formatValue(
                    allCEValue[4].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue5).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[4]
                )
            )
            dialog.findViewById<TextView>(ViewIds.callOptionValue6).text =
                ThemeUtils.formatValue(
                    allCEValue[5].toString()
                )
            dialog.findViewById<TextView>(ViewIds.callOptionValue6).setTextColor(
                ThemeUtils.getTextColor(
                    allCEValue[5]
                )
            )
            // Put values follow the same pattern as the calls above.
            dialog.findViewById<TextView>(ViewIds.putOptionValue1).text =
                ThemeUtils.formatValue(
                    allPEValue[0].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue1).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[0]
                )
            )
            dialog.findViewById<TextView>(ViewIds.putOptionValue2).text =
                ThemeUtils.formatValue(
                    allPEValue[1].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue2).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[1]
                )
            )
            dialog.findViewById<TextView>(ViewIds.putOptionValue3).text =
                ThemeUtils.formatValue(
                    allPEValue[2].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue3).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[2]
                )
            )
            dialog.findViewById<TextView>(ViewIds.putOptionValue4).text =
                ThemeUtils.formatValue(
                    allPEValue[3].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue4).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[3]
                )
            )
            dialog.findViewById<TextView>(ViewIds.putOptionValue5).text =
                ThemeUtils.formatValue(
                    allPEValue[4].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue5).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[4]
                )
            )
            dialog.findViewById<TextView>(ViewIds.putOptionValue6).text =
                ThemeUtils.formatValue(
                    allPEValue[5].toString()
                )
            dialog.findViewById<TextView>(ViewIds.putOptionValue6).setTextColor(
                ThemeUtils.getTextColor(
                    allPEValue[5]
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
