/*
 * Lists questions with checkboxes so the user can pick five of them during login. The caller
 * shares the selected array, which is indexed by position; the holder's change listener writes
 * each checkbox state into it. The click handler then updates selectedCount, adds or removes the
 * question in TwentyQuestionFragment's question list, and recolours the text. It also enables the
 * host's Next button only once five questions are picked, which requires the context to be a
 * LoginActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.auth.QAListQuestion
import com.solnonex.xts.view.login.LoginActivity

class QuestionAdapter(
    var questions: List<QAListQuestion>,
    private val context: Context,
    private val selected: BooleanArray
) :
    RecyclerView.Adapter<QuestionAdapter.ViewHolder>() {
    /**
     * Starts at 1, so it is always one more than the number of picks. It reaches 6 after five
     * picks, which enables Next, and at 6 any further pick is refused.
     */
    private var selectedCount : Int = 1

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionText: TextView = view.findViewById<View>(R.id.txtQuestion) as TextView
        val checkBox: CheckBox = view.findViewById<View>(R.id.checkboxQuestion) as CheckBox
        init {
            // Runs when a click toggles the box, before the click listener set in
            // onBindViewHolder, so that listener sees the new state in selected.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                selected[adapterPosition] = isChecked
            }
        }

    }

    override fun getItemId(position: Int): Long {
        return questions[position].questionId.toLong()
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Numbers the questions from 1, so position 0 shows as "1 : " followed by the question
            // text.
            holder.questionText.text = "${position+1} : ${questions[position].questionText}"
            // Setting isChecked here also fires the holder's change listener, which writes the
            // same value back into selected.
            holder.checkBox.isChecked = selected[position]

            if(selected[position])
            {
                holder.questionText.setTextColor(ThemeUtils.getThemeColor(context, R.attr.customToastTextColor))
            }
            else{
                holder.questionText.setTextColor(ThemeUtils.getThemeColor(context, R.attr.checkboxTextColor))
            }
            // The click listener is replaced on each bind, so it uses the position of the current
            // binding.
            holder.checkBox.setOnClickListener {
                // Accepts a new pick while fewer than five are held. The toast shows the count
                // before it is incremented, so the first pick reports 1 and the fifth reports 5.
                if(selectedCount<=5 && selected[position]) {
                    val strSelQues = String.format(context.resources.getString(R.string.selectedQuestions), selectedCount)

                    CustomToast.showToast(strSelQues, context)
                    TwentyQuestionFragment.getQuestionList().add(
                        QAListQuestion(questions[position].questionId, questions[position].questionText)
                    )
                    selectedCount += 1
                    holder.questionText.setTextColor(ThemeUtils.getThemeColor(context, R.attr.customToastTextColor))
                }
                else
                {
                    holder.questionText.setTextColor(ThemeUtils.getThemeColor(context, R.attr.checkboxTextColor))
                    // A box just checked while five are already held is unchecked again. The
                    // change listener then resets selected to false, and the count and list stay
                    // as they were.
                    if (selected[position]) {
                        holder.checkBox.isChecked = !selected[position]
                    } else {
                        holder.checkBox.isChecked = selected[position]
                        // Unchecking lowers the count and removes a newly built QAListQuestion, so
                        // the removal depends on QAListQuestion equality matching on id and text.
                        selectedCount -= 1
                        TwentyQuestionFragment.getQuestionList().remove(
                            QAListQuestion(questions[position].questionId, questions[position].questionText)
                        )
                        AppLogger.instance.logMessage("" + TwentyQuestionFragment.getQuestionList().size)
                    }
                }
                // Next stays visible but disabled while the count is 5 or less, meaning four picks
                // or fewer, and becomes enabled at 6.
                if (selectedCount <= 5) {
                    (context as LoginActivity).findViewById<Button>(R.id.btnNext).visibility =
                        View.VISIBLE

                    (context as Activity).findViewById<Button>(R.id.btnNext).isEnabled = false
                    (context as Activity).findViewById<Button>(R.id.btnNext)
                        .setTextColor(
                            ThemeUtils.getThemeColor(
                                context,
                                R.attr.loginButtonDisableText
                            )
                        )

                } else {
                    (context as LoginActivity).findViewById<Button>(R.id.btnNext).visibility =
                        View.VISIBLE
                        (context as Activity).findViewById<Button>(R.id.btnNext).isEnabled = true
                    (context as Activity).findViewById<Button>(R.id.btnNext)
                        .setTextColor(
                            ThemeUtils.getThemeColor(
                                context,
                                R.attr.loginButtonEnableText
                            )
                        )
                }

            }

        }
        catch (ex : Exception)
        {
            // Any exception during binding is printed and not rethrown.
            ex.printStackTrace()
        }
}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_20_question, parent, false)
        return ViewHolder(view)
    }
}
