package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.ui.textView.IconTextView

class HoldingsDetailsDialog {

    /**
     * Replaced on every create or show call and used for the quantity lookup.
     */
    var holdings: ArrayList<HoldingsList> = ArrayList()

    fun createHoldingsDialog(context: Context, style: Int, data: AbstractExpandableDataProvider.Companion.GroupData?, holdingList: ArrayList<HoldingsList>): Dialog {
        holdings = holdingList
        val bottomSheetDialog = BottomSheetDialogFactory().createDialog(context, false, style, true, false)
        bindHoldingsDetails(bottomSheetDialog, data)
        bottomSheetDialog.findViewById<IconTextView>(ViewIds.lblClose).setOnClickListener(DismissClickListener(bottomSheetDialog))
        return bottomSheetDialog
    }

    @SuppressLint("SetTextI18n")
    fun bindHoldingsDetails(mBottomSheetDialog: Dialog, data:AbstractExpandableDataProvider.Companion.GroupData?) {
        // Does nothing when data or its marketData is null.
        if (data?.marketData != null) {
            // data.data must be a HoldingsList, or the cast throws.
            val mData = data.data as HoldingsList
            val txtSymbol = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtSymbolName)
            txtSymbol!!.text = mData.getTradingSymbol()
            val txtExchange = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtExchangeType)
            val symbolExchange = mData.getIsinNo()
            txtExchange!!.text = symbolExchange

            val (holdingQty, t1HoldingQty) = ThemeUtils.getHoldingQuantities(mData, holdings)

            val txtT1qty =  mBottomSheetDialog.findViewById<TextView>(ViewIds.txtT1HoldingQty)
            txtT1qty!!.text = t1HoldingQty.toString()

            // Net quantity is T1 plus holding minus used, e.g. 10 + 40 - 5 = 45.
            val netQty = t1HoldingQty + holdingQty - mData.getUsedQty().toInt()

            val txtCollateralQty =  mBottomSheetDialog.findViewById<TextView>(ViewIds.txtCollateralQty)
            txtCollateralQty!!.text = holdingQty.toString()

            var ltpd = data.marketData!!.touchline.lastTradedPrice

            // A zero last traded price falls back to the BSE close price in a BSE-only market,
            // else the close price, else the touchline close.
            if (ltpd == 0.0) {
                if (SettingsCache.instance.isBseOnlyMarket() && mData.getBseClosePrice().toDouble() != 0.0)
                    ltpd = mData.getBseClosePrice().toDouble()
                else if (mData.getClosePrice().toDouble() != 0.0)
                    ltpd = mData.getClosePrice().toDouble()
                else
                    ltpd = data.marketData!!.touchline.close
            }

            val txtltp = mBottomSheetDialog.findViewById<TextView>(ViewIds.valueLTP)
            txtltp!!.text = ThemeUtils.formatDecimal(ltpd.toString(), mData.getDecimalDisplace().toDouble())

            // Market value is price times net quantity, e.g. 250.0 × 45 = 11250.0, then formatted.
            val marketValueString  = ThemeUtils.formatDecimal((ltpd*netQty).toString(), mData.getDecimalDisplace().toDouble())

            val investmentValueString = ThemeUtils.getInvestmentValue(data, netQty)

            val marketValueTxt = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtMarketValue)
            marketValueTxt!!.text = marketValueString


            val pl = ThemeUtils.getProfitLoss(data, netQty)
            mBottomSheetDialog.findViewById<TextView>(ViewIds.txtPL)!!.setTextColor(ThemeUtils.getChangeColor(pl.toDouble()))
            mBottomSheetDialog.findViewById<TextView>(ViewIds.txtPLPercent)!!.setTextColor(ThemeUtils.getChangeColor(pl.toDouble()))

            val txtPL = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtPL)
            txtPL!!.text = pl
            val txtPLPercent = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtPLPercent)
            txtPLPercent!!.text = ThemeUtils.getProfitLossPercent(data, netQty)

            val txtUsedQty = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtUsedQty)
            txtUsedQty!!.text = ThemeUtils.getUsedQuantity(data)

            val txtInvestmentValue = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtInvestmentValue)
            txtInvestmentValue!!.text = investmentValueString

            // A zero buy average is replaced by a close price: segment 1 uses the close price,
            // segment 11 the BSE close, then the touchline close.
            if (mData.getBuyAvgPrice() == 0.0) {
                if (!mData.getClosePrice().isNullOrEmpty() && mData.getExchangeSegment() == 1 && mData.getClosePrice().toDouble() !=0.0) {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtAvgPrice)
                    txtAvgPrice!!.text = mData.getClosePrice()
                } else if (!mData.getBseClosePrice().isNullOrEmpty() && mData.getExchangeSegment() ==  11  && mData.getBseClosePrice().toDouble() !=0.0) {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtAvgPrice)
                    txtAvgPrice!!.text = mData.getBseClosePrice()
                } else if (data.marketData != null && data.marketData?.touchline?.close == 0.0){
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtAvgPrice)
                    txtAvgPrice!!.text = mData.getClosePrice()
                } else {
                    val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtAvgPrice)
                    txtAvgPrice!!.text = data.marketData?.touchline?.close.toString()
                }
            } else {
                val txtAvgPrice = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtAvgPrice)
                txtAvgPrice!!.text = mData.getBuyAvgPrice().toString()
            }

            // Previous close starts as the touchline close and is overridden by the BSE close for
            // segment 11, else by a nonzero close price.
            var qtyPrev= data.marketData?.touchline?.close
            if (!mData.getBseClosePrice().isNullOrEmpty() && mData.getExchangeSegment() ==  11 && mData.getBseClosePrice().toDouble() !=0.0) {
                qtyPrev = mData.getBseClosePrice().toDouble()
            } else if (mData.getClosePrice().toDouble() !=0.0) {
                    qtyPrev = mData.getClosePrice().toDouble()

            }

            // The net change is parsed back from the formatted market value, so formatting
            // rounding carries in, e.g. 11250 - 240 × 45 = 450.
            val netChange= marketValueString!!.toDouble() - qtyPrev!!*netQty
            val investmentValue = (qtyPrev*netQty)
            var netChangePercentage = 0.0
            // Stays 0 when either value is zero, which avoids dividing by zero; e.g. 450 / 10800 ×
            // 100 ≈ 4.17.
            if (marketValueString.toDouble() !=0.0 && investmentValue!= 0.0) {
                netChangePercentage = ((marketValueString.toDouble() - investmentValue)/investmentValue)* 100
                }
            val txtNetChange = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtNetChange)
            txtNetChange!!.text =  ThemeUtils.formatDecimal(netChange.toString(), mData.getDecimalDisplace().toDouble())
            val txtNetChangePercent = mBottomSheetDialog.findViewById<TextView>(ViewIds.txtNetChangePercent)
            txtNetChangePercent!!.text = " (" + ThemeUtils.formatDecimal(netChangePercentage.toString(), mData.getDecimalDisplace().toDouble()) + "%)"
            // Both net change labels are colored by the sign of netChange.
            mBottomSheetDialog.findViewById<TextView>(ViewIds.txtNetChangePercent)!!.setTextColor(ThemeUtils.getChangeColor(netChange.toDouble()))
            mBottomSheetDialog.findViewById<TextView>(ViewIds.txtNetChange)!!.setTextColor(ThemeUtils.getChangeColor(netChange.toDouble()))

            val hair = mBottomSheetDialog.findViewById<TextView>(ViewIds.hairCutValue)
            hair!!.text = mData.getHairCut()

            val quantity = mBottomSheetDialog.findViewById<TextView>(ViewIds.collateralQuantityValue)
            quantity!!.text = mData.getCollateralQty()
        }
    }

    fun showHoldingsDetails(mBottomSheetDialog: Dialog, data: AbstractExpandableDataProvider.Companion.GroupData?, holdingList: ArrayList<HoldingsList>) {
        holdings = holdingList
        // data!! throws on null, unlike createHoldingsDialog, which passes null through.
        bindHoldingsDetails(mBottomSheetDialog, data!!)
    }

    internal class DismissClickListener (private  val mBottomSheetDialog:Dialog) : View.OnClickListener{
        override fun onClick(view: View?) {
            mBottomSheetDialog.dismiss()
        }

    }
}
