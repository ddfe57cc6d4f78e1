/*
 * Builds an answer form from the questions in LoginFragment.qaList when the view is created. When
 * the validate button is tapped, it collects the trimmed answers with their question indexes and
 * hands them, with the user ID, to TwoFaAnsViewModel.validateAnswer. The validate button stays
 * disabled while that request is out. onAnswersValidated moves on to the next screen, and
 * showError turns the button back on and shows the message.
 */
package unnamed

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.QAListAnswers
import javax.inject.Inject

/**
 * Login step after the password when the server asks for two-factor answers: one field per
 * question of LoginFragment.qaList. Once the answers are accepted the PIN for this device is set
 * (AltLoginFragment), with the member ID, user ID and password this screen was opened with.
 */
class LoginCredentialsFragment : BaseFragment<FragmentTwofaQuesBinding, TwoFaAnsViewModel>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var twoFaAnsViewModel: TwoFaAnsViewModel
    private var memberId = ""
    private var clientId = ""
    private var password = ""
    /** Answer fields in question order, keyed by the question index. */
    private val answerFields = LinkedHashMap<Int, EditText>()

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_twofa_ques

    override fun createViewModel(): TwoFaAnsViewModel {
        // Also keeps the view model in a field for submitAnswers; onViewCreated calls this again,
        // and for the same fragment the provider returns the same instance.
        twoFaAnsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TwoFaAnsViewModel::class.java)
        return twoFaAnsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
        ToolbarHelper.setTitle(resources.getString(R.string.titleAnswerQuestions), activity)
        // A missing key reads as an empty string; without arguments all three stay empty.
        arguments?.let {
            memberId = it.getString("MemberId", "")
            clientId = it.getString("ClientID", "")
            password = it.getString("PASSWORD", "")
        }

        val layout = view.findViewById<LinearLayout>(R.id.layoutTwoFaQuestions)
        // Cleared first because onViewCreated runs again when the view is recreated, and fields of
        // the old view would otherwise still be submitted.
        answerFields.clear()
        // A null list builds no fields, and a tap then sends an empty answer list.
        for (question in LoginFragment.qaList ?: emptyList()) {
            val label = TextView(context)
            label.text = question.question
            label.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.loginTextViewTextColor))
            val answer = EditText(context)
            answer.isSingleLine = true
            answer.filters = arrayOf(InputFilter.LengthFilter(20), SymbolInputFilter)
            answer.transformationMethod = PasswordTransformation()
            answer.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.loginEditTextTextColor))
            layout.addView(label)
            layout.addView(answer)
            // A repeated qIndex replaces the earlier field in the map, so only the last such field
            // is sent though both are shown.
            answerFields[question.qIndex] = answer
        }
        view.findViewById<Button>(R.id.btnValidateAnswers).setOnClickListener { submitAnswers() }
    }

    private fun submitAnswers() {
        val answers = ArrayList<QAListAnswers>()
        // Stops at the first blank answer in question order: with three questions and the second
        // blank, the toast shows, that field takes focus and nothing is sent.
        for ((qIndex, field) in answerFields) {
            val answer = field.text.toString().trim()
            if (answer.isEmpty()) {
                Toast.makeText(context, resources.getString(R.string.please_enter_remaining_answer), Toast.LENGTH_LONG).show()
                field.requestFocus()
                return
            }
            answers.add(QAListAnswers(qIndex, answer))
        }
        // Disabled so a second tap cannot send the answers again; showError enables it again.
        view?.findViewById<Button>(R.id.btnValidateAnswers)?.isEnabled = false
        twoFaAnsViewModel.validateAnswer(clientId, answers)
    }

    /**
     * Answers accepted: the set-PIN screen takes the same bundle the PIN screens get.
     */
    fun onAnswersValidated() {
        val target: Fragment = AltLoginFragment()
        val bundle = Bundle()
        bundle.putString("MemberId", memberId)
        bundle.putString("ClientID", clientId)
        bundle.putString("PASSWORD", password)
        target.arguments = bundle
        replaceFragment(R.id.containerLogin, target, AltLoginFragment::class.java.name, true)
    }

    fun showError(message: String) {
        view?.findViewById<Button>(R.id.btnValidateAnswers)?.isEnabled = true
        DialogHelper.showSimpleDialog(requireContext(), resources.getString(R.string.wentWrong), message, resources.getString(R.string.btnOk))
    }
}
