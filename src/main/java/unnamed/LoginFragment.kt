/*
 * Runs a two-step sign-in screen. In the first step the client id and member id are sent to the
 * view model for user validation. The server's answer can show an image, and once the user ticks
 * the confirming checkbox, the password section appears and the password is sent together with the
 * image index from that answer. Results come back through the LoginView overrides, and
 * showErrorCode turns the returned code string into a choice of which fragment replaces the login
 * container. The fragment keeps imageIndex, authenticationType and the companion qaList between
 * these calls, and onViewCreated must run first to create the view model, install filters,
 * watchers and click routing, and register the keyboard listener that onDestroyView removes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.BuildConfig
import com.arhamshare.xts.R
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.data.models.auth.QAList
import com.solnonex.xts.data.models.auth.ValidatePassword
import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUser
import com.solnonex.xts.data.models.auth.ValidateUserResponse
import com.solnonex.xts.ui.textView.IconTextView
import javax.inject.Inject

/**
 * Every button listener set up in onViewCreated forwards to this class's own onClick, which picks
 * its branch by the clicked view's id. As a result, all click behaviour for the form lives in one
 * when block.
 */
class LoginFragment : BaseFragment<LoginState, LoginViewModel>(), LoginView,
    View.OnClickListener  {
    /**
     * Stays null until onViewCreated builds it from the context. The buttonLogin branch of onClick
     * dereferences it with !!, so that branch depends on onViewCreated having run.
     */
    var passwordValidator: TradeOrderValidator? = null
    override fun getBindingVariable(): Int {
        return 44
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_screen
    }

    /**
     * The injected value is replaced in createViewModel by the instance from ViewModelProviders.
     * After that, every validateUser, validatePassword and dataManager call goes to the
     * provider-scoped instance.
     */
    @Inject
    lateinit var viewModel8: LoginViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun createViewModel(): LoginViewModel {
        // ViewModelProviders.of(this, factory).get returns the same instance for this fragment
        // while its ViewModelStore lives. Calling createViewModel again therefore hands back the
        // same view model, not a new one.
        viewModel8 = ViewModelProviders.of(this, viewModelFactory).get(
            LoginViewModel::class.java
        )
        return viewModel8!!
    }

    /**
     * Starts at 0 and is overwritten by showImageValidation with the index from the latest
     * validation response. The buttonLogin branch copies it into ValidatePassword, so the password
     * request carries whatever index the most recent image answer supplied.
     */
    var imageIndex = 0
    /**
     * Records whether the keyboard-open animation has already played. The global layout listener
     * fires on every layout pass, and this flag makes slideDown run once per keyboard opening and
     * slideUp once per closing, not on every pass.
     */
    var imageVisible =
        false

    private val handler = Handler()

    /**
     * Holds the exact listener instance registered in setupKeyboardAnimation. onDestroyView needs
     * this same object, because removeOnGlobalLayoutListener removes by reference.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Empty until showErrorCode stores the latest code here. openAuthenticationScreen forwards it
     * in the bundle, so for e-login-00002 and e-login-00004 the next screen receives the code that
     * led to it.
     */
    private var authenticationType = ""
    /**
     * Turns on the pin flag and opens EnterPinFragment with MemberId, ClientID and PASSWORD,
     * adding the move to the back stack. It then empties the member id, client id and dropdown
     * fields. The typed member id is lowercased after the AllCaps filter has uppercased it, so
     * typing ab12 stores AB12 and sends ab12. When the spinner layout is visible, the dropdown
     * text is uppercased instead. Trimming happens after the case change.
     */
    override fun navigateWithCredentials() {
        // If any lookup or the transaction throws, the stack trace is printed and the steps after
        // the failing one are skipped, including the field clearing.
        try {
            viewModel8!!.dataManager.setPinEnabled(true)
            val targt: Fragment = EnterPinFragment()
            val b = Bundle()
            var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                .toLowerCase()
            if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                    .visibility == View.VISIBLE
            ) {
                memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                    .text.toString().toUpperCase()
            }
            val finalUsername = memberid
            b.putString(
                "MemberId",
                finalUsername.trim()
            )
            val finalclientid =
                requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
            b.putString("ClientID", finalclientid.trim())
            val finalPassword =
                requireView().findViewById<EditText>(R.id.editPassword).text.toString()
            b.putString("PASSWORD", finalPassword.trim())
            targt.arguments = b
            // The bundle already holds copies of the strings, so clearing the fields after commit
            // does not change what EnterPinFragment receives. commit schedules the replacement
            // instead of running it immediately.
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.containerLogin, targt)
            transaction.addToBackStack(null)
            transaction.commit()
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<AppCompatEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Each time the fragment resumes, including on return through the back stack after the
     * navigation methods cleared the field, the client id is refilled from the stored value. This
     * happens only when that value is neither null nor empty. Setting the text fires FieldWatcher,
     * which calls resetLoginViews.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel8!!.dataManager.getClientId().isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.editClientId)
                .setText(viewModel8!!.dataManager.getClientId())
        }
    }

    /**
     * Handles Cancel by returning the form to its first step. The validate button is shown, the
     * password, link and image sections are hidden, and the client id and member id are emptied.
     * The password text and the dropdown text are left untouched. Every lookup goes through view?,
     * so nothing happens once the view is gone. Emptying the fields fires FieldWatcher, which also
     * hides the login button container.
     */
    fun clearForm() {
        val validateBtn =
            view?.findViewById<Button>(R.id.buttonValidate)
        if (validateBtn != null) {
            validateBtn.visibility = View.VISIBLE
        }
        val passwordLayout =
            view?.findViewById<ConstraintLayout>(R.id.validatePassword)
        if (passwordLayout != null) {
            passwordLayout.visibility = View.GONE
        }
        val forgotPassword = view?.findViewById<TextView>(R.id.forgotPassword)
        if (forgotPassword != null) {
            forgotPassword.visibility = View.GONE
        }
        val unblockUser = view?.findViewById<TextView>(R.id.unblockUser)
        if (unblockUser != null) {
            unblockUser.visibility = View.GONE
        }
        val imageLayout =
            view?.findViewById<ConstraintLayout>(R.id.validateImage)
        if (imageLayout != null) {
            imageLayout.visibility = View.GONE
        }
        val clientId = view?.findViewById<AppCompatEditText>(R.id.editClientId)
        if (clientId != null) {
            clientId.setText("")
        }
        val editMemberid = view?.findViewById<EditText>(R.id.editMemberId)
        if (editMemberid != null) {
            editMemberid.setText("")
        }
    }

    /**
     * Undoes what showImageValidation and the checkbox turned on: it hides the image, password,
     * link and login-button sections, unchecks the checkbox and shows the validate button. Touch
     * listeners and every member or client id edit call it, so changing either id forces a new
     * validation. Unchecking fires the installed OnCheckedChangeListener with false, which repeats
     * the hide steps.
     */
    fun resetLoginViews() {
        val imageLayout =
            view?.findViewById<ConstraintLayout>(R.id.validateImage)
        if (imageLayout != null) {
            imageLayout.visibility = View.GONE
        }
        val imageChecboxIndex =
            view?.findViewById<CheckBox>(R.id.checkboxImageIndex)
        if (imageChecboxIndex != null) {
            imageChecboxIndex.isChecked = false
        }
        val imageChecboxIndexBlock =
            view?.findViewById<CheckBox>(R.id.checkboxImageIndex)
        if (imageChecboxIndexBlock != null) {
            imageChecboxIndexBlock.isSelected = false
        }
        val passwordLayout =
            view?.findViewById<ConstraintLayout>(R.id.validatePassword)
        if (passwordLayout != null) {
            passwordLayout.visibility = View.GONE
        }
        val forgotPassword = view?.findViewById<TextView>(R.id.forgotPassword)
        if (forgotPassword != null) {
            forgotPassword.visibility = View.GONE
        }
        val unblockUser = view?.findViewById<TextView>(R.id.unblockUser)
        if (unblockUser != null) {
            unblockUser.visibility = View.GONE
        }
        val validateBtn =
            view?.findViewById<Button>(R.id.buttonValidate)
        if (validateBtn != null) {
            validateBtn.visibility = View.VISIBLE
        }
        val loginButtonContainer =
            view?.findViewById<LinearLayout>(R.id.containerLoginButton)
        if (loginButtonContainer != null) {
            loginButtonContainer.visibility = View.GONE
        }
    }

    /**
     * Opens SaveImageFragment with the trimmed member id, the client id and authenticationType.
     * Unlike the credential navigations, it reads only the typed member id field with no case
     * change, ignores the dropdown, leaves the pin flag alone and does not clear the fields.
     */
    fun openAuthenticationScreen() {
        val targt: Fragment = SaveImageFragment()
        val b = Bundle()
        val finalUsername =
            requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
        b.putString("MemberId", finalUsername.trim())
        val finalclientid =
            requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
        b.putString("ClientID", finalclientid.trim())
        b.putString("authenticationType", authenticationType)
        targt.arguments = b
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerLogin, targt)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Used for code e-login-00001. It turns the pin flag off and opens TwentyQuestionFragment with
     * the trimmed member and client ids, taken from the typed fields only.
     */
    fun openClientScreen() {
        viewModel8!!.dataManager.setPinEnabled(false)
        val targt: Fragment = TwentyQuestionFragment()
        val b = Bundle()
        val finalUsername =
            requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
        b.putString("MemberId", finalUsername.trim())
        val finalclientid =
            requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
        b.putString("ClientID", finalclientid.trim())
        targt.arguments = b
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerLogin, targt)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Used for code e-login-00003. It builds the same MemberId, ClientID and PASSWORD bundle as
     * navigateWithCredentials, with the same lowercase or dropdown-uppercase member id rule, but
     * opens AltLoginFragment. It has no try/catch, so an exception here reaches the code that
     * called showErrorCode.
     */
    fun proceedToHome() {
        viewModel8!!.dataManager.setPinEnabled(true)
        val targt: Fragment = AltLoginFragment()
        val b = Bundle()
        var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
            .toLowerCase()
        if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                .visibility == View.VISIBLE
        ) {
            memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                .text.toString().toUpperCase()
        }
        val finalUsername = memberid
        b.putString(
            "MemberId",
            finalUsername.trim()
        )
        val finalclientid =
            requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
        b.putString("ClientID", finalclientid.trim())
        val finalPassword =
            requireView().findViewById<EditText>(R.id.editPassword).text.toString()
        b.putString("PASSWORD", finalPassword.trim())
        targt.arguments = b
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerLogin, targt)
        transaction.addToBackStack(null)
        transaction.commit()
        requireView().findViewById<EditText>(R.id.editMemberId).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editClientId).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
    }

    /**
     * Detects the soft keyboard by comparing the bottom of the window's visible frame with the
     * height of the root view on each layout pass. The registered listener is stored in
     * keyboardLayoutListener through also, so it can be removed later.
     */
    fun setupKeyboardAnimation() {
        if (requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen) != null) {
            requireView().findViewById<CoordinatorLayout>(
                R.id.coordinatorLayoutLoginScreen
            )
                .viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r = Rect()
                        // The keyboard check and animations run only when isAdded() returns true.
                        if (isAdded()) {
                            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen)
                                .getWindowVisibleDisplayFrame(r)
                            val screenHeight =
                                requireView().findViewById<CoordinatorLayout>(
                                    R.id.coordinatorLayoutLoginScreen
                                ).rootView.height
                            // Worked example: with a root height of 2000 and a visible bottom of
                            // 1200, keypadHeight is 800. That exceeds 300 (15 percent of 2000), so
                            // the keyboard counts as open. A visible bottom of 1950 gives 50,
                            // which stays below the threshold and counts as closed, so small
                            // insets do not trigger the animation.
                            val keypadHeight = Math.abs(screenHeight - r.bottom)
                            if (keypadHeight.toDouble() > screenHeight * 0.15) { // If keyboard is visible
                                if (!imageVisible) {
                                    imageVisible = true
                                    // On opening, from_bottom plays on block, and block_1 is
                                    // hidden as soon as that animation starts.
                                    val slideDown =
                                        AnimationUtils.loadAnimation(context, R.anim.from_bottom)
                                    slideDown.setAnimationListener(object :
                                        Animation.AnimationListener {
                                        override fun onAnimationStart(animation: Animation) {
                                            requireView().findViewById<ConstraintLayout>(R.id.block_1)
                                                .visibility = View.GONE
                                        }

                                        override fun onAnimationEnd(animation: Animation) {}
                                        override fun onAnimationRepeat(animation: Animation) {}
                                    })
                                    requireView().findViewById<ConstraintLayout>(R.id.block)
                                        .startAnimation(slideDown)
                                }
                            } else {
                                if (imageVisible) {
                                    imageVisible = false
                                    // On closing, from_top plays on block, and block_1 is shown at
                                    // once without waiting for the animation to end.
                                    val slideUp =
                                        AnimationUtils.loadAnimation(context, R.anim.from_top)
                                    requireView().findViewById<ConstraintLayout>(R.id.block)
                                        .startAnimation(slideUp)
                                    requireView().findViewById<ConstraintLayout>(R.id.block_1)
                                        .visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }.also { keyboardLayoutListener = it }
                )
        }
    }

    /**
     * Turns the pin flag off, then builds the same MemberId, ClientID and PASSWORD bundle as
     * navigateWithCredentials, using the same member id case rule. It opens
     * LoginCredentialsFragment on the back stack and empties the id fields. If any step throws,
     * the trace is printed and the remaining steps are skipped.
     */
    override fun openLoginCredentialsScreen() {
        try {
            viewModel8!!.dataManager.setPinEnabled(false)
            val targt: Fragment = LoginCredentialsFragment()
            val b = Bundle()
            var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                .toLowerCase()
            if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout)
                    .visibility == View.VISIBLE
            ) {
                memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView)
                    .text.toString().toUpperCase()
            }
            val finalUsername = memberid
            b.putString(
                "MemberId",
                finalUsername.trim()
            )
            val finalclientid =
                requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
            b.putString("ClientID", finalclientid.trim())
            val finalPassword =
                requireView().findViewById<EditText>(R.id.editPassword).text.toString()
            b.putString("PASSWORD", finalPassword.trim())
            targt.arguments = b
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.containerLogin, targt)
            transaction.addToBackStack(null)
            transaction.commit()
            requireView().findViewById<EditText>(R.id.editMemberId).setText("")
            requireView().findViewById<AppCompatEditText>(R.id.editClientId).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).setText("")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * setView(this) registers the fragment as the view model's LoginView, so results arrive
     * through the override methods below. This registration must happen before any click can reach
     * validateUser or validatePassword.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)

        // The activity's next button and toolbar may not exist in every host layout, so
        // findViewById's nullable result is handled with ?. before hiding them.
        if(activity!=null)
            activity!!.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
        if(activity!=null)
            activity!!.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE

        passwordValidator = TradeOrderValidator(context!!)
        val txtTitle = requireView().findViewById<TextView>(R.id.txtAppName)
        // The app title is shown only when the build flavor string equals sft, and hidden for
        // every other flavor.
        if(BuildConfig.FLAVOR == "sft") {
            txtTitle.visibility = View.VISIBLE
        } else {
            txtTitle.visibility = View.GONE
        }
        // Input filters run in array order, and each one receives what the previous filter
        // produced. AllCaps uppercases typed letters, and LengthFilter(12) keeps only what fits:
        // pasting 15 letters into an empty field keeps the first 12.
        requireView().findViewById<EditText>(R.id.editMemberId).filters = arrayOf<InputFilter>(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(12),
            SymbolInputFilter,
            WhitespaceInputFilter()
        )
        // The client id gets the same filter chain as the member id, but with a 20-character
        // limit.
        requireView().findViewById<AppCompatEditText>(R.id.editClientId).filters =
            arrayOf<InputFilter>(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(20),
                SymbolInputFilter,
                WhitespaceInputFilter()
            )
        requireView().findViewById<EditText>(R.id.editPassword).transformationMethod =
            PasswordTransformation()
        // The password keeps its case, because there is no AllCaps filter. It is limited to 12
        // characters, and the first filter is the shared InputFilters object.
        requireView().findViewById<EditText>(R.id.editPassword).filters = arrayOf<InputFilter>(
            InputFilters,
            InputFilter.LengthFilter(
                12
            ),
            WhitespaceInputFilter()
        )
        requireView().findViewById<EditText>(R.id.editPassword).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // One FieldWatcher class serves all three fields. Each instance remembers the view it was
        // built with, and its callbacks switch on that view's id.
        requireView().findViewById<EditText>(R.id.editPassword).addTextChangedListener(
            FieldWatcher(
                requireView().findViewById<EditText>(R.id.editPassword)
            )
        )
        requireView().findViewById<EditText>(R.id.editMemberId).addTextChangedListener(
            FieldWatcher(
                requireView().findViewById<EditText>(
                    R.id.editMemberId
                )
            )
        )
        requireView().findViewById<AppCompatEditText>(R.id.editClientId).addTextChangedListener(
            FieldWatcher(
                requireView().findViewById<View>(R.id.editClientId)
            )
        )
        setupKeyboardAnimation()
        // The validate button starts enabled with the enabled colour. The login button's enabled
        // state and colour are driven only by the password watcher and the checkbox listener.
        requireView().findViewById<Button>(R.id.buttonValidate).isEnabled = true
        requireView().findViewById<Button>(R.id.buttonValidate)
            .setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.loginButtonEnableText))
        // Each listener looks the view up again and passes it to onClick. onClick reads only the
        // id, so the lookup decides which branch runs.
        requireView().findViewById<Button>(R.id.buttonValidate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LoginFragment.onClick(requireView().findViewById<Button>(R.id.buttonValidate))
                }
            })
        requireView().findViewById<TextView>(R.id.forgotPassword)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LoginFragment.onClick(requireView().findViewById<TextView>(R.id.forgotPassword))
                }
            })
        requireView().findViewById<TextView>(R.id.unblockUser)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LoginFragment.onClick(requireView().findViewById<TextView>(R.id.unblockUser))
                }
            })
        requireView().findViewById<Button>(R.id.buttonLogin)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LoginFragment.onClick(requireView().findViewById<Button>(R.id.buttonLogin))
                }
            })
        requireView().findViewById<Button>(R.id.buttonCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@LoginFragment.onClick(requireView().findViewById<Button>(R.id.buttonCancel))
                }
            })
        // Touching the client id resets the form to step one. Returning false leaves the touch
        // unconsumed, so the EditText still receives it for focus and cursor placement.
        requireView().findViewById<View>(R.id.editClientId)
            .setOnTouchListener { view, motionEvent ->
                resetLoginViews()
                false
            }
        // The keyboard's Done action on the client id clicks validate, and on the password field
        // it clicks login. Returning false lets the default editor action handling continue.
        requireView().findViewById<AppCompatEditText>(R.id.editClientId).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    keyEvent: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        requireView().findViewById<Button>(R.id.buttonValidate).performClick()
                    }
                    return false
                }
            })
        requireView().findViewById<EditText>(R.id.editPassword).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    keyEvent: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        requireView().findViewById<Button>(R.id.buttonLogin).performClick()
                    }
                    return false
                }
            })
        requireView().findViewById<View>(R.id.editMemberId).setOnTouchListener { view, motionEvent ->
            resetLoginViews()
            false
        }
        // Touching the password field makes its cursor visible. Returning false lets the touch
        // reach the field.
        requireView().findViewById<View>(R.id.editPassword).setOnTouchListener { view, motionEvent ->
            var editPassword = requireView().findViewById<EditText>(R.id.editPassword)
            editPassword.isCursorVisible = true
            false
        }
        // Sets the starting visibility: the member id spinner layout, its bar and the member id
        // icon are hidden. While the spinner layout stays hidden, every member id read falls back
        // to editMemberId.
        requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).visibility =
            View.GONE
        requireView().findViewById<android.view.View>(R.id.spinnerBottomBar).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).visibility =
            View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).visibility =
            View.GONE
        requireView().findViewById<IconTextView>(R.id.iconMemberId).visibility = View.GONE
    }

    /**
     * The listener is removed through view? before super.onDestroyView, while the view tree is
     * still reachable. The field is then nulled, so a later onViewCreated registers a fresh
     * listener.
     */
    override fun onDestroyView() {
        keyboardLayoutListener?.let {
            view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen)
                ?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()

    }

    @SuppressLint("DefaultLocale")
    override fun onClick(view: View?) {
        // Dispatches by view id; a null view or an unknown id goes to the logging else branch.
        when (view?.getId()) {
            R.id.buttonValidate -> {
                var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                // Uses the dropdown text, uppercased, when the spinner layout is visible, and
                // otherwise the typed member id as entered, without lowercasing.
                if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).visibility == View.VISIBLE) {
                    memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).text.toString().toUpperCase()
                }
                val memberFinal = memberid
                // With both ids filled, validation is sent only while the image section is hidden.
                // Repeated taps after an image has appeared send nothing until resetLoginViews
                // hides it.
                if (requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString().isNotEmpty() && memberFinal.isNotEmpty()) {
                    if (!requireView().findViewById<ConstraintLayout>(R.id.validateImage).isShown()) {
                        val username: String = requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
                        val userid = username.trim()
                        val finalMemberId = memberFinal.trim()
                        val user =
                            ValidateUser(userid, finalMemberId,  "MobileAndroid")
                        viewModel8!!.validateUser(user)
                    }
                } else if (memberFinal.isEmpty() && requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
                        .isNotEmpty()
                ) {
                    // A filled client id with an empty member id still validates, sending an empty
                    // member id. For example, client C1 produces ValidateUser("C1", "",
                    // "MobileAndroid").
                    val username: String = requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
                    val userid = username.trim()
                    val finalMemberId = ""
                    val user =
                        ValidateUser(userid, finalMemberId,  "MobileAndroid")
                    viewModel8!!.validateUser(user)
                } else if (requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString().isEmpty()) {
                    // An empty client id shows the client id error and moves focus there with the
                    // keyboard forced visible.
                    requireView().findViewById<TextInputLayout>(R.id.editTextClientId).setErrorEnabled(true)
                    requireView().findViewById<TextInputLayout>(R.id.editTextClientId).setError(resources.getString(R.string.errorUserId))
                    focusAndShowKeyboard(requireView().findViewById<AppCompatEditText>(R.id.editClientId))
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).setErrorEnabled(true)
                    requireView().findViewById<TextInputLayout>(R.id.editTextClientId).setErrorEnabled(true)
                    requireView().findViewById<TextInputLayout>(R.id.editTextMemberId).setError(resources.getString(R.string.errorMemberId))
                    requireView().findViewById<TextInputLayout>(R.id.editTextClientId).setError(resources.getString(R.string.errorUserId))
                    focusAndShowKeyboard(requireView().findViewById<TextInputLayout>(R.id.editTextMemberId))
                }
            }
            // Opens ForgotPasswordFragment with forgotType PASSWORD. The ids are passed untrimmed,
            // with the same member id source rule used for validation.
            R.id.forgotPassword -> {
                val arg5 = Bundle()
                var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).visibility == View.VISIBLE) {
                    memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).text.toString().toUpperCase()
                }
                arg5.putString("MemberId", memberid)
                arg5.putString("forgotType", "PASSWORD")
                arg5.putString("UserID", requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString())
                val frg4 = ForgotPasswordFragment()
                frg4.arguments = arg5
                val tagName = ForgotPasswordFragment::class.java.name
                replaceFragment(R.id.containerLogin, frg4, tagName, true)
            }
            // Opens the same ForgotPasswordFragment but with forgotType unblockUser, so the
            // receiving screen tells the two flows apart by that string alone.
            R.id.unblockUser -> {
                val arg = Bundle()
                var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).visibility == View.VISIBLE) {
                    memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).text.toString().toUpperCase()
                }
                arg.putString("MemberId", memberid)
                arg.putString("forgotType", "unblockUser")
                arg.putString("UserID", requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString())
                val frg = ForgotPasswordFragment()
                frg.arguments = arg
                val tagName = ForgotPasswordFragment::class.java.name
                replaceFragment(R.id.containerLogin, frg, tagName, true)
            }
            R.id.buttonLogin -> {
                // An empty password does nothing. Otherwise the validator's message for the
                // arguments 6 and 12 must equal OK, ignoring case, before anything is sent. Any
                // other message shows the invalid-password error.
                if (requireView().findViewById<EditText>(R.id.editPassword).text.toString().length > 0) {
                    if (passwordValidator!!.getPasswordMessage(
                            requireView().findViewById<EditText>(R.id.editPassword), 6, 12
                        ).equals("OK", true)
                    ) {
                        (context?.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as? InputMethodManager)?.hideSoftInputFromWindow(
                            activity?.currentFocus?.windowToken, 0
                        )
                        var memberid = requireView().findViewById<EditText>(R.id.editMemberId).text.toString()
                        if (requireView().findViewById<ConstraintLayout>(R.id.memberIdSpinnerLayout).visibility == View.VISIBLE) {
                            memberid = requireView().findViewById<AutoCompleteTextView>(R.id.memberIdTextView).text.toString().toUpperCase()
                        }
                        val memberFinal = memberid
                        // The password field stays disabled while the request is outstanding. It
                        // is enabled again by showErrorMessage, showErrorCode or ticking the
                        // checkbox.
                        requireView().findViewById<EditText>(R.id.editPassword).isEnabled = false
                        val passwordEdit = requireView().findViewById<EditText>(R.id.editPassword).text.toString()
                        val finalPassword = passwordEdit.trim()
                        val username: String = requireView().findViewById<AppCompatEditText>(R.id.editClientId).text.toString()
                        val userid = username.trim()
                        val finalImageIndex = imageIndex
                        val finalMemberid = memberFinal.trim()
                        // The request carries the channel string MOBILE, the imageIndex from the
                        // last image response, and the trimmed member id, password and client id.
                        // The trimmed password is also passed separately as the second argument.
                        val validatePassword = ValidatePassword(
                            "MOBILE",
                            finalImageIndex, finalMemberid, finalPassword, userid,
                            "MobileAndroid"
                        )
                        viewModel8!!.validatePassword(
                            validatePassword,
                            requireView().findViewById<EditText>(R.id.editPassword).text.toString().trim()
                        )
                        if (requireView().findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
                            requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                                .setErrorEnabled(false)
                        }
                    } else {
                        if (requireView().findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
                            requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                                .setErrorEnabled(true)
                            requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                                .setError(resources.getString(R.string.invalid_password_try_again))
                        }
                    }
                }
            }
            // Cancel returns the form to step one through clearForm, and ids with no branch are
            // only logged.
            R.id.buttonCancel -> clearForm()
            else -> AppLogger.instance.log("else")
        }
    }

    /**
     * Sets the window to always show the soft keyboard only when requestFocus succeeds. The mode
     * is set on the activity window, not on the single view.
     */
    fun focusAndShowKeyboard(view: View) {
        if (view.requestFocus()) {
            activity!!.window
                .setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Handles a plain error message. It re-enables and empties the password, clears its error and
     * returns the form to step one, then shows the message in a snackbar on the coordinator. Each
     * view step is guarded by view?, so a missing view skips that step.
     */
    override fun showErrorMessage(message: String) {
        if (view?.findViewById<EditText>(R.id.editPassword) != null) {
            requireView().findViewById<EditText>(R.id.editPassword).isEnabled = true
        }
        if (view?.findViewById<EditText>(R.id.editPassword) != null) {
            requireView().findViewById<EditText>(R.id.editPassword).setText("")
        }
        if (view?.findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
            requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                .setErrorEnabled(false)
        }
        resetLoginViews()
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen) != null) {
            SnackbarHelper.instance.showSnackbar(
                context!!,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutLoginScreen),
                message
            )
        }
    }

    /**
     * authenticationType is stored before dispatch, so openAuthenticationScreen forwards the code
     * being handled. e-login-00004 differs from e-login-00002 only in turning the pin flag on
     * first.
     */
    override fun showErrorCode(message: String, code: String) {
        if (view?.findViewById<EditText>(R.id.editPassword) != null) {
            requireView().findViewById<EditText>(R.id.editPassword).isEnabled = true
        }
        authenticationType = code
        when (code) {
            "e-login-00001" -> {
                openClientScreen()
            }
            "e-login-00002" -> {
                openAuthenticationScreen()
            }
            "e-login-00003" -> {
                proceedToHome()
            }
            "e-login-00004" -> {
                viewModel8!!.dataManager.setPinEnabled(true)
                openAuthenticationScreen()
            }
            "e-request-0001" -> {
                DialogHelper.showCustomTitleDialog(
                    context!!,
                    0, resources.getString(R.string.wrong_password),
                    message,
                    resources.getString(R.string.btnOk),
                    false,
                    object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            view?.findViewById<TextInputLayout>(R.id.editTextPassword)
                                ?.setError(getString(R.string.errorPassword))
                            val edit = requireView().findViewById<EditText>(R.id.editPassword)
                            focusAndShowKeyboard(edit)
                        }
                    })
            }
            else -> {
                // Any other code opens a generic dialog. contentEquals is an exact, case-sensitive
                // match, so only the message Invalid credentials resets the form; a message such
                // as invalid credentials falls into the branch that marks and focuses the password
                // field.
                DialogHelper.showCustomTitleDialog(
                    context!!,
                    0, resources.getString(R.string.wentWrong),
                    message,
                    resources.getString(R.string.btnOk),
                    false,
                    object : DialogHelper.DialogCallback {
                        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                            if (message.contentEquals("Invalid credentials")) {
                                resetLoginViews()
                            } else {
                                if (view?.findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
                                    requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                                        .setError(getString(R.string.errorPassword))
                                    val edit = requireView().findViewById<EditText>(R.id.editPassword)
                                    focusAndShowKeyboard(edit)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Starts step two: it shows the image section and links, decodes the Base64 image into the
     * activity's image view and stores the response's imageIndex. BitmapFactory returns null for
     * bytes it cannot decode, which leaves the view without a bitmap. If Base64 decoding throws,
     * the catch prints it, and imageIndex and the checkbox listener keep their previous values.
     */
    override fun showImageValidation(validateUserResponse: ValidateUserResponse) {
        try {
            view?.findViewById<ConstraintLayout>(R.id.validateImage)?.visibility = View.VISIBLE
            if (view?.findViewById<TextView>(R.id.forgotPassword) != null) {
                requireView().findViewById<TextView>(R.id.forgotPassword).visibility = View.VISIBLE
            }
            if (view?.findViewById<TextView>(R.id.unblockUser) != null) {
                requireView().findViewById<TextView>(R.id.unblockUser).visibility = View.VISIBLE
            }
            val imageView = activity!!.findViewById<View>(R.id.imageIndex) as ImageView
            val imageBytes = Base64.decode(validateUserResponse.image, Base64.DEFAULT)
            imageView.setImageBitmap(
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            )
            imageIndex = validateUserResponse.imageIndex
            // The checkbox is unchecked before the new listener is installed. Unchecking therefore
            // reaches only a listener left from an earlier call, if there is one.
            // setOnCheckedChangeListener keeps a single listener, so each call replaces the
            // previous one.
            if (view?.findViewById<CheckBox>(R.id.checkboxImageIndex) != null) {
                requireView().findViewById<CheckBox>(R.id.checkboxImageIndex).isChecked = false
            }
            if (view?.findViewById<CheckBox>(R.id.checkboxImageIndex) != null) {
                requireView().findViewById<CheckBox>(R.id.checkboxImageIndex)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                            // Ticking the box shows the password section and links, enables and
                            // clears the password, hides validate and shows the login container
                            // with an enabled Cancel. The login button stays disabled until the
                            // password watcher sees text.
                            if (isChecked) {
                                requireView().findViewById<EditText>(R.id.editPassword).isEnabled = true
                                if (requireView().findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
                                    requireView()
                                        .findViewById<TextInputLayout>(R.id.editTextPassword)
                                        .setErrorEnabled(false)
                                }
                                if (requireView().findViewById<ConstraintLayout>(R.id.validatePassword) != null) {
                                    requireView().findViewById<ConstraintLayout>(R.id.validatePassword)
                                        .visibility = View.VISIBLE
                                }
                                if (requireView().findViewById<TextView>(R.id.forgotPassword) != null) {
                                    requireView().findViewById<TextView>(R.id.forgotPassword).visibility =
                                        View.VISIBLE
                                }
                                if (requireView().findViewById<TextView>(R.id.unblockUser) != null) {
                                    requireView().findViewById<TextView>(R.id.unblockUser).visibility =
                                        View.VISIBLE
                                }
                                // Clearing the text fires FieldWatcher.afterTextChanged with
                                // length 0, which already disables the login button and sets the
                                // disabled colour before the explicit disable below.
                                requireView().findViewById<EditText>(R.id.editPassword)
                                    .getText()
                                    .clear()
                                if (requireView().findViewById<Button>(R.id.buttonLogin) != null) {
                                    requireView().findViewById<Button>(R.id.buttonLogin)
                                        .setEnabled(false)
                                }
                                if (requireView().findViewById<Button>(R.id.buttonValidate) != null) {
                                    requireView().findViewById<Button>(R.id.buttonValidate)
                                        .setVisibility(View.GONE)
                                }
                                if (requireView().findViewById<LinearLayout>(R.id.containerLoginButton) != null) {
                                    requireView()
                                        .findViewById<LinearLayout>(R.id.containerLoginButton).visibility =
                                        View.VISIBLE
                                }
                                if (requireView().findViewById<Button>(R.id.buttonCancel) != null) {
                                    requireView().findViewById<Button>(R.id.buttonCancel)
                                        .setTextColor(
                                            ThemeUtils.getThemeColor(context!!, R.attr.loginButtonEnableText)
                                        )

                                }
                                if (requireView().findViewById<Button>(R.id.buttonCancel) != null) {
                                    requireView().findViewById<Button>(R.id.buttonCancel)
                                        .setEnabled(true)
                                }
                                val edit = requireView().findViewById<EditText>(R.id.editPassword)
                                focusAndShowKeyboard(edit)
                            } else {
                                if (requireView().findViewById<ConstraintLayout>(R.id.validatePassword) != null) {
                                    requireView().findViewById<ConstraintLayout>(R.id.validatePassword)
                                        .visibility = View.GONE
                                }
                                if (requireView().findViewById<TextView>(R.id.forgotPassword) != null) {
                                    requireView().findViewById<TextView>(R.id.forgotPassword).visibility =
                                        View.GONE
                                }
                                if (requireView().findViewById<TextView>(R.id.unblockUser) != null) {
                                    requireView().findViewById<TextView>(R.id.unblockUser).visibility =
                                        View.GONE
                                }
                                if (requireView().findViewById<Button>(R.id.buttonValidate) != null) {
                                    requireView().findViewById<Button>(R.id.buttonValidate)
                                        .setVisibility(View.VISIBLE)
                                }
                                if (requireView().findViewById<LinearLayout>(R.id.containerLoginButton) != null) {
                                    requireView()
                                        .findViewById<LinearLayout>(R.id.containerLoginButton).visibility =
                                        View.GONE
                                }
                            }
                        }
                    }
                    )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hides the keyboard, clears the password error and stores the question list in the companion
     * property. This method performs no navigation.
     */
    override fun onPasswordValidated(validatePasswordResponse: ValidatePasswordResponse) {
        try {
            (context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager)?.hideSoftInputFromWindow(
                activity?.currentFocus?.windowToken,
                0
            )
            if (view?.findViewById<TextInputLayout>(R.id.editTextPassword) != null) {
                requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                    .setErrorEnabled(false)
            }
            qaList = validatePasswordResponse.qaList
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Watches one field, identified by the id of the view it was built with. A single edit to the
     * member or client id calls resetLoginViews twice, once before and once during the change.
     * Password edits never reset the form.
     */
    inner class FieldWatcher(val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            when (view.getId()) {
                R.id.editMemberId, R.id.editClientId -> resetLoginViews()
            }
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            when (view.getId()) {
                R.id.editMemberId, R.id.editClientId -> {
                    resetLoginViews()
                }
            }
        }

        /**
         * For the id fields, the error is cleared only once the field is non-empty. For the
         * password, the login button is enabled with the enabled colour when the text is
         * non-empty, and disabled with the disabled colour when it is empty. Deleting the last
         * character therefore disables login.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.getId()) {
                R.id.editMemberId -> if (requireView().findViewById<EditText>(R.id.editMemberId)
                        ?.getText().toString().length > 0
                ) {
                    val editTextMemberId =
                        requireView().findViewById<TextInputLayout>(R.id.editTextMemberId)
                    editTextMemberId?.isErrorEnabled = false
                }
                R.id.editPassword -> if (editable.length > 0) {
                    val editTextPassword =
                        requireView().findViewById<TextInputLayout>(R.id.editTextPassword)
                    editTextPassword?.isErrorEnabled = false
                    val loginButton = requireView().findViewById<Button>(R.id.buttonLogin)
                    loginButton?.isEnabled = true
                    loginButton?.setTextColor(
                        ThemeUtils.getThemeColor(
                            context!!,
                            R.attr.loginButtonEnableText
                        )
                    )
                } else {
                    val loginButton = requireView().findViewById<Button>(R.id.buttonLogin)
                    loginButton?.isEnabled = false
                    loginButton?.setTextColor(
                        ThemeUtils.getThemeColor(
                            context!!,
                            R.attr.loginButtonDisableText
                        )
                    )
                }
                R.id.editClientId -> if (requireView().findViewById<AppCompatEditText>(R.id.editClientId)
                        ?.getText().toString().length > 0
                ) {
                    val editTextClientId =
                        requireView().findViewById<TextInputLayout>(R.id.editTextClientId)
                    editTextClientId?.isErrorEnabled = false
                }
            }
        }

    }

    companion object {
        /**
         * Kept on the companion, so it outlives any single fragment instance and can be read as
         * LoginFragment.qaList elsewhere. The private setter limits writes to this class, where
         * only onPasswordValidated sets it.
         */
        var qaList: List<QAList>? = null
            private set
    }
}
