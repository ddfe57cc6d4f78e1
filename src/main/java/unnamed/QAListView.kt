/*
 * Callback for a question list load, reporting either an error message or the questions.
 */
package unnamed

import com.solnonex.xts.data.models.auth.QAListQuestion

interface QAListView {
    fun onError(message: String)
    fun onQuestionsLoaded(result: List<QAListQuestion>)
}
