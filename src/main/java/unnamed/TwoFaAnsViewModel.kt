/*
 * Runs the answer check on the io scheduler, handles the result on the ui scheduler, and tells the
 * login fragment the outcome.
 */
package unnamed

import com.solnonex.xts.data.models.auth.QAListAnswers
import com.solnonex.xts.data.models.auth.ValidateMemberAnswer

/**
 * The two-factor step of the password login: sends the answers to the questions the password
 * check asked (POST auth/validateanswer).
 */
class TwoFaAnsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<LoginCredentialsFragment>(dataManager, schedulerProvider) {

    fun validateAnswer(userID: String, answers: List<QAListAnswers>) {
        // Both callbacks switch loading off, so the indicator clears whether the check passes or
        // fails.
        setLoading(true)
        compositeDisposable.add(
            dataManager.validateAnswer(ValidateMemberAnswer(userID, answers, "MobileAndroid"))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    view?.onAnswersValidated()
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).getErrorResponse()
                    // Shows the parsed error's description, or the parser's general message when
                    // no error response could be read.
                    view?.showError(errorResponse?.description ?: ErrorParser(error).getErrorMessage())
                })
        )
    }
}
