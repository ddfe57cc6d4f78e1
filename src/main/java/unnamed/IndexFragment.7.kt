package unnamed

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import kotlinx.android.synthetic.main.fragment_index.*

class IndexFragment : BaseFragment<FragmentIndexBinding, GttOrderPresenter>() ,
    InstrumentDetailView,View.OnClickListener{

    private var isConfirmVisible = false
    private var orderTypeIndex = 0
    private var lastProductTypeIndex = 0

    private var confirmDialog: Dialog? = null

    private var confirmDialog2: Dialog? = null
    private var gttError: GTTError? = null
    private var editingTrigger = false


    private var editingQty = false
    private var editingPrice = false

    private lateinit var gttOrderViewModel: GttOrderPresenter

    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null
    private var bidPrice: Double = 0.0
    private var askPrice: Double = 0.0
    private var bidTriggerPrice: Double = 0.0
    private var askTriggerPrice: Double = 0.0

    private var instrumentName: String? = null

    companion object

    override fun getLayoutId(): Int {
        return R.layout.fragment_index
    }

    // gttOrderViewModel is lateinit; calling this before it is assigned throws
    // UninitializedPropertyAccessException.
    override fun createViewModel(): GttOrderPresenter {
        return gttOrderViewModel
    }

    // Re-enables the place-order button, resets the confirm state and shows the completion dialog
    // with the given message.
    override fun showSnackbar(message: String) {
        btnPlaceOrder?.isClickable = true
        btnPlaceOrder?.isEnabled = true

        instrumentName = instrumentName
        confirmDialog = null
        isConfirmVisible = false

        // Needs the fragment to be attached; context!! throws otherwise.
        confirmDialog2 = OrderPlacedDialogFactory2().createOrderPlacedDialog(context!!, R.layout.bottom_dialog_complete_order, message)
        val dialog: Dialog? = confirmDialog2

        val textView: IconTextView? =  dialog?.findViewById(R.id.orderCompleteDialogClose)
        if(textView!=null){
            textView.setOnClickListener (object: View.OnClickListener{
                override fun onClick(v: View) {
                    if(confirmDialog!=null){
                        confirmDialog?.dismiss()
                    }
                    confirmDialog2 = null
                }
            })
        }

        // Lets a tap outside the completion dialog close it.
        confirmDialog2?.setCanceledOnTouchOutside(true)
        val viewOrder: Button? =  confirmDialog2?.findViewById(R.id.viewOrderStatus)
        if(viewOrder!=null){
            viewOrder.setOnClickListener (object: View.OnClickListener{
                override fun onClick(v: View) {
                    if(confirmDialog!=null){
                        confirmDialog?.dismiss()
                    }
                    confirmDialog2 = null
                    // If the fragment is detached, activity is null and the navigation is skipped.
                    activity?.supportFragmentManager?.beginTransaction()?.let {
                        it.replace(R.id.container, GttOrderBookFragment())
                        // Puts the transaction on the back stack so Back returns to this screen.
                        it.addToBackStack(null)
                        it.commit()
                    }
                }
            })
        }


        // A stored GTT error is shown once and then cleared, so the next call does not show it
        // again.
        if (gttError != null) {
            showGttError(gttError!!)
            gttError = null
        }
    }

    fun setValidityIndex(index: Int){
        lastProductTypeIndex = index
    }

    fun setOrderTypeIndex(index: Int){
        orderTypeIndex = index
    }

    fun showSnackbar2(s: String){
        // The synthetic view is null before the layout is created or after it is destroyed; the
        // snackbar is skipped then.
        if(coordinatorLayoutPlaceOrder!=null){
            SnackbarHelper.showSnackbar(requireContext(),coordinatorLayoutPlaceOrder,s)
        }
    }


    fun setupOrderTypeSpinner() {
        // The try only covers wiring up the listener; onItemSelected runs later, on each
        // selection, so exceptions thrown inside it are not caught here.
        try {
            val spinnerType = spinnerOrderType
            spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                    //get order type
                    val spinnerType = spinnerOrderType


                    // Branches on the spinner's displayed text, so renaming an entry in the
                    // spinner's items changes which branch runs. Market and Auction clear and
                    // disable both the price and trigger inputs.
                    if(spinnerType.selectedItem.toString() == "Market" || spinnerType.selectedItem.toString() == "Auction"){

                        // Both branches below disable and blank the same six views; they differ
                        // only in when txtPrice is cleared.
                        if(!isEditingMode){
                            val priceField = txtPrice
                            priceField.isEnabled = false

                            val pDecore = price_Decrement
                            pDecore.isEnabled = false

                            val pIncore = price_Increment
                            pIncore.isEnabled = false

                            txtPrice.setText("")


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.isEnabled = false



                            val tpDecore = triggerPrice_Decrement
                            tpDecore.isEnabled = false

                            val tpIncore = triggerPrice_Increment
                            tpIncore.isEnabled = false

                            txtTriggerPrice.setText("")
                        }else{
                            // Editing mode needs order to be set; a null order throws here.
                            val orderType = order!!.orderType


                            if(orderType=="Market" ){
                                val priceField = txtPrice
                                priceField.isEnabled = false

                                val pDecore = price_Decrement
                                pDecore.isEnabled = false

                                val pIncore = price_Increment
                                pIncore.isEnabled = false

                                txtPrice.setText("")


                                val triggerPriceField = txtTriggerPrice
                                triggerPriceField.isEnabled = false



                                val tpDecore = triggerPrice_Decrement
                                tpDecore.isEnabled = false

                                val tpIncore = triggerPrice_Increment
                                tpIncore.isEnabled = false

                                txtTriggerPrice.setText("")

                            }else{
                                txtPrice.setText("")
                                val priceField = txtPrice
                                priceField.isEnabled = false

                                val pDecore = price_Decrement
                                pDecore.isEnabled = false

                                val pIncore = price_Increment
                                pIncore.isEnabled = false

                                val triggerPriceField = txtTriggerPrice
                                triggerPriceField.isEnabled = false

                                val tpDecore = triggerPrice_Decrement
                                tpDecore.isEnabled = false

                                val tpIncore = triggerPrice_Increment
                                tpIncore.isEnabled = false

                                txtTriggerPrice.setText("")
                            }


                        }
                    }else if(spinnerType.selectedItem.toString() == "Limit"){

                        // Limit enables only the price controls; the trigger controls keep
                        // whatever enabled state a previous selection left.
                        val priceField = txtPrice
                        priceField.isEnabled = true

                        val pDecore = price_Decrement
                        pDecore.isEnabled = true

                        val pIncore = price_Increment
                        pIncore.isEnabled = true

                        // Editing shows the saved order's limitPrice and triggerPrice as stored,
                        // without ThemeUtils.formatPrice.
                        if(isEditingMode){
                            //for current value
                            txtPrice.setText(order?.limitPrice)

                            txtTriggerPrice.setText(order?.triggerPrice)



                            //set validity accordingly
                            if(order?.orderExpiryDate!=null && order?.orderExpiryDate?.isNotEmpty()!!){
                                val validityField = layoutDiscloseQty
                                validityField.visibility = View.VISIBLE
                                // Keeps only the part of orderExpiryDate before its first space.
                                txtValidityDate.text = order?.orderExpiryDate?.let { it.substring(0, order?.orderExpiryDate?.indexOf(" ")!!) }
                            }else{
                                val validityField = layoutDiscloseQty
                                validityField.visibility = View.INVISIBLE
                            }


                        }else{

                            // A BUY prefills from priceValue, anything else from triggerValue;
                            // both fields get the same value. instrument and its decimalDisplace
                            // must be loaded, or the !! throws.
                            if(exchange == "BUY"){
                                txtPrice.setText(ThemeUtils.formatPrice(priceValue.toString(), instrument?.decimalDisplace!!.toDouble() ))


                                txtTriggerPrice.setText(ThemeUtils.formatPrice(priceValue.toString(), instrument?.decimalDisplace!!.toDouble()))
                            }else{
                                txtPrice.setText(ThemeUtils.formatPrice(triggerValue.toString(), instrument?.decimalDisplace!!.toDouble()))


                                txtTriggerPrice.setText(ThemeUtils.formatPrice(triggerValue.toString(), instrument?.decimalDisplace!!.toDouble()))
                            }
                        }

                    }else{

                        // Any other order type fills both fields first, then enables the price and
                        // trigger controls together.
                        if(isEditingMode){
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(order!!.limitPrice, instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(order!!.triggerPrice, instrument?.decimalDisplace!!.toDouble()))
                        }else if(exchange == "BUY"){
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(priceValue.toString(), instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(priceValue.toString(), instrument?.decimalDisplace!!.toDouble()))
                        }else{
                            val priceField = txtPrice
                            priceField.setText(ThemeUtils.formatPrice(triggerValue.toString(), instrument?.decimalDisplace!!.toDouble()))


                            val triggerPriceField = txtTriggerPrice
                            triggerPriceField.setText(ThemeUtils.formatPrice(triggerValue.toString(), instrument?.decimalDisplace!!.toDouble()))
                        }

                        val priceField = txtPrice
                        priceField.isEnabled = true

                        val pDecore = price_Decrement
                        pDecore.isEnabled = true

                        val pIncore = price_Increment
                        pIncore.isEnabled = true

                        val triggerPriceField = txtTriggerPrice
                        triggerPriceField.isEnabled = true


                        val tpDecore = triggerPrice_Decrement
                        tpDecore.isEnabled = true

                        val tpIncore = triggerPrice_Increment
                        tpIncore.isEnabled = true

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("not implemented")
                }

            }
        } catch (exception: Exception) {
            exception.printStackTrace();
        }
    }



}
