/*
 * Shows the profit and loss of up to four saved option positions, lets the user delete them, and
 * places one market order per position. onResume loads the saved positions from the data manager
 * and asks the view model to fetch their instruments. onDetailsLoaded then stores the
 * DetailsModel, recomputes the payoff chart and fills the matching number of rows, and
 * onMarketDataUpdate later refreshes each row's last price. Index i links userOptionsList,
 * detailsModel.instrument, detailsModel.marketDataQuotes.listQuotes and on-screen row i, so every
 * removal or reordering has to keep these lists in step.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.fragment_pay_off.*
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * Receives view-model callbacks through TradeActionCallback and routes every button in the layout
 * through its own onClick.
 */
class PayOffFragment : BaseViewModelFragment<FragmentPayOffBinding, PayOffViewModel>(), TradeActionCallback, View.OnClickListener {
    override fun getBindingVariable(): Int = 71

    override fun getLayoutRes(): Int = R.layout.fragment_pay_off

    /**
     * Returns the injected field, so injection must have happened before the base class or
     * onViewCreated calls this.
     */
    override fun createViewModel(): PayOffViewModel = payOffViewModel

    @Inject
    lateinit var payOffViewModel: PayOffViewModel
    /**
     * Set only in onDetailsLoaded. The chart, the rows and order placement all read its instrument
     * and quote lists by the same index as userOptionsList.
     */
    var detailsModel: DetailsModel? = null
    private var dialog: Dialog? = null
    /**
     * Set when a delete icon opens the confirm dialog and cleared on OK or CANCEL, so further
     * delete taps are ignored while a dialog is open.
     */
    var clickLocked = false
    /**
     * Keeps a second e-request-0004 error dialog from stacking on one already showing until the
     * user answers it.
     */
    var errorDialogShown = false
    /**
     * Decimal count used to format live price updates in onMarketDataUpdate. onDetailsLoaded
     * overwrites it with the first instrument's decimalDisplace, so all four rows share it.
     */
    var precision = 2.0
    /**
     * Set in onPause, after which onResume returns early, so the saved positions are reloaded only
     * on the first resume of this instance.
     */
    private var paused = false

    private var passwordValidator: TradeOrderValidator? = null
    /**
     * Replaced in onResume by the data manager's list. Entry i is drawn in row i and is priced
     * against instrument i and quote i.
     */
    var userOptionsList: ArrayList<PayOff> = ArrayList()
    /**
     * Rebuilt on every chart update. Each entry's x value is its index in strikeLabels, which
     * StrikePriceAxisFormatter turns back into a strike label.
     */
    val chartEntries: ArrayList<Entry> = ArrayList()
    val strikeLabels: ArrayList<String> = ArrayList()
    /**
     * A no-op listener passed to the builder so that the positive button exists. The real handler
     * is attached after show(), which keeps the dialog open when the password is rejected.
     */
    object EmptyPositiveClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    object CancelNegativeClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.cancel() }
    }

    /**
     * Asks for the transaction password before orders are placed. A valid entry is saved to the
     * data manager and then replays the place-order click.
     */
    private fun showTransactionPasswordDialog() {
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_transaction_password, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        val editTransPassword : EditText = dialogView.findViewById(R.id.inputTransPwd)
        editTransPassword.transformationMethod = PasswordTransformation()
        // Input is capped at 12 characters, which matches the upper bound given to the validator
        // below.
        editTransPassword.filters = arrayOf(InputFilters, InputFilter.LengthFilter(12))
        editTransPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        dialogBuilder.setPositiveButton(resources.getString(R.string.yes), EmptyPositiveClickListener)
        dialogBuilder.setNegativeButton(resources.getString(R.string.no), CancelNegativeClickListener)
        val alertDialog : AlertDialog = dialogBuilder.create()
        val inflaterTitle = LayoutInflater.from(context)
        val view = inflaterTitle.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = view.findViewById<TextView>(R.id.customTitle)
        val customTitleWithOutIcon = view.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = view.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.GONE
        icon.visibility = View.GONE
        customTitleWithOutIcon.visibility = View.VISIBLE
        customTitleWithOutIcon.text = context!!.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alertDialog.setCustomTitle(view)
        alertDialog.show()
        AlertDialogHelper.adjustButtonTextSize(alertDialog)
        // The listener is replaced after show() because the builder's listener would dismiss the
        // dialog on every tap, even on an empty or invalid entry.
        val btnPositive: Button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        btnPositive.setOnClickListener {
            if (editTransPassword.text.toString().isEmpty()) {
                Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
            } else if (passwordValidator!!.getPasswordMessage(editTransPassword, 6, 12).equals("OK", true)) {
                // The password must be stored before the click: the place-order branch shows this
                // dialog again whenever the stored password is empty.
                payOffViewModel.getDataManager().setTransactionPassword(editTransPassword.text.toString())
                btnPlaceOrderPayOff.performClick()
                alertDialog.cancel()
            } else {
                CustomToast.showToast(resources.getString(R.string.invalid_password_try_again), context!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        userOptionsList.clear()
    }
    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Request list for fetchInstruments, rebuilt from userOptionsList in the same order each time.
     * Its order must match the order the rows and the chart read back by index.
     */
    var instruments:ArrayList<Instrument> = ArrayList()
    override fun onResume() {
        super.onResume()
        if(paused)
            return
        try {
            payOffViewModel.setLoading(true)
            userOptionsList.clear()
            // Swaps in the data manager's list. The clear on the line above empties the previous
            // list object, not this one.
            userOptionsList = payOffViewModel.getDataManager().getPayOffs()
            instruments.clear()
            userOptionsList.forEach{ item->
                instruments.add(Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString()))
            }
            // Positions are sent in list order. onDetailsLoaded and updateProfitLossChart index
            // the returned lists by that same position.
            payOffViewModel.fetchInstruments(instruments)
        }catch(ae:Exception){
            ae.printStackTrace()
        }
    }

    /**
     * Only disables the button, and only when all four rows are hidden. Nothing here enables it
     * again.
     */
    private fun updatePlaceOrderEnabled() {
        if (constraintLayout1.visibility == View.GONE && constraintLayout2.visibility == View.GONE && constraintLayout3.visibility == View.GONE && constraintLayout4.visibility == View.GONE) {
            btnPlaceOrderPayOff.isEnabled = false
        }
    }

    /**
     * For each option-chain strike S, sums every position's expiry payoff with the underlying at
     * S. Buy CE: (S-K-ltp)*count when S>K, else -ltp*count. Sell CE is the mirror image. Buy PE:
     * (K-S-ltp)*count when S<K, else -ltp*count. Sell PE is the mirror image. For example, a buy
     * CE with K=100, ltp 5 and count 2 gives 10 at S=110 and -10 at S=90.
     */
    private fun updateProfitLossChart() {
        var optionChains = payOffViewModel.getDataManager().getOptionChains()
        val lineChartData = LinkedHashMap<Double, Double>()

        var totalLTP = 0.0
        if (detailsModel != null) {
            for (i in optionChains){
                // Reset for each chain strike, because every strike is a separate point on the
                // curve.
                totalLTP = 0.0
                for(j in 0 until detailsModel!!.instrument.size){

                    // The loop runs over the returned instruments. Positions past the end of
                    // userOptionsList are skipped, so a list that has shrunk after a delete
                    // contributes fewer legs.
                    if(userOptionsList.size > j){
                        val strikePrice: Double = detailsModel?.instrument?.get(j)?.strikePrice!!
                        val ltp: Double = detailsModel!!.marketDataQuotes!!.listQuotes[j]!!.touchline.lastTradedPrice

                        // The option type is mapped through SettingsCache. Anything that does not
                        // map to "CE" is priced with the put formulas below.
                        if(SettingsCache.instance.getOptionType(detailsModel!!.instrument[j].optionType.toString()).toString() == "CE") {
                            var a: Double

                            if(userOptionsList[j].action == "BUY") {
                                if (i.strikePrice.toDouble() > strikePrice) {
                                    a = i.strikePrice.toDouble() - strikePrice - ltp
                                    totalLTP += a * userOptionsList[j].count
                                }
                                else {
                                    totalLTP -= ltp * userOptionsList[j].count
                                }
                            }
                            else{
                                if(i.strikePrice.toDouble() > strikePrice) {
                                    // Sell call past the strike. For example, K=100, ltp 5, count
                                    // 1 and S=110 give 100-110+5 = -5.
                                    a = strikePrice - i.strikePrice.toDouble() + ltp
                                    totalLTP += a * userOptionsList[j].count
                                }
                                else {
                                    totalLTP += ltp * userOptionsList[j].count
                                }

                            }
                        }
                        else{
                            var a = 0.0

                            if(userOptionsList[j].action == "BUY") {
                                if (i.strikePrice.toDouble() < strikePrice) {
                                    // Buy put below the strike. For example, K=100, ltp 4, count 1
                                    // and S=90 give 100-90-4 = 6.
                                    a = strikePrice - i.strikePrice.toDouble() - ltp
                                    totalLTP += a * userOptionsList[j].count
                                }
                                else {
                                    totalLTP -= ltp * userOptionsList[j].count
                                }
                            }
                            else{
                                if(i.strikePrice.toDouble() < strikePrice) {
                                    a = i.strikePrice.toDouble() - strikePrice + ltp
                                    totalLTP += a * userOptionsList[j].count
                                }
                                else {
                                    totalLTP += ltp * userOptionsList[j].count
                                }
                            }
                        }
                    }
                }
                // Keyed by strike. A repeated chain strike overwrites the earlier total but keeps
                // its first position in the order. Rounded to paise, so that equal totals compare
                // equal in the slope tests below.
                lineChartData[i.strikePrice.toDouble()] = Math.round(totalLTP * 100) / 100.0
            }
        }

        chartEntries.clear()
        strikeLabels.clear()
        // Strike keys and their payoff totals, both in chain order, since the map is a
        // LinkedHashMap.
        var maxPrice = lineChartData.keys.toDoubleArray()
        var maxValue = lineChartData.values.toDoubleArray()
        var minValue = 0.0
        // The slope checks below read the first two and last two entries, so at least two chain
        // strikes are needed.
        minValue = maxValue.min()

        var max = maxValue.max()

        var i = 0
        for (chart in maxPrice){
            // The x value is the position, not the strike, so points are evenly spaced whatever
            // the strike gaps are.
            chartEntries.add(Entry(i.toFloat(), lineChartData.get(chart)!!.toFloat()))
            strikeLabels.add(chart.toString())
            i++
        }

        // Both labels start as the formatted extremes of the curve. The slope checks may then
        // replace either one with "unlimited".
        var maxValueStr : String = ThemeUtils.formatPrice(max.toString(), AppConfig.environment.toDouble())
        var minValueStr : String = ThemeUtils.formatPrice(minValue.toString(), AppConfig.environment.toDouble())
        var firstValue = lineChartData.get(maxPrice[0])
        var secondValue = lineChartData.get(maxPrice[1])
        var secondLastValue = lineChartData.get(maxPrice[maxPrice.size-2])
        var laseValue = lineChartData.get(maxPrice[maxPrice.size-1])

        // A curve still rising at either end means profit is unbounded in that direction. For a
        // buy CE with K=100, ltp 5 and count 2 at strikes 80 to 120 step 10, the totals are -10,
        // -10, -10, 10, 30. Since 30 > 10, max profit shows unlimited.
        if(laseValue!! > secondLastValue!!)
            maxValueStr = resources.getString(R.string.unlimited)
        else if(firstValue!! > secondValue!!)
            maxValueStr = resources.getString(R.string.unlimited)

        // The same test for loss. In the buy CE example the left end is flat (-10 equals -10) and
        // the right end rises, so max loss keeps the formatted -10.
        if(laseValue!! < secondLastValue!!)
            minValueStr = resources.getString(R.string.unlimited)
        else if(firstValue!! < secondValue!!)
            minValueStr = resources.getString(R.string.unlimited)

        edt_max_profit.text = maxValueStr
        edt_max_loss.text = minValueStr

        // runOnUiThread runs the block at once when already on the UI thread, which is the case
        // when this is called from onDetailsLoaded.
        activity?.runOnUiThread(Runnable {
            drawPayOffChart(chartEntries, strikeLabels)
        })
    }

    /**
     * Draws the payoff points as a line with strike labels on the bottom axis, hides the right
     * axis and animates the line in.
     */
    private fun drawPayOffChart(chartEntries: ArrayList<Entry>, strikeLabels: ArrayList<String>) {
        val dataSet = LineDataSet(chartEntries," ");
        dataSet.setColor(ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText))
        dataSet.setValueTextColor(ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText))

        val xAxis : XAxis = chartLine!!.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chartLine.xAxis.setTextColor(ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText));

        val chartFormatter : IAxisValueFormatter = StrikePriceAxisFormatter(strikeLabels);
        // A granularity of 1 puts labels only at whole x values, so each label maps to one
        // strikeLabels entry.
        xAxis.granularity = 1f
        xAxis.valueFormatter = chartFormatter
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText)

        val yAxisRight : YAxis = chartLine!!.axisRight
        yAxisRight.isEnabled = false
        chartLine.axisRight.setTextColor(ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText));

        val yAxisLeft : YAxis = chartLine!!.axisLeft
        yAxisLeft.granularity = 1f
        chartLine.axisLeft.setTextColor(ContextCompat.getColor(context!!, R.color.strikePriceOptionChainText));

        val lineData = LineData(dataSet);
        chartLine?.data = lineData;
        // Animates the line along x over 2000 ms. invalidate() then requests the redraw with the
        // new data.
        chartLine?.animateX(2000);
        chartLine?.invalidate();
    }

    /**
     * positionId 0 to 3 is the row whose delete icon was tapped. On OK it removes that position,
     * hides that row and refetches details for the positions left.
     */
    private fun confirmDelete(positionId:Int){
        AlertDialogHelper.showTwoButtonDialog(activity!!, 0, getString(R.string.app_name), getString(R.string.do_you_really_want_to_delete_this_symbol), getString(R.string.btnOk), getString(R.string.btnCancel), false, object : AlertDialogHelper.ActionListener {
            override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {
                try {
                    if (action == AlertDialogHelper.DialogAction.OK) {
                        clickLocked = false

                        // Removes only when the index is in range. Later positions shift down one
                        // place, and the refetch that follows redraws the rows to match.
                        if(!userOptionsList.isNullOrEmpty() && userOptionsList.size > positionId)
                            userOptionsList.removeAt(positionId)

                        if (positionId == 0)
                            constraintLayout1.visibility = View.GONE
                        else if (positionId == 1)
                            constraintLayout2.visibility = View.GONE
                        else if (positionId == 2)
                            constraintLayout3.visibility = View.GONE
                        else if (positionId == 3)
                            constraintLayout4.visibility = View.GONE
                        // Checks whether every row is now hidden, and if so disables ordering.
                        updatePlaceOrderEnabled()
                        // Rebuilds the request list as onResume does, so the returned details line
                        // up with the shortened userOptionsList.
                        instruments.clear()
                        userOptionsList.forEach{ item->
                            instruments.add(Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString()))
                        }
                        payOffViewModel.fetchInstruments(instruments)
                    } else if (action == AlertDialogHelper.DialogAction.CANCEL) {
                        clickLocked = false
                    }
                }catch(ae:Exception){
                    ae.printStackTrace()
                }
            }
        })
    }

    /**
     * Turns an x value back into a strike label by truncating it to an index into the labels list.
     */
    internal class StrikePriceAxisFormatter(val values: ArrayList<String>) : IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return values[value.toInt()]
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets this fragment as the view model's view before the click handlers are set up.
        createViewModel().view = this
        try {
            // Adjusts the host activity's chrome for this screen: the tab layout, toolbar and
            // custom toolbar are shown, and the main toolbar block and the basic toolbar are
            // hidden.
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.let {
                it.visibility = View.VISIBLE
            }
            activity?.findViewById<Toolbar>(R.id.toolbar)?.let {
                it.visibility = View.VISIBLE
            }
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.let {
                it.visibility = View.GONE
            }
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.let{
                it.visibility = View.VISIBLE
            }
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.let{
                it.visibility = View.GONE
            }


            constraintLayout11.setOnClickListener {
                onClick(constraintLayout11)
            }
            constraintLayout21.setOnClickListener {
                onClick(constraintLayout21)
            }
            constraintLayout31.setOnClickListener {
                onClick(constraintLayout31)
            }
            constraintLayout41.setOnClickListener {
                onClick(constraintLayout41)
            }

            // Each delete icon routes through onClick, which turns it into a fixed row index from
            // 0 to 3.
            icon_delete.setOnClickListener {
                onClick(icon_delete)
            }
            icon_delete_1.setOnClickListener {
                onClick(icon_delete_1)
            }
            icon_delete_2.setOnClickListener {
                onClick(icon_delete_2)
            }
            icon_delete_3.setOnClickListener {
                onClick(icon_delete_3)
            }
            btnPlaceOrderPayOff.setOnClickListener {
                onClick(btnPlaceOrderPayOff)
            }

            // Created here because the password dialog calls it with !!, so it must exist before
            // the place-order button can be used.
            passwordValidator = TradeOrderValidator(context!!)

        }catch(ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Dispatches on the view id. The four delete icons go through the clickLocked guard, and the
     * order button either places orders, asks for the password first, or sends the user to login.
     */
    override fun onClick(v: View?) {
        when(v?.id ?: -1){
            R.id.icon_delete->{
                if(!clickLocked) {
                    // Locked before the dialog opens. confirmDelete's OK and CANCEL handlers
                    // release it.
                    clickLocked = true
                    confirmDelete(0)
                }
            }
            R.id.icon_delete_1->{
                if(!clickLocked) {
                    clickLocked = true
                    confirmDelete(1)
                }
            }
            R.id.icon_delete_2->{
                if(!clickLocked) {
                    clickLocked = true
                    confirmDelete(2)
                }
            }
            R.id.icon_delete_3->{
                if(!clickLocked) {
                    clickLocked = true
                    confirmDelete(3)
                }
            }
            R.id.btnPlaceOrderPayOff->{
                // A signed-out user is sent to LoginActivity with this fragment's class name as
                // the navigationScreenName extra.
                if(payOffViewModel.isLoggedIn()){
                    // When there is no transaction password and transaction passwords are enabled,
                    // the password is asked for first. The dialog then re-clicks this button.
                    if(payOffViewModel.getDataManager().getTransactionPassword().isEmpty() && SettingsCache.instance.isTransactionPasswordEnabled()){
                        showTransactionPasswordDialog()
                    }
                    else{
                        // Places one order per position at its instrument's last traded price,
                        // using the count and action from userOptionsList. Positions without a
                        // matching instrument are skipped.
                        detailsModel?.let {
                            if(!detailsModel?.instrument.isNullOrEmpty()) {
                                for (i in userOptionsList.indices) {
                                    if(detailsModel!!.instrument.size > i){
                                        var exchangeCode = detailsModel!!.instrument[i].exchangeSegment
                                        var exchangeInstrumentID = detailsModel!!.instrument[i].exchangeInstrumentID
                                        var symbol = detailsModel!!.instrument[i].displayName
                                        // True only for the final index of userOptionsList, and
                                        // passed to placeOrder with that order.
                                        var isLastItem = (i == userOptionsList.size-1)
                                        payOffViewModel.placeOrder(buildPlaceOrder(detailsModel!!.marketDataQuotes!!.listQuotes[i]!!.touchline.lastTradedPrice,
                                                userOptionsList[i].count, userOptionsList[i].action, exchangeCode.toString(), exchangeInstrumentID.toString(), symbol!!), isLastItem)
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    val intent = Intent(activity?.applicationContext, LoginActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("navigationScreenName", PayOffFragment::class.java.name)
                    intent.putExtras(bundle)
                    (context as MainActivity).startActivityForResult(intent, 30)
                }
            }
            else->{

            }
        }
    }

    /**
     * Posts to the UI thread: stores the details, redraws the chart, then shows and fills rows
     * only when userOptionsList and the instrument list have the same size, from 1 to 4. With any
     * other pair of sizes the rows are left as they were.
     */
    @SuppressLint("SetTextI18n")
    override fun onDetailsLoaded(detailsModel: DetailsModel) {
        try {
            activity?.runOnUiThread {
                this.detailsModel = detailsModel
                updateProfitLossChart()

                if(detailsModel.instrument.isNotEmpty()) {
                    // Live price updates for every row use the decimal count of the first
                    // instrument.
                    precision = detailsModel.instrument!![0].decimalDisplace!!.toDouble()
                }

                if (userOptionsList.size == 1){
                    if (!detailsModel.instrument.isNullOrEmpty() && detailsModel.instrument.size == 1) {
                        constraintLayout1.visibility = View.VISIBLE
                        constraintLayout2.visibility = View.GONE
                        constraintLayout3.visibility = View.GONE
                        constraintLayout4.visibility = View.GONE
                        // With a single position its delete icon is hidden, so the last position
                        // cannot be removed from this screen.
                        icon_delete.visibility = View.GONE
                        fillPositionRow(txtB, txtScrip, txtLTPAvailable, txtScripName, txtScripDate, txtScripCons, txtScripValue, txtQtyAvailable, userOptionsList[0], detailsModel.instrument[0], detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                    }
                }

                if (userOptionsList.size == 2){
                    if (!detailsModel.instrument.isNullOrEmpty() && detailsModel.instrument.size == 2) {
                        constraintLayout1.visibility = View.VISIBLE
                        constraintLayout2.visibility = View.VISIBLE
                        constraintLayout3.visibility = View.GONE
                        constraintLayout4.visibility = View.GONE
                        fillPositionRow(txtB, txtScrip, txtLTPAvailable, txtScripName, txtScripDate, txtScripCons, txtScripValue, txtQtyAvailable, userOptionsList[0], detailsModel.instrument[0], detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                        fillPositionRow(txtS, txtScrip1, txtLTPAvailable1, txtScripName1, txtScripDate1, txtScripCons1, txtScripValue1, txtQtyAvailable1, userOptionsList[1], detailsModel.instrument[1], detailsModel.marketDataQuotes.listQuotes[1]!!)
                    }
                }

                if (userOptionsList.size == 3){
                    if (!detailsModel.instrument.isNullOrEmpty() && detailsModel.instrument.size == 3) {
                        constraintLayout1.visibility = View.VISIBLE
                        constraintLayout2.visibility = View.VISIBLE
                        constraintLayout3.visibility = View.VISIBLE
                        constraintLayout4.visibility = View.GONE
                        fillPositionRow(txtB, txtScrip, txtLTPAvailable, txtScripName, txtScripDate, txtScripCons, txtScripValue, txtQtyAvailable, userOptionsList[0], detailsModel.instrument[0], detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                        fillPositionRow(txtS, txtScrip1, txtLTPAvailable1, txtScripName1, txtScripDate1, txtScripCons1, txtScripValue1, txtQtyAvailable1, userOptionsList[1], detailsModel.instrument[1], detailsModel.marketDataQuotes.listQuotes[1]!!)
                        fillPositionRow(txtB1, txtScrip2, txtLTPAvailable2, txtScripName2, txtScripDate2, txtScripCons2, txtScripValue2, txtQtyAvailable2, userOptionsList[2], detailsModel.instrument[2], detailsModel.marketDataQuotes.listQuotes[2]!!)
                    }
                }

                if (userOptionsList.size == 4){
                    if (!detailsModel.instrument.isNullOrEmpty() && detailsModel.instrument.size == 4) {
                        constraintLayout1.visibility = View.VISIBLE
                        constraintLayout2.visibility = View.VISIBLE
                        constraintLayout3.visibility = View.VISIBLE
                        constraintLayout4.visibility = View.VISIBLE
                        fillPositionRow(txtB, txtScrip, txtLTPAvailable, txtScripName, txtScripDate, txtScripCons, txtScripValue, txtQtyAvailable, userOptionsList[0], detailsModel.instrument[0], detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                        fillPositionRow(txtS, txtScrip1, txtLTPAvailable1, txtScripName1, txtScripDate1, txtScripCons1, txtScripValue1, txtQtyAvailable1, userOptionsList[1], detailsModel.instrument[1], detailsModel.marketDataQuotes.listQuotes[1]!!)
                        fillPositionRow(txtB1, txtScrip2, txtLTPAvailable2, txtScripName2, txtScripDate2, txtScripCons2, txtScripValue2, txtQtyAvailable2, userOptionsList[2], detailsModel.instrument[2], detailsModel.marketDataQuotes.listQuotes[2]!!)
                        fillPositionRow(txtS1, txtScrip3, txtLTPAvailable3, txtScripName3, txtScripDate3, txtScripCons3, txtScripValue3, txtQtyAvailable3, userOptionsList[3], detailsModel.instrument[3], detailsModel.marketDataQuotes.listQuotes[3]!!)
                    }
                }
            }
            // Called after the block is posted. When this runs off the UI thread, it can happen
            // before the rows are filled.
            payOffViewModel.onDetailsRefreshed()
        }catch(ae:Exception){
            ae.printStackTrace()
        }
    }

    /**
     * Finds the row whose scrip view tag, set in fillPositionRow to the instrument id as a string,
     * parses to this update's id. Only the first matching row's price is refreshed.
     */
    override fun onMarketDataUpdate(marketData: MarketData) {
        val exchangeInstrumentID = marketData.exchangeInstrumentID
        if(txtScrip.tag != null && txtScrip.tag.toString().toLong() == exchangeInstrumentID)
            txtLTPAvailable.text = ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), precision)
        else if(txtScrip1.tag != null && txtScrip1.tag.toString().toLong() == exchangeInstrumentID)
            txtLTPAvailable1.text = ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), precision)
        else if(txtScrip2.tag != null && txtScrip2.tag.toString().toLong() == exchangeInstrumentID)
            txtLTPAvailable2.text = ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), precision)
        else if(txtScrip3.tag != null && txtScrip3.tag.toString().toLong() == exchangeInstrumentID)
            txtLTPAvailable3.text = ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), precision)
    }

    /**
     * Builds a market DAY order priced at the given last traded price, with the disclosed quantity
     * equal to the quantity. The arguments are positional, so their order must match PlaceOrder's
     * constructor.
     */
    private fun buildPlaceOrder(
        lastTradedPrice: Double,
        quantity: Int,
        buyOrSell: String,
        exchangeSegment: String,
        exchangeInstrumentId:String,
        symbolName:String
    ): PlaceOrder {
        val clientId = payOffViewModel.getDataManager().getClientId()
        val appOrderId = payOffViewModel.getDataManager().getUserId()
        // Throws if SettingsCache has no name for the segment. onClick does not catch this.
        val mode = SettingsCache.getSegmentName(exchangeSegment)!!
        val price = lastTradedPrice.toString()
        // The product type is taken from whatever the spinner shows at the moment of the click.
        val productType = spinnerProductType.selectedItem.toString()
        val quantityDisclosed = quantity.toString()

        // For example, instrument id 12345 in segment NSEFO gives "12345_NSEFO".
        val orderID = exchangeInstrumentId + "_" + exchangeSegment
        val accountID = payOffViewModel.getDataManager().getTransactionPassword()
        val accessToken = payOffViewModel.getDataManager().getAccessToken()
        val userID = ""
        val orderComplexType = "NORMAL"
        val orderUniqueIdentifier = "MobileAndroid"

        return PlaceOrder(
            clientId,
            appOrderId,
            buyOrSell,
            "0",
            mode,
            "DAY",
            price,
            "Market",
            productType,
            quantityDisclosed,
            orderID,
            symbolName,
            accountID,
            false,
            accessToken,
            userID,
            orderUniqueIdentifier,
            orderComplexType,
            "0.00",
            DateUtils.instance.today()
        )
    }

    /**
     * Fills one position row. The action's first letter goes in a badge, green for "B" and red for
     * anything else, and sell quantities are shown with a leading minus: SELL with count 50 shows
     * "S" and "-50".
     */
    @SuppressLint("SetTextI18n")
    private fun fillPositionRow(
        actionView: TextView,
        scripView: TextView,
        ltpView: TextView,
        scripNameView: TextView,
        scripDateView: TextView,
        scripConsView: TextView,
        scripValueView: TextView,
        quantityView: TextView,
        payOff: PayOff,
        instrument: InstrumentByIdResponse,
        marketData: MarketData
    ) {
        actionView.text = payOff.action.substring(0, 1)
        if (payOff.action.substring(0, 1) == "B") {
            actionView.background = ContextCompat.getDrawable(activity!!, R.drawable.circular_ring_green_filled)
            quantityView.text = payOff.count.toString()
        } else {
            actionView.background = ContextCompat.getDrawable(activity!!, R.drawable.circular_ring_red_filled)
            quantityView.text = "-" + payOff.count.toString()
        }
        scripView.text = instrument.name
        // onMarketDataUpdate matches incoming prices against this tag, so it must stay the
        // instrument id as text.
        scripView.tag = instrument.exchangeInstrumentID.toString()
        // The first price uses this instrument's own decimalDisplace. Later updates use the shared
        // precision field.
        ltpView.text = ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), instrument.decimalDisplace!!.toDouble())
        scripNameView.text = instrument.series
        scripDateView.text = instrument.contractExpirationString
        // third space-separated part of the display name
        scripConsView.text = instrument.displayName!!.split(" ")[2]
        scripValueView.text = instrument.strikePrice.toString()
    }

    /**
     * Shows the message only while the coordinator layout exists, meaning only while the view is
     * present.
     */
    override fun onMessage(message: String) {
        if(coordinatorLayoutPayOff!=null){
            SnackbarHelper.show(context!!, coordinatorLayoutPayOff, message)
        }
    }

    /**
     * Session codes clear the stored session and show the host's error dialog. e-request-0004
     * shows one dialog whose answer reopens the password dialog. Every other code is ignored.
     */
    override fun onResult(message: String, code: String) {
        when (code) {
            "e-rds-0002",
            "e-session-0007"-> {
                payOffViewModel.getDataManager().clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            "e-request-0004" -> {
                if (errorDialogShown) return
                errorDialogShown = true
                AlertDialogHelper.showCustomTitleDialog(context!!, 0, resources.getString(R.string.wentWrong),
                        message, resources.getString(R.string.set), false, object : AlertDialogHelper.ActionListener {
                    override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {
                        activity?.runOnUiThread {
                            // Reset before the password dialog reopens, so a later e-request-0004
                            // can show its dialog again.
                            errorDialogShown = false
                            showTransactionPasswordDialog()
                        }
                    }
                })
            }
            else -> return
        }
    }

    /**
     * Sets up the order-placed dialog with one block hidden. Close dismisses it, and View order
     * status dismisses it and opens OrderStatusTabFragment.
     */
    override fun onOrderSubmitted(placeOrder: PlaceOrder, orderID: String?) {
        dialog = DialogFactory().createOrderPlacedDialog(context!!, R.layout.bottom_dialog_complete_order, resources.getString(R.string.orderSuccessfullyPlaced))
        if(dialog!=null) {
            dialog?.findViewById<ConstraintLayout>(R.id.block_12)?.visibility = View.GONE
        }
        dialog?.findViewById<IconTextView>(R.id.orderCompleteDialogClose)?.setOnClickListener {
            dialog?.dismiss()
            // Cleared so that the listeners above, which read the field, do nothing once the
            // dialog is gone.
            dialog = null
        }
        // A no-op dismiss listener: tapping outside, which is enabled on the next line, just
        // closes the dialog.
        dialog?.setOnDismissListener(EmptyDismissListener)
        dialog?.setCanceledOnTouchOutside(true)
        if(dialog!=null){
            dialog?.findViewById<Button>(R.id.viewOrderStatus)?.setOnClickListener {
                dialog?.dismiss()
                dialog = null
                showFragment(OrderStatusTabFragment(), context, null, true, true, OrderStatusTabFragment::class.java.name, true)
            }
        }
    }

    object EmptyDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {}
    }

    companion object
}
