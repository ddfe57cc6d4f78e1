/*
 * Shows a form for recovering a password or PIN, or for unblocking a user, and sends the entered
 * client ID, date of birth and PAN to a view model. onViewCreated builds the view model and reads
 * the arguments that set memberId, the prefilled client ID and forgotType. It then sets the
 * toolbar title and wires up clicks, input filters, text watchers and keyboard actions.
 * PanFieldWatcher removes a PAN character that breaks the expected pattern, and it enables submit
 * only when the PAN passes PanValidator and a date of birth is present. onClick checks the PAN
 * again, builds a ForgotPassword and picks the view-model call from forgotType, while onDateSet,
 * openRecoverPassword and showMessage override ForgotPasswordView to fill the date, move on to
 * RecoverPasswordFragment or report a message.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.auth.ForgotPassword
import com.solnonex.xts.ui.textView.IconTextView
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * The fragment is its own click listener, and the submit, date icon and date field listeners built
 * in onViewCreated all forward to onClick here, which branches on the view id.
 */
class ForgotPasswordFragment : BaseViewModelFragment<FragmentForgotPasswordBinding, ForgotPasswordViewModel>(), ForgotPasswordView, View.OnClickListener {

    /**
     * Set only by createViewModel; onClick and the date picker calls use it, so they depend on
     * onViewCreated having run first.
     */
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    override fun getBindingVariable(): Int = 24

    override fun getLayoutRes(): Int = R.layout.fragment_forgot_password

    /**
     * Both are filled by readArguments; memberId is trimmed and sent in every request, while
     * userId only prefills the client ID field.
     */
    private var memberId = ""
    private var userId = ""

    /**
     * Compared case-sensitively with "pin" and "unblockUser" in onClick and onViewCreated; this
     * default, and any other value, takes the password request and title.
     */
    private var forgotType = "PASSWORD"

    /**
     * Must be injected before createViewModel runs, because the provider needs it to build
     * ForgotPasswordViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    companion object

    /**
     * Runs only when arguments exist, and each of the three keys must then be present. The !!
     * throws on a missing key, and since this is called inside onViewCreated's try block, the rest
     * of that setup (title, listeners, filters) is skipped.
     */
    private fun readArguments() {
        arguments?.let {
            memberId = it.getString("MemberId")!!
            userId = it.getString("UserID")!!
            forgotType = it.getString("forgotType")!!
            // This runs before the filters and watchers are attached, so neither acts on the
            // prefilled client ID.
            requireView().findViewById<AppCompatEditText>(R.id.editClientIdForgetPass).setText(userId)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // Nothing is sent unless the PAN passes PanValidator; on failure validatePanInput
                // puts the error text on the PAN layout.
                if (validatePanInput()) {
                    // The ID sent is the current contents of the client ID field.
                    val userId = requireView().findViewById<AppCompatEditText>(R.id.editClientIdForgetPass).text.toString().trim()
                    // The three branches read the same fields and differ only in the last
                    // ForgotPassword argument and the view-model method. "pin" sends "Pin" to
                    // forgotPin, "unblockUser" sends "TwoFA" to unblockUser, and every other type
                    // sends "TwoFA" to forgotPassword.
                    when (forgotType) {
                        "pin" -> {
                            val dateOfBirth = requireView().findViewById<AppCompatEditText>(R.id.editDOB).text.toString().trim()
                            val panCardNumber = requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text.toString().trim()
                            // The date of birth is sent as the text shown in the field, which
                            // onDateSet writes in dd-MMM-yyyy form, and the member ID comes from
                            // the arguments rather than from an input field.
                            val forgotPassword = ForgotPassword(userId, dateOfBirth, panCardNumber, memberId.trim(), "MobileAndroid", "Pin")
                            forgotPasswordViewModel.forgotPin(forgotPassword)
                        }
                        "unblockUser" -> {
                            val dateOfBirth = requireView().findViewById<AppCompatEditText>(R.id.editDOB).text.toString().trim()
                            val panCardNumber = requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text.toString().trim()
                            val forgotPassword = ForgotPassword(userId, dateOfBirth, panCardNumber, memberId.trim(), "MobileAndroid", "TwoFA")
                            forgotPasswordViewModel.unblockUser(forgotPassword)
                        }
                        else -> {
                            val dateOfBirth = requireView().findViewById<AppCompatEditText>(R.id.editDOB).text.toString().trim()
                            val panCardNumber = requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text.toString().trim()
                            val forgotPassword = ForgotPassword(userId, dateOfBirth, panCardNumber, memberId.trim(), "MobileAndroid", "TwoFA")
                            forgotPasswordViewModel.forgotPassword(forgotPassword)
                        }
                    }
                }
            }
            // The icon and the date field open the same picker, so tapping either one has the same
            // effect.
            R.id.iconDOB -> {
                forgotPasswordViewModel.openDatePicker(context!!)
            }
            R.id.editDOB -> {
                forgotPasswordViewModel.openDatePicker(context!!)
            }
        }
    }

    /**
     * Clears the whole back stack before replacing the login container, and passes forgotType on
     * under the same key it was read from.
     */
    override fun openRecoverPassword() {
        try {
            val recoverPasswordFragment = RecoverPasswordFragment()
            recoverPasswordFragment.arguments = Bundle().apply {
                putString("forgotType", forgotType)
            }
            fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            replaceFragment(
                    R.id.containerLogin,
                    recoverPasswordFragment,
                    RecoverPasswordFragment::class.java.name,
                    true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the PAN and date fires the watchers. The PAN branch changes nothing on empty text,
     * and the emptied date field disables submit, so both must be entered again before another
     * send.
     */
    override fun showMessage(message: String) {
        requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editDOB).setText("")
        SnackbarHelper.instance.show(context!!, requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutForgotPwd), message)
    }

    /**
     * Returns true only when PanValidator accepts the current PAN text; the error string is set on
     * the TextInputLayout on failure, and error display is switched off on success.
     */
    private fun validatePanInput(): Boolean {
        if (!isPanValid()) {
            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).isErrorEnabled = false
            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).error = resources
                    .getString(R.string.enterValidPanCard)
            return false
        } else {
            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).isErrorEnabled = false
        }
        return true
    }

    /**
     * Reads the field on every call instead of caching it, so the watcher and the submit check
     * both see the current text.
     */
    private fun isPanValid() =
            PanValidator.isValid(requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text.toString())

    /**
     * Stores the view model in the field as well as returning it, which is what lets onClick use
     * forgotPasswordViewModel later.
     */
    override fun createViewModel(): ForgotPasswordViewModel {
        forgotPasswordViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ForgotPasswordViewModel::class.java)
        return forgotPasswordViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is created and given this navigator before readArguments, so it exists
        // even if reading the arguments throws.
        createViewModel().setNavigator(this)
        try {
            // While this form is visible, the activity's toolbar is shown and its Next button is
            // hidden; both lookups are null-safe.
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
            readArguments()
            when (forgotType) {
                "pin" -> {
                    ToolbarHelper.instance.setTitle(resources.getString(R.string.titleForgotPinn), activity)
                }
                "unblockUser" -> {
                    ToolbarHelper.instance.setTitle(resources.getString(R.string.titleUnblockUser), activity)
                }
                else -> {
                    ToolbarHelper.instance.setTitle(resources.getString(R.string.titleForgotPassword), activity)
                }
            }

            // Each listener passes the looked-up view, not v, to onClick; it has the same id,
            // which is all onClick branches on.
            requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ForgotPasswordFragment.onClick(requireView().findViewById<Button>(R.id.btnSubmit))
                }
            })
            requireView().findViewById<IconTextView>(R.id.iconDOB).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ForgotPasswordFragment.onClick(requireView().findViewById<IconTextView>(R.id.iconDOB))
                }
            })
            requireView().findViewById<AppCompatEditText>(R.id.editDOB).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ForgotPasswordFragment.onClick(requireView().findViewById<AppCompatEditText>(R.id.editDOB))
                }
            })


            requireView().findViewById<EditText>(R.id.editMemberIdForgotPass).addTextChangedListener(PanFieldWatcher(requireView().findViewById(R.id.editMemberIdForgotPass)))
            // Filters run in array order, so AllCaps upper-cases input before the length cap and
            // the symbol and whitespace filters see it. The member ID is capped at 12 characters
            // and the client ID at 20.
            requireView().findViewById<EditText>(R.id.editMemberIdForgotPass).filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(12), SymbolInputFilter, WhitespaceInputFilter())
            requireView().findViewById<EditText>(R.id.editClientIdForgetPass).filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(20), SymbolInputFilter, WhitespaceInputFilter())
            // The PAN field keeps only AllCaps and a 10-character cap. AllCaps makes typed letters
            // upper case before the watcher's [A-Z] checks, and the watcher, not a filter,
            // enforces the character classes.
            requireView().findViewById<EditText>(R.id.editPanForgotPass).filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10))

            // Each field gets a watcher bound to itself, and the watcher branches on that view's
            // id to decide whether to check the PAN or the date.
            requireView().findViewById<EditText>(R.id.editMemberIdForgotPass).addTextChangedListener(PanFieldWatcher(requireView().findViewById(R.id.editMemberIdForgotPass)))
            requireView().findViewById<EditText>(R.id.editClientIdForgetPass).addTextChangedListener(PanFieldWatcher(requireView().findViewById(R.id.editClientIdForgetPass)))
            requireView().findViewById<EditText>(R.id.editPanForgotPass).addTextChangedListener(PanFieldWatcher(requireView().findViewById(R.id.editPanForgotPass)))
            requireView().findViewById<EditText>(R.id.editDOB).addTextChangedListener(PanFieldWatcher(requireView().findViewById(R.id.editDOB)))


            // Next on the PAN keyboard clicks the date field, which opens the date picker through
            // onClick. Returning false leaves the keyboard's own handling of the action in place.
            requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        requireView().findViewById<AppCompatEditText>(R.id.editDOB).performClick()
                    }
                    return false
                }
            })



            // Done on the date field clicks submit, so the PAN check in onClick runs on this path
            // as well.
            requireView().findViewById<AppCompatEditText>(R.id.editDOB).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        requireView().findViewById<Button>(R.id.btnSubmit).performClick()
                    }
                    return false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Rebuilds the picked date as day/month/year with one added to month, then reformats it. For
     * example, "5", 0, 1990 becomes "5/1/1990", which the lenient parse reads as 5 January 1990
     * and shows as 05-Jan-1990; the month name follows the default locale.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onDateSet(dayOfMonth: String, month: Int, year: Int) {
        try {
            val formatterFrom = SimpleDateFormat("dd/MM/yyyy")
            val sourceFormatDate = "$dayOfMonth/${month + 1}/$year"
            val date = formatterFrom.parse(sourceFormatDate)
            val formatterTo = SimpleDateFormat("dd-MMM-yyyy")
            requireView().findViewById<AppCompatEditText>(R.id.editDOB).setText(formatterTo.format(date).toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Bound to one field: afterTextChanged keeps the submit button and PAN error in step with the
     * PAN and date fields, and onTextChanged removes invalid PAN characters.
     */
    inner class PanFieldWatcher(private val view: View) : TextWatcher {


        override fun afterTextChanged(editable: Editable) {
            // For the member ID, client ID and PAN fields, the outcome depends on the PAN field
            // alone, whichever of the three changed. When the PAN is empty, the button and error
            // state stay as they were.
            when (view.id) {
                R.id.editMemberIdForgotPass, R.id.editClientIdForgetPass, R.id.editPanForgotPass -> {
                    val isValidPan = isPanValid()
                    if (requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text!!.length > 0) {
                        if (!isValidPan) {

                            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).isErrorEnabled = true
                            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).error = resources
                                    .getString(R.string.enterValidPanCard)
                            requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = false
                            requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.loginButtonDisableText))

                        } else if (isValidPan && requireView().findViewById<AppCompatEditText>(R.id.editDOB).text.toString().isNotEmpty()) {

                            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).isErrorEnabled = false
                            requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = true
                            requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.loginButtonEnableText))

                        } else {

                            requireView().findViewById<TextInputLayout>(R.id.editTextPAN).isErrorEnabled = false

                        }

                    }
                }
                // A date change re-checks the PAN length, the date and PAN validity together, so
                // this is the only branch that disables submit for a missing date.
                R.id.editDOB -> {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text!!.length > 0 && requireView().findViewById<AppCompatEditText>(R.id.editDOB).text.toString().isNotEmpty() && isPanValid()) {
                        requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = true
                        requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.loginButtonEnableText))
                    } else {
                        requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = false
                        requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.loginButtonDisableText))
                    }
                }
            }
        }

        // PAN format: five letters, four digits, one letter; a wrong last character is removed
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Only the PAN field is reshaped here; the other fields' watchers do nothing in this
            // method.
            if (view.id == R.id.editPanForgotPass) {
                if (requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text?.length!! > 0) {
                    val panId = requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).text!!.toString()
                    AppLogger.log("panId.length = ${panId.length}")
                    try {
                        if (panId.isNotEmpty()) {
                            // Only the last character is checked, against the class its position
                            // needs. Typing "ABCD1" gives length 5 with a digit last, so the text
                            // becomes "ABCD" and the cursor moves to 4, the new end.
                            if (panId.length in 1..5) {
                                if (Regex("[A-Z]").matches(panId[panId.length - 1].toString()))
                                    Unit
                                else {
                                    // setText on the watched field re-enters this watcher with the
                                    // shorter text, and the return stops further checks on the old
                                    // string.
                                    requireView().findViewById<EditText>(R.id.editPanForgotPass).setText(panId.substring(0, panId.length - 1))
                                    requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setSelection(panId.length - 1)
                                    return
                                }
                            }
                            if (panId.length in 6..9) {
                                if (Regex("[0-9]").matches(panId[panId.length - 1].toString()))
                                    Unit
                                else {
                                    requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setText(panId.substring(0, panId.length - 1))
                                    requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setSelection(panId.length - 1)
                                    return
                                }
                            }
                            // The range 10..10 matches length 10 exactly; longer text cannot reach
                            // here because of the field's 10-character filter.
                            if (panId.length in 10..10) {
                                if (Regex("[A-Z]").matches(panId[panId.length - 1].toString()))
                                    Unit
                                else {
                                    requireView().findViewById<EditText>(R.id.editPanForgotPass).setText(panId.substring(0, panId.length - 1))
                                    requireView().findViewById<AppCompatEditText>(R.id.editPanForgotPass).setSelection(panId.length - 1)
                                    return
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Nothing needs to be recorded before a change, so this method is left empty.
         */
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

    }

}
