/*
 * Shows a spread-order entry screen for one instrument, with two matching legs that display the
 * same instrument. readArguments subscribes the instrument through the view model. showDetails
 * stores the instrument info and a JSON snapshot of the first quote, then fills the labels and
 * quotes; after that, showMarketData refreshes the quotes only for ticks of the same instrument.
 * Quantity and price typed in the first leg are copied into the second leg's fields. The place
 * button runs validateInputs, prompts for a transaction password if none is cached, then opens a
 * confirmation dialog; the dialog field and placingOrder flag are shared state that showMessage
 * and showErrorDialog reset.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.fragment_spread_order.*
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Acts as the view that SpreadOrderViewModel calls back into through setView. It also receives its
 * own clicks, dispatched by view id in onClick.
 */
class SpreadOrderFragment : BaseFragment<FragmentSpreadOrderBinding, SpreadOrderViewModel>(),
    SpreadOrderView, View.OnClickListener {
    /**
     * Assigned in createViewModel. onViewCreated calls that before readArguments, which relies on
     * this field already holding the view model.
     */
    lateinit var spreadViewModel: SpreadOrderViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Set from the fragment arguments and left at 0 when none are given. showMarketData compares
     * incoming ticks against these two values.
     */
    var exchangeSegment = 0
    var exchangeInstrumentId = 0L
    /**
     * Stays null until showDetails receives exactly one instrument. populateInstrumentDetails and
     * updateQuotes dereference it with !!.
     */
    private var instrumentInfo: InstrumentByIdResponse? = null
    /**
     * Holds the JSON form of the first quote from showDetails. updateQuotes parses it for
     * percent-change values, so showMarketData checks isInitialized before calling updateQuotes.
     */
    lateinit var marketDataQuotesResponse: String
    private lateinit var productTypeAdapter: ArrayAdapter<String>
    private lateinit var validityTypeAdapter: ArrayAdapter<String>
    /**
     * The open confirmation dialog, or null when none is open. A null value lets the place button
     * open a new one. showMessage and showErrorDialog dismiss it with !!, so they assume a dialog
     * is showing.
     */
    var dialog: Dialog? = null
    /**
     * Set when the confirm button is first pressed and cleared when a result arrives. It stops
     * repeat presses from acting twice.
     */
    private var placingOrder = false
    var exchangeName = ""
    var decimalPlaces = ""
    var lotSize = ""

    /**
     * Shared negative-button handler. cancel() closes the dialog and fires any cancel listener
     * registered on it.
     */
    object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.cancel()
        }
    }

    override fun getBindingVariable(): Int = 100

    override fun getLayoutRes(): Int = R.layout.fragment_spread_order

    /**
     * Gets the view model from ViewModelProviders with the injected factory, so repeated calls on
     * the same fragment return the same instance, and keeps it in spreadViewModel.
     */
    override fun createViewModel(): SpreadOrderViewModel {
        spreadViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(SpreadOrderViewModel::class.java)
        return spreadViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the callback target before any call that can trigger
        // view-model results.
        createViewModel().setView(this)
        // activity!! throws if the fragment is detached. The host's dashboard tabs and toolbar are
        // hidden while this screen is shown.
        val dashboardActivity = activity!!
        dashboardActivity.findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
        dashboardActivity.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        val screenTitle = resources.getString(R.string.titleSpreadOrder)

        ToolbarHelper.setTitle(screenTitle, activity)
        // Must come after createViewModel, because it writes into spreadViewModel.instruments and
        // starts the subscription.
        readArguments()

        inputQuantity.addTextChangedListener(quantityWatcher)
        inputPrice.addTextChangedListener(priceWatcher)

        // Each wrapper passes the button itself to onClick, so the when block there can dispatch
        // on the button's id.
        btnBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SpreadOrderFragment.onClick(btnBuy)
            }
        })

        btnSell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SpreadOrderFragment.onClick(btnSell)
            }
        })
        btnPlaceSpreadOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SpreadOrderFragment.onClick(btnPlaceSpreadOrder)
            }
        })
        // Runs after readArguments because the spinner contents depend on the exchangeSegment read
        // there.
        loadSpinnerAdapters()
        // Buy is the default side: the first leg shows buy highlighted and the second leg shows
        // sell.
        highlightBuyButtons()
    }

    /**
     * Drops ticks for other instruments, for example a tick for instrument 999 while showing 1234,
     * and also drops ticks that arrive before showDetails has set decimalPlaces and the quote
     * JSON.
     */
    override fun showMarketData(marketData: MarketData) {
        val inbSegment = marketData.exchangeSegment
        val inbInstrument = marketData.exchangeInstrumentID
        if (isAdded && this.exchangeSegment == inbSegment && this.exchangeInstrumentId == inbInstrument &&
            decimalPlaces.isNotEmpty() && this::marketDataQuotesResponse.isInitialized
        ) {
            updateQuotes(marketData)
        }
    }

    override fun showDetails(detailsModel: DetailsModel) {
        // The callback may arrive off the main thread, so the work is posted to the UI thread. If
        // the fragment has no activity, nothing runs.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // Only a response with exactly one instrument is used; zero or several instruments
                // are ignored.
                if (detailsModel.instrument.size == 1) {
                    spreadViewModel.fetchQuotes()
                    instrumentInfo = detailsModel.instrument[0]
                    // Keeps a JSON snapshot of the first quote. updateQuotes later reads
                    // PercentChange from this snapshot rather than from live ticks.
                    marketDataQuotesResponse = ThemeUtils.getMarketDataJson(
                        detailsModel.marketDataQuotes!!.listQuotes[0]!!
                    )
                    // Sets decimalPlaces and lotSize, which updateQuotes on the next line needs as
                    // numeric text.
                    populateInstrumentDetails()
                    updateQuotes(detailsModel.marketDataQuotes.listQuotes[0]!!)
                }
            }
        })
    }

    /**
     * Handles an order result: it closes the confirmation dialog, clears the in-flight flag, shows
     * the message and re-enables the place button.
     */
    override fun showMessage(message: String) {
        dialog!!.dismiss()
        dialog = null
        placingOrder = false
        SnackbarHelper.showSnackbar(
            context!!,
            coordinatorLayoutSpreadOrder, message
        )
        btnPlaceSpreadOrder.isClickable = true
    }

    /**
     * Closes the confirmation dialog and clears the in-flight flag, then branches on the error
     * code. A wrong-password error with the matching message leads back to the password prompt.
     * Session-type codes clear the cached password and defer to MainActivity. Anything else shows
     * a snackbar.
     */
    override fun showErrorDialog(message: String?, code: String?) {
        dialog!!.dismiss()
        dialog = null
        placingOrder = false
        if (code == "e-request-0004" && message.equals(
                resources.getString(R.string.Transaction_Password_Is_Wrong),
                ignoreCase = true
            )
        ) {
            DialogHelper.showCustomTitleDialog(
                context!!, 0, resources.getString(R.string.wentWrong),
                message.orEmpty(), resources.getString(R.string.set),
                false, object : DialogHelper.DialogCallback {
                    // After the user answers the error dialog, the place button is enabled again
                    // and a new password is requested.
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                        btnPlaceSpreadOrder.isClickable = true
                        showPasswordDialog()
                    }
                }
            )
        } else if (code == "e-session-0007" || code == "e-rds-0002") {
            dialog?.dismiss()
            btnPlaceSpreadOrder.isClickable = true
            // Clearing the cached password makes the next place click go through
            // showPasswordDialog again.
            spreadViewModel.dataManager.clearTransactionPassword()
            (activity as MainActivity).showErrorDialog(message ?: "")
        } else {
            SnackbarHelper.showSnackbar(
                context!!,
                coordinatorLayoutSpreadOrder, message
            )
            btnPlaceSpreadOrder.isClickable = true
        }
    }

    /**
     * Copies the first leg's quantity into the second leg's field on every edit. For example,
     * typing "50" sets inputQuantitySpread to "50", and clearing the field clears it too.
     */
    private val quantityWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty())
                inputQuantitySpread.setText("")
            else
                inputQuantitySpread.setText(inputQuantity.text.toString())
        }
    }

    /**
     * Copies the price into the second leg in the same way as quantityWatcher.
     */
    private val priceWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty())
                inputPriceSpread.setText("")
            else
                inputPriceSpread.setText(inputPrice.text.toString())
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Without arguments, the ids stay 0 and no subscription is made. A missing key reads as 0
     * through getInt and getLong.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            exchangeSegment = (args.getInt("exchangeSegment"))
            exchangeInstrumentId = (args.getLong("exchangeInstrumentID"))
            // Clears the list first so that only this one instrument is subscribed.
            spreadViewModel.instruments.clear()
            spreadViewModel.instruments.add(
                Instrument(
                    exchangeSegment,
                    exchangeInstrumentId.toString()
                )
            )
            spreadViewModel.subscribeInstruments(spreadViewModel.instruments)
        }
    }

    /**
     * Fills both spinners from SettingsCache for this segment. Any exception is caught and
     * printed, which can leave the spinners without an adapter.
     */
    private fun loadSpinnerAdapters() {
        try {
            // !! throws if the segment id has no name. The exception is caught below.
            val segment = SettingsCache
                .getSegmentName(exchangeSegment.toString())!!
            SettingsCache.loadExchangeSegment(segment)
            val productCodes = SettingsCache.getRmsProductTypes().toList() as ArrayList<String>
            // The "CO" product type is removed so it is not offered for spread orders.
            productCodes.remove("CO")
            productTypeAdapter = ArrayAdapter(
                context!!,
                android.R.layout.simple_list_item_1, productCodes
            )
            spreadSpinnerProductCode.background.setColorFilter(
                ThemeUtils.getThemeColor(
                    context!!,
                    R.attr.textColorWhite
                ),
                PorterDuff.Mode.SRC_ATOP
            )
            spreadSpinnerProductCode.adapter = productTypeAdapter
            // Preselects NRML. If several entries match, the last one wins; if none matches, the
            // spinner stays on its first item.
            for (i in productCodes.indices) {
                if (productCodes[i].equals("NRML", ignoreCase = true)) spreadSpinnerProductCode.setSelection(
                    i
                )
            }
            val validityTypes = SettingsCache.getRmsValidityTypes().toList()
            validityTypeAdapter = ArrayAdapter(
                context!!,
                android.R.layout.simple_list_item_1,
                validityTypes
            )
            spreadSpinnerValidity.background.setColorFilter(
                ThemeUtils.getThemeColor(
                    context!!,
                    R.attr.textColorWhite
                ),
                PorterDuff.Mode.SRC_ATOP
            )
            spreadSpinnerValidity.adapter = validityTypeAdapter
            // Preselects DAY by reading the validity list again, on the same pattern as the NRML
            // loop.
            for (i in SettingsCache.getRmsValidityTypes().toList().indices) {
                if (SettingsCache.getRmsValidityTypes().toList()
                        .get(i).equals("DAY", ignoreCase = true)
                ) spreadSpinnerValidity.setSelection(
                    i
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateInstrumentDetails() {
        try {
            decimalPlaces = instrumentInfo!!.decimalDisplace!!.toString()
            lotSize = instrumentInfo!!.lotSize.toString()
            exchangeName = SettingsCache.getSegmentOrEmpty(
                instrumentInfo!!.exchangeSegment.toString()
            )!!
            (instrumentInfo!!.exchangeInstrumentID.toString() + "_" +
                    SettingsCache.getSegmentOrEmpty(instrumentInfo!!.exchangeSegment.toString())!!)

            if (SettingsCache
                    .getInstrumentType(instrumentInfo!!.instrumentType.toString()) == "Equity"
            )
                instrumentInfo!!.nameWithSeries!! else instrumentInfo!!.displayName!!
            // The lot-size label appears on both legs with the same value.
            lblQuantitySpread1.text = "( Lot Size :  $lotSize )"
            lblQuantitySpread.text = "( Lot Size :  $lotSize )"
            valueTitle1.text = instrumentInfo!!.displayName
            valueScript.text = instrumentInfo!!.displayName
            valueExchange.text = exchangeName
            valueTitle2.text = instrumentInfo!!.displayName
            valueScript2.text = instrumentInfo!!.displayName
            valueExchange2.text = exchangeName
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Buy and sell only swap the highlighting. The place button validates first, then asks for a
     * password if none is cached, or opens the confirmation dialog if none is already open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBuy -> {
                highlightBuyButtons()
            }

            R.id.btnSell -> {
                highlightSellButtons()
            }

            R.id.btnPlaceSpreadOrder -> {
                if (validateInputs() == true) {
                    if (spreadViewModel.dataManager.transactionPassword.isEmpty()) {
                        showPasswordDialog()
                    } else {
                        // The null check stops a second confirmation dialog from opening while one
                        // is showing.
                        if (dialog == null) {
                            showConfirmDialog()
                        }
                    }
                }
            }

            else -> {
                AppLogger.log("else")
            }
        }
    }

    /**
     * Highlights the buy side on the first leg and the opposite side on the second leg, and clears
     * the other two backgrounds.
     */
    private fun highlightBuyButtons() {
        btnBuy.setBackgroundResource(R.drawable.rounded_corner_row_green)
        btnSellSpread.setBackgroundResource(R.drawable.rounded_corner_row_red)
        btnSell.setBackgroundResource(android.R.color.transparent)
        btnBuySpread.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Mirrors highlightBuyButtons: sell on the first leg, buy on the second.
     */
    private fun highlightSellButtons() {
        btnSell.setBackgroundResource(R.drawable.rounded_corner_row_red)
        btnBuySpread.setBackgroundResource(R.drawable.rounded_corner_row_green)
        btnBuy.setBackgroundResource(android.R.color.transparent)
        btnSellSpread.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Builds an AlertDialog with a custom title view and a single password field.
     */
    private fun showPasswordDialog() {
        val inflater = LayoutInflater.from(context)!!
        val dialogView: View =
            inflater.inflate(R.layout.custom_alert_dailog_title, null)
        // Get the references
        val txtViewTitle = dialogView
            .findViewById<TextView>(R.id.customTitle)
        val textViewMessage = dialogView
            .findViewById<TextView>(R.id.customTitleWithOutIcon)
        val txtViewIcon = dialogView
            .findViewById<ImageView>(R.id.icon)
        txtViewTitle.visibility = View.GONE
        txtViewIcon.visibility = View.GONE
        textViewMessage.visibility = View.VISIBLE
        textViewMessage.text =
            context!!.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(dialogView)
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are in raw pixels, not dp.
        lp.setMargins(70, 0, 30, 0)
        val alertInput = EditText(context)
        container.addView(alertInput, lp)
        builder.setView(container)
        alertInput.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        alertInput.transformationMethod = PasswordTransformation()
        // Limits the password to 15 characters.
        alertInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        builder.setPositiveButton("Yes",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // An empty entry only shows a snackbar. The AlertDialog button still closes
                    // the prompt, so the user must press place again.
                    if (alertInput.text.toString().isEmpty()) {
                        SnackbarHelper.showSnackbar(
                            context!!,
                            coordinatorLayoutSpreadOrder,
                            getString(R.string.PLAC_ORD_EMPTY_PWD)
                        )
                    } else {
                        // Caches the password in dataManager, so later placements skip this prompt
                        // until a session error clears it.
                        spreadViewModel.dataManager
                            .transactionPassword = alertInput.text.toString()
                        if (dialog == null) {
                            showConfirmDialog()
                        }
                    }
                }
            })
        builder.setNegativeButton("No", CancelClickListener)
        val alertDialog = builder.create()
        alertDialog.show()
        DialogHelper.adjustButtonTextSize(alertDialog)
    }

    /**
     * Reads the labels, inputs and selected spinner items into a ConfirmSipDialogValue and shows
     * it as a bottom dialog. The NDM value is always empty.
     */
    private fun showConfirmDialog() {
        val type1 = valueTitle1.text.toString()
        val exchange = exchangeName
        val scrip = valueScript.text.toString()
        val order = valueTitle2.text.toString()
        val script = valueScript2.text.toString()
        val NDM = ""
        val qty = inputQuantity.text.toString()
        val price = inputPrice.text.toString()
        // selectedItem is null when a spinner has no adapter, and toString() on it then throws.
        val validity = spreadSpinnerValidity.selectedItem.toString()
        val productCode = spreadSpinnerProductCode.selectedItem.toString()
        val confirmSipDialogValue = ConfirmSipDialogValue(
            type1, exchange, scrip, order,
            script, NDM, qty, price, validity, productCode
        )
        val orderPreviewDialog = SipOrderPreviewDialog()
        dialog = orderPreviewDialog.showSipOrderPreview(
            context!!,
            R.layout.bottom_dialog_confirm_sip_order, confirmSipDialogValue
        )

        dialog!!.findViewById<IconTextView>(R.id.sipOrderConfirmDlg_close)
            .setOnClickListener(object : View.OnClickListener {
                // Closing the dialog sets the field back to null, so the place button can open a
                // new dialog.
                override fun onClick(v: View?) {
                    dialog!!.dismiss()
                    dialog = null
                }
            })

        dialog!!.findViewById<Button>(R.id.btnConfirmSipOrder)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the first press has an effect: it disables the place button and sets
                    // placingOrder until showMessage or showErrorDialog resets them.
                    if (!placingOrder) {
                        btnPlaceSpreadOrder.isClickable = false
                        placingOrder = true
                    }
                }
            })
    }

    /**
     * Runs the checks in order: quantity not empty, quantity positive, quantity length, and, when
     * the price field is enabled, price not empty, price positive, lot size, and price against
     * decimalPlaces. The first failing check focuses its field and returns false.
     */
    private fun validateInputs(): Boolean {
        val validator = TradeOrderValidator(context!!)
        val validQuantity = validator.validateAmountNotEmpty(inputQuantity, "")
        if (validQuantity == false) {
            inputQuantity.requestFocus()
            return false
        }
        val quantityChecks = validator.validateQuantityPositive(inputQuantity, "")
        if (quantityChecks == false) {
            inputQuantity.requestFocus()
            return false
        }
        val lengthCheck =
            validator.validateMaxLength(inputQuantity, inputQuantity.text.toString())
        if (lengthCheck == false) {
            inputQuantity.requestFocus()
            return false
        }

        if (inputPrice.isEnabled) {
            val validPrice = validator.validateLimitPriceEmpty(inputPrice, "NORMAL_TRADE")
            if (validPrice == false) {
                inputPrice.requestFocus()
                return false
            }
            val priceChecks = validator.validateLimitPriceNotPositive(inputPrice, "NORMAL_TRADE")
            if (priceChecks == false) {
                inputPrice.requestFocus()
                return false
            }
            val priceCheckLotSize =
                validator.validateLotSize(inputQuantity, lotSize, "QTY", "")
            if (priceCheckLotSize == false) {
                inputQuantity.requestFocus()
                return false
            }
            if (inputPrice.isEnabled) {
                val ndmChecks = validator.validatePriceFields(
                    "NDM_LIMIT", inputPrice.text.toString(),
                    "", decimalPlaces
                )
                if (ndmChecks == false) return false
            }
        }
        return true
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatCurrentDate(): CharSequence {
        val sdf = SimpleDateFormat("dd MMM yyyy, hh.mm a")
        sdf.isLenient = false
        val date = Date()
        return sdf.format(date)
    }

    /**
     * Fills both legs from one MarketData. It needs instrumentInfo to be set, decimalPlaces to
     * parse as a double, and marketDataQuotesResponse to be initialized, or it throws.
     */
    fun updateQuotes(marketData: MarketData) {
        // The date label is shown only when the instrument has a book-closure end date, and it
        // shows the current time rather than that date.
        if (instrumentInfo?.bookClosureEndDate != null) {
            valueDateTime.text = formatCurrentDate()
            valueDateTime2.text = formatCurrentDate()
        } else {
            valueDateTime.text = ""
            valueDateTime2.text = ""
        }
        valueLTP.text = ThemeUtils.formatPrice(
            marketData.touchline.lastTradedPrice.toString(),
            decimalPlaces.toDouble()
        )
        valuePriceInPoint.text = ThemeUtils.getDifferenceText(
            instrumentInfo!!, marketData,
            decimalPlaces.toDouble()
        )
        // The difference is computed again and its text parsed back to a double to choose the
        // colour, so that text must be purely numeric.
        valuePriceInPoint.setTextColor(
            ThemeUtils.getQuoteColor(requireContext(),
                ThemeUtils.getDifferenceText(
                    instrumentInfo!!,
                    marketData,
                    decimalPlaces.toDouble()
                ).toDouble()
            )
        )
        // In the first leg, the percent text comes from the live tick, but its colour comes from
        // the stored JSON snapshot.
        val pil_percent = marketData.touchline.percentChange.toString()
        valuePriceInPercent.text = ThemeUtils.formatPercent(pil_percent, decimalPlaces.toDouble())
        valuePriceInPercent.setTextColor(
            ThemeUtils.getQuoteColor(requireContext(),
                ThemeUtils.getTouchlineValue(
                    JsonWrapper(
                        marketDataQuotesResponse
                    ).parse() as String, "PercentChange"
                )
            )
        )
        valueLTP2.text =
            ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), decimalPlaces.toDouble())
        valuePriceInPoint2.text = ThemeUtils.getDifferenceText(
            instrumentInfo!!, marketData,
            decimalPlaces.toDouble()
        )
        valuePriceInPoint2.setTextColor(
            ThemeUtils.getQuoteColor(requireContext(),
                ThemeUtils.getDifferenceText(
                    instrumentInfo!!,
                    marketData,
                    decimalPlaces.toDouble()
                ).toDouble()
            )
        )
        // In the second leg, both the percent text and its colour come from the stored snapshot,
        // so they do not change with later ticks.
        val pil_percent2 =
            ThemeUtils.getTouchlineValue(
                JsonWrapper(
                    marketDataQuotesResponse
                ).parse() as String, "PercentChange"
            ).toString()
        valuePriceInPercent2.text = ThemeUtils.formatPercent(pil_percent2, decimalPlaces.toDouble())
        valuePriceInPercent2.setTextColor(
            ThemeUtils.getQuoteColor(requireContext(),
                ThemeUtils.getTouchlineValue(
                    JsonWrapper(
                        marketDataQuotesResponse
                    ).parse() as String, "PercentChange"
                )
            )
        )
    }

    companion object
}
