/*
 * Logs a known member in with a six-digit PIN or a biometric prompt, and keeps the account
 * password encrypted on the device between logins. onViewCreated must run first: it creates the
 * view model and registers this fragment as its view, loads the Android key store, reads the
 * MemberId, ClientID and PASSWORD arguments and wires up the controls. The verify button and a
 * successful biometric check both build a LoginWithPin request and hand it to the view model,
 * which answers through onLoginValidated, onLoginError, onLoginErrorWithCode or
 * onPasswordResetRequired. The companion helpers store the password RSA-encrypted in shared
 * preferences and read it back when no password was passed in, and isPinInputBlocked is shared by
 * the PIN watcher and every login callback.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.security.KeyPairGeneratorSpec
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.fragment_enter_pin.*
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.inject.Inject
import javax.security.auth.x500.X500Principal

/**
 * Serves both as the view the view model reports back to and as the click listener that all of its
 * buttons and links route through.
 */
class EnterPinFragment : BaseFragment<LoginFormBinding, EnterPinViewModel>(), EnterPinView,
    View.OnClickListener{
    /**
     * Set from the MemberId argument in onViewCreated. Building a login request dereferences it
     * with !!, so it must be set before the verify button is pressed or a biometric check
     * succeeds.
     */
    private var memberId: String? = null
    /**
     * Set from the PASSWORD argument. While it is null or empty, each login attempt first tries to
     * fill it from the encrypted copy through keptPassword.
     */
    private var password: String? = null
    /**
     * Set from the ClientID argument. onViewCreated compares it with the data manager's user id to
     * decide which name the screen shows.
     */
    private var clientId: String? = null
    /**
     * Assigned by createViewModel, which onViewCreated calls before any other use.
     */
    lateinit var enterPinViewModel: EnterPinViewModel

    /**
     * Injected factory that createViewModel passes to the provider.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * The Android key store instance, loaded in onViewCreated. Every key operation in this
     * fragment reads it, so none of them can run before the view has been created.
     */
    private lateinit var keyStore : KeyStore
    /**
     * Looked up in onViewCreated before onResume reads it. It is hidden while the biometric prompt
     * is shown and shown again when that prompt ends with error code 13.
     */
    lateinit var block_2: ConstraintLayout
    /**
     * Becomes true once a complete six-digit PIN moves focus to the verify button, so the watcher
     * does not pull focus again on later edits. It is cleared on resume, in the login callbacks,
     * and by some error dialogs.
     */
    var isPinInputBlocked: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    private var mHandler: Handler? = Handler()

    /**
     * This method will replace the current fragment
     * with the LoginFragment
     */
    override fun showLoginFragment() {
        val fragment = LoginFragment()
        val transaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        // Swaps whatever is in containerLogin for a new LoginFragment without adding a back-stack
        // entry, so Back does not return to the PIN screen.
        transaction.replace(
            R.id.containerLogin,
            fragment,
            com.solnonex.xts.view.login.LoginActivity::class.java.getName()
        )
        transaction.commit()
    }

    /**
     * Static helpers, so the key pair and the stored password can be used without an instance of
     * this fragment. One name serves as the key store alias, the preference file name and the
     * preference key.
     */
    companion object {
        /** The alias of the key pair in the key store, and the preference file of the password. */
        const val PASSWORD_KEY = "login_password"

        /**
         * Keeps [password] encrypted with the key pair [PASSWORD_KEY] of [keyStore] (the PIN login
         * and the set-PIN screen both keep it there), making the pair if it isn't there yet.
         */
        fun createKeyPair(activity: Activity, keyStore: KeyStore, password: String) {
            try {
                // Only the first call creates the pair. Later calls reuse it and just encrypt the
                // new password again.
                if (!keyStore.containsAlias(PASSWORD_KEY)) {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    // The generated certificate is valid from now until one year from now.
                    end.add(Calendar.YEAR, 1)
                    val spec = KeyPairGeneratorSpec.Builder(activity)
                        .setAlias(PASSWORD_KEY)
                        .setSubject(X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()
                    // Generating the pair through the AndroidKeyStore provider stores it under the
                    // alias as a side effect, so the returned pair itself is not needed.
                    val generator = KeyPairGenerator
                        .getInstance("RSA", "AndroidKeyStore")
                    generator.initialize(spec)
                    generator.generateKeyPair()
                }
                // Runs whether the pair was just created or already existed, and overwrites any
                // password stored earlier.
                keepPassword(activity, keyStore, password)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Encrypts [password] with the public key of [PASSWORD_KEY] and keeps it. */
        fun keepPassword(context: Context, keyStore: KeyStore, password: String) {
            // With PKCS#1 v1.5 padding, one RSA block holds at most the key length in bytes minus
            // 11; a 2048-bit key, for example, takes at most 256 − 11 = 245 bytes. doFinal throws
            // on anything longer.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Encrypting needs only the public key from the stored certificate. getCertificate
            // gives null when the alias is absent, and the following .publicKey then throws.
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(PASSWORD_KEY).publicKey)
            // NO_WRAP keeps the Base64 text on one line, and keptPassword decodes it with the same
            // flag. toByteArray uses UTF-8.
            val encrypted = Base64.encodeToString(cipher.doFinal(password.toByteArray()), Base64.NO_WRAP)
            // apply writes to disk in the background, but later reads of these preferences in the
            // same process see the value at once.
            context.getSharedPreferences(PASSWORD_KEY, Context.MODE_PRIVATE).edit()
                .putString(PASSWORD_KEY, encrypted).apply()
        }

        /** The kept password, decrypted with the private key of [PASSWORD_KEY]; null without one. */
        fun keptPassword(context: Context, keyStore: KeyStore): String? {
            // Returns null when no password has been stored, for example right after deleteKeyPair
            // cleared the file.
            val encrypted = context.getSharedPreferences(PASSWORD_KEY, Context.MODE_PRIVATE)
                .getString(PASSWORD_KEY, null) ?: return null
            // Returns null when the key pair is gone, even if an encrypted value is still in the
            // preferences.
            val key = keyStore.getKey(PASSWORD_KEY, null) ?: return null
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            // String(bytes) decodes as UTF-8, matching the encoding used in keepPassword. Wrong or
            // corrupted data makes doFinal throw, and both callers catch that.
            return String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)))
        }
    }

    override fun getBindingVariable(): Int {
        // data binding variable id
        return 20
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_enter_pin
    }

    override fun onResume() {
        super.onResume()
        // Reset every time the screen comes back, so a full PIN can once more move focus to the
        // verify button.
        isPinInputBlocked = false
        editPin?.requestFocus()
        // When biometric confirmation is on, the PIN block, verify button and forgot-PIN link are
        // hidden and the prompt opens. They return only through the error-code-13 branch of the
        // prompt callback.
        if (ThemeUtils.isBiometricConfirmationEnabled(this.requireContext())) {
            fingerprint_icon
                .setVisibility(View.VISIBLE)
            block_2.setVisibility(View.GONE)
            btnVerifyPin.visibility = View.GONE
            txtForgetPin.visibility = View.GONE
            showBiometricPrompt()
        }

    }

    /**
     * This method is used to create keyPair
     * so that it can be used
     * to authenticate the user.
     *
     */
    override fun createKeyPair(password: String) = createKeyPair(activity!!, keyStore, password)

    /**
     * This method is used to delete a key pair
     * containing the key passed as a
     * parameter from the keyStore.
     *
     */
    override fun deleteKeyPair(password: String) {
        // Removes the key pair and clears the whole preference file. After this keptPassword
        // returns null, and the next createKeyPair builds a new pair.
        keyStore.deleteEntry(PASSWORD_KEY)
        requireContext().getSharedPreferences(PASSWORD_KEY, Context.MODE_PRIVATE).edit().clear().apply()
    }

    fun focusVerifyButton() {
        // Only the first call after a reset moves focus; later calls do nothing until
        // isPinInputBlocked is cleared again.
        if (!isPinInputBlocked) {
            isPinInputBlocked = true
            btnVerifyPin.requestFocus()
        }
    }


    fun addPinTextWatcher() {
        editPin
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Focus moves only when the field holds exactly six characters. For example,
                    // typing 12345 and then 6 focuses verify, but deleting and retyping the sixth
                    // digit does not, because the flag is still set.
                    if (!isPinInputBlocked) {
                        if (editPin.getText()!!.length > 0) {
                            if (editPin
                                    .getText()!!.length == 6
                            ) {
                                focusVerifyButton()
                            }
                        }
                    }
                }
            })

    }

    fun showBiometricPrompt() {
        // The main executor delivers the callbacks on the UI thread, where they change views.
        val executor = ContextCompat.getMainExecutor(requireContext())
        // The prompt is bound to this fragment, so its result is delivered to this fragment.
        val biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    // Only error code 13 brings the PIN controls back. Every other error leaves
                    // them hidden.
                    if (errorCode == 13) {
                        fingerprint_icon
                            .setVisibility(View.GONE)
                        block_2.setVisibility(View.VISIBLE)
                        btnVerifyPin.visibility = View.VISIBLE
                        txtForgetPin.visibility = View.VISIBLE
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // Uses the same stored-password fallback as the verify button.
                    if (password.isNullOrEmpty()) {
                        try {
                            password = keptPassword(requireContext(), keyStore)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Builds the same request as the verify button, except that an empty string
                    // takes the place of the entered PIN, and sends it through
                    // loginWithFingerPrint.
                    val loginWithPin = LoginWithPin(
                        "MOBILE",
                        memberId!!.trim(),
                        password.toString(),
                        clientId!!.toString(),
                        "MobileAndroid",
                        "",
                        "1.1.0",
                        enterPinViewModel.getDeviceInfo()
                    )
                    enterPinViewModel.loginWithFingerPrint(loginWithPin)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            })
        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("Login to ${resources.getString(R.string.app_name)}")
                .setDescription("Touch your finger on sensor to login")
                .setNegativeButtonText("Use PIN?")
                .build()
        // Opens the prompt; the outcome arrives later in one of the callbacks above.
        biometricPrompt.authenticate(promptInfo)
    }

    @SuppressLint("ResourceType")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens ForgotPasswordFragment with forgotType "pin"; the client id travels under the
            // key UserID here, not ClientID.
            R.id.txtForgetPin -> {
                val args = Bundle()
                args.putString("MemberId", memberId)
                args.putString("UserID", clientId)
                args.putString("forgotType", "pin")
                val fragment = ForgotPasswordFragment()
                fragment.arguments = args
                replaceFragment(
                    R.id.containerLogin,
                    fragment,
                    ForgotPasswordFragment::class.java.name,
                    true
                )
            }

            R.id.txtSwitchAccount -> {
                // Switching account is handled entirely by the view model's loginAsGuest.
                enterPinViewModel.loginAsGuest()
            }

            R.id.btnVerifyPin -> {
                // Only exactly six characters pass. An empty field shows errorPin and takes focus;
                // any other length, say "1234", shows invalid_pin_try_again.
                val inputPin1 = editPin.text.toString()
                if (inputPin1.isEmpty()) {
                    editTextPin.isErrorEnabled = true
                    editTextPin.error = resources.getString(R.string.errorPin)
                    editTextPin.requestFocus()
                    return
                } else if ((editPin.text!!
                        .isNotEmpty() && editPin.text!!.length != 6)
                ) {
                    editTextPin?.isErrorEnabled = true
                    editTextPin?.error = resources.getString(R.string.invalid_pin_try_again)
                    return
                }
                // Disabled until onLoginError or onLoginErrorWithCode turns it back on, so
                // repeated taps cannot send another request while one is pending.
                btnVerifyPin.isEnabled = false

                // When no password was passed in, falls back to the encrypted copy. If that fails
                // the exception is printed and password stays as it was.
                if (password.isNullOrEmpty()) {
                    try {
                        password = keptPassword(requireContext(), keyStore)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The trimmed member id, the client id and the typed PIN go into the request;
                // memberId and clientId must not be null here.
                val loginWithPin = LoginWithPin(
                    "MOBILE",
                    memberId!!.trim(),
                    password.toString(),
                    clientId!!.toString(),
                    "MobileAndroid",
                    editPin.getText().toString(),
                    "1.1.0",
                    enterPinViewModel.getDeviceInfo()
                )
                enterPinViewModel.loginWithPin(loginWithPin)
            }
        }
    }

    /**
     * This method calls from EnterPinView when user successfully login
     */
    override fun onLoginValidated(validateAnswerResponse: ValidateAnswerResponse) {
        // Any exception, including a host activity that is not LoginActivity, is only printed, and
        // the screen stays where it is.
        try {
            // Cleared before leaving the screen, then the soft keyboard is hidden from whichever
            // view has focus.
            isPinInputBlocked = false
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                activity?.currentFocus?.windowToken, 0
            )
            val intentExtras = (activity as LoginActivity).intentExtras
            if (validateAnswerResponse.showPasswordExpiryMessage) {
                // A remaining-day count of "0" is replaced by the today string. Otherwise the
                // number itself is used, e.g. "3" gives expire-in, 3, days, then the last-login
                // text followed by the time.
                val str = if (validateAnswerResponse.passwordExpiryRemainingDays == "0"
                ) resources.getString(R.string.password_will_expire_in) + " " + resources.getString(
                    R.string.today
                ) + " " + resources.getString(R.string.days) + " " + resources.getString(R.string.your_last_login_at) + validateAnswerResponse.lastLoginTime else resources.getString(
                    R.string.password_will_expire_in
                ) + " " + validateAnswerResponse.passwordExpiryRemainingDays + " " + resources.getString(
                    R.string.days
                ) + " " + resources.getString(R.string.your_last_login_at) + validateAnswerResponse.lastLoginTime
                Toast.makeText(context, str, Toast.LENGTH_LONG).show()

            }
            // A deep link counts only when extras are present, the view model reports a logged-in
            // user, and no selectedLoginFragment extra is set.
            if (intentExtras != null && enterPinViewModel.isUserLoggedIn() && intentExtras.getString(
                    "selectedLoginFragment"
                ) == null
            ) {
                val navigationScreenName = intentExtras.getString("navigationScreenName")
                // For any of the listed screens, the login activity returns RESULT_OK with the
                // extras to its caller and finishes instead of starting MainActivity.
                if (navigationScreenName == AlertListFragment::class.java.name || navigationScreenName == OrderFragment::class.java.name || navigationScreenName == OrderBookFragment::class.java.name || navigationScreenName == TradeBookFragment::class.java.name || navigationScreenName == PositionsFragment::class.java.name || navigationScreenName == AddScripContractFragment::class.java.name || navigationScreenName == DashboardFragment::class.java.name || navigationScreenName == FundTransferFragment::class.java.name || navigationScreenName == HoldingFragment::class.java.name || navigationScreenName == LogsFragment::class.java.name || navigationScreenName == SpreadOrderBookFragment::class.java.name || navigationScreenName == BalanceFragment::class.java.name || navigationScreenName == LadderFragment::class.java.name || navigationScreenName == ScannerFragment::class.java.name || navigationScreenName == PayOffFragment::class.java.name || navigationScreenName == OptionChainFragment::class.java.name || navigationScreenName == ReferAndEarnFragment::class.java.name || navigationScreenName == BrokerSubscriptionFragment::class.java.name || navigationScreenName == AlertTabFragment::class.java.name
                ) {
                    val intent = Intent(context, BaseActivity::class.java)
                    intent.putExtras(intentExtras)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    (activity as LoginActivity).setResult(Activity.RESULT_OK, intent)

                    (activity as LoginActivity).overridePendingTransition(0, 0)
                    (activity as LoginActivity).finish()
                    return
                }
            }
            // Otherwise MainActivity starts in a cleared task with any extras passed on, and the
            // login activity finishes with no transition animation.
            val intent = Intent(context, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (intentExtras != null) intent.putExtras(intentExtras)
            startActivity(intent)

            (activity as LoginActivity).overridePendingTransition(0, 0)
            (activity as LoginActivity).finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method calls from EnterPinView when some exception received from login
     * @param message(exception message to be show to user)
     */
    @SuppressLint("SetTextI18n")
    override fun onLoginError(message: String) {
        // Resets the screen for another try: clears the PIN, re-enables verify, focuses the field
        // and shows the message in a snackbar.
        editPin?.setText("")
        btnVerifyPin.isEnabled = true
        editPin?.requestFocus()
        // When the coordinator layout is null the message is not shown, but the rest of the reset
        // still happens.
        coordinatorLayoutEnterPinScreen?.let { SnackbarHelper.showSnackbar(requireContext(), it, message) }
        isPinInputBlocked = false
    }

    override fun onLoginErrorWithCode(message: String, code: String) {
        editPin?.setText("")
        btnVerifyPin?.isEnabled = true
        editPin?.requestFocus()

        // For the two codes named here the block flag is cleared at once; for any other code it is
        // cleared only when the user dismisses the dialog.
        when (code) {
            "e-login-00003" -> {
                isPinInputBlocked = false

                DialogHelper.showCustomTitleDialog(
                    requireContext(),
                    0,
                    resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.btnOk),
                    false,
                    object :
                        DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            // After the dialog, AltLoginFragment opens with the member id, client
                            // id and password, and goes on the back stack so Back returns to this
                            // screen.
                            val pinFragment = AltLoginFragment()
                            val args = Bundle()
                            args.putString("MemberId", memberId)
                            args.putString("ClientID", clientId)
                            args.putString("PASSWORD", password)
                            pinFragment.arguments = args
                            val transaction: FragmentTransaction =
                                activity!!.supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.containerLogin, pinFragment)
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }
                    }
                )
            }

            "e-login-0006" -> {
                isPinInputBlocked = false
                // For this exact message no dialog appears and only the PIN field is reset. Any
                // other message shows a dialog whose dismissal calls loginAsGuest.
                if ("Invalid answers for 2FA." != message) {
                    DialogHelper.showCustomTitleDialog(
                        requireContext(),
                        0,
                        resources.getString(R.string.wentWrong),
                        message,
                        resources.getString(R.string.btnOk),
                        false,
                        object : DialogHelper.DialogCallback {
                            override fun onResult(
                                action: DialogHelper.DialogResult,
                                vararg data: Any?
                            ) {
                                enterPinViewModel.loginAsGuest()
                            }
                        }
                    )
                }

            }
            else -> {
                DialogHelper.showCustomTitleDialog(
                    requireContext(),
                    0,
                    resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.btnOk),
                    false,
                    object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            isPinInputBlocked = false
                        }
                    }
                )
            }
        }
    }

    /**
     * Called once the view is created.
     * It is used to change UI and add event listeners
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: it assigns enterPinViewModel and registers this fragment as the view
        // before anything below uses the view model.
        createViewModel().setView(this)
        try {
            // Hides the host activity's Next button and toolbar while the PIN screen is shown.
            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            val intent: Bundle? = arguments
            // load(null) opens the Android key store, which needs no password stream; the key
            // helpers depend on this.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            enterPinViewModel.loadDeviceInfo(requireContext())
            TradeOrderValidator(requireContext())
            addPinTextWatcher()
            // Assigned here, before onResume reads it, since onResume runs after onViewCreated.
            block_2 = view.findViewById(com.arhamshare.xts.R.id.block_2)
            txtForgetPin
                .setOnClickListener { onClick(txtForgetPin) }
            txtSwitchAccount
                .setOnClickListener { onClick(txtSwitchAccount) }
            btnVerifyPin
                .setOnClickListener { onClick(btnVerifyPin) }
            // The keyboard's Done action goes through the same validation as tapping verify.
            // Returning false lets the keyboard also handle the action in its usual way.
            editPin
                .setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        btnVerifyPin.performClick()
                    }
                    false
                }

            // Missing keys fall back to an empty string. Without any arguments, memberId and
            // clientId stay null.
            if (intent != null) {
                memberId = intent.getString("MemberId", "")!!
                clientId = intent.getString("ClientID", "")!!
                password = intent.getString("PASSWORD", "")!!
                // When the client is the stored user, the saved member name and its first letter
                // are shown; otherwise the client id and its first character. substring(0, 1)
                // needs at least one character, and an exception is caught below, which skips
                // showing the verify button.
                if (clientId == enterPinViewModel.getDataManager().getUserId()) {
                    txtMemberNameSuffix.setText(enterPinViewModel.getDataManager().getMemberName().substring(0, 1))
                    txtMemberName.setText(enterPinViewModel.getDataManager().getMemberName())
                } else {
                    txtMemberNameSuffix.setText(clientId!!.substring(0, 1))
                    txtMemberName.setText(clientId)
                }
            }
            btnVerifyPin.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * This method opens ChangePasswordFragment
     */
    override fun onPasswordResetRequired(validateAnswerResponse: ValidateAnswerResponse) {
        try {
            // Cleared first, then ChangePasswordFragment opens with the ids and the server's
            // isPasswordReset flag. Any exception is only printed.
            isPinInputBlocked = false
            val fragment = ChangePasswordFragment()
            val args = Bundle()
            args.putString("MemberId", memberId)
            args.putString("ClientID", clientId)
            args.putBoolean("IS_PASSWORD_RESET", validateAnswerResponse.isPasswordReset)
            fragment.arguments = args
            val tag: String = ChangePasswordFragment::class.java.name
            replaceFragment(R.id.containerLogin, fragment, tag, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Return EnterPinViewModel View Model
     */
    override fun createViewModel(): EnterPinViewModel {
        // The provider scopes the view model to this fragment, so the same instance is returned
        // across configuration changes.
        this.enterPinViewModel =
            ViewModelProviders.of(this, mViewModelFactory)[EnterPinViewModel::class.java]
        return this.enterPinViewModel
    }
}
