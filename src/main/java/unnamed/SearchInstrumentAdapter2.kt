/*
 * Shows instrument search results in a RecyclerView and turns taps into navigation.
 * onBindViewHolder fills each row from the current list, picking labels by the type name
 * SettingsCache returns for the instrument. It then attaches three listeners. Buy and sell build
 * an order Bundle and then open OrderFragment, start the login screen, or show a not-tradable or
 * segment dialog. A row tap passes calculator data to the presenter through restoreState.
 * updateList swaps in a new list and rebinds every row, so the listeners capture the new
 * instruments.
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
import kotlin.math.abs

/**
 * context is nullable, but the dialogs, theme lookups and click handlers all need it non-null, and
 * the click handlers also cast it to an activity.
 */
class SearchInstrumentAdapter2(
    val context: Context?,
    private var instruments: List<SearchInstrumentResponse>,
    val viewModel: SearchInstrumentPresenter,
    searchInstrumentResponseOrg: List<SearchInstrumentResponse>
) : RecyclerView.Adapter<SearchInstrumentAdapter2.SearchItemViewHolder>() {
    /**
     * Shows the generic error title with the spot-not-tradable message and an OK label. Its
     * callback ignores the result, so closing the dialog triggers nothing more.
     */
    fun showSpotNotTradableDialog() {
        DialogHelper.showCustomTitleDialog(
            context!!,
            0,
            context.resources.getString(R.string.wentWrong),
            context.resources.getString(R.string.spot_instruments_are_not_tradable),
            "OK",
            false,
            SpotNotTradableCallback()
        )
    }

    /**
     * Same dialog shape as the spot case, with the spread-not-tradable message.
     */
    fun showSpreadNotTradableDialog() {
        DialogHelper.showCustomTitleDialog(context!!,
            0,
            context.resources.getString(R.string.wentWrong),
            context.resources.getString(R.string.spread_instruments_are_not_tradable),
            "OK",
            false,
            SpreadNotTradableCallback()
        )
    }

    /**
     * These empty callbacks let DialogHelper report a result that this adapter deliberately does
     * nothing with.
     */
    private class SpotNotTradableCallback : DialogHelper.DialogCallback {
        override fun onResult(result: DialogHelper.DialogResult, vararg objects: Any?) {
        }
    }

    private class SpreadNotTradableCallback : DialogHelper.DialogCallback {
        override fun onResult(result: DialogHelper.DialogResult, vararg objects: Any?) {
        }
    }

    /**
     * Counts the list currently held, which updateList can replace at any time.
     */
    override fun getItemCount(): Int {
        return instruments.size
    }

    /**
     * Shown when a logged-in user taps buy or sell on a segment SettingsCache does not allow.
     */
    fun showSegmentNotAssignedDialog() {
        DialogHelper.showCustomTitleDialog(context!!, 0,
            context.resources.getString(R.string.wentWrong),
            context.resources.getString(R.string.this_exchange_segment_not_assign_to_you),
            "OK",
            false,
            SegmentNotAssignedCallback()
        )
    }

    private class SegmentNotAssignedCallback : DialogHelper.DialogCallback {
        override fun onResult(result: DialogHelper.DialogResult, vararg objects: Any?) {
        }
    }

    /**
     * Looks up the row's child views once, when onCreateViewHolder inflates the row, so each
     * rebind only writes values.
     */
    inner class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var symbolNameLabel: TextView = itemView.findViewById(R.id.lbl_symbol_name)
        var sectorLabel: TextView = itemView.findViewById(R.id.lbl_sector)
        var exchangeLabel: TextView = itemView.findViewById(R.id.lbl_exchange)
        var rupeesLabel: TextView = itemView.findViewById(R.id.iconRupees)
        var strikePriceLabel: TextView = itemView.findViewById(R.id.lblStrikePrice)
        var seriesLabel: TextView = itemView.findViewById(R.id.lbl_series)
        var buyIcon = itemView.findViewById<AppCompatImageView>(R.id.iconBuyScrip)
        var sellIcon = itemView.findViewById<AppCompatImageView>(R.id.iconSellScrip)
        var verticalBar3: View = itemView.findViewById(R.id.lbl_vertical_bar3)
        var verticalBar4: View = itemView.findViewById(R.id.lbl_vertical_bar4)
        var container: ConstraintLayout = itemView.findViewById(R.id.container)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SearchItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // An exception anywhere in binding is printed and swallowed. The row keeps whatever was
        // set before the failure, which may include text from a recycled instrument, and no new
        // listeners are attached.
        try {
            val instrument = instruments[position]
            // The comparisons below depend on the exact type strings Futures, Options, SPOT and
            // Spread that this lookup returns.
            val instrumentType = SettingsCache.getInstrumentType(
                instrument.instrumentType.toString()
            )
            // Futures and Options rows use getInstrumentLabel, which gives the name or, for a
            // self-underlying instrument, the display name. Every other type shows displayName
            // directly.
            if (instrumentType != "Futures" && instrumentType != "Options") {
                holder.symbolNameLabel.text = instrument.displayName
            } else {
                holder.symbolNameLabel.text = getInstrumentLabel(instrument)
            }

            // Each branch sets visibility explicitly because holders are recycled. A type matching
            // none of these clears the sector text and hides the strike price.
            if (instrumentType == "Options") {
                holder.sectorLabel.text = instrument.contractExpirationString
                holder.strikePriceLabel.visibility = View.VISIBLE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.VISIBLE
                // strikePrice is a Double, so a strike of 18000 is shown as "18000.0".
                holder.strikePriceLabel.text = instrument.strikePrice.toString()
            } else if (instrumentType == "Futures") {
                holder.sectorLabel.text = instrument.contractExpirationString
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
            } else if (instrumentType == "SPOT") {
                // For SPOT the display name appears twice, in both the symbol label and the sector
                // label.
                holder.sectorLabel.text = instrument.displayName
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
            } else {
                holder.sectorLabel.text = ""
                holder.strikePriceLabel.visibility = View.GONE
                holder.rupeesLabel.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
            }
            // The fourth bar is hidden for every instrument type.
            holder.verticalBar4.visibility = View.GONE

            holder.seriesLabel.text = instrument.series
            // The !! throws if the lookup gives null. The outer catch then skips the rest of
            // binding, so the exchange label, background and listeners are all left unset.
            val segment = SettingsCache.getSegmentOrEmpty(
                instrument.exchangeSegment.toString()
            )!!
            holder.exchangeLabel.text = segment

            // The background comes from a theme attribute chosen by the instrument's isSelected
            // flag, so it follows the active theme.
            if (instrument.isSelected) {
                holder.container.setBackgroundColor(
                    ThemeUtils.getThemeColor(context!!, R.attr.lvAddScripItemSelectedBg)
                )
            } else {
                holder.container.setBackgroundColor(
                    ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg)
                )
            }

            // The toolbar is hidden first. The SPOT, Spread, segment-denied and failure paths show
            // it again. On the order and login paths it stays hidden.
            holder.buyIcon.setOnClickListener {
                // The type is looked up again at tap time from the instrument captured at bind.
                val instrumentType1 = SettingsCache.getInstrumentType(
                    instrument.instrumentType.toString()
                ).toString()
                // The context must be a MainActivity. This cast sits outside the inner try, so any
                // other context makes the tap throw.
                val toolbar = (context as MainActivity).findViewById<Toolbar>(R.id.toolbar)
                toolbar.visibility = View.GONE
                if (instrumentType1 == "SPOT") {
                    val toolBar: Toolbar = (context as Activity).findViewById(R.id.toolbar)
                    toolBar.visibility = View.VISIBLE
                    showSpotNotTradableDialog()
                } else if (instrumentType1 == "Spread") {
                    val toolBar: Toolbar = (context as Activity).findViewById(R.id.toolbar)
                    toolBar.visibility = View.VISIBLE
                    showSpreadNotTradableDialog()
                } else {
                    try {
                        val exchangeSegment =
                            SettingsCache.getSegmentOrEmpty(
                                instrument.exchangeSegment.toString()
                            )!!
                        // The same Bundle becomes OrderFragment's arguments when the user is
                        // logged in, or the LoginActivity extras otherwise. Either way it carries
                        // the instrument id, the numeric and string segment, side BUY and the
                        // target screen name.
                        val bundle = Bundle()
                        bundle.putLong(
                            "exchangeInstrumentID",
                            instrument.exchangeInstrumentID
                        )
                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                        bundle.putString("OrderType", "BUY")
                        bundle.putString("exchangeSegmentString", exchangeSegment)
                        bundle.putString("navigationScreenName", OrderFragment::class.java.name)
                        if (viewModel.isUserLoggedIn()) {
                            val segmentAllowed =
                                SettingsCache.isSegmentAllowed(exchangeSegment)
                            // The !! throws if the allowance lookup gives null. The catch below
                            // handles that by restoring the toolbar.
                            if (segmentAllowed!!) {
                                val orderFragment = OrderFragment()
                                orderFragment.setArguments(bundle)
                                val fragmentTransaction =
                                    context.supportFragmentManager.beginTransaction()
                                // Swaps the order screen into the activity's container and records
                                // the transaction on the back stack, so Back pops it.
                                fragmentTransaction.replace(R.id.container, orderFragment)
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.commit()
                            } else {
                                toolbar.visibility = View.VISIBLE
                                showSegmentNotAssignedDialog()
                            }
                        } else {
                            // A logged-out user is sent to login with the order Bundle, which
                            // keeps the chosen instrument and side.
                            startLoginActivity(bundle)
                        }
                    } catch (e: Exception) {
                        // Any failure above shows the toolbar again, since it was hidden at the
                        // start of the tap.
                        toolbar.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                }
            }

            // Mirrors the buy listener step for step and differs only in putting SELL as the
            // OrderType.
            holder.sellIcon.setOnClickListener {
                val instrumentType12 = SettingsCache.getInstrumentType(
                    instrument.instrumentType.toString()
                ).toString()
                val toolbar = (context as MainActivity).findViewById<Toolbar>(R.id.toolbar)
                toolbar.visibility = View.GONE
                if (instrumentType12 == "SPOT") {
                    val toolBar: Toolbar = (context as Activity).findViewById(R.id.toolbar)
                    toolBar.visibility = View.VISIBLE
                    showSpotNotTradableDialog()
                } else if (instrumentType12 == "Spread") {
                    val toolBar: Toolbar = (context as Activity).findViewById(R.id.toolbar)
                    toolBar.visibility = View.VISIBLE
                    showSpreadNotTradableDialog()
                } else {
                    try {
                        val exchangeSegment =
                            SettingsCache.getSegmentOrEmpty(
                                instrument.exchangeSegment.toString()
                            )!!
                        val bundle = Bundle()
                        bundle.putLong(
                            "exchangeInstrumentID",
                            instrument.exchangeInstrumentID
                        )
                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                        bundle.putString("OrderType", "SELL")
                        bundle.putString("exchangeSegmentString", exchangeSegment)
                        bundle.putString("navigationScreenName", OrderFragment::class.java.name)
                        if (viewModel.isUserLoggedIn()) {
                            val segmentAllowed =
                                SettingsCache.isSegmentAllowed(exchangeSegment)
                            if (segmentAllowed!!) {
                                val orderFragment = OrderFragment()
                                orderFragment.setArguments(bundle)
                                val fragmentTransaction =
                                    context.supportFragmentManager.beginTransaction()
                                fragmentTransaction.replace(R.id.container, orderFragment)
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.commit()
                            } else {
                                toolbar.visibility = View.VISIBLE
                                showSegmentNotAssignedDialog()
                            }
                        } else {
                            startLoginActivity(bundle)
                        }
                    } catch (e: Exception) {
                        toolbar.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                }
            }

            // Opens the future calculator with the tapped instrument and the underlying strike prices
            holder.itemView.setOnClickListener {
                // A row tap does nothing but show a message when NetworkChecker reports no
                // connection.
                if (NetworkChecker(context).isConnected()) {
                    var list =
                        Linq.from(instruments)
                            .toList()

                    // Both lists are built from the adapter's list as it stands at tap time.
                    // listUnder takes the strike price of each instrument through
                    // StrikePriceSelector and then distinct().
                    val listUnder =
                        Linq.from(instruments).select(StrikePriceSelector).distinct().toList()

                    if (!list.isNullOrEmpty()) {
                        // Days to expiry of the tapped instrument. A result of 0 becomes 1, and
                        // the sign is dropped below, so -3 is stored as 3 and 0 is stored as 1.
                        var remainingDays =
                            ThemeUtils.daysBetween(instruments[position].contractExpirationString)
                        if (remainingDays == 0) {
                            remainingDays = 1
                        }
                        list.add(instruments[position])
                        val mBundle = Bundle()
                        if (!list.isNullOrEmpty()) {
                            // Only the tapped instrument is stored under this key, alongside the
                            // strike array and the remaining days.
                            mBundle.putParcelable(
                                "FUTURE_CALCULATOR_DATA_LIST",
                                instruments[position]
                            )
                            mBundle.putDoubleArray(
                                "UNDERLYING_PRICE",
                                listUnder.toDoubleArray()
                            )
                        }
                        mBundle.putInt(
                            "RemainingDays",
                            abs(remainingDays)
                        )
                        // The adapter does not navigate here. It passes the calculator data to the
                        // presenter's restoreState.
                        viewModel.restoreState(mBundle)
                    } else {
                        // This message is reached only when the adapter's list is empty at tap
                        // time.
                        val message =
                            context.resources.getString(R.string.instrument_not_found)
                        viewModel.showMessage(message)
                    }
                } else {
                    // The offline message is a literal and is not taken from string resources.
                    viewModel.showMessage("No Internet Connection")
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Inflates with the parent but without attaching, so RecyclerView supplies the layout params
     * and attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {
        val itemView: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_add_scrip, parent, false)
        return SearchItemViewHolder(itemView)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which replaces the listeners that captured
     * instruments from the old list.
     */
    fun updateList(
        searchInstrumentList: List<SearchInstrumentResponse>,
        searchInstrumentListOrg: List<SearchInstrumentResponse>
    ) {
        this.instruments = searchInstrumentList
        notifyDataSetChanged()
    }

    /**
     * A function object used by the Linq select to map each response to its strike price.
     */
    private object StrikePriceSelector : (SearchInstrumentResponse) -> Double {
        override fun invoke(response: SearchInstrumentResponse): Double {
            return response.strikePrice
        }
    }

    /**
     * The display name is used only when the underlying id is positive and equals the instrument's
     * own id. For example, underlying 5 with id 5 gives displayName, while underlying 0, or
     * underlying 5 with id 7, gives name.
     */
    fun getInstrumentLabel(response: SearchInstrumentResponse): String {
        var label = response.name
        if (response.underlyingInstrumentId > 0) {
            if (response.underlyingInstrumentId == response.instrumentID) {
                label = response.displayName
            }
        }

        return label
    }

    /**
     * Opens login with the order data as extras and request code 10, which the host activity
     * receives in its result callback. The context must be an Activity, or the cast throws.
     */
    fun startLoginActivity(bundle: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(
            intent,
            10
        )
    }
}
