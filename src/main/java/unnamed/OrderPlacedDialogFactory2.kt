/*
 * Builds a bottom-sheet dialog from the given layout and fills in the message label when a message
 * is given. It then hides a fixed set of ConstraintLayout blocks and returns the dialog to the
 * caller.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R

class OrderPlacedDialogFactory2 {
    fun createOrderPlacedDialog(context: Context,layoutRes: Int,message:String): Dialog {
        val dialog = BottomSheetDialogFactory().createDialog(context,false, layoutRes,false,false)

        // Only an exactly empty message skips this, leaving the layout's own text; a blank string
        // such as a single space is still set.
        if (!message.equals("", ignoreCase = true)){
            // layoutRes must contain lbl_order_placed_msg as a TextView, or assigning the lookup
            // to this non-null type throws at runtime.
            val message_lbl : TextView = dialog.findViewById(R.id.lbl_order_placed_msg)
            message_lbl.text = message
        }

        // Blocks 1 to 10, 12 and 51 are set to GONE so they take no space, and each id must exist
        // in layoutRes as a ConstraintLayout. block_11 is not touched and keeps whatever
        // visibility the layout gives it.
        val order_place_success_lbl : ConstraintLayout = dialog.findViewById(R.id.block_1)
        order_place_success_lbl.visibility = View.GONE

        val tick_img : ConstraintLayout = dialog.findViewById(R.id.block_2)
        tick_img.visibility = View.GONE

        val order_placed_msg_lbl : ConstraintLayout = dialog.findViewById(R.id.block_3)
        order_placed_msg_lbl.visibility = View.GONE

        val rlt_order_placed_details : ConstraintLayout = dialog.findViewById(R.id.block_4)
        rlt_order_placed_details.visibility = View.GONE

        val grid_option_details : ConstraintLayout = dialog.findViewById(R.id.block_5)
        grid_option_details.visibility = View.GONE

        val option_choice_btn : ConstraintLayout = dialog.findViewById(R.id.block_51)
        option_choice_btn.visibility = View.GONE

        val contract_details_linear : ConstraintLayout = dialog.findViewById(R.id.block_6)
        contract_details_linear.visibility = View.GONE

        val order_params_data : ConstraintLayout = dialog.findViewById(R.id.block_7)
        order_params_data.visibility = View.GONE

        val capital_required_row_2 : ConstraintLayout = dialog.findViewById(R.id.block_8)
        capital_required_row_2.visibility = View.GONE

        val capital_required_row_3 : ConstraintLayout = dialog.findViewById(R.id.block_9)
        capital_required_row_3.visibility = View.GONE

        val need_help_row : ConstraintLayout = dialog.findViewById(R.id.block_10)
        need_help_row.visibility = View.GONE

        val lbl_exchange_rate : ConstraintLayout = dialog.findViewById(R.id.block_12)
        lbl_exchange_rate.visibility = View.GONE

        return dialog


    }
}
