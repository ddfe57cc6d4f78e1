/*
 * Shows an instrument's key fundamentals and day prices in a fragment. The caller assigns details
 * before the view is created. onViewCreated then takes the first instrument from it and, when
 * present, the first market quote. It passes them to bindInstrumentDetails and bindMarketData,
 * which write formatted values into TextViews looked up by id in the inflated layout. Every price
 * goes through ThemeUtils.formatPrice with the instrument's decimalDisplace as its second
 * argument.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import javax.inject.Inject

@SuppressLint("ValidFragment")
class KeyFundamentalsFragment : BaseFragment<KeyFundamentalsBinding, KeyFundamentalViewModel>() {

    /**
     * Injected before use; createViewModel reads it, so injection must finish before that call.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var keyFundamentalViewModel: KeyFundamentalViewModel
    /**
     * Must be non-null by onViewCreated, with at least one instrument and a non-null
     * marketDataQuotes, or the !! there throw.
     */
    var details:DetailsModel?=null

    companion object {}


    override fun getBindingVariable(): Int {
        // data binding variable id
        return 41
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_key_fundamentals
    }

    override fun createViewModel(): KeyFundamentalViewModel {
        keyFundamentalViewModel = ViewModelProviders.of(this, mViewModelFactory).get(KeyFundamentalViewModel::class.java)
        return keyFundamentalViewModel
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetches the view model again; ViewModelProviders returns the same instance for this
        // owner, and its view is pointed at this fragment.
        createViewModel().view = this

        bindInstrumentDetails(details!!.instrument[0])

        val marketData=details!!.marketDataQuotes
        // Market data is bound only when the first quote is non-null; instrument details are bound
        // either way.
        marketData!!.listQuotes[0]?.let {
           bindMarketData(it, details!!.instrument[0])
        }

    }

    fun bindInstrumentDetails(response: InstrumentByIdResponse?) {

        // The decimalDisplace value is converted to Double once and reused for every field below.
        val decimalDisplace=response!!.decimalDisplace!!.toDouble()
        requireView().findViewById<TextView>(R.id.lblMCapValue).text = ThemeUtils.formatPrice(response.issuedCapital.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lblUpperLimitValue).text = ThemeUtils.formatPrice(response.priceBand?.high.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lblTotVolumeValue).text = ThemeUtils.formatPrice(response.maxTradeVolume.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lblLowerLimitValue).text = ThemeUtils.formatPrice(response.priceBand?.low.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lbl52WeekLowValue).text = ThemeUtils.formatPrice(response.fiftyTwoWeekLow.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lbl52WeekHighValue).text = ThemeUtils.formatPrice(response.fiftyTwoWeekHigh.toString(),decimalDisplace);
        // lblPEValue always gets the na string resource; no value from response is used.
        requireView().findViewById<TextView>(R.id.lblPEValue).text = requireContext().getString(R.string.na);
        requireView().findViewById<TextView>(R.id.lblFaceValueValue).text = ThemeUtils.formatPrice(response.faceValue.toString(),decimalDisplace);

    }
    fun bindMarketData(data: MarketData, response: InstrumentByIdResponse) {
        val decimalDisplace=response.decimalDisplace!!.toDouble()
        requireView().findViewById<TextView>(R.id.lblOpenValue).text = ThemeUtils.formatPrice(data.touchline.open.toString(),decimalDisplace);
        // Previous close prefers the bhavcopy close unless it is 0.0 or NaN, then the touchline
        // close, then 0.0. For example, a bhavcopy close of 0.0 with a touchline close of 512.5
        // shows 512.5, and both at 0.0 shows 0.0. A NaN touchline close is passed through
        // unchanged.
        var prevClose=if (response!!.bhavcopy!!.close!=0.0 && !response!!.bhavcopy!!.close.isNaN()) response!!.bhavcopy!!.close else if(data!!.touchline!!.close!=0.0) data!!.touchline!!.close else 0.0
        requireView().findViewById<TextView>(R.id.lblPrevCloseValue).text = ThemeUtils.formatPrice( prevClose.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lblDayLowValue).text = ThemeUtils.formatPrice( data.touchline.low.toString(),decimalDisplace);
        requireView().findViewById<TextView>(R.id.lblDayHighValue).text = ThemeUtils.formatPrice( data.touchline.high.toString(),decimalDisplace);

    }


}
