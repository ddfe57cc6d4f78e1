/*
 * Tapping the scrip name opens OptionCalculatorSearchFragment with this fragment as its target.
 * Its result reaches onActivityResult, which keeps the legs, the option type and a Pending of
 * name, strike and days. It then asks InstrumentDetailsPresenter for quotes of every leg plus the
 * underlying on its cash segment. onResume writes the Pending values into the fields once the view
 * exists again. onDetailsReceived fills the underlying price, solves the volatility from the
 * picked leg's price, then calls calculate. calculate turns the fields into years and fractions
 * and shows the ten outputs of blackScholes.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.BR
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import java.util.Locale
import javax.inject.Inject
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * The options calculator: an option contract picked in OptionCalculatorSearchFragment (its call
 * and put legs, strike and days to expiry) with the underlying's price give the theoretical call
 * and put prices and greeks (Black-Scholes with a dividend yield). The volatility starts at the
 * one implied by the picked leg's last price.
 */
class OptionsFragment : BaseFragment<FragmentOptionCalBinding, InstrumentDetailsPresenter>(), FutureCalculatorView {

    /**
     * Assigned only in createViewModel, which onViewCreated calls; a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var optionsViewModel: InstrumentDetailsPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * The last entry is the picked leg. Until a result arrives the list is empty, and
     * onDetailsReceived then returns early.
     */
    private var legs: List<SearchInstrumentResponse> = emptyList()
    /**
     * Only a value whose upper-case form starts with "C" counts as a call; anything else,
     * including "", is priced as a put.
     */
    private var optionType = ""

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_option_cal

    override fun createViewModel(): InstrumentDetailsPresenter {
        optionsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(InstrumentDetailsPresenter::class.java)
        return optionsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        ToolbarHelper.setTitle(resources.getString(R.string.option_calculator), activity)
        // Only an empty field gets the default of 10 percent, so a rate already there is kept.
        if (view.findViewById<EditText>(R.id.interestRateOption).text.isEmpty()) {
            view.findViewById<EditText>(R.id.interestRateOption).setText(DEFAULT_INTEREST_RATE)
        }
        view.findViewById<TextView>(R.id.scripNameOption).setOnClickListener { openSearch() }
        view.findViewById<Button>(R.id.calculateOptionBtn).setOnClickListener { calculate() }
    }

    private fun openSearch() {
        val searchFragment = OptionCalculatorSearchFragment()
        // The request code lets onActivityResult tell this search's result apart from any other.
        searchFragment.setTargetFragment(this, SEARCH_REQUEST)
        // replace with a back-stack entry destroys this fragment's view while the search shows,
        // which is why results wait in pending until onResume.
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, searchFragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * The picked contract: "OptionCalculatorDataList" (the opposite leg first, the picked one
     * last), "OptionType" and "RemainingDays".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the current contract untouched.
        if (requestCode != SEARCH_REQUEST || resultCode != Activity.RESULT_OK) return
        val extras = data?.extras ?: return
        // A missing list returns before assignment. An empty list still replaces legs before
        // returning, so later quotes are ignored.
        legs = extras.getParcelableArrayList<SearchInstrumentResponse>("OptionCalculatorDataList") ?: return
        if (legs.isEmpty()) return
        optionType = extras.getString("OptionType") ?: ""
        val picked = legs[legs.size - 1]
        pending = Pending(picked.displayName, picked.strikePrice, extras.getInt("RemainingDays"))
        // Two legs give three instruments: both options plus the underlying, whose segment
        // underlyingSegment maps to cash.
        val instruments = ArrayList(legs.map { Instrument(it.exchangeSegment, it.exchangeInstrumentID.toString()) })
        instruments.add(Instrument(underlyingSegment(picked.exchangeSegment), picked.underlyingInstrumentId.toString()))
        optionsViewModel.loadInstrumentDetails(instruments)
    }

    /**
     * The picked contract's values, shown once the view exists again after the search screen.
     */
    private var pending: Pending? = null

    private class Pending(val name: String, val strike: Double, val days: Int)

    override fun onResume() {
        super.onResume()
        /**
         * Without a view the values stay pending for a later resume.
         */
        val root = view ?: return
        pending?.let {
            root.findViewById<TextView>(R.id.scripNameOption).text = it.name
            root.findViewById<EditText>(R.id.strikePriceOption).setText(it.strike.toString())
            root.findViewById<EditText>(R.id.daysToExpiryOption).setText(it.days.toString())
            // Clearing the pending values stops later resumes from overwriting edits the user made
            // since.
            pending = null
        }
    }

    /**
     * The underlying's quote fills its price; the picked leg's last price gives the volatility.
     */
    override fun onDetailsReceived(detailsModel: DetailsModel) {
        val root = view ?: return
        val picked = legs.lastOrNull() ?: return
        // Null quotes are dropped, and each leg is matched by instrument ID rather than by its
        // position in the list.
        val quotes = detailsModel.marketDataQuotes.listQuotes.filterNotNull()
        val underlying = quotes.firstOrNull { it.exchangeInstrumentID == picked.underlyingInstrumentId }
        val option = quotes.firstOrNull { it.exchangeInstrumentID == picked.exchangeInstrumentID }
        if (underlying != null) {
            // The underlying price is written even when the option quote is missing and the method
            // stops below.
            root.findViewById<EditText>(R.id.underlyingPriceOption).setText(format(underlying.touchline.lastTradedPrice))
        }
        val spot = underlying?.touchline?.lastTradedPrice ?: return
        val premium = option?.touchline?.lastTradedPrice ?: return
        // Days and rate come from the fields as shown when the quotes arrive. Unreadable days give
        // 0, which makes impliedVolatility return null.
        val days = root.findViewById<EditText>(R.id.daysToExpiryOption).text.toString().toDoubleOrNull() ?: 0.0
        val rate = (root.findViewById<EditText>(R.id.interestRateOption).text.toString().toDoubleOrNull() ?: 0.0) / 100
        val isCall = optionType.uppercase(Locale.ENGLISH).startsWith("C")
        // The solver works in fractions and the field in percent, so 0.25 is shown as "25.00". A
        // null result leaves the field as it was.
        impliedVolatility(isCall, premium, spot, picked.strikePrice, days / 365.0, rate)?.let {
            root.findViewById<EditText>(R.id.volatilityOption).setText(format(it * 100))
        }
        // Runs even when no volatility was found, using whatever the volatility field holds.
        calculate()
    }

    override fun showMessage(message: String) {
        val layout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOptionCal) ?: return
        SnackbarHelper.show(requireContext(), layout, message)
    }

    private fun calculate() {
        val root = view ?: return
        val validator = TradeOrderValidator(requireContext())
        val ids = intArrayOf(R.id.underlyingPriceOption, R.id.strikePriceOption, R.id.daysToExpiryOption, R.id.volatilityOption)
        for (id in ids) {
            // Only these four fields are checked, in this order, and only the first rejected one
            // gets an error. Interest and dividend are not checked, and empty text there reads as
            // 0.
            if (validator.isQuantityInvalid(root.findViewById(id))) {
                root.findViewById<EditText>(id).error = getString(R.string.value_cannotbe_zero)
                return
            }
        }
        val spot = number(R.id.underlyingPriceOption)
        val strike = number(R.id.strikePriceOption)
        // Days become years over 365 and percents become fractions: 30 days gives about 0.0822 and
        // 20 gives 0.20.
        val years = number(R.id.daysToExpiryOption) / 365.0
        val sigma = number(R.id.volatilityOption) / 100
        val rate = number(R.id.interestRateOption) / 100
        val dividend = number(R.id.dividendOption) / 100
        val result = blackScholes(spot, strike, years, sigma, rate, dividend)
        // The indexes follow blackScholes's order. Prices show 2 decimals and greeks 4.
        root.findViewById<TextView>(R.id.callPriceValue).text = format(result[0])
        root.findViewById<TextView>(R.id.putPriceValue).text = format(result[1])
        root.findViewById<TextView>(R.id.callDeltaValue).text = format4(result[2])
        root.findViewById<TextView>(R.id.putDeltaValue).text = format4(result[3])
        root.findViewById<TextView>(R.id.gammaValue).text = format4(result[4])
        root.findViewById<TextView>(R.id.vegaValue).text = format4(result[5])
        root.findViewById<TextView>(R.id.callThetaValue).text = format4(result[6])
        root.findViewById<TextView>(R.id.putThetaValue).text = format4(result[7])
        root.findViewById<TextView>(R.id.callRhoValue).text = format4(result[8])
        root.findViewById<TextView>(R.id.putRhoValue).text = format4(result[9])
    }

    /**
     * requireView throws without a view, so callers must already hold one, as calculate checks.
     */
    private fun number(id: Int): Double =
        requireView().findViewById<EditText>(id).text.toString().toDoubleOrNull() ?: 0.0

    /**
     * Locale.ENGLISH keeps "." as the decimal point, so number() can read back values this writes
     * into fields.
     */
    private fun format(value: Double) = String.format(Locale.ENGLISH, "%.2f", value)

    private fun format4(value: Double) = String.format(Locale.ENGLISH, "%.4f", value)

    companion object {
        private const val SEARCH_REQUEST = 101
        // A percentage, divided by 100 in calculate.
        private const val DEFAULT_INTEREST_RATE = "10"

        /**
         * The cash segment of a derivative segment's exchange (NSEFO -> NSECM, BSEFO -> BSECM);
         * commodity and currency options keep their own segment.
         */
        private fun underlyingSegment(segment: Int): Int {
            // A segment with no known name is returned unchanged.
            val name = SettingsCache.getSegmentName(segment.toString()) ?: return segment
            if (!name.endsWith("FO") || name == "MCXFO") return segment
            // "NSEFO" looks up "NSECM". A code of 0 is treated as not found and keeps the original
            // segment.
            val cash = SettingsCache.getSegmentCode(name.removeSuffix("FO") + "CM")
            return if (cash != 0) cash else segment
        }

        /**
         * Call price, put price, call delta, put delta, gamma, vega (per 1 %), call theta, put
         * theta (per day), call rho, put rho (per 1 %).
         */
        fun blackScholes(s: Double, k: Double, t: Double, sigma: Double, r: Double, q: Double): DoubleArray {
            // Needs t > 0 and sigma > 0; otherwise d1 divides by zero and the results are infinite
            // or NaN rather than an exception.
            val sqrtT = sqrt(t)
            val d1 = (ln(s / k) + (r - q + sigma * sigma / 2) * t) / (sigma * sqrtT)
            val d2 = d1 - sigma * sqrtT
            val dq = exp(-q * t)
            val dr = exp(-r * t)
            // Example: s = k = 100, t = 1, sigma = 0.2, r = 0.1, q = 0 give d1 = 0.6 and d2 = 0.4,
            // so the call is about 13.27 and the put about 3.75.
            val call = s * dq * cdf(d1) - k * dr * cdf(d2)
            val put = k * dr * cdf(-d2) - s * dq * cdf(-d1)
            val gamma = dq * pdf(d1) / (s * sigma * sqrtT)
            // Dividing by 100 gives the price change per one percentage point of volatility.
            val vega = s * dq * pdf(d1) * sqrtT / 100
            val decay = -s * dq * pdf(d1) * sigma / (2 * sqrtT)
            // The model gives theta per year; dividing by 365 turns it into change per calendar
            // day.
            val callTheta = (decay - r * k * dr * cdf(d2) + q * s * dq * cdf(d1)) / 365
            val putTheta = (decay + r * k * dr * cdf(-d2) - q * s * dq * cdf(-d1)) / 365
            // Per one percentage point of rate, like vega.
            val callRho = k * t * dr * cdf(d2) / 100
            val putRho = -k * t * dr * cdf(-d2) / 100
            // The deltas are dq·N(d1) and −dq·N(−d1), built inline rather than stored in locals.
            return doubleArrayOf(call, put, dq * cdf(d1), -dq * cdf(-d1), gamma, vega, callTheta, putTheta, callRho, putRho)
        }

        /**
         * The volatility at which the model price equals the premium (bisection between 0.1 % and
         * 500 %), or null when no such volatility exists.
         */
        fun impliedVolatility(isCall: Boolean, premium: Double, s: Double, k: Double, t: Double, r: Double): Double? {
            // Returning null here also keeps blackScholes from getting a zero time.
            if (premium <= 0 || s <= 0 || k <= 0 || t <= 0) return null
            var low = 0.001
            var high = 5.0
            // The dividend yield is fixed at 0, so the solved volatility ignores the dividend
            // field that calculate uses.
            fun price(v: Double) = blackScholes(s, k, t, v, r, 0.0)[if (isCall) 0 else 1]
            // The model price rises with volatility, so a premium inside the two end prices has
            // exactly one solution.
            if (premium < price(low) || premium > price(high)) return null
            // A hundred halvings shrink the 4.999-wide bracket far below double precision.
            repeat(100) {
                val mid = (low + high) / 2
                // A model price below the premium means the volatility is too low, so the lower
                // bound moves up.
                if (price(mid) < premium) low = mid else high = mid
            }
            return (low + high) / 2
        }

        private fun pdf(x: Double) = exp(-x * x / 2) / sqrt(2 * Math.PI)

        /**
         * Standard normal distribution (Abramowitz-Stegun 26.2.17).
         */
        private fun cdf(x: Double): Double {
            // The tail is computed for |x| and mirrored: x = 1 gives about 0.8413 and x = −1 gives
            // about 0.1587.
            val t = 1 / (1 + 0.2316419 * kotlin.math.abs(x))
            val poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))))
            val upper = pdf(x) * poly
            return if (x >= 0) 1 - upper else upper
        }
    }
}
