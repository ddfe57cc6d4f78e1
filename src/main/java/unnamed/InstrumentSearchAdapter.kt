/*
 * Binds searched instruments into rows of row_add_scrip and handles the row's three tap targets.
 * onBindViewHolder takes the instrument type that SettingsCache resolves and uses it to choose
 * label text and visibility. It then wires the buy and sell icons to one of three outcomes: a
 * not-tradable dialog for Spread or SPOT, an OrderFragment shown in the MainActivity container, or
 * LoginActivity for guests, passing the same order Bundle in the last two cases. Tapping the row
 * collects the options that pair with the tapped one and hands them to the SearchPresenter through
 * saveState. updateInstruments swaps the bound list and redraws every row, and the click handlers
 * cast the context to MainActivity or Activity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlin.math.absoluteValue

/**
 * Adapter for displaying instruments in the search list.
 *
 * @param context Activity context.
 * @param searchInstrumentResponse List of [SearchInstrumentResponse] objects to be displayed.
 */
class InstrumentSearchAdapter(private val context: Context?, var searchInstrumentResponse: List<SearchInstrumentResponse>, val optionCalculatorSearchViewModel: SearchPresenter, searchInstrumentResponseOrg: List<SearchInstrumentResponse>) :
    RecyclerView.Adapter<InstrumentSearchAdapter.InstrumentViewHolder>() {

    override fun getItemCount(): Int {
        // The count follows whichever list is currently held, which updateInstruments replaces.
        return searchInstrumentResponse.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: InstrumentViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Any exception while binding jumps to the catch at the end, which clears all three click
        // listeners so a recycled row keeps no handler from the item it showed before.
        try {
            val currentItem = searchInstrumentResponse[position]
            // SettingsCache turns the numeric instrumentType code into a type name, which is
            // compared below against "Futures", "Options" and "SPOT".
            val currentInstrumentType =  SettingsCache.getInstrumentType(currentItem.instrumentType.toString())

            // Futures and options rows go through resolveDisplayName, which may fall back to the
            // plain name, while every other type shows displayName unchanged.
            if (currentInstrumentType == "Futures" || currentInstrumentType == "Options"){
                holder.symbolNameLabel.text = resolveDisplayName(currentItem)
            }else {
                holder.symbolNameLabel.text = currentItem.displayName

            }
            // Each branch sets the strike label, the rupees label and bar3 explicitly because the
            // holder is recycled, and a visibility left over from an earlier row would otherwise
            // stay. Options show expiry plus strike, so a strikePrice of 18500.0 prints as
            // "18500.0".
            if (currentInstrumentType == "Options") {
                holder.sectorLabel.text = currentItem.contractExpirationString
                holder.strikePriceLabel.visibility = View.VISIBLE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.VISIBLE
                holder.strikePriceLabel.text = currentItem.strikePrice.toString()
            }
            else if (currentInstrumentType == "Futures") {

                // Futures show the expiry string but hide the strike price and its separator bar.
                holder.sectorLabel.text = currentItem.contractExpirationString
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE

            } else if (currentInstrumentType == "SPOT") {

                // SPOT rows repeat displayName in the sector label.
                holder.sectorLabel.text = currentItem.displayName
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE

            } else {
                // Any other type clears the sector text so a recycled row does not keep a stale
                // expiry.
                holder.sectorLabel.text = ""
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
            }

            // These two views are hidden for every type, and the option type appears in
            // seriesLabel on the next line instead.
            holder.optionTypeLabel.visibility = View.GONE
            holder.verticalBar4.visibility = View.GONE
            // If the cache returns null, the !! throws, and the outer catch then strips this row's
            // listeners.
            holder.seriesLabel.text = SettingsCache.getOptionType(currentItem.optionType.toString())!!.toString()
            holder.exchangeLabel.text = SettingsCache.getSegmentOrEmpty(currentItem.exchangeSegment.toString())!!

            // Both branches set a theme colour so that a recycled row never keeps the selected
            // background.
            if (currentItem.isSelected) {
                holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.lvAddScripItemSelectedBg))
            } else {
                holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))
            }

            // The toolbar is hidden first and made visible again only for Spread and SPOT before
            // their dialog, so it stays hidden when the order screen or the login screen opens.
            holder.buyIcon.setOnClickListener {
                // The type is resolved again at click time and converted with toString, which
                // shadows the value computed during binding.
                val currentInstrumentType =  SettingsCache.getInstrumentType(currentItem.instrumentType.toString()).toString()
                (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                if (currentInstrumentType == "Spread") {
                    context.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                    showSpreadNotTradableDialog()
                } else if (currentInstrumentType == "SPOT") {
                    context.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                    showSpotNotTradableDialog()
                } else {
                    try {
                        // The same segment name goes into the bundle and is also used for the
                        // permission check below.
                        val segment = SettingsCache.getSegmentOrEmpty(currentItem.exchangeSegment.toString())!!

                        // This bundle becomes either the OrderFragment's arguments or the
                        // LoginActivity's extras, and navigationScreenName carries OrderFragment's
                        // class name.
                        val orderBundleData = Bundle()
                        orderBundleData.putLong("exchangeInstrumentID", currentItem.exchangeInstrumentID)
                        orderBundleData.putInt("exchangeSegment", currentItem.exchangeSegment)
                        orderBundleData.putString("OrderType", "BUY")
                        orderBundleData.putString("exchangeSegmentString", segment)
                        orderBundleData.putString("navigationScreenName", OrderFragment::class.java.name)

                    // A guest's order goes through the login screen with the same bundle. A
                    // logged-in user's segment must be allowed.
                    if (optionCalculatorSearchViewModel.isUserLoggedIn()) {
                            if (SettingsCache.isSegmentAllowed(segment)!!) {
                                // replace followed by addToBackStack lets the back button return
                                // to this search list.
                                context.supportFragmentManager.beginTransaction().replace(R.id.container, OrderFragment().apply {
                                    arguments = orderBundleData
                                }).addToBackStack(null).commit()

                            } else {
                                showSegmentNotAssignedDialog()
                            }
                        } else {
                            startLoginActivity(orderBundleData)
                        }
                    } catch (ex: Exception) {
                        // When an exception is thrown here, it is printed and the click has no
                        // further effect.
                        ex.printStackTrace()
                    }
                }
            }

            // This mirrors the buy handler, and only OrderType differs, so any change to one path
            // needs the same change in the other.
            holder.sellIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val currentInstrumentType =  SettingsCache.getInstrumentType(currentItem.instrumentType.toString()).toString()
                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                    if (currentInstrumentType == "Spread") {
                        context.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpreadNotTradableDialog()
                    } else if (currentInstrumentType == "SPOT") {
                        context.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpotNotTradableDialog()
                    } else {
                        try {
                            val segment = SettingsCache.getSegmentOrEmpty(currentItem.exchangeSegment.toString())!!

                            val orderBundleData = Bundle()
                            orderBundleData.putLong("exchangeInstrumentID", currentItem.exchangeInstrumentID)
                            orderBundleData.putInt("exchangeSegment", currentItem.exchangeSegment)
                            // SELL is the one value that differs from the buy bundle.
                            orderBundleData.putString("OrderType", "SELL")

                            orderBundleData.putString("exchangeSegmentString", segment)
                            orderBundleData.putString("navigationScreenName", OrderFragment::class.java.name)

                            if (optionCalculatorSearchViewModel.isUserLoggedIn()) {
                                if (SettingsCache.isSegmentAllowed(segment)!!) {

                                    context.supportFragmentManager.beginTransaction().replace(R.id.container, OrderFragment().apply {
                                        arguments = orderBundleData
                                       }).addToBackStack(null).commit()

                                } else {
                                    showSegmentNotAssignedDialog()
                                }
                            } else {
                                startLoginActivity(orderBundleData)
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }
                }
            })

            // Tapping the row opens the option calculator for the matching opposite option
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // When there is no connection, only a message is shown and nothing is sent to
                    // the presenter.
                    if (NetworkChecker(context).isConnected()) {
                    val optionType = SettingsCache.getOptionType(searchInstrumentResponse[position].optionType.toString()).toString()
                    // This keeps items whose option type differs from the tapped one while
                    // strikePrice, contractExpirationString and series all match. For example,
                    // with type A at 100.0, type B at 100.0 and type B at 110.0, all in one expiry
                    // and series, tapping A at 100.0 keeps only B at 100.0.
                    var mInstrumentList: ArrayList<SearchInstrumentResponse> =
                        Linq.from(searchInstrumentResponse)
                            .where { response ->
                                SettingsCache.getOptionType(response.optionType.toString()) != optionType && response.strikePrice == searchInstrumentResponse[position].strikePrice && response.contractExpirationString == searchInstrumentResponse[position].contractExpirationString && response.series == searchInstrumentResponse[position].series
                            }
                            .toList()
                    val oTMInstrumentList: ArrayList<SearchInstrumentResponse> = arrayListOf()
                    // These are the distinct strike prices of the whole current list, so 100.0,
                    // 100.0 and 110.0 give two entries.
                    val strikePriceList: ArrayList<Double> =
                        Linq.from(searchInstrumentResponse).select { it.strikePrice }.distinct().toList()

                        if (mInstrumentList.isNotEmpty()) {
                            // The days are taken from the first match before the tapped item is
                            // added, and since every match shares the tapped item's expiry string,
                            // the count belongs to the tapped contract.
                            val remainingDays = ThemeUtils.daysBetween(mInstrumentList[0].contractExpirationString)
                            // The tapped item is appended last, so the list holds its counterparts
                            // followed by the tapped item.
                            mInstrumentList.add(searchInstrumentResponse[position])
                            val optionBundleData = Bundle()
                            if (mInstrumentList.isNotEmpty()) {
                                optionBundleData.putParcelableArrayList(
                                    "OptionCalculatorDataList",
                                    mInstrumentList
                                )
                                optionBundleData.putDoubleArray(
                                    "StrikePriceList",
                                    strikePriceList.toDoubleArray()
                                )
                            }
                            optionBundleData.putString("OptionType", optionType)
                            // absoluteValue makes a daysBetween result of -3 and one of 3 both
                            // give 3.
                            optionBundleData.putInt(
                                "RemainingDays", remainingDays.absoluteValue
                            )
                            optionCalculatorSearchViewModel.saveState(optionBundleData)
                        }else{
                            // When no counterpart is found, nothing is saved and only the
                            // not-found message is shown.
                            optionCalculatorSearchViewModel.showMessage(context.resources.getString(R.string.instrument_not_found))
                            }
                        }else{
                            optionCalculatorSearchViewModel.showMessage("No Internet Connection")
                        }
                }
            })

        } catch (e: Exception) {
            // Clearing the listeners keeps a row that failed to bind from acting on another item's
            // data.
            holder.buyIcon.setOnClickListener(null)
            holder.sellIcon.setOnClickListener(null)
            holder.itemView.setOnClickListener(null)
            e.printStackTrace()
        }
    }

    /**
     * displayName is returned only when underlyingInstrumentId is positive and equals
     * instrumentID, and name is returned otherwise. For example, an underlying of 0 gives name,
     * while an underlying of 26000 with an instrumentID of 26000 gives displayName.
     */
    fun resolveDisplayName(currentItem: SearchInstrumentResponse):String?{
        if (currentItem.underlyingInstrumentId > 0 && currentItem.underlyingInstrumentId == currentItem.instrumentID  )
            return currentItem.displayName

        return  (currentItem.name)

    }

    /**
     * Called when the RecyclerView requires a new view for displaying an item.
     * Inflates the layout for each item and returns a new [InstrumentViewHolder].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstrumentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return InstrumentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_add_scrip, parent, false)
        )

    }

    fun updateInstruments(searchInstrumentList: List<SearchInstrumentResponse>, searchInstrumentListOrg: List<SearchInstrumentResponse>) {
        // Only the list reference is replaced, and notifyDataSetChanged rebinds every row, which
        // also rebuilds the click listeners and the positions they capture.
        this.searchInstrumentResponse = searchInstrumentList
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once when a row is inflated, so binding reuses these references
     * instead of searching the view tree again.
     */
    inner class InstrumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var symbolNameLabel: TextView = view.findViewById(R.id.lbl_symbol_name)
        var sectorLabel: TextView = view.findViewById(R.id.lbl_sector)
        var exchangeLabel: TextView = view.findViewById(R.id.lbl_exchange)
        var rupeesLabel: TextView = view.findViewById(R.id.iconRupees)
        var strikePriceLabel: TextView = view.findViewById(R.id.lblStrikePrice)
        var seriesLabel: TextView = view.findViewById(R.id.lbl_series)
        var buyIcon = view.findViewById<AppCompatImageView>(R.id.iconBuyScrip)
        var sellIcon = view.findViewById<AppCompatImageView>(R.id.iconSellScrip)
        var verticalBar3: View = view.findViewById(R.id.lbl_vertical_bar3)
        var optionTypeLabel: TextView = view.findViewById(R.id.lbl_optionType)
        var verticalBar4: View = view.findViewById(R.id.lbl_vertical_bar4)
        var container: ConstraintLayout = view.findViewById(R.id.container)
    }

    /**
     * The order bundle travels as extras, and request code 10 identifies the reply that the
     * hosting activity receives in onActivityResult.
     */
    private fun startLoginActivity(orderBundleData: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(orderBundleData)
        (context as Activity).startActivityForResult(intent, 10)
    }

    /**
     * The title is wentWrong, the message is the spread text and the single button reads OK, and
     * the callback does nothing when the dialog closes.
     */
    private fun showSpreadNotTradableDialog() {
        val wentWrongLabel = context!!.resources.getString(R.string.wentWrong)
        val spreadInstrument =
            context.resources.getString(R.string.spread_instruments_are_not_tradable)

        DialogHelper.showCustomTitleDialog(
            context,
            0,
            wentWrongLabel,
            spreadInstrument,
            "OK",
            false,
            SpreadNotTradableCallback()
        )
    }

    /**
     * This has the same shape as the spread dialog and differs only in its message and its no-op
     * callback class.
     */
    private fun showSpotNotTradableDialog() {
        val wentWrongLabel = context!!.resources.getString(R.string.wentWrong)
        val spotInstrument =
            context.resources.getString(R.string.spot_instruments_are_not_tradable)

        DialogHelper.showCustomTitleDialog(
            context,
            0,
            wentWrongLabel,
            spotInstrument,
            "OK",
            false,
            SpotNotTradableCallback()
        )
    }

    /**
     * This is shown when a logged-in user taps buy or sell for a segment that SettingsCache
     * reports as not allowed.
     */
    private fun showSegmentNotAssignedDialog() {
        val wentWrongLabel = context!!.resources.getString(R.string.wentWrong)
        val segmentNotAssigned = context.resources.getString(R.string.this_exchange_segment_not_assign_to_you)
        DialogHelper.showCustomTitleDialog(
            context,
            0,
            wentWrongLabel,
            segmentNotAssigned,
            "OK",
            false,
            SegmentNotAssignedCallback()
        )
    }
}
