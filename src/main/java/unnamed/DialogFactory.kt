/*
 * Builds the order-placed bottom sheet. It gets a dialog from BottomSheetDialogFactory, puts in
 * the given message when one is passed, and hides twelve ConstraintLayout blocks of that layout.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R

class DialogFactory {

    fun createOrderPlacedDialog(context: Context, orderPlacedVisibility: Int, message: String): Dialog {

        // orderPlacedVisibility goes to createDialog unchanged, and the three boolean flags are
        // fixed at false.
        val orderPlacedDialog = BottomSheetDialogFactory().createDialog(
            context, false, orderPlacedVisibility,
            false,
            false
        )

        // Comparing with ignoreCase against the empty string is only true for an empty message, so
        // an empty message keeps the layout's default text, while a blank one such as " " still
        // replaces it.
        if (!message.equals("", true)) {
            orderPlacedDialog.findViewById<TextView>(R.id.lbl_order_placed_msg).text = message
        }

        // Each findViewById result is used without a null check, so the layout must contain all
        // twelve block ids, from block_1 through block_12 including block_51; block_11 is left as
        // the layout has it.
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_1).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_2).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_3).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_4).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_5).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_51).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_6).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_7).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_8).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_9).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_10).visibility = View.GONE
        orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_12).visibility = View.GONE

        // The dialog is returned without being shown.
        return orderPlacedDialog
    }
}
