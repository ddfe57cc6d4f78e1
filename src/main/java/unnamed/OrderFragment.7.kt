package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.arhamshare.xts.R
import unnamed.Gson
import com.solnonex.xts.data.models.auth.ParticipantCode
import com.solnonex.xts.data.models.orderBook.Order
import kotlinx.android.synthetic.main.dialog_transaction_password.view.*
import java.util.Date

/**
 * Screen for entering a new order or, when order is set, modifying that existing order.
 */
class OrderFragment : BaseFragment<PlaceOrderBinding, PlaceOrderViewModel>(),
    MarketDataCallback, View.OnClickListener {

    var confirmDialog: Dialog? = null
    var orderTypeList = ArrayList<String>()

    lateinit var placeOrderViewModel: PlaceOrderViewModel
    var order: Order? = null
    var bracketTargetValue: String = ""
    var bracketStopLossValue: String = ""
    var orderRemark: String = ""

    companion object

    fun setupValiditySpinner() {
        try {
            spinnerValidity.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {

                    // For CO products the whole handler is skipped, so orderValidity and the
                    // visible fields keep their previous state.
                    if (spinnerProductCode.selectedItem
                            .toString() != "CO"
                    ) {

                        orderValidity = spinnerValidity.selectedItem.toString()

                        // IOC shows today's date and disables and clears disclosed quantity.
                        if (spinnerValidity.selectedItem == "IOC") {
                            validityBlock__1.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )
                            // IOC orders carry no disclosed quantity, so the field is cleared as
                            // well as disabled.
                            txtDiscQty.setEnabled(false)
                            disclosedQty_Increment.setEnabled(false)
                            disclosedQty_Decrement.setEnabled(false)
                            txtDiscQty.setText("")
                        } else if (spinnerValidity.selectedItem == "GTD") {

                            // When modifying, order must already be set, because its expiry date
                            // is shown instead of today.
                            if (isOrderModify) {
                                txtValidityDate.setText(
                                  DateUtils.instance.formatRecentDate(order!!.orderExpiryDate)
                                )
                            } else {
                                txtValidityDate.text =
                                    DateUtils.instance.today()
                            }
                            validityBlock__1.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.VISIBLE
                            txtValidityDate.visibility = View.VISIBLE


                            txtDiscQty.setEnabled(true)
                            disclosedQty_Increment.setEnabled(true)
                            disclosedQty_Decrement.setEnabled(true)
                        } else if (spinnerValidity.selectedItem == "GTDys") {
                            validityBlock__1.visibility = View.VISIBLE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )
                            GTDysBlock.visibility = View.VISIBLE
                            txtGTDys.visibility = View.VISIBLE

                        } else {
                            validityBlock__1.visibility = View.VISIBLE
                            validityBlock.visibility = View.VISIBLE
                            iconValidityDate.visibility = View.GONE
                            txtValidityDate.visibility = View.VISIBLE
                            GTDysBlock.visibility = View.GONE
                            txtValidityDate.setText(
                                DateUtils.instance.formatSpacedDate(
                                    Date()
                                )
                            )


                            // In these three segments disclosed quantity stays enabled whatever
                            // the order type. Other segments go on to check the order type.
                            if (SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "NSECM" ||
                                SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "BSECM" ||
                                SettingsCache.instance.getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "MCXFO"
                            ) {
                                txtDiscQty.setEnabled(true)
                                disclosedQty_Increment.setEnabled(true)
                                disclosedQty_Decrement.setEnabled(true)
                            } else {
                                // Stop-loss order types cannot carry a disclosed quantity
                                if (spinnerOrderType.selectedItem == "SL-L" || spinnerOrderType.selectedItem == "SL-M") {
                                    txtDiscQty.setEnabled(false)
                                    disclosedQty_Increment.setEnabled(false)
                                    disclosedQty_Decrement.setEnabled(false)
                                    txtDiscQty.setText("")
                                } else if (spinnerProductCode.selectedItem.toString() == "BO" && spinnerProductCode.selectedItem.toString() == "CO") {
                                    return
                                } else {
                                    txtDiscQty.setEnabled(true)
                                    disclosedQty_Increment.setEnabled(true)
                                    disclosedQty_Decrement.setEnabled(true)
                                }
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {
        val factory = LayoutInflater.from(context)
        // The title view is inflated without a parent and shows only the plain text title, with
        // the icon and icon title hidden.
        val view = factory?.inflate(R.layout.custom_alert_dailog_title, null)
        val tv = view?.findViewById<TextView>(R.id.customTitle)
        val others = view?.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = view?.findViewById<ImageView>(R.id.icon)
        tv?.visibility = View.GONE
        icon?.visibility = View.GONE
        others?.visibility = View.VISIBLE
        others?.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        val builder = AlertDialog.Builder(context)

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        val editTransPassword = dialogView.inputTransPwd
        editTransPassword.transformationMethod = PasswordTransformation()
        editTransPassword.filters = arrayOf(InputFilters.passwordFilter, InputFilter.LengthFilter(12))
        editTransPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        // The positive button is rebound below so that a failed check keeps the dialog open
        builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        builder.setNegativeButton(resources.getString(R.string.no)) { dialog, _ -> dialog.cancel() }

        val dialog = builder.create()
        dialog.setCustomTitle(view)
        dialog.show()
        // The listener can only be attached after show(), since getButton returns null before
        // that. Replacing the default handler means the dialog stays open unless a branch below
        // closes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (editTransPassword.text.toString().isEmpty())
                SnackbarHelper.showSnackbar(
                    context!!,
                    coordinatorLayoutPlaceOrder,
                    getString(R.string.PLAC_ORD_EMPTY_PWD)
                )
            else {
                // The length bounds 6 and 12 match the 12-character filter on the field. Only a
                // case-insensitive "OK" is accepted; a null result, including when mainHandler is
                // null, counts as a rejection.
                val msg = mainHandler?.getPasswordMessage(editTransPassword, 6, 12)
                if (msg != null && msg.equals("OK", ignoreCase = true)) {
                    // The password is saved to the data manager before the dialog is closed.
                    placeOrderViewModel.dataManager.setTransactionPassword(editTransPassword.text.toString())
                    // The dialog closes and the form resets only while marketProtectionDialog is
                    // null. Otherwise the password is stored but the dialog remains open.
                    if (marketProtectionDialog == null) {
                        dialog.cancel()
                        resetForm()
                    }
                } else {
                    CustomToast.showToast(
                        resources.getString(R.string.invalid_password_try_again),
                        context!!
                    )
                }
            }
        }
    }

    /**
     * A null order means a new order routed by the selected product code. Otherwise the existing
     * order is modified, routed by its own productType, so only BO uses the bracket path.
     */
    fun placeOrder() {
        if (order == null) {
            if (spinnerProductCode.selectedItem.toString() == "CO") {
                placeOrderViewModel.placeCoverOrder(
                    confirmDialog,
                    buildCoverOrderRequest()
                )
            } else if (spinnerProductCode.selectedItem.toString() == "BO") {
                placeOrderViewModel.placeBracketOrder(
                    confirmDialog,
                    bracketTargetValue,
                    bracketStopLossValue,
                    buildBracketOrderRequest()
                )
            } else {
                placeOrderViewModel.placeOrder(confirmDialog, buildPlaceOrder())
            }
        } else {
            if (order?.productType == "BO") {
                placeOrderViewModel.modifyBracketOrder(
                    confirmDialog,
                    buildModifyBracketOrder(),
                    order!!
                )
            } else {
                placeOrderViewModel.modifyOrder(
                    confirmDialog,
                    buildModifyOrderRequest()
                )
            }
        }
    }

    fun loadParticipantCodes() {
        try {
            // The list is cleared first so that repeated calls do not duplicate codes.
            orderTypeList.clear()
            val coList =
                Gson().fromJson<Array<ParticipantCode>>(placeOrderViewModel.dataManager.getParticipantCodes(), Array<ParticipantCode>::class.java)
            val activityList = coList.asList()
            for (i in 0 until activityList.size) {
                // Only codes whose segment matches the current exchange segment, ignoring case,
                // are kept. Null or empty codes are dropped.
                if (activityList[i].getExchangeSegment()
                        .equals(SettingsCache.getSegmentOrNull(placeOrderViewModel.getExchangeSegmentId().toString()), ignoreCase = true)
                ) {
                    if (!activityList[i].getParticipantCode().isNullOrEmpty()) {
                        orderTypeList.add(activityList[i].getParticipantCode())
                    }
                }
            }

            when {
                // NONE and INST are added once each, and only when at least one code matched. For
                // example, ["ABC"] becomes ["ABC", "NONE", "INST"].
                orderTypeList.size > 0 -> {
                    if (!orderTypeList.contains("NONE")) {
                        orderTypeList.add("NONE")
                    }
                    if (!orderTypeList.contains("INST")) {
                        orderTypeList.add("INST")
                    }

                    setupParticipantCodeSpinner(orderTypeList)
                }
                else -> {
                    orderRemark = "NONE"
                    participationsBlock_6.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing the stored codes falls back to the same state
            // as finding no codes.
            orderRemark = "NONE"
            participationsBlock_6.visibility = View.GONE

            e.printStackTrace()
        }
    }


}
