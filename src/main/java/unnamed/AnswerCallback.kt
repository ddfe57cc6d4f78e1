/*
 * Callbacks for an answer check: validated or rejected responses, an error text, or a titled
 * message.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerResponse

interface AnswerCallback {
    fun onAnswerValidated(answerResponse: ValidateAnswerResponse)
    fun onAnswerError(message: String)
    fun onAnswerMessage(title: String, message: String)
    fun onAnswerRejected(answerResponse: ValidateAnswerResponse)
}
