package unnamed

import android.annotation.SuppressLint
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Order entry screen. It sets up the price fields for the selected instrument's segment and
 * switches which parts of the form are shown and enabled as the product code changes.
 */
class OrderFragment :
        BaseViewModelFragment<PlaceOrderBinding, PlaceOrderViewModel>(),
        MarketDataCallback,
        View.OnClickListener {
    /**
     * This must be assigned before setupInputFilters runs. Reading it earlier throws
     * UninitializedPropertyAccessException, which the catch in that method swallows, and then no
     * field gets a listener or filter.
     */
    lateinit var placeOrderViewModel: PlaceOrderViewModel

    // Sets the allowed characters and the decimal precision of the price fields according to the
    // segment of the selected instrument.
    fun setupInputFilters() {
        // Any exception here is caught once for the whole method. A failure on one field, such as
        // requireView() being called with no view or an id missing from the layout, stops the
        // remaining fields from being set. Those fields keep whatever listener and filters they
        // had before.
        try {
            // The segment name is looked up from the string form of the exchange segment. Only the
            // exact names tested below get special handling, and every other value, including
            // null, falls to the final else branch.
            val segmentName =
                    SettingsCache.instance.getSegmentName(
                            placeOrderViewModel.getExchangeSegment().toString()
                    )

            // In this branch the fields take digits and a dot only, and every price field gets
            // DecimalInputFilter with 7 and 4. The default branch passes 7 and 2 instead.
            if (segmentName == "BSECD" || segmentName == "NSECD") {
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    // Typed characters are limited to the given set. Each branch sets the key
                    // listener before the filters, and the two settings are independent.
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }
                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                // Assigning filters replaces the whole InputFilter array, so any filter declared
                // on the field in the layout, such as a max length, is dropped. Each filter is
                // given the same EditText it is installed on.
                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            7,
                                            4
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            7,
                                            4
                                    )
                            )
                }
            } else if (segmentName == "MCXFO") {
                // This branch alone allows "-" in the price fields, and it uses
                // CommodityPriceFilter with 8 and 2 instead of DecimalInputFilter.
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }
                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            8,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    CommodityPriceFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            8,
                                            2
                                    )
                            )
                }
            } else {
                // This branch covers every segment not matched above, and also covers a null
                // segment name. It uses the same character set as the first branch but passes 2
                // instead of 4 to DecimalInputFilter.
                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    keyListener = DigitsKeyListener.getInstance("0123456789.")
                }

                requireView().findViewById<EditText>(R.id.txtSquareOff).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtSquareOff),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtStopLoss),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTrailingStopLoss).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTrailingStopLoss),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView().findViewById<EditText>(R.id.txtPrice),
                                            7,
                                            2
                                    )
                            )
                }

                requireView().findViewById<EditText>(R.id.txtTriggerPrice).apply {
                    filters =
                            arrayOf(
                                    DecimalInputFilter(
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice),
                                            7,
                                            2
                                    )
                            )
                }
            }
        } catch (e: Exception) {
            // The exception is only printed. The screen stays up with whichever fields were set
            // before the failure.
            e.printStackTrace()
        }
    }

    /**
     * Installs the product code handler. The try only guards installing the listener. Exceptions
     * thrown later inside onItemSelected are not caught by it.
     */
    fun setupProductCodeListener() {
        try {
            requireView().findViewById<Spinner>(R.id.spinnerProductCode).apply {
                onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            // Suppresses the lint warning for the literal setText calls in this
                            // handler.
                            @SuppressLint("SetTextI18n")
                            override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                            ) {

                                // Open dialogs are dismissed only for a new order. When modifying,
                                // they stay open across product changes.
                                if (!isOrderModify()) {
                                    dismissDialogs()
                                }
                                // The product code is matched on the selected item's toString():
                                // "CO", then "BO", and anything else falls to the final branch.
                                if (requireView()
                                                .findViewById<Spinner>(R.id.spinnerProductCode)
                                                .selectedItem.toString() == "CO"
                                ) {
                                    // Re-submits the current view-model state before the layout is
                                    // changed for this product code.
                                    viewModel.updateState(viewModel.getState())
                                    requireView()
                                            .findViewById<ConstraintLayout>(
                                                    R.id.placeOrderBlock_10
                                            )
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(
                                                    R.id.placeOrderBlock_11
                                            )
                                            .setVisibility(View.GONE)
                                    // For CO, blocks 10, 11 and 8 and the validity block are
                                    // hidden, and blocks 5 and 3 are shown.
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_8)
                                            .setVisibility(View.GONE)

                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_5)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_3)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.validityBlock)
                                            .setVisibility(View.GONE)

                                    // When modifying a StopMarket CO order, order type, quantity
                                    // and disclosed quantity are all locked, and the order type
                                    // list is left unchanged.
                                    if (isOrderModify() && getOrder()?.orderType == "StopMarket") {
                                        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                                .isEnabled = false
                                        requireView().findViewById<EditText>(R.id.txtQuantity)
                                                .isEnabled = false
                                        requireView().findViewById<TextView>(R.id.quantity_Decrement)
                                                .isEnabled = false
                                        requireView().findViewById<TextView>(R.id.quantity_Increment)
                                                .isEnabled = false
                                        requireView().findViewById<EditText>(R.id.txtDiscQty)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.disclosedQty_Decrement)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.disclosedQty_Increment)
                                                .isEnabled = false
                                    } else {
                                        // For other CO cases these three order types are removed.
                                        // refreshTriggerState must follow the removals so the
                                        // trigger state matches the shortened list.
                                        getSymbolSuggestions().remove("StopLimit")
                                        getSymbolSuggestions().remove("StopMarket")
                                        getSymbolSuggestions().remove("OCO")
                                        refreshTriggerState()
                                    }
                                    // The validity block is hidden for CO, so validity is forced
                                    // to the "DAY" entry of the validity adapter.
                                    requireView()
                                            .findViewById<Spinner>(R.id.spinnerValidity)
                                            .setSelection(getValidityTypeAdapter().getPosition("DAY"))
                                    updateTriggerPriceFields()
                                } else if (requireView()
                                                .findViewById<Spinner>(R.id.spinnerProductCode)
                                                .selectedItem.toString() == "BO"
                                ) {
                                    viewModel.updateState(viewModel.getState())
                                    // When modifying a BO order that is not StopMarket, only the
                                    // order type list is trimmed, and block visibility is left as
                                    // it is. When modifying a StopMarket BO order, nothing in this
                                    // branch runs.
                                    if (isOrderModify() && getOrder()?.orderType != "StopMarket") {
                                        getSymbolSuggestions().remove("StopLimit")
                                        getSymbolSuggestions().remove("StopMarket")
                                        getSymbolSuggestions().remove("OCO")
                                        getSymbolSuggestions().remove("Auction")
                                        refreshTriggerState()
                                    }

                                    // A new BO order gets the same four removals, plus the layout
                                    // switch: blocks 9, 8 and 5 are hidden, blocks 10 and 11 are
                                    // shown, and the order type spinner is enabled.
                                    if (!isOrderModify()) {
                                        getSymbolSuggestions().remove("StopLimit")
                                        getSymbolSuggestions().remove("StopMarket")
                                        getSymbolSuggestions().remove("OCO")
                                        getSymbolSuggestions().remove("Auction")
                                        refreshTriggerState()

                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_9
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_8
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_5
                                                )
                                                .setVisibility(View.GONE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_10
                                                )
                                                .setVisibility(View.VISIBLE)
                                        requireView()
                                                .findViewById<ConstraintLayout>(
                                                        R.id.placeOrderBlock_11
                                                )
                                                .setVisibility(View.VISIBLE)
                                        requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                                .isEnabled = true
                                    }
                                } else {
                                    // This branch handles product codes other than CO and BO.
                                    if (isOrderModify()) {
                                        // selectedItem is compared with equals, with no
                                        // toString(), so it matches only an item equal to these
                                        // strings. This differs from the product code check above.
                                        if (requireView()
                                                        .findViewById<Spinner>(
                                                                R.id.spinnerOrderType
                                                        )
                                                        .selectedItem ==
                                                        "StopLimit" ||
                                                        requireView()
                                                                .findViewById<Spinner>(
                                                                        R.id.spinnerOrderType
                                                                )
                                                                .selectedItem == "StopMarket"
                                        ) {
                                            // Prefills the trigger price from the order being
                                            // modified. If getOrder() is null, the text passed to
                                            // formatPrice is "null".
                                            requireView()
                                                    .findViewById<EditText>(R.id.txtTriggerPrice)
                                                    .setText(
                                                            ThemeUtils.formatPrice(
                                                                    getOrder()?.triggerPrice.toString(),
                                                                    getSymbolName().let {
                                                                        // formatPrice gets AppConfig.environment when
                                                                        // getSymbolName() is null or empty, and otherwise
                                                                        // the name parsed as a Double. A name that is not
                                                                        // numeric throws NumberFormatException here.
                                                                        if (it.isNullOrEmpty()) {
                                                                            AppConfig.environment
                                                                        } else {
                                                                            getSymbolName().toDouble()
                                                                        }
                                                                    }
                                                            )
                                                    )
                                        }
                                        // The AMO layout is hidden while modifying and shown for a
                                        // new order.
                                        requireView()
                                                .findViewById<ConstraintLayout>(R.id.layoutIsAMO)
                                                .setVisibility(View.GONE)
                                    } else {
                                        requireView()
                                                .findViewById<TextView>(R.id.txtTriggerPriceRange)
                                                .setText("")
                                        requireView()
                                                .findViewById<ConstraintLayout>(R.id.layoutIsAMO)
                                                .setVisibility(View.VISIBLE)
                                        // Clearing must come before setOrderValidity, so that
                                        // removals made under CO or BO are undone and the list is
                                        // rebuilt only from getRmsOrderTypes().
                                        // refreshTriggerState then runs on the rebuilt list.
                                        getSymbolSuggestions().clear()
                                        setOrderValidity(
                                                SettingsCache.instance.getRmsOrderTypes()
                                        )
                                        refreshTriggerState()
                                    }

                                    // Re-enables the order type spinner, which the CO StopMarket
                                    // modify path may have disabled.
                                    requireView().findViewById<Spinner>(R.id.spinnerOrderType)
                                            .isEnabled = true

                                    // For Market orders the trigger price field and its step
                                    // buttons are disabled and the field is emptied. This method
                                    // never re-enables them for other order types.
                                    if (requireView()
                                                    .findViewById<Spinner>(R.id.spinnerOrderType)
                                                    .selectedItem == "Market"
                                    ) {
                                        requireView().findViewById<EditText>(R.id.txtTriggerPrice)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.triggerPrice_Decrement)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<TextView>(R.id.triggerPrice_Increment)
                                                .isEnabled = false
                                        requireView()
                                                .findViewById<EditText>(R.id.txtTriggerPrice)
                                                .setText("")
                                    }

                                    // For products other than CO and BO, blocks 10 and 11 are
                                    // hidden, and blocks 8, 3 and 4 are shown.
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_10)
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_11)
                                            .setVisibility(View.GONE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_8)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_3)
                                            .setVisibility(View.VISIBLE)
                                    requireView()
                                            .findViewById<ConstraintLayout>(R.id.placeOrderBlock_4)
                                            .setVisibility(View.VISIBLE)
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                TODO("not implemented")
                            }
                        }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
