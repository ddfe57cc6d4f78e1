/*
 * Runs a PIN screen that either sets a first PIN or changes an existing one, depending on whether
 * the view model's data manager reports a PIN as already set when the view is created. Three
 * PinTextWatcher instances check the old, new and confirm fields as the user types. They show
 * errors on the matching TextInputLayouts and move focus forward. onClick repeats the same checks
 * in a fixed order and, when they all pass, asks the view model to change or set the PIN. The
 * remaining overrides are the SetPinView callbacks: error and message callbacks re-enable the
 * submit button, createKeyPair writes to the Android keystore, and onPinSet leaves the login
 * activity, either by returning a result or by starting MainActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.auth.SetPin
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.security.KeyStore
import javax.inject.Inject

/**
 * One fragment serves both the set and change flows, and all view lookups go through
 * requireView(). Because of that, any of these methods called after the view is destroyed throws
 * IllegalStateException; most call sites catch and print it.
 */
class AltLoginFragment :
    BaseViewModelFragment<FragmentSetPinBinding,
            SetPinViewModel>(),
    SetPinView,
    View.OnClickListener {

    /**
     * Cached field lengths, written by the confirm watcher and by onClick just before they compare
     * them with pinLength.
     */
    var setPinLength = 0
    var confirmPinLength = 0
    /**
     * Required length for every PIN field. A field with 5 or 7 characters gets the digitPIN error,
     * and one with 0 characters gets the emptyPIN error.
     */
    val pinLength = 6
    /**
     * These three stay null unless the fragment has arguments. With arguments present but a key
     * absent, onViewCreated stores "" instead. The set-pin path in onClick dereferences them with
     * !!.
     */
    private var memberId: String? = null
    private var password: String? = null
    private var clientId: String? = null

    val mHandler = Handler()

    /**
     * Must be injected before onViewCreated runs, because createViewModel reads it and lateinit
     * access before injection throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in createViewModel, so every use assumes onViewCreated has already called it.
     */
    private lateinit var setPinViewModel: SetPinViewModel

    /**
     * Re-enables the submit button first, since the set-pin path disables it while a request is in
     * flight. It then shows a dialog built from string resources.
     */
    override fun showError(message: String, code: String) {
        view?.findViewById<Button?>(R.id.buttonSetPin)?.isEnabled =
            true
        // The listener is a no-op, so closing the dialog only dismisses it.
        AlertDialogHelper.showCustomTitleDialog(
            requireContext(),
            0,
            resources.getString(R.string.wentWrong),
            message,
            resources.getString(R.string.btnOk),
            false,
            object : AlertDialogHelper.ActionListener {
                override fun onResult(
                    action: AlertDialogHelper.DialogAction,
                    vararg data: Any?
                ) {
                }
            }
        )
    }

    /**
     * Acts only when the view exists and holds the coordinator layout. The Snackbar needs that
     * layout as its parent, and the button is re-enabled in the same case.
     */
    override fun showMessage(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSetPinScreen) != null) {
            requireView().findViewById<Button>(R.id.buttonSetPin)?.isEnabled =
                true
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorLayoutSetPinScreen),
                message
            )
        }
    }

    /**
     * Same as showMessage, but a specific error code also pops the screen by calling the
     * activity's onBackPressed after the Snackbar is shown.
     */
    override fun showCodedError(message: String, code: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSetPinScreen) != null) {
            requireView().findViewById<Button>(R.id.buttonSetPin)?.isEnabled =
                true
            SnackbarHelper.showSnackbar(
                requireContext(),
                requireView().findViewById(R.id.coordinatorLayoutSetPinScreen),
                message
            )

            // Exact, case-sensitive string match; any other code leaves the user on this screen.
            if (code == "s-login-00020") {
                activity?.onBackPressed()
            }
        }
    }


    /**
     * Latest values captured from the fields. The watchers write them while the user types, and
     * onClick overwrites all three from the fields before submitting. newPin is updated only when
     * the new-PIN field holds exactly pinLength characters.
     */
    var oldPin: String = "";
    var newPin: String = "";
    var confirmPin: String = ""

    /**
     * Each instance holds the EditText it was attached to, and afterTextChanged picks its checks
     * by that view's id. One class therefore serves all three fields.
     */
    inner class PinTextWatcher(private val view: View) : TextWatcher {


        /**
         * Runs after every edit. It reads the current text back from the view tree rather than
         * from the editable argument, and any exception, such as requireView failing after the
         * view is gone, is caught and printed.
         */
        override fun afterTextChanged(editable: Editable) {
            try {
                val id = view.id
                // Ids other than the three PIN fields fall through to the empty else branch and do
                // nothing.
                when (id) {
                    R.id.editConfirmPin -> {
                        // An empty confirm field gets the emptyPIN error and keeps focus, which
                        // also forces the soft keyboard visible through focusAndSetAdjustMode.
                        if (requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString()
                                .isEmpty()
                        ) {
                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                getString(R.string.emptyPIN)
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                        } else {
                            // Any length other than pinLength gets the digitPIN error. For
                            // example, "12345" (5 characters) fails here.
                            if (requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length != pinLength) {
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    true
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                    getString(R.string.digitPIN)
                                focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                            } else {
                                val startVal = 0
                                val endVal = 1
                                val noCharacher = 5
                                val confirmPinLength =
                                    requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length
                                if (startVal < confirmPinLength && noCharacher >= confirmPinLength) {
                                    this@AltLoginFragment.confirmPinLength =
                                        requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length
                                    if (this@AltLoginFragment.confirmPinLength < pinLength) {
                                        for (i in startVal until confirmPinLength) {
                                            if (requireView().findViewById<EditText>(R.id.editSet4DigitPin)
                                                    .text?.subSequence(
                                                        i,
                                                        i + endVal
                                                    )?.toString() == requireView().findViewById<EditText>(
                                                    R.id.editConfirmPin
                                                ).text?.subSequence(
                                                    i,
                                                    i + endVal
                                                )?.toString()
                                            ) {
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                                    true
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                    getString(R.string.digitPIN)
                                                focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                                            } else {
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                                    true
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                    resources.getString(R.string.pinDosentMatch)
                                                focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                                            }
                                        }
                                    } else {
                                        requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                            true
                                        requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                            getString(R.string.digitPIN)
                                        focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                                    }
                                } else {
                                    // With exactly pinLength characters, the confirm value is
                                    // compared with newPin. newPin was stored by the new-PIN
                                    // watcher the last time that field held a full-length value.
                                    if (requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length == pinLength) {

                                        // Both lengths are re-read from the fields, not taken from
                                        // the cached values. If the user shortened the new PIN to
                                        // "12345" after it was stored as "123456", setPinLength is
                                        // 5 and the mismatch branch below runs even though newPin
                                        // still equals the confirm text.
                                        confirmPin =
                                            requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString()
                                        this@AltLoginFragment.setPinLength =
                                            requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString().length
                                        this@AltLoginFragment.confirmPinLength =
                                            requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length
                                        if (setPinLength == pinLength && confirmPinLength == pinLength) {

                                            // Example: new field "123456" (so newPin is "123456")
                                            // and confirm field "123456" give a match. The button
                                            // is enabled and the confirm error is switched off.
                                            // This is the only place in the watcher that enables
                                            // the button.
                                            if (newPin == confirmPin) {
                                                requireView().findViewById<Button>(R.id.buttonSetPin).isEnabled =
                                                    true
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                                    false
                                            } else {

                                                // The error is cleared before it is set again, so
                                                // the layout refreshes even when the same message is
                                                // already showing.
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                    null
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                                    true
                                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                    resources.getString(R.string.pinDosentMatch)
                                                focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                                            }
                                        } else if (setPinLength != pinLength || confirmPinLength != pinLength) {
                                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                null
                                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                                true
                                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                                resources.getString(R.string.pinDosentMatch)
                                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))

                                        }
                                    } else {
                                        requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                            false
                                    }

                                }

                            }
                        }
                    }
                    // The old-PIN field follows the same rule: an empty value gets emptyPIN, a
                    // wrong length gets digitPIN, and the field keeps focus in both cases.
                    R.id.editOldPin -> if (requireView().findViewById<EditText>(R.id.editOldPin).text.toString()
                            .isEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).error =
                            getString(R.string.emptyPIN)
                        focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editOldPin))
                    } else {
                        if (requireView().findViewById<EditText>(R.id.editOldPin).text.toString().length != pinLength) {
                            requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).error =
                                getString(R.string.digitPIN)
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editOldPin))
                        } else {
                            // A full-length value clears the old-PIN error and moves focus on to
                            // the new-PIN field, so typing flows from one field to the next.
                            requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).error =
                                null
                            requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                                false

                            // The stored value here is read from editSet4DigitPin. onClick later
                            // re-reads oldPin from editOldPin before submitting.
                            oldPin =
                                requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString()
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editSet4DigitPin))
                        }
                    }
                    // The new-PIN field uses the same empty and length checks, with errors shown
                    // on its own layout.
                    R.id.editSet4DigitPin -> if (requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString()
                            .isEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error =
                            getString(R.string.emptyPIN)
                        focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editSet4DigitPin))
                    } else {
                        if (requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString().length != pinLength) {
                            requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error =
                                getString(R.string.digitPIN)
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editSet4DigitPin))
                        } else {


                            requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error =
                                null
                            requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                false

                            // Stored only once the value has full length, so the confirm watcher
                            // compares against the last complete new PIN.
                            newPin =
                                requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString()

                            // Focus jumps to the confirm field when the new PIN is complete.
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                        }
                    }
                    else -> {
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        /**
         * Only afterTextChanged does work; the other two TextWatcher callbacks are required by the
         * interface and are left empty.
         */
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }
    }

    /**
     * Hides the keyboard for whichever view currently has focus in the activity. If there is no
     * context, no activity or no focused view, the call passes null or is skipped through the safe
     * calls.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    /**
     * Checks run top to bottom and stop at the first failure: old PIN, when its layout is visible,
     * then the new PIN, then the confirm PIN. Each failure shows an error on that field's layout
     * and focuses it. Only when all pass does it compare the two new values and call the view
     * model.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonSetPin -> {

                // The old-PIN checks apply only when its layout is visible, which onViewCreated
                // arranges in change-pin mode. In set-pin mode an empty old field passes.
                if (requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).visibility == View.VISIBLE && requireView().findViewById<EditText>(
                        R.id.editOldPin
                    ).text.toString().isEmpty()
                ) {
                    requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                        true
                    requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).error =
                        resources.getString(R.string.emptyPIN)
                    focusAndSetAdjustMode(
                        requireView().findViewById<EditText>(R.id.editOldPin)
                    )
                    // Early return, so a bad old PIN hides any errors the new or confirm fields
                    // would also have.
                    return
                }

                // Example: an old PIN of "1234" is visible and 4 characters long, not 6, so it
                // gets the digitPIN error and the method returns.
                if (requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).visibility == View.VISIBLE && requireView().findViewById<EditText>(
                        R.id.editOldPin
                    ).text.toString().length != pinLength
                ) {
                    requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                        true
                    requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).error =
                        resources.getString(R.string.digitPIN)
                    focusAndSetAdjustMode(
                        requireView().findViewById<EditText>(R.id.editOldPin)
                    )
                    return
                }

                // The new and confirm checks use nested if/else instead of returns, with the same
                // effect: only the first failing field is flagged.
                if (requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString().isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                        true
                    requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error =
                        resources.getString(R.string.emptyPIN)
                    focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editSet4DigitPin))
                } else {
                    if (requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString().length != pinLength) {
                        requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                            true
                        requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).error =
                            resources.getString(R.string.digitPIN)
                        focusAndSetAdjustMode(
                            requireView().findViewById<EditText>(R.id.editSet4DigitPin)
                        )
                    } else {
                        if (requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().isEmpty()) {
                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                true
                            requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                resources.getString(R.string.emptyPIN)
                            focusAndSetAdjustMode(requireView().findViewById<EditText>(R.id.editConfirmPin))
                        } else {
                            if (requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length != pinLength) {
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    true
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                    resources.getString(R.string.digitPIN)
                                focusAndSetAdjustMode(
                                    requireView().findViewById<EditText>(R.id.editConfirmPin)
                                )
                            } else {
                                // From here on, all visible fields have exactly pinLength
                                // characters.
                                requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                    false
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    false
                                // The keyboard is hidden before the request is started.
                                hideKeyboard()

                                // All three values are taken fresh from the fields, so a stale
                                // value stored earlier by a watcher is replaced before it is
                                // compared or sent.
                                newPin =
                                    requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString()
                                requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).isErrorEnabled =
                                    false

                                confirmPin =
                                    requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString()
                                requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                    false

                                requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).isErrorEnabled =
                                    false
                                oldPin =
                                    requireView().findViewById<EditText>(R.id.editOldPin).text.toString()

                                setPinLength =
                                    requireView().findViewById<EditText>(R.id.editSet4DigitPin).text.toString().length
                                confirmPinLength =
                                    requireView().findViewById<EditText>(R.id.editConfirmPin).text.toString().length
                                if (setPinLength == pinLength && confirmPinLength == pinLength) {

                                    // Example: new "123456" and confirm "123457" are both valid
                                    // lengths but unequal, so no request is made. The confirm
                                    // field gets the pinDosentMatch error instead.
                                    if (newPin == confirmPin) {
                                        // Change-pin mode sends the old PIN and the new one. In
                                        // this branch the button is left enabled.
                                        if (setPinViewModel.dataManager.isPinSet()) {
                                            setPinViewModel.changePin(
                                                oldPin,
                                                confirmPin
                                            )
                                        } else {

                                            // Builds the set-pin request from the fragment's
                                            // arguments, the confirmed PIN, fixed string literals
                                            // and the view model's system info. memberId is
                                            // trimmed; the !! on memberId, password and clientId
                                            // throws if the fragment had no arguments.
                                            val setPin = SetPin(
                                                "MOBILE",
                                                memberId!!.trim(),
                                                password!!,
                                                clientId!!,
                                                "MobileAndroid",
                                                confirmPin,
                                                "1.1.0",
                                                setPinViewModel.buildSystemInfo()
                                            )

                                            setPinViewModel.setPin(setPin)

                                            // The button is disabled so the request cannot be sent
                                            // twice. showError, showMessage, showCodedError and
                                            // the failure path of onPinSet turn it back on.
                                            requireView().findViewById<Button>(R.id.buttonSetPin).isEnabled =
                                                false
                                        }

                                    } else {
                                        // On a mismatch, focus moves to the confirm field before
                                        // its error is set.
                                        focusAndSetAdjustMode(
                                            requireView().findViewById<EditText>(R.id.editConfirmPin)
                                        )
                                        requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).isErrorEnabled =
                                            true
                                        requireView().findViewById<TextInputLayout>(R.id.edtConfirmPinSetPinLayout).error =
                                            resources.getString(R.string.pinDosentMatch)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the view model through the injected factory and caches it in setPinViewModel.
     * onViewCreated calls this first, so the lateinit field is set before any other use.
     */
    override fun createViewModel(): SetPinViewModel {
        setPinViewModel =
            ViewModelProviders.of(this, mViewModelFactory)
                .get(SetPinViewModel::class.java)
        return setPinViewModel
    }

    /**
     * The soft-input mode is changed only when the view actually accepts focus. The mode is set on
     * the whole window, so it stays in effect for later focus changes too.
     */
    private fun focusAndSetAdjustMode(view: View) {
        if (view.requestFocus()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Order matters here: the view model is created and given this fragment before anything
     * touches setPinViewModel. The arguments are read before any click can build a SetPin. The
     * rest of the setup runs inside one try block, so an exception skips every step after it.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().setView(this)
        try {
            // A missing key still yields "" because of the default value, so the !! here cannot
            // throw. Without any arguments the three fields keep their null values.
            if (arguments != null) {
                memberId = requireArguments().getString("MemberId", "")!!
                clientId = requireArguments().getString("ClientID", "")!!
                password = requireArguments().getString("PASSWORD", "")!!
            }

            // Called once per view creation, before any request that uses buildSystemInfo can be
            // made.
            setPinViewModel.loadDeviceInfo(requireContext())

            // Each field gets its own watcher bound to itself, which lets afterTextChanged
            // dispatch on the id.
            requireView().findViewById<EditText>(R.id.editSet4DigitPin)
                .addTextChangedListener(
                PinTextWatcher(requireView().findViewById(R.id.editSet4DigitPin))
            )
            requireView().findViewById<EditText>(R.id.editConfirmPin)
                .addTextChangedListener(
                PinTextWatcher(requireView().findViewById(R.id.editConfirmPin))
            )
            requireView().findViewById<EditText>(R.id.editOldPin)
                .addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.editOldPin)))
            // The click is routed through onClick with the button as the view, so the buttonSetPin
            // branch is taken.
            requireView().findViewById<Button>(R.id.buttonSetPin)
                .setOnClickListener {
                    this@AltLoginFragment.onClick(
                        requireView().findViewById<Button>(R.id.buttonSetPin)
                    )
                }
            TradeValidator(requireContext())

            // Change-pin mode shows the activity toolbar, renames the title and button, hides the
            // top block, and labels the second field as the new PIN. It also reveals the old-PIN
            // icon, layout and divider; that visibility is what switches on the old-PIN checks in
            // onClick.
            if (setPinViewModel.dataManager.isPinSet()) {
                //set pin title is change pin
                activity?.findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtSetPinTitle).text =
                    resources.getString(R.string.change_pin)
                requireView().findViewById<Button>(R.id.buttonSetPin).text =
                    resources.getString(R.string.change_pin)

                //hide the top block
                requireView().findViewById<ConstraintLayout>(R.id.block_0).visibility = View.GONE

                //set hint of set4digitPin is new PIN
                requireView().findViewById<TextInputLayout>(R.id.edtSet4DigitPinSetPinLayout).hint =
                    resources.getString(R.string.new_pin)

                //show old pin control
                requireView().findViewById<IconTextView>(R.id.iconOldPin).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.oldPinLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.view1).visibility = View.VISIBLE

                //set the background of container
                requireView().findViewById<ConstraintLayout>(R.id.block).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_rect_change_pass_bg)
            } else {
                // Set-pin mode hides the toolbar and the divider and shows the top block. The
                // old-PIN layout is not changed here, so its visibility comes from the layout
                // file.
                activity?.findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtSetPinTitle).text =
                    resources.getString(R.string.set_pin)
                requireView().findViewById<Button>(R.id.buttonSetPin).text =
                    resources.getString(R.string.set_pin)
                requireView().findViewById<ConstraintLayout>(R.id.block_0).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.view1).visibility = View.GONE
            }
        } catch (e: Exception) {
            // A failure partway through leaves the screen partly set up: for example, watchers may
            // be attached while the mode-specific texts are not applied.
            e.printStackTrace()
        }

    }

    /**
     * Keeps the password the PIN was set with, encrypted as the PIN login does, so that the
     * PIN and fingerprint logins on this device can read it back.
     */
    override fun createKeyPair(password: String) {
        // The Android keystore must be loaded, with a null parameter, before entries can be read
        // or created. The key work itself is passed on to EnterPinFragment.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // activity!! throws if the fragment is no longer attached when this callback runs.
        EnterPinFragment.createKeyPair(activity!!, keyStore, password)
    }

    /**
     * Passes the same identifiers this fragment received on to a ChangePasswordFragment, plus the
     * reset flag from the response. It then swaps that fragment into the login container, tagged
     * with its class name. Failures are only printed, and the user stays on this screen.
     */
    override fun showChangePasswordScreen(setPinResponse: SetPinResponse) {
        try {
            val changePasswordFragment =
                ChangePasswordFragment()
            val bundle = Bundle()
            // These keys match the ones onViewCreated reads, so the next fragment can read its
            // arguments the same way.
            bundle.putString("MemberId", memberId)
            bundle.putString("ClientID", clientId)
            bundle.putBoolean("IS_PASSWORD_RESET", setPinResponse.isPasswordReset)
            changePasswordFragment.arguments = bundle
            val tag =
                ChangePasswordFragment::class.java.name
            replaceFragment(R.id.containerLogin, changePasswordFragment, tag, true)
        } catch (ce: Exception) {
            ce.printStackTrace()
        }
    }


    /**
     * Hides the keyboard and shows any password-expiry toast. It then either hands a result back
     * through the login activity or starts MainActivity, finishing the login activity with no
     * transition animation in both cases.
     */
    override fun onPinSet(setPinResponse: SetPinResponse) {
        try {

            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

            // Casting to LoginActivity throws ClassCastException for any other host. The catch
            // below then re-enables the button.
            val extras =
                (activity as LoginActivity).intentExtras
            // The toast text is joined from separate string resources with spaces, followed by the
            // last login time with no space before it.
            if (setPinResponse.showPasswordExpiryMessage) {
                // A remaining-days value of "0" shows the today string in place of the number. For
                // example, "3" gives the in-3-days wording.
                if (setPinResponse.passwordExpiryRemainingDays
                        .equals("0")
                ) Toast.makeText(
                    context,
                    resources.getString(R.string.password_will_expire_in) +
                            " " +
                            resources.getString(
                                R.string.today
                            ) + " " + resources.getString(R.string.days) + " " + resources.getString(
                        R.string.your_last_login_at
                    ) + setPinResponse.lastLoginTime,
                    Toast.LENGTH_LONG
                ).show() else Toast.makeText(
                    context,
                    (resources.getString(R.string.password_will_expire_in) +
                            " " + setPinResponse.passwordExpiryRemainingDays + " " + resources.getString(
                        R.string.days
                    ) + " " +
                            resources.getString(R.string.your_last_login_at) + setPinResponse.lastLoginTime),
                    Toast.LENGTH_LONG
                ).show()
            }
            // With no extras, both checks are skipped and MainActivity is started below.
            if (extras != null) {
                // The result path needs a logged-in user and no selectedLoginFragment extra.
                // Otherwise control falls through to starting MainActivity.
                if (setPinViewModel.isUserLoggedIn() && null == extras.getString("selectedLoginFragment")) {

                    // navigationScreenName must equal the fully qualified class name of one of the
                    // listed fragments. A null or unlisted name fails every comparison, because
                    // equals on a null receiver only returns true for null.
                    if (extras.getString("navigationScreenName").equals(
                            AlertListFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            OrderFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            OrderBookFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            TradeBookFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            PositionsFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            AddScripContractFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName")
                            .equals(DashboardFragment::class.java.name)
                        || extras.getString("navigationScreenName").equals(
                            FundTransferTabFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            HoldingFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            LogsFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            SpreadOrderBookFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            BalanceFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            LadderFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            ScannerFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            PayOffFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            ReferAndEarnFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            BrokerSubscriptionFragment::class.java.name
                        )
                        || extras.getString("navigationScreenName").equals(
                            AlertTabFragment::class.java.name
                        )
                    ) {
                        // The original extras are copied into the result intent, so the caller
                        // receives the same navigation target it passed in.
                        val intent =
                            Intent(context, BaseActivity::class.java)
                        intent.putExtras(extras)
                        // The flags are set on the result intent, which is handed to setResult
                        // rather than started here.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        (activity as LoginActivity).setResult(
                            Activity.RESULT_OK,
                            intent
                        )
                        (activity as LoginActivity)
                            .overridePendingTransition(0, 0)
                        (activity as LoginActivity).finish()
                        // Returns so the MainActivity launch below does not also run after the
                        // activity finishes.
                        return
                    }
                    //here user is loggedin
                    view?.findViewById<Button>(R.id.buttonSetPin)
                        ?.isEnabled = true
                }
            }
            // Reached with no extras, with a user who is not logged in, with a
            // selectedLoginFragment extra, or with a screen name not in the list. The new-task and
            // clear flags start MainActivity as a fresh task in place of the login stack.
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // With no extras, MainActivity starts without any.
                    if (extras != null) {
                        intent.putExtras(extras)
                    }

            startActivity(intent)
            (activity as LoginActivity).overridePendingTransition(0, 0)
            (activity as LoginActivity).finish()
        } catch (e: Exception) {
            // Reached on any failure above, including a missing host. The user
            // can then try again.
            view?.findViewById<Button>(R.id.buttonSetPin)
                ?.isEnabled = true
            e.printStackTrace()
        }
    }


    /**
     * Adds nothing beyond the base class's own teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returned to the base class as the binding variable id; its value is not derived here.
     */
    override fun getBindingVariable(): Int {
        return 93
    }

    /**
     * Layout inflated by the base class; every findViewById id in this fragment must exist in it.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_set_pin
    }

    /**
     * Declared without members, so it adds no shared state or factory methods.
     */
    companion object
}
