/*
 * Builds the screen from TwentyQuestionFragment.getQuestionList(), adding a label and a one-line
 * answer field per question and keeping each field in answerFields under its question ID. The save
 * button's submitAnswers trims every answer in question order and stops at the first empty one.
 * Otherwise it sends all answers, with the client ID read from the "ClientID" argument, to
 * selectedQueViewModel.saveAnswers. onViewCreated must run first, since it creates that view
 * model, hands it this fragment and fills the fields that submission reads.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.QAListAnswers
import javax.inject.Inject

/**
 * First-login step after TwentyQuestionFragment: one answer field per picked question, saved with
 * SelectedQueViewModel. Once saved, the user logs in again with the new answers.
 */
class NextLoginFragment : BaseFragment<FragmentSelectedQuestionBinding, SelectedQueViewModel>() {

    /**
     * Must be injected before createViewModel runs, because ViewModelProviders reads it there to
     * build SelectedQueViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var selectedQueViewModel: SelectedQueViewModel
    /**
     * Stays empty when the fragment has no arguments or no "ClientID" entry, and is then sent as
     * is.
     */
    private var clientId = ""
    /** Answer fields in question order, keyed by the question's ID. */
    private val answerFields = LinkedHashMap<Int, EditText>()

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_selected_question

    override fun createViewModel(): SelectedQueViewModel {
        // ViewModelProviders returns the instance already held for this fragment when there is
        // one, so calling this again from onViewCreated reuses that view model and only reassigns
        // the field.
        selectedQueViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SelectedQueViewModel::class.java)
        return selectedQueViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any click, since submitAnswers uses the selectedQueViewModel that
        // createViewModel assigns.
        createViewModel().setView(this)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
        ToolbarHelper.setTitle(resources.getString(R.string.titleAnswerQuestions), activity)
        // Safe calls and the default keep clientId at "" when arguments or the key are missing.
        clientId = arguments?.getString("ClientID", "") ?: ""

        val layout = view.findViewById<LinearLayout>(R.id.layoutSelectedQuestions)
        // The map outlives the view, so a rebuilt view would otherwise keep stale fields from the
        // old layout.
        answerFields.clear()
        // With an empty question list no fields are added, and a save then sends an empty answer
        // list.
        for (question in TwentyQuestionFragment.getQuestionList()) {
            val label = TextView(context)
            label.text = question.questionText
            label.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.loginTextViewTextColor))
            val answer = EditText(context)
            answer.isSingleLine = true
            // The same limits as the change-2FA screen's answer fields.
            answer.filters = arrayOf(InputFilter.LengthFilter(20), SymbolInputFilter)
            answer.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.loginEditTextTextColor))
            layout.addView(label)
            layout.addView(answer)
            // A repeated question ID replaces the earlier field in the map while both fields stay
            // on screen, so only the later one is checked and sent.
            answerFields[question.questionId] = answer
        }
        view.findViewById<Button>(R.id.btnSaveAnswers).setOnClickListener { submitAnswers() }
    }

    private fun submitAnswers() {
        val answers = ArrayList<QAListAnswers>()
        for ((questionId, field) in answerFields) {
            // Trimming makes an answer of only spaces count as empty, and the trimmed text is what
            // gets saved.
            val answer = field.text.toString().trim()
            if (answer.isEmpty()) {
                Toast.makeText(context, resources.getString(R.string.please_enter_remaining_answer), Toast.LENGTH_LONG).show()
                field.requestFocus()
                // Returning here sends nothing, even for answers already collected, until every
                // field is filled.
                return
            }
            answers.add(QAListAnswers(questionId, answer))
        }
        selectedQueViewModel.saveAnswers(clientId, answers)
    }

    /**
     * Shows the server's message; closing it returns to the login screen at the root of the back
     * stack.
     */
    fun onAnswersSaved(message: String) {
        DialogHelper.showCustomTitleDialog(
            requireContext(), 0, resources.getString(R.string.success), message,
            resources.getString(R.string.btnOk), false,
            object : DialogHelper.DialogCallback {
                override fun onResult(result: DialogHelper.DialogResult, vararg data: Any?) {
                    // Runs for any dialog result. A null name with the inclusive flag pops every
                    // back-stack entry, and nothing happens once the fragment has left its
                    // activity.
                    activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            })
    }

    fun showError(message: String) {
        // If the view is gone or lacks this layout, the message is dropped without a snackbar.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSelectedQuestions)?.let {
            SnackbarHelper.show(requireContext(), it, message)
        }
    }
}
