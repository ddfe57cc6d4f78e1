/*
 * Shows the two-factor security questions, lets the user answer each one, and submits the answers.
 * On view creation the fragment gets its TwoFactorPresenter through the injected factory, hands
 * itself to it and asks for the questions. onQuestionsLoaded then builds one label, one answer
 * field and one divider per question. Tapping submit, or the keyboard's done action in any field,
 * checks that every field is filled, collects the answers keyed by question index and passes them
 * to the presenter. onAnswersLoaded shows a confirmation dialog that restarts MainActivity in a
 * fresh task, while onError shows the message in a dialog.
 */
package unnamed

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.Answers
import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class TwoFaAnswersFragment : BaseFragment<ChangeTwoFaAnsBinding, TwoFactorPresenter>(), TwoFactorCallback, View.OnClickListener {

    companion object {
    }

    /**
     * createViewModel assigns this field, and onViewCreated calls createViewModel before any other
     * use of it.
     */
    lateinit var changeTwoFaAnsViewModel: TwoFactorPresenter
    /**
     * tvQuestions and etAnswer are filled in step in onQuestionsLoaded, so position i in each list
     * belongs to the same question.
     */
    lateinit var tvQuestions: ArrayList<TextView>
    lateinit var etAnswer: ArrayList<EditText>
    /**
     * This stays null until onQuestionsLoaded allocates it, and validateAnswers rebuilds it on
     * every submit attempt.
     */
    var answers: ArrayList<Answers>? = null
    /**
     * createViewModel uses this factory to obtain the TwoFactorPresenter.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * This TwoFactorCallback hook shows the failure message in a one-button dialog titled with the
     * generic error string.
     */
    override fun onError(message: String) {
        DialogHelper.showSimpleDialog(
            context!!,
            resources.getString(R.string.wentWrong),
            message,
            "OK"
        )
    }


    /**
     * Rebuilds answers from the fields in display order, pairing each field's id (its question
     * index) with its text. It stops at the first empty field, shows a toast and returns false, so
     * answers keeps only the fields before it. For example, with three fields and a blank second
     * one, answers holds one entry. With zero fields it returns true and leaves an empty list.
     */
    private fun validateAnswers(): Boolean {
        answers?.clear()
        for (editText in etAnswer) {
            if (editText.text.isEmpty()) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.please_enter_remaining_answer),
                    Toast.LENGTH_LONG
                ).show()
                return false
            }
            else
                answers?.add(
                    Answers(
                        editText.id,
                        editText.text.toString()
                    )
                )
        }
        return true
    }

    override fun onClick(view: View?) {
        // Only the submit button is handled. answers is non-null here because etAnswer and answers
        // are allocated together in onQuestionsLoaded.
        when (view?.id) {
            R.id.btnSubmitTwoFaAnswer -> {
                if (validateAnswers()) {
                    changeTwoFaAnsViewModel.submitAnswers(answers!!)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be created and given this fragment before fetchQuestions, since that
        // call reads the field createViewModel assigns.
        createViewModel().setView(this)
        try {
            changeTwoFaAnsViewModel.fetchQuestions()
            // Clicks are forwarded to this fragment's onClick with the button itself as the view,
            // so the id check there matches.
            requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    this@TwoFaAnswersFragment.onClick(requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer))
                }
            })


            var block2 = requireView().findViewById<ConstraintLayout>(R.id.block_2)
            // The rounded background is applied only in night mode; otherwise the layout's own
            // background stays.
            if (changeTwoFaAnsViewModel.dataManager.isNightModeEnabled())
            block2.background = ContextCompat.getDrawable(context!!, R.drawable.rounded_rect_change_pass_bg)
        }
         catch (e: Exception) {
        // Failures during setup are only logged, and the fragment stays open in whatever state
        // setup reached.
        e.printStackTrace()
         }

    }

    /**
     * ViewModelProviders returns the fragment-scoped presenter, creating it with the injected
     * factory on first use. The result is both stored in the field and returned.
     */
    override fun createViewModel(): TwoFactorPresenter {
        changeTwoFaAnsViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(TwoFactorPresenter::class.java)
        return changeTwoFaAnsViewModel
    }

    override fun getBindingVariable(): Int {
        return 12
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_change_two_fa_ans
    }

    /**
     * Enables the submit button and sets its text colour. Then, for each question, it appends a
     * styled label, a single-line answer field and a divider to layoutUpdateTwoFa, in that order.
     */
    override fun onQuestionsLoaded(response: User2FAQuestionsResponse) {
        try {
            (requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer)).isEnabled = true

            (requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer)).setTextColor(
                    ThemeUtils.getThemeColor(context!!,R.attr.loginButtonEnableText))
            // All three lists are replaced, so any answers collected earlier are dropped. The
            // layout is not cleared, so a repeated call appends a second full set of views after
            // the first.
            tvQuestions = ArrayList(response.qaList.size)
            etAnswer = ArrayList(response.qaList.size)
            answers = ArrayList(response.qaList.size)
            // index always equals the current list size, so add(index, …) appends.
            var index = 0
            for (text in response.qaList) {

                val questions = TextView(context)
                TextViewCompat.setTextAppearance(
                    questions,
                    R.style.TextViewTwoFAAnswerStyle
                )

                val qLayouts = LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                qLayouts.setMargins(
                    resources.getDimensionPixelSize(R.dimen._25sdp),
                    resources.getDimensionPixelSize(R.dimen._5sdp),
                    resources.getDimensionPixelSize(R.dimen._25sdp),
                    0
                )
                questions.layoutParams = qLayouts
                // The label and the answer field both take qIndex as their id, and validateAnswers
                // reads the field id as the question index sent with each answer.
                questions.id = text.qIndex
                questions.text = text.question
                questions.setTextColor(
                    ThemeUtils.getThemeColor(context!!,R.attr.loginTextViewTextColor))
                val answerTV =
                    EditText(context)
                answerTV.setTextAppearance(context, R.style.EditTextTwoFAAnswerStyle)
                answerTV.isSingleLine = true

                val aLayouts = LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                aLayouts.setMargins(
                    resources.getDimensionPixelSize(R.dimen._25sdp)
                    ,
                    0,
                    resources.getDimensionPixelSize(R.dimen._25sdp),
                    0
                )

                // Input is capped at 20 characters and also passes through SymbolInputFilter.
                answerTV.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(20),
                    SymbolInputFilter
                )
                answerTV.layoutParams = aLayouts
                answerTV.id = text.qIndex
                answerTV.setTextColor(
                    ThemeUtils.getThemeColor(context!!,R.attr.loginEditTextTextColor))
                // The keyboard's done action runs the same submit path as tapping the button.
                // Returning false lets the editor's default done handling still run.
                answerTV.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        v: TextView?,
                        actionId: Int,
                        event: KeyEvent?
                    ): Boolean {
                        when (actionId) {
                            EditorInfo.IME_ACTION_DONE -> {
                                requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer).performClick()
                            }
                        }
                        return false
                    }
                })
                answerTV.addTextChangedListener(SpaceClearingWatcher(answerTV))

                val view = View(context)
                val vLayouts = LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                vLayouts.setMargins(
                    0,
                    resources.getDimensionPixelSize(R.dimen._3sdp),
                    0,
                    resources.getDimensionPixelSize(R.dimen._3sdp)
                )
                // The height is set to 1 pixel after construction, overriding MATCH_PARENT, so
                // this view draws as a thin line with 3sdp above and below.
                vLayouts.height = 1
                view.layoutParams = vLayouts
                view.setBackgroundColor(ThemeUtils.getThemeColor(context!!,R.attr.change2FAViewColor))
                (requireView().findViewById<LinearLayout>(R.id.layoutUpdateTwoFa)).addView(questions)
                (requireView().findViewById<LinearLayout>(R.id.layoutUpdateTwoFa)).addView(answerTV)

                tvQuestions.add(index, questions)
                etAnswer.add(index, answerTV)

                (requireView().findViewById<LinearLayout>(R.id.layoutUpdateTwoFa)).addView(view)

                index++
            }
        }
         catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Empties the field when its only content is a single space.
    class SpaceClearingWatcher(private val editText: EditText) :
        TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // setText("") fires afterTextChanged again, but the text is then empty, so the check
            // fails and no loop follows.
            if (editText.text.toString() == " " && editText.text.toString().length == 1) {
                editText.setText("")
            }
        }


    }


    override fun onAnswersLoaded(response: User2FAAnswersResponse) {
        try {
        DialogHelper.showCustomTitleDialog(
            context!!, 0, resources.getString(R.string.app_name),
            resources.getString(R.string.two_fa_answers_update_successfully),
            resources.getString(R.string.btnOk),
            false,

            object : DialogHelper.DialogCallback {
                override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                    // Any dialog result, not only OK, leads here. NEW_TASK with CLEAR_TASK clears
                    // the existing task before MainActivity starts, so back navigation cannot
                    // return to this screen.
                    val mainIntent = Intent(context, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(mainIntent)
                }
            }

        )

    }
         catch (e: Exception) {
        // A failure to show the dialog is only logged, so the user stays on this screen.
        e.printStackTrace()
         }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
