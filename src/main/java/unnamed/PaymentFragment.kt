/*
 * Shows the payment screen. It sets the activity's toolbar title and sends clicks on the pay-now
 * button to onClick, which dispatches by view id to payNow. createViewModel returns the injected
 * view model unchanged.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.arhamshare.xts.R
import javax.inject.Inject

class PaymentFragment : BaseViewModelFragment<PaymentBinding, PaymentViewModel>(), View.OnClickListener {
    @Inject
    lateinit var paymentViewModel: PaymentViewModel


    companion object {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // paymentViewModel must already be injected here, or createViewModel throws on the
        // uninitialized property.
        createViewModel().setView(this)


        // If the title lookup or the button lookup throws, the exception is printed and the button
        // stays without a click handler.
        try {
            val namedActivity = activity
            val messageTitle = namedActivity?.findViewById<TextView>(R.id.toolbar_title)
            messageTitle?.text = resources.getString(R.string.payment)
            requireView().findViewById<Button>(R.id.btnPayNow).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Passes the button found again on the fragment's view, not the clicked view,
                    // so onClick matches its id. If the view is gone, null is passed and nothing
                    // happens.
                    this@PaymentFragment.onClick(this@PaymentFragment.view?.findViewById<Button>(R.id.btnPayNow))

                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Ignores null views and handles only the pay-now id.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btnPayNow -> {
                    payNow()
                }

            }
        }
    }

    fun payNow() {
    }

    override fun getBindingVariable(): Int = 73
    override fun getLayoutRes(): Int = R.layout.fragment_payment

    override fun createViewModel(): PaymentViewModel {return paymentViewModel}
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
