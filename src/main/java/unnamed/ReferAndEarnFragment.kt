/*
 * Collects a referral's name, mobile number and email, checks them in a fixed order, and hands
 * them to the view model for submission. onViewCreated registers this fragment as the view model's
 * callback, switches the activity to its basic toolbar, points the toolbar's filter icon at the
 * referral history screen, and wires the text watchers and the submit button. The button's
 * listener routes into onClick, which runs validateInputs and then requires at least one of mobile
 * or email before calling submitReferral. Field errors appear on the TextInputLayouts and are
 * cleared by ErrorClearingWatcher, while view model results come back through onError and
 * onMessage as snackbars.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject

class ReferAndEarnFragment : BaseFragment<ReferAndEarnBinding, ReferAndEarnViewModel>(),
    MessageCallback,
    View.OnClickListener {
    /**
     * Injected instance that createViewModel returns; as a lateinit it must be set before
     * onViewCreated calls createViewModel, or the access throws.
     */
    @Inject
    lateinit var referAndEarnViewModel: ReferAndEarnViewModel

    // Hides the matching input's error once the field has text again.
    inner class ErrorClearingWatcher(val view: View) : TextWatcher {
        /**
         * Picks the layout to clear by the watched view's id rather than by the editable,
         * re-reading the field's text. It only ever turns an error off, so an emptied field keeps
         * whatever error state it had, and a view with any other id is ignored.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.editNameReferEarn -> {
                    if (requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).isErrorEnabled = false
                    }
                }
                R.id.editMobileNumReferEarn -> {
                    if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.editTextMobileNumReferEarn).isErrorEnabled = false
                    }
                }
                R.id.editEmailReferEarn -> {
                    if (requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString().isNotEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.editTextEmailReferEarn).isErrorEnabled = false
                    }
                }
            }
        }

        /**
         * The other two TextWatcher callbacks are required by the interface and do nothing.
         */
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Re-applies part of the toolbar setup each time the fragment resumes, so the basic toolbar
     * and filter icon show again when this screen returns to the foreground; the title and the
     * icon's click listener are not set here.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
        activity?.findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment for onError and onMessage before any submission can happen.
        createViewModel().setCallback(this)

        // Any exception in this block, such as a host that is not MainActivity or a missing action
        // bar, is printed and the rest of setup is skipped, leaving the text watchers and the
        // submit button unwired.
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility =
                View.GONE

            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility =
                View.GONE

            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility =
                View.VISIBLE

            // The local val shadows the fragment's activity property, so inside the apply block
            // below activity is this non-null MainActivity.
            val activity = activity as MainActivity
            activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.toolbarBasic))
            activity.supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                    ThemeUtils.getBackIcon(context!!)
                activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text =
                    resources.getString(R.string.referAndEarn)
                activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility =
                    View.GONE

                activity.findViewById<IconTextView>(R.id.icon_MarketStatus).visibility =
                    View.GONE
                activity?.findViewById<IconTextView>(R.id.icon_filter)?.visibility =
                    View.VISIBLE
                // The filter icon is reused on this screen with a string resource as its text, and
                // tapping it opens the referral history.
                activity?.findViewById<IconTextView>(R.id.icon_filter)?.text =
                    resources.getString(R.string.font_bracket_left)

                activity?.findViewById<IconTextView>(R.id.icon_filter)
                    ?.setOnClickListener {
                    // Replaces the container's fragment and adds the transaction to the back
                    // stack, so pressing back returns to this screen.
                    this@ReferAndEarnFragment.activity?.supportFragmentManager?.beginTransaction()?.apply {
                        replace(R.id.container, ReferralHistoryFragment())
                        addToBackStack(null)
                        commit()
                    }
                }

                // Each field gets its own watcher bound to that same EditText, so afterTextChanged
                // can tell the fields apart by id.
                requireView().findViewById<EditText>(R.id.editNameReferEarn).addTextChangedListener(
                    ErrorClearingWatcher(requireView().findViewById<EditText>(R.id.editNameReferEarn)))
                requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).addTextChangedListener(
                    ErrorClearingWatcher(requireView().findViewById<EditText>(R.id.editMobileNumReferEarn))
                )
                requireView().findViewById<EditText>(R.id.editEmailReferEarn).addTextChangedListener(
                    ErrorClearingWatcher(requireView().findViewById<EditText>(R.id.editEmailReferEarn))
                )

                // The button's listener forwards to onClick with the button itself so that the id
                // check in onClick matches; the fragment is never set as a click listener
                // directly.
                requireView().findViewById<Button>(R.id.btnReferAndEarn).isEnabled = true
                requireView().findViewById<Button>(R.id.btnReferAndEarn)
                    .setOnClickListener {
                        onClick(requireView().findViewById(R.id.btnReferAndEarn))
                    }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The soft input mode is changed only when requestFocus succeeds; it is set on the activity's
     * window, so it stays in effect after this fragment.
     */
    fun requestFocusAndShowKeyboard(nameNum: View) {
        if (nameNum.requestFocus()) activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }


    /**
     * Checks fields in order and returns false at the first failure, so only one field shows an
     * error per tap. The name must be non-empty, at least 5 characters after trimming, and pass
     * isValidName; for example "  Al  " trims to "Al", length 2, and gets the length error. Mobile
     * and email are checked according to which of them are filled, and when both are empty this
     * returns true, leaving that case to onClick.
     */
    fun validateInputs(): Boolean {
        if (requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString().isEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).error =
                resources.getString(R.string.please_enter_name)
            requestFocusAndShowKeyboard(requireView().findViewById(R.id.editNameReferEarn))
            return false
        } else if (requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString().isNotEmpty()) {
            if (requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString().trim().length < 5) {
                requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).error =
                    resources.getString(R.string.length_must_be_at_least_5_characters_long)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editNameReferEarn))
                return false
            } else if (!isValidName(
                    requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString().trim()
                )) {
                requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextNameNumReferEarn).error =
                    resources.getString(R.string.please_enter_valid_name)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editNameReferEarn))
                return false
            }
        }
        // With both fields filled, the mobile length is checked before the email, so an email
        // error appears only once the mobile has at least 10 characters.
        if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().isNotEmpty() && requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString().isNotEmpty()) {
            // The mobile rule checks length only: "12345" fails, while an 11-character entry
            // passes, since no upper bound or digit check is made here.
            if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().length > 0 && requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().length < 10) {
                requireView().findViewById<TextInputLayout>(R.id.editTextMobileNumReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextMobileNumReferEarn).error =
                    resources.getString(R.string.please_enter_10_digit_mobile)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editMobileNumReferEarn))
                return false
            } else if (!EmailValidator.isValidEmail(
                    requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString()
                )) {
                requireView().findViewById<TextInputLayout>(R.id.editTextEmailReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextEmailReferEarn).error =
                    resources.getString(R.string.please_enter_valid_email)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editEmailReferEarn))
                return false
            }
        } else if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().isNotEmpty() && requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString().isEmpty()) {
            if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().length > 0 && requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().length < 10) {
                requireView().findViewById<TextInputLayout>(R.id.editTextMobileNumReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextMobileNumReferEarn).error =
                    resources.getString(R.string.please_enter_10_digit_mobile)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editMobileNumReferEarn))
                return false
            }
        } else if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().isEmpty() && requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString().isNotEmpty()) {
            if (!EmailValidator.isValidEmail(
                    requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString()
                )) {
                requireView().findViewById<TextInputLayout>(R.id.editTextEmailReferEarn).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(R.id.editTextEmailReferEarn).error =
                    resources.getString(R.string.please_enter_valid_email)
                requestFocusAndShowKeyboard(requireView().findViewById(R.id.editEmailReferEarn))
                return false
            }
        }
        return true
    }

    /**
     * With ^ and a leading [a-zA-Z], and .* free to match the rest of a single line, this in
     * effect accepts any text whose first character is an ASCII letter: "Alice 2" passes and
     * "1Alice" fails. The caller trims first, so leading spaces do not cause a failure.
     */
    fun isValidName(txt: String?): Boolean {
        val regx =
            "^[a-zA-Z].*[\\s.]*\$"
        val pattern: Pattern =
            Pattern.compile(regx, Pattern.CASE_INSENSITIVE)
        val matcher: Matcher = pattern.matcher(txt)
        return matcher.find()
    }

    /**
     * Clicks from any other view, or with a null view, fall through the when and do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnReferAndEarn -> {
                try {
                    if (!validateInputs()) return
                    // Reached only after validation passes; if both contact fields are empty, a
                    // toast is shown and nothing is submitted.
                    if (requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString().isEmpty() && requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString().isEmpty()) {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.please_enter_mobile_or_email),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Passes the raw field text, so the name is submitted untrimmed even though it
                    // was validated in trimmed form.
                    referAndEarnViewModel.submitReferral(
                        requireView().findViewById<EditText>(R.id.editNameReferEarn).text.toString(),
                        requireView().findViewById<EditText>(R.id.editMobileNumReferEarn).text.toString(),
                        requireView().findViewById<EditText>(R.id.editEmailReferEarn).text.toString()
                    )
                } catch (e: Exception) {
                    // A failure while reading the fields or submitting is printed and does not
                    // reach the user.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getBindingVariable(): Int = 80

    override fun getLayoutRes(): Int = R.layout.fragment_refer_earn

    /**
     * Returns the injected instance rather than building one, so every call yields the same view
     * model.
     */
    override fun createViewModel(): ReferAndEarnViewModel {
        return referAndEarnViewModel
    }

    override fun onError(message: String) {
        // Nothing is shown if the fragment is detached or its view is gone.
        if (context == null || view == null) return
        SnackbarHelper.showSnackbar(
            context!!,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutReferAndEarn),
            message
        )
    }

    /**
     * Shown exactly like an error; the code argument is ignored, and the same detached-fragment
     * guard applies.
     */
    override fun onMessage(message: String, code: String) {
        if (context == null || view == null) return
        SnackbarHelper.showSnackbar(
            context!!,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutReferAndEarn),
            message
        )
    }

    companion object
}
