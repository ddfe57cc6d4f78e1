/*
 * Builds a bottom-sheet dialog and fills twelve text views with option values: six from allCEValue
 * into the callOptionValue views and six from allPEValue into the putOptionValue views. Each value
 * is formatted as a price string and coloured by ThemeUtils according to the number itself.
 * createOptionChainDialog gets the dialog from BottomSheetDialogFactory using the given
 * dialogType, then calls populateOptionValues on it. Both arrays need at least six elements, and
 * the dialog layout must contain all twelve ids, or filling stops early.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.arhamshare.xts.R

class OptionChainDialogHelper {
    /**
     * The returned dialog is already filled but not shown; the caller decides when to show it.
     */
    fun createOptionChainDialog(
        context: Context,
        dialogType: Int,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ): Dialog {
        val optionChainDialog = BottomSheetDialogFactory().createDialog(
            context,
            false,
            dialogType,
            false,
            false
        )
        populateOptionValues(optionChainDialog, allCEValue, allPEValue)
        return optionChainDialog
    }

    /**
     * Can also refill a dialog that already exists. Index i of an array goes to view number i + 1,
     * so allCEValue[2] lands in callOptionValue3 and allPEValue[5] in putOptionValue6.
     */
    @SuppressLint("SetTextI18n")
    fun populateOptionValues(
        dialog: Dialog,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ) {
        // A single try covers all twelve views, so the first failure stops filling at that point.
        // For example, an allCEValue of 4 elements fills call views 1 to 4, then allCEValue[4]
        // throws, leaving call views 5 and 6 and all six put views unchanged.
        try {
            // formatPriceTwoDecimals receives the Double's toString, for example "12.5" for 12.5,
            // while getColorForValue receives the raw number.
            dialog.findViewById<TextView>(R.id.callOptionValue1).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[0].toString()
                )
            // The colour is taken from the same element as the text above, so the text and its
            // colour always describe one value.
            dialog.findViewById<TextView>(R.id.callOptionValue1).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[0]
                )
            )
            dialog.findViewById<TextView>(R.id.callOptionValue2).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[1].toString()
                )
            dialog.findViewById<TextView>(R.id.callOptionValue2).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[1]
                )
            )
            dialog.findViewById<TextView>(R.id.callOptionValue3).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[2].toString()
                )
            dialog.findViewById<TextView>(R.id.callOptionValue3).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[2]
                )
            )
            dialog.findViewById<TextView>(R.id.callOptionValue4).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[3].toString()
                )
            dialog.findViewById<TextView>(R.id.callOptionValue4).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[3]
                )
            )
            dialog.findViewById<TextView>(R.id.callOptionValue5).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[4].toString()
                )
            dialog.findViewById<TextView>(R.id.callOptionValue5).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[4]
                )
            )
            dialog.findViewById<TextView>(R.id.callOptionValue6).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allCEValue[5].toString()
                )
            dialog.findViewById<TextView>(R.id.callOptionValue6).setTextColor(
                ThemeUtils.getColorForValue(
                    allCEValue[5]
                )
            )
            // Put values are written only after all six call values succeed.
            dialog.findViewById<TextView>(R.id.putOptionValue1).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[0].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue1).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[0]
                )
            )
            dialog.findViewById<TextView>(R.id.putOptionValue2).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[1].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue2).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[1]
                )
            )
            dialog.findViewById<TextView>(R.id.putOptionValue3).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[2].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue3).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[2]
                )
            )
            dialog.findViewById<TextView>(R.id.putOptionValue4).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[3].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue4).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[3]
                )
            )
            dialog.findViewById<TextView>(R.id.putOptionValue5).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[4].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue5).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[4]
                )
            )
            dialog.findViewById<TextView>(R.id.putOptionValue6).text =
                ThemeUtils.formatPriceTwoDecimals(
                    allPEValue[5].toString()
                )
            dialog.findViewById<TextView>(R.id.putOptionValue6).setTextColor(
                ThemeUtils.getColorForValue(
                    allPEValue[5]
                )
            )
        } catch (e: Exception) {
            // The exception is only printed, and createOptionChainDialog still returns the partly
            // filled dialog.
            e.printStackTrace()
        }
    }
}
