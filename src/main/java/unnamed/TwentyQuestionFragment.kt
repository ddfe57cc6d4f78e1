/*
 * Shows a list of questions fetched through a view model, tracks their selection in a boolean
 * array, and opens NextLoginFragment from the activity's Next button. onViewCreated builds the
 * view model, registers the fragment through setView, reads the member and client ids from the
 * arguments and requests the questions. onQuestionsLoaded and onError are the QAListView callbacks
 * that fill the list or show a snackbar. The ids read at start are the ones passed on to the next
 * screen.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.QAListQuestion
import java.util.Arrays
import javax.inject.Inject

class TwentyQuestionFragment : BaseFragment<TwentyQuestionBinding, QuestionsViewModel>(), QAListView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var twentyQueViewModel: QuestionsViewModel
    /**
     * Holds 20 fixed slots. It is reset in place with Arrays.fill rather than reassigned, so the
     * same array object stays the one handed to each QuestionAdapter.
     */
    var selectedFlags: BooleanArray = BooleanArray(20)

    private var questions: List<QAListQuestion> = ArrayList()
    private var memberId: String? = null
    private var clientId: String? = null

    override fun onResume() {
        super.onResume()
        // Rebinds the cached list when the fragment resumes, which also clears every selection.
        if (questions.isNotEmpty()) {
            onQuestionsLoaded(questions)
        }
    }

    override fun onQuestionsLoaded(qAListQuestion: List<QAListQuestion>) {
        try {
            this.questions = qAListQuestion
            // Empties the companion list, which is shared by all instances and outlives this
            // fragment.
            questionList.clear()
            Arrays.fill(selectedFlags, false)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewListQuestions).apply {
                // set a LinearLayoutManager
                val linearLayoutManager = LinearLayoutManager(this@TwentyQuestionFragment.context)
                layoutManager = linearLayoutManager
                // The same RecyclerView is rebound on every load, so this check keeps dividers
                // from stacking up.
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(this.context, linearLayoutManager.orientation))
                }
                // set the adapter with recyclerView
                val adapter = QuestionAdapter(qAListQuestion, requireContext(), selectedFlags)

                this.adapter = adapter
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun openNextScreen() {
        try {
            val fragment = NextLoginFragment()
            val bundle = Bundle()
            bundle.putString("MemberId", memberId)
            bundle.putString("ClientID", clientId)
            fragment.arguments = bundle
            // If the fragment is detached, activity is null and no transaction is made. Adding to
            // the back stack lets Back return to this list.
            val fragmentTransaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
            fragmentTransaction?.replace(R.id.containerLogin, fragment)
            fragmentTransaction?.addToBackStack(null)
            fragmentTransaction?.commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onError(message: String) {
        // Does nothing once the view is gone, so errors that arrive after the view is destroyed
        // are dropped.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutTwentyQueScreen)?.let {
            SnackbarHelper.show(requireContext(), it, message)
        }
    }

    override fun createViewModel(): QuestionsViewModel {
        // mViewModelFactory must be injected before this runs, since it is lateinit.
        twentyQueViewModel = ViewModelProviders.of(this, mViewModelFactory).get(QuestionsViewModel::class.java)
        return twentyQueViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // Registers the fragment as the view before fetchQuestions is called below.
        createViewModel().setView(this)
        try {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            val title = resources.getString(R.string.titleSelect5FAQuestions)
            ToolbarHelper.setTitle(title, activity)
            Arrays.fill(selectedFlags, false)
            val bundle = this.arguments
            if (bundle != null) {
                // An arguments bundle without these keys yields empty strings rather than null.
                memberId = bundle.getString("MemberId", "")
                clientId = bundle.getString("ClientID", "")
            }
            twentyQueViewModel.fetchQuestions(memberId!!, "MobileAndroid", clientId!!)

            activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.VISIBLE
            // The Next button starts disabled and drawn with the theme's disabled text color.
            activity?.findViewById<Button>(R.id.btnNext)?.isEnabled = false
            activity?.findViewById<Button>(R.id.btnNext)?.setTextColor(
                    ThemeUtils.getThemeColor(
                            requireContext(), R.attr.loginButtonDisableText))
            // The button belongs to the activity, so each new view replaces its click listener.
            activity?.findViewById<Button>(R.id.btnNext)?.setOnClickListener {
                openNextScreen()
            }
        } catch (ge: Exception) {
            ge.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var questionList: ArrayList<QAListQuestion> = ArrayList()
        fun getQuestionList(): ArrayList<QAListQuestion> {
            return questionList
        }
    }

    override fun getBindingVariable(): Int {
      return 106
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_twenty_question
    }
}
