/*
 * Builds a bottom-sheet dialog and fills it with one holding's details. createHoldingsDialog and
 * showHoldingsDetails first store the full holdings list, then call bindHoldingsDetails. That
 * method reads the selected row and derives quantities, a last price with fallbacks, market value,
 * profit or loss, and the net change against a previous price. It writes each of these into the
 * dialog's text views. The close label dismisses the dialog through DismissClickListener.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.ui.textView.IconTextView
import com.arhamshare.xts.R

class HoldingsDetailsDialog {

    /**
     * Replaced on every create or show call and read during binding, so it is always set before
     * bindHoldingsDetails runs.
     */
    var holdings: ArrayList<HoldingsList> = ArrayList()

    fun createHoldingsDialog(context: Context, style: Int, data: AbstractExpandableDataProvider.Companion.GroupData?, holdingList: ArrayList<HoldingsList>): Dialog {
        holdings = holdingList
        val bottomSheetDialog = BottomSheetDialogFactory().createDialog(context, false, style, true, false)
        bindHoldingsDetails(bottomSheetDialog, data)
        bottomSheetDialog.findViewById<IconTextView>(R.id.lblClose).setOnClickListener(DismissClickListener(bottomSheetDialog))
        return bottomSheetDialog
    }

    @SuppressLint("SetTextI18n")
    fun bindHoldingsDetails(mBottomSheetDialog: Dialog, data:AbstractExpandableDataProvider.Companion.GroupData?) {
        // Nothing is bound when data or its marketData is null. data.data is cast to HoldingsList,
        // so any other type throws.
        if (data?.marketData != null) {
            val mData = data.data as HoldingsList
            // Each !! below throws if the dialog layout lacks that view id.
            val txtSymbol = mBottomSheetDialog.findViewById<TextView>(R.id.txtSymbolName)
            txtSymbol!!.text = mData.tradingSymbol
            val txtExchange = mBottomSheetDialog.findViewById<TextView>(R.id.txtExchangeType)
            val symbolExchange = mData.isinNo
            txtExchange!!.text = symbolExchange

            // Destructures the pair returned by ThemeUtils.getHoldingQuantities, which is computed
            // against the stored holdings list.
            val (holdingQty, t1HoldingQty) = ThemeUtils.getHoldingQuantities(mData, holdings)

            val txtT1qty =  mBottomSheetDialog.findViewById<TextView>(R.id.txtT1HoldingQty)
            txtT1qty!!.text = t1HoldingQty.toString()

            // Adds the T1 and held quantities and subtracts the used quantity: 10 T1 plus 40 held
            // minus 5 used gives 45.
            val netQty = t1HoldingQty + holdingQty - mData.usedQty.toInt()

            val txtCollateralQty =  mBottomSheetDialog.findViewById<TextView>(R.id.txtCollateralQty)
            txtCollateralQty!!.text = holdingQty.toString()

            var ltpd = data.marketData!!.touchline.lastTradedPrice

            // A zero last traded price falls back to a non-zero BSE close when SettingsCache
            // reports a BSE-only market. Otherwise it uses a non-zero holding close price, and
            // failing that the touchline close.
            if (ltpd == 0.0) {
                if (SettingsCache.instance.isBseOnlyMarket() && !mData.bseClosePrice.isNullOrEmpty() && mData.bseClosePrice.toDouble() != 0.0)
                    ltpd = mData.bseClosePrice.toDouble()
                else if (!mData.closePrice.isNullOrEmpty() && mData.closePrice.toDouble() != 0.0)
                    ltpd = mData.closePrice.toDouble()
                else
                    ltpd = data.marketData!!.touchline.close
            }

            val txtltp = mBottomSheetDialog.findViewById<TextView>(R.id.valueLTP)
            txtltp!!.text = ThemeUtils.formatPrice(ltpd.toString(), mData.decimalDisplace.toDouble())

            // Market value is price times net quantity, formatted with decimalDisplace: 120.5 × 45
            // = 5422.5 before formatting.
            val marketValueString  = ThemeUtils.formatPrice((ltpd*netQty).toString(), mData.decimalDisplace.toDouble())

            val investmentValueString = ThemeUtils.getHoldingsValue(data, netQty)

            val marketValueTxt = mBottomSheetDialog.findViewById<TextView>(R.id.txtMarketValue)
            marketValueTxt!!.text = marketValueString


            val pl = ThemeUtils.getHoldingsOverallPnl(data, netQty)
            // Both P&L labels are coloured from pl parsed as a Double, so a non-numeric pl throws
            // here.
            mBottomSheetDialog.findViewById<TextView>(R.id.txtPL)!!.setTextColor(ThemeUtils.getColorForValue(pl.toDouble()))
            mBottomSheetDialog.findViewById<TextView>(R.id.txtPLPercent)!!.setTextColor(ThemeUtils.getColorForValue(pl.toDouble()))

            val txtPL = mBottomSheetDialog.findViewById<TextView>(R.id.txtPL)
            txtPL!!.text = pl
            val txtPLPercent = mBottomSheetDialog.findViewById<TextView>(R.id.txtPLPercent)
            txtPLPercent!!.text = ThemeUtils.getHoldingsPercentChange(data, netQty)

            val txtUsedQty = mBottomSheetDialog.findViewById<TextView>(R.id.txtUsedQty)
            txtUsedQty!!.text = ThemeUtils.getUsedQuantity(data)

            val txtInvestmentValue = mBottomSheetDialog.findViewById<TextView>(R.id.txtInvestmentValue)
            txtInvestmentValue!!.text = investmentValueString

            // A zero buyAvgPrice is replaced by a non-zero close price for exchangeSegment 1, then
            // a non-zero BSE close for segment 11. Next comes the holding close when the touchline
            // close is zero, and otherwise the touchline close.
            if (mData.buyAvgPrice == 0.0) {
                if (!mData.closePrice.isNullOrEmpty() && mData.exchangeSegment == 1 && mData.closePrice.toDouble() !=0.0) {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(R.id.txtAvgPrice)
                    txtAvgPrice!!.text = mData.closePrice
                } else if (!mData.bseClosePrice.isNullOrEmpty() && mData.exchangeSegment ==  11  && mData.bseClosePrice.toDouble() !=0.0) {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(R.id.txtAvgPrice)
                    txtAvgPrice!!.text = mData.bseClosePrice
                } else if (data.marketData != null && data.marketData?.touchline?.close == 0.0){
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(R.id.txtAvgPrice)
                    txtAvgPrice!!.text = mData.closePrice
                } else {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(R.id.txtAvgPrice)
                    txtAvgPrice!!.text = data.marketData?.touchline?.close.toString()
                }
            } else {
                val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(R.id.txtAvgPrice)
                txtAvgPrice!!.text = mData.buyAvgPrice.toString()
            }

            // Starts from the touchline close. A non-zero BSE close in segment 11 overrides it;
            // failing that, any non-zero holding close does.
            var qtyPrev= data.marketData?.touchline?.close
            if (!mData.bseClosePrice.isNullOrEmpty() && mData.exchangeSegment ==  11 && mData.bseClosePrice.toDouble() !=0.0) {
                qtyPrev = mData.bseClosePrice.toDouble()
            } else if (!mData.closePrice.isNullOrEmpty() && mData.closePrice.toDouble() !=0.0) {
                    qtyPrev = mData.closePrice.toDouble()

            }

            // Re-parses the formatted market value, so formatPrice must return a plain number, and
            // qtyPrev must not be null. Example: 5422.5 - 118.0 × 45 = 112.5.
            val netChange= marketValueString!!.toDouble() - qtyPrev!!*netQty
            val investmentValue = (qtyPrev*netQty)
            var netChangePercentage = 0.0
            // Stays 0 when either value is zero, which avoids dividing by zero; otherwise 112.5 /
            // 5310 × 100 ≈ 2.12.
            if (marketValueString.toDouble() !=0.0 && investmentValue!= 0.0) {
                netChangePercentage = ((marketValueString.toDouble() - investmentValue)/investmentValue)* 100
                }
            val txtNetChange = mBottomSheetDialog.findViewById<TextView>(R.id.txtNetChange)
            txtNetChange!!.text =  ThemeUtils.formatPrice(netChange.toString(), mData.decimalDisplace.toDouble())
            val txtNetChangePercent = mBottomSheetDialog.findViewById<TextView>(R.id.txtNetChangePercent)
            txtNetChangePercent!!.text = " (" + ThemeUtils.formatPrice(netChangePercentage.toString(), mData.decimalDisplace.toDouble()) + "%)"
            mBottomSheetDialog.findViewById<TextView>(R.id.txtNetChangePercent)!!.setTextColor(ThemeUtils.getColorForValue(netChange.toDouble()))
            mBottomSheetDialog.findViewById<TextView>(R.id.txtNetChange)!!.setTextColor(ThemeUtils.getColorForValue(netChange.toDouble()))

            val hair = mBottomSheetDialog.findViewById<TextView>(R.id.hairCutValue)
            // Haircut and collateral quantity are shown as the holding's raw strings.
            hair!!.text = mData.hairCut

            val quantity = mBottomSheetDialog.findViewById<TextView>(R.id.collateralQuantityValue)
            quantity!!.text = mData.collateralQty
        }
    }

    /**
     * Rebinds an existing dialog with a new list. Here a null data throws at data!! instead of
     * being ignored.
     */
    fun showHoldingsDetails(mBottomSheetDialog: Dialog, data: AbstractExpandableDataProvider.Companion.GroupData?, holdingList: ArrayList<HoldingsList>) {
        holdings = holdingList
        bindHoldingsDetails(mBottomSheetDialog, data!!)
    }

    /**
     * Dismisses the dialog it was created with on any click of the view.
     */
    internal class DismissClickListener (private  val mBottomSheetDialog:Dialog) : View.OnClickListener{
        override fun onClick(view: View?) {
            mBottomSheetDialog.dismiss()
        }

    }
}
