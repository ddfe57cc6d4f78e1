package unnamed

import android.view.View
import android.widget.AdapterView
import kotlinx.android.synthetic.main.place_order.*

class OrderFragment :
    BaseFragment<PlaceOrderBinding, PlaceOrderViewModel>(), MarketDataCallback,
    View.OnClickListener {

    companion object

    /**
     * Listens to the order type spinner: when its selection changes, enables, disables, clears and fills
     * the price, trigger price, quantity and disclosed quantity fields and shows or hides the order block.
     */
    fun setupOrderTypeListener() {
        try {
            // Android also calls onItemSelected for the spinner's initial selection once it is
            // laid out, so this logic runs on first display as well as on user changes.
            spinnerOrderType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // Every selection starts with the block hidden; only the Market/Auction and
                    // SL-M branches show it again, and only when the product is not BO.
                    placeOrderBlock_9.visibility = View.GONE

                    // Market and Auction share one branch. The user never enters a price for them,
                    // so price is cleared and disabled in every case below.
                    if (spinnerOrderType.selectedItem.toString() == "Market" || spinnerOrderType.selectedItem.toString() == "Auction") {
                        if (spinnerProductCode.selectedItem.toString() != "BO") {
                            placeOrderBlock_9.visibility = View.VISIBLE
                        }
                        // selectedItem is compared by equals with the String "IOC", so this
                        // matches only when the adapter holds String items.
                        if (spinnerValidity.selectedItem != "IOC") {
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        } else {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")
                        }
                        // && binds tighter than ||, so any CO selection enters this block whatever
                        // the segment; the segment test only qualifies BO.
                        if (spinnerProductCode.selectedItem.toString() == "CO" ||
                            spinnerProductCode.selectedItem.toString() == "BO" && (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "NSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "BSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "MCXFO")
                        ) {
                            // This runs after the IOC check above, so for CO and BO it overrides
                            // any enabling done there and wipes a disclosed quantity the user
                            // already typed.
                            txtDiscQty.text.clear()
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                        }

                        // A new order sets fields from the selected product; a modify sets them
                        // from the existing order.
                        if (!isOrderModify) {
                            // A new CO order takes a trigger price but no limit price, and gets
                            // its percentage bound from the view model before the trigger fields
                            // are refreshed.
                            if (spinnerProductCode.selectedItem.toString() == "CO") {
                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false
                                txtPrice.setText("")
                                txtTriggerPrice.isEnabled = true
                                triggerPrice_Decrement.isEnabled = true
                                triggerPrice_Increment.isEnabled = true


                                txtPercMax.setText(placeOrderViewModel.getPercentMax().toString())

                                updateTriggerPriceFields()
                            } else {

                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false
                                txtPrice.setText("")
                                txtTriggerPrice.isEnabled = false
                                triggerPrice_Decrement.isEnabled = false
                                triggerPrice_Increment.isEnabled = false
                                txtTriggerPrice.setText("")
                            }

                        } else {

                            if ("CO" == order?.productType) {

                                // Trigger precision comes from getSymbolName when it is non-empty,
                                // otherwise from AppConfig.getEnvironment().
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order?.triggerPrice.toString(),
                                        if (getSymbolName.isNullOrEmpty()) AppConfig.getEnvironment()
                                        else getSymbolName.toDouble()
                                    )
                                )
                                if (order?.orderType ?: null == "StopMarket") {
                                    txtTriggerPrice.isEnabled = true
                                    triggerPrice_Decrement.isEnabled = true
                                    triggerPrice_Increment.isEnabled = true
                                }

                                txtPrice.isEnabled = false
                                price_Decrement.isEnabled = false
                                price_Increment.isEnabled = false

                                txtDiscQty.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                disclosedQty_Increment.isEnabled = false

                                placeOrderBlock_9.visibility = View.GONE
                                txtPrice.setText("")
                            } else {
                                // Reaching here while modifying assumes order is set; the !!
                                // throws if it is null.
                                if (order!!.orderType == "Market") {

                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtPrice.setText("")
                                    txtTriggerPrice.isEnabled = false
                                    triggerPrice_Decrement.isEnabled = false
                                    triggerPrice_Increment.isEnabled = false
                                    txtTriggerPrice.setText("")
                                } else {
                                    txtPrice.setText("")
                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtTriggerPrice.isEnabled = false
                                    triggerPrice_Decrement.isEnabled = false
                                    triggerPrice_Increment.isEnabled = false
                                    txtTriggerPrice.setText("")


                                }
                            }
                        }

                    } else if (spinnerOrderType.selectedItem.toString() == "Limit") {

                        // For Limit orders disclosed quantity is editable unless validity is IOC,
                        // in which case it is cleared.
                        if (spinnerValidity.selectedItem != "IOC") {
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        } else {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")

                        }
                        if (spinnerProductCode.selectedItem.toString() == "CO" ||
                            spinnerProductCode.selectedItem.toString() == "BO" && (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "NSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "BSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) != "MCXFO")
                        ) {

                            txtDiscQty.text.clear()
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                        }
                        // Under Limit only a CO keeps its trigger price; every other product
                        // clears and locks it.
                        if (spinnerProductCode.selectedItem.toString() != "CO") {
                            txtTriggerPrice.setText("")
                            txtTriggerPrice.isEnabled = false
                            triggerPrice_Decrement.isEnabled = false
                            triggerPrice_Increment.isEnabled = false
                        }
                        // Price is enabled for every Limit order here. The StoplossExitLeg branch
                        // below is the one case that turns it off again, so it must stay after
                        // this.
                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true
                        if (isOrderModify) {
                            if ("BO" == order?.productType) {
                                // Each bracket-order leg unlocks different fields: the entry leg
                                // edits quantity and price, the stop-loss exit leg edits only the
                                // trigger, and the profit-target leg edits only the price.
                                // Disclosed quantity stays locked on every leg.
                                if (order?.boLegDetails == "EntryLeg") {
                                    txtQuantity.isEnabled = true
                                    txtPrice.isEnabled = true
                                    quantity_Decrement.isEnabled = true
                                    quantity_Increment.isEnabled = true
                                    price_Decrement.isEnabled = true
                                    price_Increment.isEnabled = true
                                    // The order's limitPrice is put in as stored, without
                                    // formatting, unlike the trigger price.
                                    txtPrice.setText(order?.limitPrice)
                                    txtDiscQty.setText(order?.disclosedQuantity.toString())
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                } else if (order?.boLegDetails == "StoplossExitLeg") {
                                    txtTriggerPrice.setText(
                                        ThemeUtils.formatPrice(
                                            order?.triggerPrice.toString(),
                                            if (getSymbolName.isNullOrEmpty()) AppConfig.getEnvironment()
                                            else getSymbolName.toDouble()
                                        )
                                    )
                                    txtPrice.setText("")
                                    txtPrice.isEnabled = false
                                    price_Decrement.isEnabled = false
                                    price_Increment.isEnabled = false
                                    txtTriggerPrice.isEnabled = true
                                    triggerPrice_Decrement.isEnabled = true
                                    triggerPrice_Increment.isEnabled = true
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                } else if (order?.boLegDetails == "ProfitTargetExitLeg") {
                                    txtPrice.setText(order?.limitPrice)
                                    txtPrice.isEnabled = true
                                    price_Decrement.isEnabled = true
                                    price_Increment.isEnabled = true
                                    txtDiscQty.isEnabled = false
                                    disclosedQty_Increment.isEnabled = false
                                    disclosedQty_Decrement.isEnabled = false
                                }
                            } else if ("CO" == order?.productType) {
                                txtPrice.setText(order?.limitPrice)
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order?.triggerPrice.toString(),
                                        if (getSymbolName.isNullOrEmpty()) AppConfig.getEnvironment()
                                        else getSymbolName.toDouble()
                                    )
                                )
                                txtTriggerPrice.isEnabled = false
                                triggerPrice_Decrement.isEnabled = false
                                triggerPrice_Increment.isEnabled = false
                                txtDiscQty.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                placeOrderBlock_9.visibility = View.GONE
                            } else {
                                txtPrice.setText(order?.limitPrice ?: null)
                            }

                        } else {
                            // A price already held by the view model wins over market prices, and
                            // its quantity is restored with it. Market prefill happens only when
                            // there is none.
                            if (placeOrderViewModel.getPrice() != null) {
                                txtPrice.setText(placeOrderViewModel.getPrice())
                                txtQuantity.setText(placeOrderViewModel.getQuantity())
                            } else {
                                // Prefill from market data only when no product name is set, so a
                                // chosen product keeps whatever price is already in the field.
                                if (getSelectedProductName.isNullOrEmpty()) {
                                    // getExchangeSegment "BUY" prefills with getLtp; any other
                                    // value prefills with getBidPrice.
                                    if (getExchangeSegment == "BUY") {
                                        txtPrice.setText(
                                            ThemeUtils.formatPrice(
                                                getLtp.toString(),
                                                getInstrumentDetails?.decimalDisplace!!.toDouble()
                                            )
                                        )
                                    } else {
                                        txtPrice.setText(
                                            ThemeUtils.formatPrice(
                                                getBidPrice.toString(),
                                                getInstrumentDetails?.decimalDisplace!!.toDouble()
                                            )
                                        )
                                    }

                                }

                            }
                        }

                    } else if (spinnerOrderType.selectedItem.toString() == "SL-M") {
                        // SL-M shows the order block for every product except BO.
                        if (spinnerProductCode.selectedItem.toString() != "BO") {
                            placeOrderBlock_9.visibility = View.VISIBLE
                        }

                        // Disclosed quantity is toggled here only in the BSECM and NSECM segments;
                        // elsewhere it keeps whatever state the previous selection left.
                        if (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "BSECM" || SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "NSECM"
                        ) {

                            if (spinnerValidity.selectedItem == "IOC") {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                txtDiscQty.setText("")
                            } else {
                                txtDiscQty.isEnabled = true
                                disclosedQty_Increment.isEnabled = true
                                disclosedQty_Decrement.isEnabled = true
                            }
                        }
                        if (isOrderModify) {


                            // While modifying, disclosed quantity is locked for CO and BO whatever
                            // the segment check above decided.
                            if (spinnerProductCode.selectedItem.toString() == "CO" ||
                                spinnerProductCode.selectedItem.toString() == "BO"
                            ) {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                            }


                            // The modify prefill passes triggerPrice straight to formatPrice and
                            // needs order to be non-null.
                            txtTriggerPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.triggerPrice,
                                    if (getSymbolName.isNullOrEmpty()) AppConfig.getEnvironment()
                                    else getSymbolName.toDouble()
                                )
                            )
                        }
                        // SL-M always takes a trigger and never a limit price, so the price is
                        // cleared even after a modify prefill.
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
                        txtPrice.isEnabled = false
                        price_Decrement.isEnabled = false
                        price_Increment.isEnabled = false
                        txtPrice.setText("")

                    } else if (spinnerOrderType.selectedItem.toString() == "OCO") {
                        // Under IOC, disclosed quantity is cleared and the order's stored prices
                        // are not loaded, even when modifying.
                        if (spinnerValidity.selectedItem == "IOC") {
                            txtDiscQty.isEnabled = false
                            disclosedQty_Increment.isEnabled = false
                            disclosedQty_Decrement.isEnabled = false
                            txtDiscQty.setText("")
                        } else {
                            if (isOrderModify) {
                                txtDiscQty.setText(order?.disclosedQuantity)
                                // In the OCO and default branches, prices are formatted with the
                                // instrument's decimalDisplace, not with getSymbolName as in the
                                // CO and SL-M paths.
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order!!.limitPrice, getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                                txtTriggerPrice.setText(
                                    ThemeUtils.formatPrice(
                                        order!!.triggerPrice, getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }
                            txtDiscQty.isEnabled = true
                            disclosedQty_Increment.isEnabled = true
                            disclosedQty_Decrement.isEnabled = true
                        }

                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true

                        // A new OCO order gets its price from market data (last traded or bid);
                        // the trigger is left for the user.
                        if (!isOrderModify) {
                            if (getExchangeSegment == "BUY") {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        getLtp.toString(),
                                        getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                            } else {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        getBidPrice.toString(),
                                        getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }
                        }
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
                    } else {
                        // Any other order type needs both price and trigger. Disclosed quantity is
                        // toggled here only for BSECM.
                        if (SettingsCache
                                .getSegmentName(placeOrderViewModel.getExchangeSegmentId().toString()) == "BSECM"
                        ) {

                            if (spinnerValidity.selectedItem == "IOC") {
                                txtDiscQty.isEnabled = false
                                disclosedQty_Increment.isEnabled = false
                                disclosedQty_Decrement.isEnabled = false
                                txtDiscQty.setText("")
                            } else {
                                txtDiscQty.isEnabled = true
                                disclosedQty_Increment.isEnabled = true
                                disclosedQty_Decrement.isEnabled = true
                            }
                        }

                        // On modify, both the limit and the trigger price are reloaded from the
                        // order, replacing what the user had typed.
                        if (isOrderModify) {
                            txtPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.limitPrice, getInstrumentDetails?.decimalDisplace!!.toDouble()
                                )
                            )
                            txtTriggerPrice.setText(
                                ThemeUtils.formatPrice(
                                    order!!.triggerPrice, getInstrumentDetails?.decimalDisplace!!.toDouble()
                                )
                            )

                        } else {
                            if (getExchangeSegment == "BUY") {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        getLtp.toString(),
                                        getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                            } else {
                                txtPrice.setText(
                                    ThemeUtils.formatPrice(
                                        getBidPrice.toString(),
                                        getInstrumentDetails?.decimalDisplace!!.toDouble()
                                    )
                                )
                            }

                        }

                        txtPrice.isEnabled = true
                        price_Decrement.isEnabled = true
                        price_Increment.isEnabled = true
                        txtTriggerPrice.isEnabled = true
                        triggerPrice_Decrement.isEnabled = true
                        triggerPrice_Increment.isEnabled = true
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


}
