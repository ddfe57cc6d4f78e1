/*
 * Drives a payout screen: each time the fragment becomes visible it asks the view model for client
 * details, and the view model answers through the PayOutView callbacks onClientDetailsLoaded,
 * onPayoutResult and onPayoutError. Loaded details fill the user and client name fields and
 * rebuild the segment, bank and payment-type spinners; choosing a segment sets withdrawalLimit and
 * choosing a bank fills the account number. The submit button checks the typed amount against that
 * limit, then disables itself and sends a PayoutRequest built from the data manager and the
 * current spinner selections. The result and error callbacks re-enable the button and clear the
 * amount, and a particular error opens a dialog that stores a transaction password and reloads the
 * details.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.payment.ClientBankInfoDetail
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.WithdrawalLimitPerTemplate
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payout.*

class PayOutFragment : BaseViewModelFragment<FragmentPayoutBinding, PayOutViewModel>(), PayOutView {

    // Assigned only in createViewModel, so every listener and callback that reads it depends on
    // that call having run first.
    lateinit var payOutViewModel: PayOutViewModel

    // Injected factory that createViewModel hands to ViewModelProviders; it must be injected
    // before createViewModel runs.
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    // Last response passed to onClientDetailsLoaded; setupSpinners and both spinner listeners read
    // it with !!, so they only work after details have loaded.
    private var clientDetailResponse: ClientDetailResponse? = null
    private var passwordValidator: TradeValidator? = null
    // Stays null until a segment with a matching limit template is selected; while null,
    // validateWithdrawalAmount returns false without showing any message.
    private var withdrawalLimit: BigDecimal? = null
    // Starts empty and is replaced only when a response carries a non-empty gateway list; submit
    // is refused while it is empty.
    private var paymentGatewayTypes: ArrayList<String> = ArrayList()

    // Data binding variable id of the view model
    override fun getBindingVariable(): Int {
        return 72
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_payout
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads whenever the page is shown to the user, so returning to it refreshes the limits,
        // banks and gateways.
        if (isVisibleToUser) {
            loadClientDetails()
        }
    }

    override fun createViewModel(): PayOutViewModel {
        // Scoped to this fragment, so repeated calls return the same view model instance.
        payOutViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PayOutViewModel::class.java)
        return payOutViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the view model this fragment as its PayOutView so the result callbacks reach the
        // methods below.
        createViewModel().setView(this)
        try {
            passwordValidator = TradeValidator(context!!)
            withdrawalAmountEditText.setFilters(arrayOf<InputFilter>(DecimalInputFilter(withdrawalAmountEditText, 50, 2)))
            submitBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        if (validateWithdrawalAmount()) {
                            // Disabled before sending so a second tap cannot submit the same
                            // payout twice; it is re-enabled by onPayoutResult, onPayoutError or
                            // the catch below.
                            submitBtn.isEnabled = false
                            payOutViewModel.submitPayout(PayoutRequest(
                                payOutViewModel.dataManager.clientId.toUpperCase(),
                                payOutViewModel.dataManager.userId,
                                payOutViewModel.dataManager.accessToken,
                                spinnerSegment.selectedItem.toString(),
                                withdrawalAmountEditText.text.toString().toDouble(),
                                AppConfig.currency,
                                accountNumber.text.toString(),
                                spinnerPaymentType.selectedItem.toString(),
                                "MobileAndroid", spinnerBankName.selectedItem.toString()))
                        }
                    } catch (e: Exception) {
                        // If building or sending the request throws, the button is turned back on
                        // so the user can retry.
                        submitBtn.isEnabled = true
                        e.printStackTrace()
                    }
                }
            })
            withdrawalAmountEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                    // Clears any validation error as soon as the user edits the amount.
                    withdrawalAmountLayout.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPayoutError(message: String, code: String) {
        try {
            submitBtn.isEnabled = true
            withdrawalAmountEditText?.setText("")
            // Only this exact code together with a message matching the localized wrong-password
            // text (case ignored) leads to the password dialog; every other error hides the form
            // and shows the message.
            if (code == "e-request-0004" && message
                    .equals(
                        resources.getString(R.string.Transaction_Password_Is_Wrong),
                        ignoreCase = true
                    )
            ) {
                AlertDialogHelper.showCustomTitleDialog(
                    context!!,
                    0,
                    resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.set),
                    false,
                    object : AlertDialogHelper.ActionListener {
                        override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {
                            // Whichever dialog button is pressed, the user is taken to transaction
                            // password entry.
                            showTransactionPasswordDialog()
                        }
                    })
            } else {
                // No reload happens on this path, so the form stays hidden until
                // onClientDetailsLoaded runs again.
                payoutScrollView.visibility = View.GONE
                noDataFound.visibility = View.VISIBLE
                SnackbarHelper.showSnackbar(context!!, coordinatorLayoutPayOut, message)
            }
        } catch (e: Exception) {
            submitBtn.isEnabled = true
            e.printStackTrace()
        }
    }

    override fun onPayoutResult(messageRes: Int, code: String) {
        try {
            submitBtn.isEnabled = true
            withdrawalAmountEditText?.setText("")
            // The outcome is chosen by comparing string resource ids, not message text.
            if (messageRes == R.string.payout_request_initiated_successfully) {
                AlertDialogHelper.showCustomTitleDialog(
                    context!!,
                    0,
                    resources.getString(R.string.app_name),
                    resources.getString(messageRes),
                    resources.getString(R.string.btnOk),
                    false,
                    object : AlertDialogHelper.ActionListener {
                        override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {}
                    })
                // Reloads so the form shows fresh limits after a successful request.
                loadClientDetails()
            } else {
                // Only noDataAvailable hides the form and shows a snackbar; any other id just
                // falls through to the reload.
                if (messageRes == R.string.noDataAvailable) {
                    payoutScrollView.visibility = View.GONE
                    noDataFound.visibility = View.VISIBLE
                    SnackbarHelper.showSnackbar(
                        context!!,
                        coordinatorLayoutPayOut,
                        resources.getString(messageRes)
                    )
                }
                // Reloads for every non-success id, so a form hidden just above becomes visible
                // again if details load.
                loadClientDetails()
            }
        } catch (e: Exception) {
            submitBtn.isEnabled = true
            e.printStackTrace()
        }
    }

    override fun onClientDetailsLoaded(clientDetailResponse: ClientDetailResponse) {
        try {
            withdrawalAmountEditText?.setText("")
            // Stored before setupSpinners, which reads this field with !!.
            this.clientDetailResponse = clientDetailResponse
            payoutScrollView.visibility = View.VISIBLE
            noDataFound.visibility = View.GONE
            userIdEditText.setText(payOutViewModel.dataManager.userId)
            clientNameEditText.setText(clientDetailResponse.clientName)
            // Rebuilds all adapters on every load; a Spinner normally reports its first item as
            // selected after a new adapter is laid out, which is what sets withdrawalLimit and the
            // account number without user action.
            setupSpinners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSpinners() {
        // Segment Spinner
        spinnerSegment.adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, Linq
            .from(clientDetailResponse!!.paymentSegments).toList()).apply {
            setDropDownViewResource(R.layout.spinner_drop_down_item)
        }
        spinnerSegment.background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        spinnerSegment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Takes the first template whose segment text equals the selected item; if none
                // matches, withdrawalLimit keeps whatever value it already had.
                val withdrawalLimitPerTemplate: WithdrawalLimitPerTemplate? = Linq
                    .from(clientDetailResponse!!.withdrawalLimitPerTemplate)
                    .where { input: WithdrawalLimitPerTemplate -> input.segment == spinnerSegment.selectedItem.toString() }
                    .firstOrNull()
                if (withdrawalLimitPerTemplate != null) {
                    withdrawalLimit = withdrawalLimitPerTemplate.withdrawalLimit
                    // Label is the localized prefix, a space, then the limit formatted by
                    // ThemeUtils.formatPrice with AppConfig.environment as its second argument.
                    withdrawalLimitMessage.text = (resources
                            .getString(R.string.withdrawalAmount)) + " " + ThemeUtils.formatPrice(
                        withdrawalLimitPerTemplate.withdrawalLimit.toString(), AppConfig.environment
                        .toDouble())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Bank Spinner
        spinnerBankName.adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, Linq
            .from(clientDetailResponse!!.clientBankInfoList).map { BankNameMapper.map(it) }.toList()).apply {
            setDropDownViewResource(R.layout.spinner_drop_down_item)
        }
        spinnerBankName.background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        spinnerBankName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Matches the selection back by bank name, so with two accounts at the same bank
                // name, either choice shows the first account's number.
                val bankInfo: ClientBankInfoDetail? = Linq
                    .from(clientDetailResponse!!.clientBankInfoList)
                    .where { input: ClientBankInfoDetail ->
                        input.bankName == spinnerBankName.selectedItem.toString()
                    }.firstOrNull()
                if (bankInfo != null) {
                    accountNumber.setText(bankInfo.accountNumber)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The payment spinner is set up only for a non-empty gateway list; otherwise
        // paymentGatewayTypes and the spinner keep their previous contents.
        if (clientDetailResponse != null && clientDetailResponse!!.paymentGatewayTypes != null && !clientDetailResponse!!.paymentGatewayTypes!!.isEmpty()) {
            // payment Spinner
            paymentGatewayTypes = Linq.from(clientDetailResponse!!.paymentGatewayTypes).toList()
            spinnerPaymentType.adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, paymentGatewayTypes).apply {
                setDropDownViewResource(R.layout.spinner_drop_down_item)
            }
            spinnerPaymentType.background.setColorFilter(
                ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
            // The listener does nothing; the chosen payment type is read straight from the spinner
            // at submit time.
            spinnerPaymentType.onItemSelectedListener = paymentTypeSelectedListener
        }
    }

    @SuppressLint("InflateParams")
    private fun showTransactionPasswordDialog() {
        // Builds a custom title that shows only the text view without an icon.
        val inflater = LayoutInflater.from(context)!!

        val titleView = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = titleView.findViewById<TextView>(R.id.customTitle)
        val customTitleWithOutIcon = titleView.findViewById<TextView>(R.id.customTitleWithOutIcon)
        val icon = titleView.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.GONE
        icon.visibility = View.GONE
        customTitleWithOutIcon.visibility = View.VISIBLE
        customTitleWithOutIcon.text = resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)

        val alert = AlertDialog.Builder(context!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
        alert.setView(dialogView)

        val editTransPassword = dialogView.findViewById<EditText>(R.id.inputTransPwd)
        editTransPassword.transformationMethod = PasswordTransformation()
        // Applies the InputFilters object and caps input at 12 characters.
        editTransPassword.filters = arrayOf<InputFilter>(InputFilters, InputFilter.LengthFilter(12))
        editTransPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_CLASS_TEXT

        // Real handler is attached after show() so the dialog stays open on invalid input
        alert.setPositiveButton(resources.getString(R.string.yes), NoOpClickListener())

        // Declining routes through onPayoutResult with noDataAvailable, which hides the form,
        // shows a snackbar and reloads details.
        alert.setNegativeButton(resources.getString(R.string.no), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                onPayoutResult(R.string.noDataAvailable, "")
                dialog.cancel()
            }
        })

        val alertDialog: AlertDialog = alert.create()

        alertDialog.setCustomTitle(titleView)
        // Outside taps do not dismiss, so the user must choose yes or no.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()

        // The dialog button exists only after show(), so this override has to follow that call.
        val btnSubmit = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty password shows a snackbar and leaves the dialog open.
                if (editTransPassword.text.toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorLayoutPayOut, getString(R.string.PLAC_ORD_EMPTY_PWD))
                    return
                }
                // The validator is called with 6 and 12; only a result equal to OK (case ignored)
                // stores the password in the data manager, closes the dialog and reloads details,
                // while any other result keeps the dialog open.
                if (passwordValidator!!.getPasswordMessage(editTransPassword, 6, 12).equals("OK", ignoreCase = true)) {
                    payOutViewModel.dataManager.transactionPassword = editTransPassword.text.toString()
                    alertDialog.cancel()
                    loadClientDetails()
                } else {
                    ToastHelper.showToast(resources.getString(R.string.invalid_password_try_again), context!!)
                }
            }
        })
    }

    //=================================================Validation===========================================
    private fun validateWithdrawalAmount(): Boolean {
        // Nothing is shown here; the button simply does nothing until a limit is known.
        if (withdrawalLimit == null) {
            return false
        }
        if (withdrawalAmountEditText.text.isNullOrEmpty() ||
            withdrawalAmountEditText.text.toString() == ".") {
            withdrawalAmountLayout.error = resources.getString(R.string.please_enter_an_amount)
            withdrawalAmountLayout.isErrorEnabled = true
            return false
        }
        // Inputs such as 0 or 0.00 parse to 0.0 and are rejected.
        if (withdrawalAmountEditText.text.toString().toDouble() == 0.0) {
            withdrawalAmountLayout.error = resources.getString(R.string.please_enter_valid_amount)
            withdrawalAmountLayout.isErrorEnabled = true
            return false
        }
        // BigDecimal comparison ignores scale: with a limit of 1000.00, 1000 compares as 0 and
        // passes, while 1000.01 compares as 1 and is rejected.
        if (BigDecimal(withdrawalAmountEditText.text.toString()).compareTo(withdrawalLimit!!) > 0) {
            withdrawalAmountLayout.error = resources.getString(R.string.amount_not_more_than_withdrawal_limit)
            withdrawalAmountLayout.isErrorEnabled = true
            return false
        }
        // Checked last, so amount errors appear before the missing-gateway alert.
        if (paymentGatewayTypes.isEmpty()) {
            AlertDialogHelper.showCustomTitleDialog(
                context!!,
                0,
                resources.getString(R.string.app_name),
                resources.getString(R.string.payment_gateway_is_required),
                resources.getString(R.string.btnOk),
                false,
                object : AlertDialogHelper.ActionListener {
                    override fun onResult(action: AlertDialogHelper.DialogAction, vararg data: Any?) {
                    }
                })
            return false
        }
        return true
    }

    //===========================================LifeCycle=================================================

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadClientDetails() {
        // Only issues the request; the form updates later when onClientDetailsLoaded is called.
        payOutViewModel.fetchClientDetails(ClientDetailRequest(payOutViewModel.dataManager.userId, payOutViewModel.dataManager.clientId))
    }


    // Produces the bank spinner labels; the bank listener matches a selection back through the
    // same bankName field, so both must keep using it.
    internal object BankNameMapper {
        fun map(value: ClientBankInfoDetail): String {
            return value.bankName
        }
    }

    // No-op listener used for the payment-type spinner.
    internal class EmptyItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    // Placeholder passed to the builder so the positive button is created; its real handler is set
    // after show().
    private class NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    // Built when the fragment is constructed and attached in setupSpinners whenever gateways are
    // present.
    private val paymentTypeSelectedListener: AdapterView.OnItemSelectedListener = EmptyItemSelectedListener()
}
