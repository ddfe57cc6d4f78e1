package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.arhamshare.xts.R
import com.ebanx.swipebtn.SwipeButton
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView

// Transaction password dialog, GTT order submission, the order confirmation
// dialog, buy side selection and disabling of the buy/sell place order buttons.
class IndexFragment : BaseFragment<PlaceOrderBindingBase, GttOrderPresenter>(),
    InstrumentDetailView, View.OnClickListener {

    companion object

    private var confirmDialog: Dialog? = null
    private var confirmDialog2: Dialog? = null
    private lateinit var gttOrderViewModel: GttOrderPresenter
    private var exchange: String? = null
    /**
     * When true, selectBuySide leaves the trigger price field untouched.
     */
    private var isDataLoaded = false
    var order: Order? = null

    var instrument : InstrumentByIdResponse? = null
    /**
     * Starts at 0.0, so selecting buy before it is set writes a zero price.
     */
    var askTriggerPrice = 0.0
    var exchangeSegment2: String = ""

    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {

        val inflater = LayoutInflater.from(context)

//            inflate the custom popup layout
        val customTitle = inflater?.inflate(R.layout.custom_alert_dailog_title, null)

//            find the TextView in custom layout
        val customTitleView = customTitle?.findViewById<TextView>(R.id.customTitle)
        val customTitleWithOutIcon =
            customTitle?.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = customTitle?.findViewById<ImageView>(R.id.icon)

        if (customTitleView != null) {
            customTitleView.visibility = View.GONE
        }
        if (icon != null) {
            icon.visibility = View.GONE
        }
        if (customTitleWithOutIcon != null) {
            customTitleWithOutIcon.visibility = View.VISIBLE
            customTitleWithOutIcon.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        }

        val builder = AlertDialog.Builder(context)

        val view = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(view)
        builder.setCancelable(false)

        val transPassword = view.findViewById<EditText>(ViewIds.inputTransPwd)
        transPassword.transformationMethod = PasswordTransformation()
        // Spaces are filtered out and input is capped at 12 characters, the same upper bound
        // passed to getPasswordMessage below.
        transPassword.filters = arrayOf(whiteSpaceFilter, InputFilter.LengthFilter(12))
        transPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        // The empty listener only makes the button exist. The real handler is attached after
        // show(), because getButton returns null until the dialog is shown and the default handler
        // would dismiss the dialog on every click.
        builder.setPositiveButton(
            resources.getString(R.string.yes)
        ) { _, _ -> }

        builder.setNegativeButton(
            resources.getString(R.string.no)
        ) { dialog, _ -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.setCustomTitle(customTitle)
        alertDialog.show()

        // Non-null here only because show() has already run.
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)

        // Own click handling keeps the dialog open when the password is empty or invalid
        positiveButton.setOnClickListener {

            if (transPassword.text.toString().isEmpty()) {
                SnackbarHelper.show(
                    requireContext(),
                    requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPlaceOrder),
                    getString(R.string.PLAC_ORD_EMPTY_PWD)
                )
            } else {
                val message =
                    orderFormAdapter?.getPasswordMessage(transPassword, 6, 12)
                // Only a message equal to "OK", ignoring case, counts as success. A null or any
                // other message shows the toast and leaves the dialog open for another try.
                if (message != null && message.equals("OK", ignoreCase = true))
                {
                    getGttOrderViewModel2().getSettingPrefs()
                            .setTransactionPassword(transPassword.text.toString())
                        // The password is stored either way, but the dialog closes and prices
                        // refresh only while progressDialog is null.
                        if(progressDialog == null) {
                        alertDialog.cancel()
                        refreshPriceFields()
                    }
                }
                else {
                val toastMessage = resources.getString(R.string.invalid_password_try_again)
                    CustomToast.showToast(toastMessage, requireContext())

            }
        }
        }

    }

    fun submitGttOrder() {
        // A null order means a new GTT order; otherwise the existing one is modified. The confirm
        // dialog is handed over in both cases.
        if (order == null) {
            gttOrderViewModel.placeGttOrder(confirmDialog, buildPlaceGTTOrder())
        } else {
            gttOrderViewModel.modifyGttOrder(confirmDialog, buildModifyGTTOrder())
        }
    }

    /**
     * Re-reads the arguments before reloading the GTT order book so the reload uses current
     * values.
     */
    override fun onDestroyView2() {
        super.onDestroyView2()
        readArguments()
        gttOrderViewModel.loadGttOrderBook()

    }

    fun selectBuySide() {
        requireView().findViewById<ConstraintLayout>(ViewIds.btnBuyPlaceOrder)
            .setBackgroundResource(R.drawable.rounded_rect_light_green_filled)
        requireView().findViewById<ConstraintLayout>(ViewIds.btnSellPlaceOrder)
            .setBackgroundResource(R.drawable.rounded_rect_red_border)
        requireView().findViewById<TextView>(ViewIds.txtValueBuy).setTextColor(
            ThemeUtils.resolveThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<TextView>(ViewIds.buttonBuy).setTextColor(
            ThemeUtils.resolveThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<IconTextView>(ViewIds.iconBuy).setTextColor(
            ThemeUtils.resolveThemeColor(
                requireContext(),
                R.attr.placeOrderTypeSelectedTextColor
            )
        )
        requireView().findViewById<TextView>(ViewIds.txtValueSell)
            .setTextColor(
                ThemeUtils.resolveThemeColor(
                    requireContext(),
                    R.attr.placeOrderTypeTextColor
                )
            )
        requireView().findViewById<TextView>(ViewIds.buttonSell)
            .setTextColor(
                ThemeUtils.resolveThemeColor(
                    requireContext(),
                    R.attr.placeOrderTypeTextColor
                )
            )
        requireView().findViewById<IconTextView>(ViewIds.iconSell).setTextColor(
            ThemeUtils.resolveThemeColor(
                requireContext(),
                R.attr.placeOrderTypeTextColor
            )
        )
        // showConfirmDialog reads exchange with !!, so it throws unless a side was selected first.
        exchange = "BUY"
        // Prefills only when the price field is editable and the instrument is loaded.
        // decimalDisplace must be non-null or !! throws.
        if (requireView().findViewById<EditText>(ViewIds.txtPrice).isEnabled && instrument != null) {
            requireView().findViewById<EditText>(ViewIds.txtPrice)
                ?.setText(ThemeUtils.formatPrice(askTriggerPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
            // The trigger price is prefilled only before data is loaded, so a loaded trigger value
            // is not overwritten.
            if (!isDataLoaded) {
                requireView().findViewById<EditText>(ViewIds.txtTriggerPrice)
                    .setText(ThemeUtils.formatPrice(askTriggerPrice.toString(), instrument?.decimalDisplace!!.toDouble()))
            }
        }
    }

    fun showConfirmDialog() {
        // Reads the current form, so quantity, prices and both spinner selections must be set. A
        // spinner with no selection throws on toString().
        val orderConfirmValueObj = ConfirmDialogValue(
            requireView().findViewById<TextView>(ViewIds.toolbarScripDisplayName).text.toString(),
            exchangeSegment2,
            exchange!!,
            requireView().findViewById<EditText>(ViewIds.txtQuantity).text.toString(),
            "",
            requireView().findViewById<EditText>(ViewIds.txtPrice).text.toString(),
            requireView().findViewById<EditText>(ViewIds.txtTriggerPrice).text.toString(),
            requireView().findViewById<Spinner>(ViewIds.spinnerOrderType).selectedItem.toString(),
            requireView().findViewById<Spinner>(ViewIds.spinnerProductCode).selectedItem.toString(),
            "",
            "",
            "",
            ""
        )
        val orderPreviewDialogFactory = OrderPreviewDialogFactory()
        val orderPreviewDialog = orderPreviewDialogFactory.createOrderPreviewDialog(
            requireContext(),
            R.layout.bottom_dialog_confirm_order,
            orderConfirmValueObj,
            gttOrderViewModel.loading2()
        )
        // Kept so that submitGttOrder can pass this dialog to the presenter.
        confirmDialog = orderPreviewDialog
        orderPreviewDialog?.apply {

            // The close icon dismisses progressDialog, if any, and clears pendingDialog. It does
            // not reset the in-progress flag.
            val orderConfirmDlg_close = findViewById<IconTextView>(ViewIds.orderConfirmDlg_close)
            orderConfirmDlg_close?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    progressDialog?.dismiss()
                    pendingDialog = null
                }
            })
            confirmDialog?.setCanceledOnTouchOutside(true)

            // Runs on back press or, because of the line above, on a touch outside. It clears the
            // in-progress flag so a new order can start.
            confirmDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface?) {
                    setOrderInProgress(false)
                    pendingDialog = null
                }
            })

            val btnConfirmOrder = findViewById<Button>(ViewIds.btnConfirmOrder)
            btnConfirmOrder?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        // Skipped once the confirmation is shown. Otherwise the swipe button stops
                        // taking clicks and trigger, quantity and price are locked while the order
                        // is in progress.
                        if (!isConfirmShown) {
                            requireView().findViewById<SwipeButton>(ViewIds.btnPlaceOrder)?.apply {
                                isClickable = false
                            }
                            setOrderInProgress(true)
                            bindOrderFields()
                            setEditingTrigger(false)
                            setEditingQty(false)
                            setEditingPrice(false)
                        }
                    } catch (e: Exception) {
                        // Failures are only logged. The dialog stays open and the in-progress
                        // state is whatever was set before the exception.
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Clears both clickable and enabled on every buy view. Clickable stops touches, and enabled
     * also switches the views to their disabled look.
     */
    fun disableBuySide() {
        requireView().findViewById<ConstraintLayout>(ViewIds.btnBuyPlaceOrder).isClickable = false
        requireView().findViewById<IconTextView>(ViewIds.iconBuy).isClickable = false
        requireView().findViewById<TextView>(ViewIds.txtValueBuy).isClickable = false
        requireView().findViewById<TextView>(ViewIds.buttonBuy).isClickable = false

        requireView().findViewById<IconTextView>(ViewIds.iconBuy).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.buttonBuy).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.txtValueBuy).isEnabled = false
        requireView().findViewById<ConstraintLayout>(ViewIds.btnBuyPlaceOrder).isEnabled = false
    }

    fun disableSellSide() {
        requireView().findViewById<ConstraintLayout>(ViewIds.btnSellPlaceOrder).isClickable = false
        requireView().findViewById<IconTextView>(ViewIds.iconSell).isClickable = false
        requireView().findViewById<TextView>(ViewIds.txtValueSell).isClickable = false
        requireView().findViewById<TextView>(ViewIds.buttonSell).isClickable = false

        requireView().findViewById<IconTextView>(ViewIds.iconSell).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.buttonSell).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.txtValueSell).isEnabled = false
        requireView().findViewById<ConstraintLayout>(ViewIds.btnSellPlaceOrder).isEnabled = false
    }

}
