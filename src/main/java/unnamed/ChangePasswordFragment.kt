/*
 * Runs the screen where a user changes a login password and, when the data manager enables it, a
 * transaction password. onViewCreated builds the view model first, then sets up the six password
 * fields, loads the Android key store, wires keyboard actions and reads the fragment arguments;
 * each later step reads changePasswordViewModel, so that order is required. A submit tap runs
 * validateInputs, disables the button and passes a ChangePassword request to the view model.
 * onPasswordChanged and showError present the outcome in dialogs. The submit button stays disabled
 * until showError's dialog is dismissed or a field's text changes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.security.KeyPairGeneratorSpec
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.regex.Pattern
import javax.inject.Inject
import javax.security.auth.x500.X500Principal

/**
 * Passed to the view model through setView(this) in onViewCreated; as the View.OnClickListener it
 * receives btnSubmit taps in onClick.
 */
class ChangePasswordFragment : BaseViewModelFragment<FragmentChangePasswordBinding, ChangePasswordViewModel>(), ChangePasswordView, View.OnClickListener {
    /**
     * Injected factory read by createViewModel; it must be set before onViewCreated runs, or the
     * lateinit access throws there.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; setupPasswordFields, validateInputs, onClick and
     * initFromArguments all read it, so they must run after that call.
     */
    lateinit var changePasswordViewModel: ChangePasswordViewModel
    /**
     * Sender ids read from the arguments under MemberId and ClientID; onClick replaces both with
     * the data manager's member and user ids when the user is logged in, and a null here at submit
     * time throws inside onClick's try.
     */
    private var memberId: String? = null
    private var clientId: String? = null
    /**
     * Built from the context in onViewCreated; only the runnable reads it, through a non-null
     * assertion.
     */
    private var passwordValidator: TradeOrderValidator? = null
    /**
     * Loaded in onViewCreated; if showMessage runs before that, the lateinit access throws and
     * showMessage's catch prints it.
     */
    private lateinit var keyStore: KeyStore
    /**
     * With clickDelay, sets the runnable's quiet period: it only checks once more than clickDelay
     * minus 500 ms has passed since lastClickTime, 300 ms with the default 800.
     */
    var lastClickTime: Long = 0
    private val handler = Handler()
    /**
     * Layout and field the runnable checks; both are nullable, and a null editText gives the
     * string "null" of length 4 through toString, which falls in the 6-to-12 error branch.
     */
    private var inputLayout: TextInputLayout? = null
    private var editText: AppCompatEditText? = null
    var clickDelay: Long = 800L
    /**
     * Delayed check for the single field held in editText. Example with lastClickTime 1000 and
     * clickDelay 800: a run at 1301 checks, a run at 1300 does nothing. Lengths 1 to 5 or above 12
     * show the 6-to-12 message; otherwise, an empty field included, passwordValidator decides
     * between the alphanumeric error and clearing the error.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() > lastClickTime + clickDelay - 500) {
                val textLength = editText?.text.toString().length
                if (textLength > 0 && textLength < 6) {
                    inputLayout?.isErrorEnabled = true
                    inputLayout?.error = resources.getString(R.string.Set_Pass_Please_Enter_6To12_Characters)
                } else if (textLength > 12) {
                    inputLayout?.isErrorEnabled = true
                    inputLayout?.error = resources.getString(R.string.Set_Pass_Please_Enter_6To12_Characters)
                } else {
                    // A true result from isPasswordInvalid on the trimmed text leads to the error
                    // branch; false turns the error off.
                    val isMatched = passwordValidator!!.isPasswordInvalid(
                        editText?.text.toString().trim())
                    if (!isMatched) {
                        inputLayout?.isErrorEnabled = false
                    }else{
                        inputLayout?.isErrorEnabled = true
                        inputLayout?.error = resources.getString(R.string.Set_Pass_Alphanumeric)
                        return
                    }
                }
            }
        }
    }

    /**
     * Hands password to EnterPinFragment.keepPassword with the loaded key store, first creating an
     * RSA key pair under EnterPinFragment.PASSWORD_KEY when that alias is absent, so later calls
     * reuse the existing pair. Any failure, including an unloaded keyStore or a null activity, is
     * printed and swallowed, so the caller gets no signal.
     */
    override fun showMessage(password: String) {
        try {
            if (!keyStore.containsAlias(EnterPinFragment.PASSWORD_KEY)) {
                // Generate an RSA key pair under this alias
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 1)
                val spec = KeyPairGeneratorSpec.Builder(activity!!)
                    .setAlias(EnterPinFragment.PASSWORD_KEY)
                    .setSubject(X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time).build()
                // Generating through the AndroidKeyStore provider stores the pair under the spec's
                // alias, so containsAlias returns true on the next call.
                val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                kpg.initialize(spec)
                kpg.generateKeyPair()
            }
            EnterPinFragment.keepPassword(activity!!, keyStore, password)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting that field's
     * layout error, focusing it and returning false; it returns true only when every check passes.
     * Login checks run first; transaction checks run only when the data manager enables
     * transaction passwords, so with it off the transaction fields are ignored. Example: old and
     * new both "Abc12@" with confirm filled pass both format checks, then fail the same-as-old
     * check and mark lblNewPwd.
     */
    private fun validateInputs() : Boolean {
        val oldPassword =  requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).text.toString()
        val newPassword = requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).text.toString()
        val confirmPassword = requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).text.toString()
        val oldTransactionPassword = requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).text.toString()
        val newTransactionPassword = requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).text.toString()
        val confirmTransactionPassword = requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).text.toString()
        // Compared with the new login and transaction passwords; an empty userId skips both
        // comparisons.
        val userId = changePasswordViewModel.dataManager.getUserId()
        if (oldPassword.isEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.lblOldPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblOldPwd).error = resources.getString(R.string.Set_Pass_Old_Password_Cannot_Be_Empty)
            requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).requestFocus()
            return false
        }

        // validatePassword sets its own error and may clear the field, so this branch only
        // returns.
        val isoldpasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editOldPassword),requireView().findViewById(R.id.lblOldPwd),6,12)
        if (!isoldpasswordValid){
            return false
        }
        if (newPassword.isEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).error = resources.getString(R.string.Set_Pass_New_Login_Password_Cannot_Be_Empty)
            requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).requestFocus()
            return false
        }

        val isNewPasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editNewPassword),requireView().findViewById(R.id.lblNewPwd),6,12)
        if (!isNewPasswordValid){
            return false
        }
        // A new password equal to the user id is cleared as well as flagged.
        if (userId.isNotEmpty() && userId == newPassword){
            requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).setText("")
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).error = resources.getString(R.string.Set_Pass_New_Login_Password_Is_Same_As_User_Id)
            requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).requestFocus()
            return false
        }
        if (confirmPassword.isEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblConfirmPwd).error = resources.getString(R.string.Set_Pass_Confirm_Login_Passowrd_Cannot_Be_Empty)
            requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).requestFocus()
            return false
        }
        // Runs after the confirm-empty check, so with confirm blank that message appears before
        // this one.
        if (oldPassword.isNotEmpty() && newPassword.isNotEmpty() && oldPassword == newPassword){
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).error =
                    resources.getString(R.string.Set_Pass_Old_Password_And_New_Login_Password_Must_Not_Be_Same)
            requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).requestFocus()
            return false
        }
        // The confirm field's format is checked before comparing it to the new password, so a
        // malformed confirm gets the format message rather than the mismatch message.
        val isConfirmLoginPasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword),requireView().findViewById(R.id.lblConfirmPwd),6,12)
        if (!isConfirmLoginPasswordValid){
            return false
        }
        if (newPassword != confirmPassword){
            requireView().findViewById<TextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.lblConfirmPwd).error =
                resources.getString(R.string.Set_Pass_New_Login_Password_Confirm_Login_Password_Should_Be_Same)
            requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).requestFocus()
            return false
        }
        // In this section the old transaction password's format is checked before its emptiness,
        // and the new transaction password must differ from the user id, the old transaction
        // password and the new login password before the confirm field is looked at.
        if (changePasswordViewModel.dataManager.isTransactionPasswordEnabled()) {
            if (newTransactionPassword.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).error = resources.getString(R.string.Set_Pass_New_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            val isoldTransPasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword),requireView().findViewById(R.id.lblOldTransactionPwd),6,12)
            if (!isoldTransPasswordValid){
                return false
            }
            if (oldTransactionPassword.isEmpty()){
                requireView().findViewById<TextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblOldTransactionPwd).error = resources.getString(R.string.Set_Pass_Old_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).requestFocus()
                return false
            }
            val isnewTransPasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword),requireView().findViewById(R.id.lblNewTransactionPwd),6,12)
            if (!isnewTransPasswordValid){
                return false
            }
            if (userId.isNotEmpty() && userId == newTransactionPassword){
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).error = resources.getString(R.string.Set_Pass_New_Transaction_Password_Is_Same_As_User_Id)
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).setText("")
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            // Both this branch and the user id branch empty editTranNewPassword, so the user must
            // retype it.
            if (oldTransactionPassword == newTransactionPassword){
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).error = resources.getString(R.string.Set_Pass_Old_Transaction_Password_And_New_Transaction_Password_Must_Not_Be_Same)
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).setText("")
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            // A login and transaction password with the same new value is refused, and only the
            // transaction field is flagged.
            if (newPassword == newTransactionPassword){
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).error = resources.getString(R.string.Set_Pass_New_Transaction_Password_And_New_Password_Not_Be_Same)
                requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).requestFocus()
                return false
            }
            if (confirmTransactionPassword.isEmpty()){
                requireView().findViewById<TextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblConfirmTransactionPwd).error = resources.getString(R.string.Set_Pass_Confirm_Transaction_Password_Cannot_Be_Empty)
                requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).setText("")
                requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).requestFocus()
                return false
            }
            val isconfirmTransPasswordValid = validatePassword(requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword),requireView().findViewById(R.id.lblConfirmTransactionPwd),6,12)
            if (!isconfirmTransPasswordValid){
                return false
            }
            // Last check; reaching the return below means every applicable check passed.
            if (confirmTransactionPassword != newTransactionPassword){
                requireView().findViewById<TextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.lblConfirmTransactionPwd).error =
                    resources.getString(R.string.Set_Pass_New_Transaction_Password_And_Confirm_Transaction_Password_Should_Be_Same)
                requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Reads the sender ids from the arguments; with no arguments it returns at once and leaves
     * both null. When IS_PASSWORD_RESET is true it shows the host's toolbar, sets the
     * change-password title, calls onPasswordReset on the view model and, on a LoginActivity host,
     * sets backPressBlocked. An exception part way is printed and the remaining steps are skipped.
     */
    private fun initFromArguments() {
        try {
            val args = arguments ?: return
            // A missing key gives an empty string, which onClick sends as is unless the user is
            // logged in.
            this.memberId = args.getString("MemberId", "")
            this.clientId = args.getString("ClientID", "")
            if (args.getBoolean("IS_PASSWORD_RESET", false)) {
                activity?.let {
                    it.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
                }
                ToolbarHelper.setTitle(resources.getString(R.string.changePassword), activity)
                this.changePasswordViewModel.onPasswordReset()
                (activity as? LoginActivity)?.backPressBlocked = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBindingVariable(): Int {
        return 11
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_change_password
    }

    /**
     * Gives all six password fields the same masking, filters, input type and text watcher, shows
     * or hides the transaction section by the data manager's flag and routes btnSubmit taps to
     * onClick. Needs the view and changePasswordViewModel, so it runs in onViewCreated after
     * createViewModel.
     */
    private fun setupPasswordFields() {
        // Set password transformations
        requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).transformationMethod =
            PasswordTransformation()
        requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).transformationMethod =
            PasswordTransformation()

        // Set input filters
        val inputFilters = arrayOf<InputFilter>(
            InputFilters,
            InputFilter.LengthFilter(12),
            WhitespaceInputFilter()
        )
        // One array instance is shared by all six fields; LengthFilter(12) stops input beyond 12
        // characters, the same upper bound validatePassword enforces.
        requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).filters = inputFilters
        requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).filters = inputFilters
        requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).filters = inputFilters
        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).filters = inputFilters
        requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).filters = inputFilters
        requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).filters = inputFilters

        // Set input type
        requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).inputType = 145
        requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).inputType = 145
        requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).inputType = 145
        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).inputType = 145
        requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).inputType = 145
        requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).inputType = 145

        // Add text watchers
        requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editOldPassword)))
        // Each watcher gets its own field, whose id selects which layout error it clears.
        requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editNewPassword)))
        requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editConfirmPassword)))
        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editTranOldPassword)))
        requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editTranNewPassword)))
        requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).addTextChangedListener(PasswordTextWatcher(requireView().findViewById(R.id.editTranConfirmPassword)))

        // Check transaction password visibility
        if (changePasswordViewModel.dataManager.isTransactionPasswordEnabled()) {
            // Hidden when the flag is off, matching validateInputs, which then skips every
            // transaction check.
            requireView().findViewById<ConstraintLayout>(R.id.trasactionPasswordLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.trasactionPasswordLayout).visibility = View.GONE
        }

        // Taps reach onClick only after this method has run, so every field is configured before a
        // submit.
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener(::onClick)
    }

    /**
     * Chains the keyboard action through the fields in the order old, new, confirm, transaction
     * old, transaction new, transaction confirm. Each handler reacts only to action code 5: it
     * moves the cursor in the next field to the end of its text, focuses that field and returns
     * true to consume the action; any other code returns false so default handling goes on. The
     * last field instead reacts to action code 6 by clicking btnSubmit.
     */
    private fun setupEditorActions() {
        requireView().findViewById<EditText>(R.id.editOldPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 5) {
                    return false
                }
                val editNewPassword = requireView().findViewById<EditText>(R.id.editNewPassword)
                if (editNewPassword != null) {
                    editNewPassword.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).text.toString().length)
                }
                val editNewPassword2 = requireView().findViewById<EditText>(R.id.editNewPassword)
                if (editNewPassword2 == null) {
                    return true
                }
                editNewPassword2.requestFocus()
                return true
            }
        })
        requireView().findViewById<EditText>(R.id.editNewPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 5) {
                    return false
                }
                val editConfirmPassword = requireView().findViewById<EditText>(R.id.editConfirmPassword)
                if (editConfirmPassword != null) {
                    editConfirmPassword.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).text.toString().length)
                }
                val editConfirmPassword2 = requireView().findViewById<EditText>(R.id.editConfirmPassword)
                if (editConfirmPassword2 == null) {
                    return true
                }
                editConfirmPassword2.requestFocus()
                return true
            }
        })
        requireView().findViewById<EditText>(R.id.editConfirmPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 5) {
                    return false
                }
                // The login confirm field always hands on to the transaction old field, whether or
                // not the transaction section is shown.
                val editTranOldPassword = requireView().findViewById<EditText>(R.id.editTranOldPassword)
                if (editTranOldPassword != null) {
                    editTranOldPassword.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).text.toString().length)
                }
                val editTranOldPassword2 = requireView().findViewById<EditText>(R.id.editTranOldPassword)
                if (editTranOldPassword2 == null) {
                    return true
                }
                editTranOldPassword2.requestFocus()
                return true
            }
        })
        requireView().findViewById<EditText>(R.id.editTranOldPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 5) {
                    return false
                }
                val editTranNewPassword = requireView().findViewById<EditText>(R.id.editTranNewPassword)
                if (editTranNewPassword != null) {
                    editTranNewPassword.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).text.toString().length)
                }
                val editTranNewPassword2 = requireView().findViewById<EditText>(R.id.editTranNewPassword)
                if (editTranNewPassword2 == null) {
                    return true
                }
                editTranNewPassword2.requestFocus()
                return true
            }
        })
        requireView().findViewById<EditText>(R.id.editTranNewPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 5) {
                    return false
                }
                val editTranConfirmPassword = requireView().findViewById<EditText>(R.id.editTranConfirmPassword)
                if (editTranConfirmPassword != null) {
                    editTranConfirmPassword.setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).text.toString().length)
                }
                val editTranConfirmPassword2 = requireView().findViewById<EditText>(R.id.editTranConfirmPassword)
                if (editTranConfirmPassword2 == null) {
                    return true
                }
                editTranConfirmPassword2.requestFocus()
                return true
            }
        })
        requireView().findViewById<EditText>(R.id.editTranConfirmPassword)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i != 6) {
                    return false
                }
                (requireView().findViewById<Button>(R.id.btnSubmit)).performClick()
                // Returns false even after the click, so the action is not reported as consumed.
                return false
            }
        })
    }

    /**
     * Only btnSubmit is handled; other ids are just logged. Submit requires the button to be
     * enabled and validateInputs to pass; by short-circuit, validation does not run at all while
     * the button is disabled. It then disables and dims the button so repeat taps do nothing until
     * showError or a text change re-enables it. A null context, memberId or clientId throws
     * NullPointerException, which the catch prints.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> try {
                if ((requireView().findViewById<Button>(R.id.btnSubmit)).isEnabled && validateInputs()) {
                    (requireView().findViewById<Button>(R.id.btnSubmit)).setEnabled(false)
                    (requireView().findViewById<Button>(R.id.btnSubmit)).setTextColor(
                        ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                            R.attr.loginButtonDisableText))
                    // For a logged-in user the data manager's member and user ids replace the
                    // argument values; otherwise the values from initFromArguments are sent.
                    if (changePasswordViewModel.isUserLoggedIn()) {
                        memberId = changePasswordViewModel.dataManager.getMemberId()
                        clientId = changePasswordViewModel.dataManager.getUserId()
                    }
                    val confirmPassword = requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).text.toString()
                    val confirmTransactionPassword = requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).text.toString()
                    val newPassword = requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).text.toString()
                    val newTransactionPassword = requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).text.toString()
                    val oldPassword = requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).text.toString()
                    val oldpass =
                        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).text.toString()
                    // Field values are read again from the views rather than taken from
                    // validateInputs; the transaction values and the enable flag are sent even
                    // when the flag is off.
                    changePasswordViewModel.changePassword(
                        ChangePassword(
                            "MOBILE",
                            memberId ?: throw NullPointerException(),
                            confirmPassword,
                            confirmTransactionPassword,
                            newPassword,
                            newTransactionPassword,
                            oldPassword,
                            oldpass,
                            clientId ?: throw NullPointerException(),
                            "MobileAndroid",
                            changePasswordViewModel.dataManager.isTransactionPasswordEnabled()
                        )
                    )
                    return
                }
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            else -> AppLogger.log("else")
        }
    }

    /**
     * Shows message in a dialog. On dismissal, if the view still exists, a message equal, ignoring
     * case, to the known old-password or transaction-password error marks and focuses that field;
     * in every case the submit button is then re-enabled with its normal text color.
     */
    override fun showError(message: String) {
            DialogHelper.showCustomTitleDialog(context ?: throw NullPointerException(),
                0,
                resources.getString(R.string.wentWrong),
                message,
                resources.getString(R.string.btnOk),
                false,
                object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                        // The dialog can outlive the fragment's view; returning here keeps
                        // requireView from throwing.
                        if (view == null) return
                        if (message.equals(resources.getString(R.string.Old_Password_Is_Wrong),
                                true)) {
                            requireView().findViewById<TextInputLayout>(R.id.lblOldPwd).isErrorEnabled = true
                            requireView().findViewById<TextInputLayout>(R.id.lblOldPwd).error = resources.getString(R.string.Old_Password_Is_Wrong)
                            requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).requestFocus()
                        }else if (message.equals(resources.getString(R.string.Transcation_Password_Is_Wrong),
                                true)) {
                            requireView().findViewById<TextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = true
                            requireView().findViewById<TextInputLayout>(R.id.lblOldTransactionPwd).error = resources.getString(R.string.Transcation_Password_Is_Wrong)
                            requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).requestFocus()
                        }
                        // Uses the nullable view rather than requireView, so a missing button is
                        // skipped.
                        view?.findViewById<Button>(R.id.btnSubmit)?.let {
                            it.setEnabled(true)
                            it.setTextColor(ThemeUtils.getThemeColor(
                                    context ?: throw NullPointerException(),
                                    R.attr.textColorWhite))
                        }
                    }
                })
    }

    /**
     * Scopes the view model to this fragment through the injected factory, so repeated calls
     * return the same instance while the fragment lives, and stores it in changePasswordViewModel.
     */
    override fun createViewModel(): ChangePasswordViewModel {
        changePasswordViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChangePasswordViewModel::class.java)
        return changePasswordViewModel
    }

    /**
     * createViewModel must come first because the later steps read changePasswordViewModel. An
     * exception in any step stops the rest and is only printed. The rounded-block style branch
     * returns early after its own styling, so the plain-style code below runs only when that style
     * is off.
     */
    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        try {
            passwordValidator = TradeOrderValidator(context ?: throw NullPointerException())
            activity?.let {
                // Hides a btnNext in the host activity's layout, if it has one.
                it.findViewById<Button>(R.id.btnNext)?.let {
                    it.visibility = View.GONE
                }
            }
            setupPasswordFields()
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            // load(null) initialises the AndroidKeyStore instance; showMessage's containsAlias
            // depends on it.
            keyStore.load(null)
            setupEditorActions()
            initFromArguments()
            // The two styles tint the section labels with different theme attributes and show or
            // hide the separator views view1 and view2.
            if (changePasswordViewModel.dataManager.isRoundedBlockStyle()) {
                requireView().findViewById<ConstraintLayout>(R.id.block_2).background = ContextCompat.getDrawable(context ?: throw NullPointerException(), R.drawable.rounded_rect_change_pass_bg)

                requireView().findViewById<TextView>(R.id.lblLoginPassword).background?.let {
                    it.setColorFilter(ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                        R.attr.changeBgColor), PorterDuff.Mode.SRC_ATOP)
                }
                requireView().findViewById<TextView>(R.id.lblTransactionPassword).background?.let {
                    it.setColorFilter(ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                            R.attr.changeBgColor), PorterDuff.Mode.SRC_ATOP)
                }
                requireView().findViewById<View>(R.id.view1).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                return
            }
            requireView().findViewById<TextView>(R.id.lblLoginPassword).background?.let {
                it.setColorFilter(ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                    R.attr.quotesHeaderBg), PorterDuff.Mode.SRC_ATOP)
            }
            requireView().findViewById<TextView>(R.id.lblTransactionPassword).background?.let {
                it.setColorFilter(ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                    R.attr.quotesHeaderBg), PorterDuff.Mode.SRC_ATOP)
            }
            requireView().findViewById<View>(R.id.view1).visibility = View.GONE
            requireView().findViewById<View>(R.id.view2).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only on code "s-login-0006"; any other code does nothing here. After the success dialog
     * closes it restores the button's text color without enabling it, then navigates: with no
     * intent extras, a user not logged in or a selectedLoginFragment extra, it starts MainActivity
     * in a fresh task. Otherwise, if navigationScreenName names OrderFragment, OrderBookFragment
     * or PositionsFragment, it returns the extras as the result with code -1 and finishes the
     * activity. Any other case stays on this screen.
     */
    override fun onPasswordChanged(code: String, description: String, changePasswordResponse: ChangePasswordResponse) {
        try {
            if (code == "s-login-0006") {
                DialogHelper.showCustomTitleDialog(context ?: throw NullPointerException(), 0, resources.getString(R.string.success), description, resources.getString(R.string.btnOk), false, object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                        requireView().findViewById<Button>(R.id.btnSubmit).setTextColor(ThemeUtils.getThemeColor(context ?: throw NullPointerException(),
                            R.attr.loginButtonEnableText))
                        // The callback casts the host to LoginActivity to read its intentExtras.
                        val arguments = (activity as LoginActivity).intentExtras
                        if (arguments == null || !changePasswordViewModel.isUserLoggedIn() || arguments.getString("selectedLoginFragment") != null) {
                            val mainIntent = Intent(context, MainActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so
                            // MainActivity becomes its root.
                            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(mainIntent)
                        } else if (arguments.getString("navigationScreenName") == OrderFragment::class.java.name || arguments.getString("navigationScreenName") == OrderBookFragment::class.java.name || arguments.getString("navigationScreenName") == PositionsFragment::class.java.name) {
                            // The result intent targets BaseActivity and carries the original
                            // extras unchanged.
                            val changeNavigation_intent = Intent(context, BaseActivity::class.java)
                            changeNavigation_intent.putExtras(arguments)
                            (activity as LoginActivity).setResult(-1, changeNavigation_intent)
                            (activity as LoginActivity).finish()
                        }
                    }
                })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the text matches the pattern: at least one digit, lowercase letter
     * and uppercase letter, one of @ * # $ % ^ & + = / or backslash, no whitespace, and minLength
     * to maxLength characters. The range check below uses fixed bounds 6 and 12 and keeps the
     * text; text of a valid length that fails the pattern gets the alphanumeric error and is
     * cleared. Examples: "Abc12@" passes, "abc123" is cleared, "Ab1@" gets the range message. A
     * pass does not clear an earlier error; the text watcher does that.
     */
    private fun validatePassword(editText: EditText, inputLayout : TextInputLayout, minLength: Int, maxLength: Int) :Boolean{
        val textPass = editText.text.toString()

        var isValid = false
        // In Kotlin source "\\\\" becomes two backslashes, which the character class reads as one
        // literal backslash; $minLength and $maxLength are string templates, giving {6,12} for
        // every caller here.
        val expression = "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@*#$%^&+=/\\\\])(?=\\S+$).{$minLength,$maxLength}$"
        try{
            val pattern = Pattern.compile(expression)
            val matcher = pattern.matcher(textPass)
            isValid = matcher.matches()
        } catch (e: RuntimeException){
            // a failed match leaves the password invalid
        }
        // Errors are set without isErrorEnabled; TextInputLayout.setError with a non-null message
        // shows the error by itself.
        if (textPass.length < 6 || textPass.length > 12){
            inputLayout.error = getString(R.string.Set_Pass_Please_Enter_6To12_Characters)
            editText.requestFocus()
            return false
        }
        else if(!isValid){
            inputLayout.error = getString(R.string.Set_Pass_Alphanumeric)
            editText.setText("")
            editText.requestFocus()
        }
        return isValid
    }

    /**
     * Inner class so it can reach requireView. Any text change re-enables btnSubmit, undoing
     * onClick's disable, and when the watched field has text the error on that field's layout is
     * turned off; a field emptied by the user keeps its error.
     */
    inner class PasswordTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable) {
            requireView().findViewById<Button>(R.id.btnSubmit).setEnabled(true)
            // i starts at 1 and drops to 0 only when the field is empty; it alone decides whether
            // the error is cleared.
            var i = 1
            var z: Boolean
            when (view.id) {
                R.id.editConfirmPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editConfirmPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblConfirmPwd).isErrorEnabled = false
                    }
                }
                R.id.editNewPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editNewPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblNewPwd).isErrorEnabled = false
                    }
                }
                R.id.editOldPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editOldPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblOldPwd).isErrorEnabled = false
                    }
                }
                R.id.editTranConfirmPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editTranConfirmPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblConfirmTransactionPwd).isErrorEnabled = false
                    }
                }
                R.id.editTranNewPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editTranNewPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblNewTransactionPwd).isErrorEnabled = false
                    }
                }
                R.id.editTranOldPassword -> {
                    z =
                        requireView().findViewById<AppCompatEditText>(R.id.editTranOldPassword).text.toString().length > 0
                    if (!z) {
                        i = 0
                    }
                    if (i != 0) {
                        requireView().findViewById<TextInputLayout>(R.id.lblOldTransactionPwd).isErrorEnabled = false
                    }
                }
            }
        }
    }

    companion object
}
