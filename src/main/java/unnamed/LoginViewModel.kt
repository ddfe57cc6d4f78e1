/*
 * Runs the first two login steps, the user-id check and then the password check, through
 * DataManager and reports each outcome to the attached LoginView. Both calls set loading on, do
 * their network work on the io scheduler and deliver on the ui scheduler, turning loading off in
 * both the success and the error path. Errors become text through ErrorParser. Each subscription
 * is added to compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateMemberPassword
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.solnonex.xts.data.models.auth.ValidatePassword
import com.solnonex.xts.data.models.auth.ValidateUser
import io.reactivex.functions.Consumer

class LoginViewModel(dataManager: DataManager,
                     schedulerProvider: SchedulerProvider) : BaseViewModel<LoginView>(dataManager, schedulerProvider) {

    /**
     * Only userID and source of the request are sent, wrapped in a ValidateMemberUser.
     */
    fun validateUser(validateUser: ValidateUser) {
        setLoading(true)
        compositeDisposable.add(dataManager.validateUser(ValidateMemberUser(validateUser.userID, validateUser.source))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    view?.showImageValidation(response.result!!)
                    AppLogger.log("ValidateUserResponse : " + response.result)
                },
                        Consumer { error ->
                            setLoading(false)
                            var message = error.message.toString()
                            // A raw "HTTP 404 Not Found" message is shown as "Invalid Credential".
                            // Any other error shows the server's description when ErrorParser can
                            // read an error response, and ErrorParser's plain message otherwise.
                            when (message) {
                                "HTTP 404 Not Found" -> view?.showErrorMessage("Invalid Credential")
                                else -> {
                                    val errorResponse = ErrorParser(error).getErrorResponse()
                                    if (errorResponse != null) {
                                        message = errorResponse.description
                                        view?.showErrorMessage(message)
                                        AppLogger.logMessage("Error" + errorResponse.description)
                                    } else {
                                        message = ErrorParser(error).getErrorMessage()
                                        view?.showErrorMessage(message)

                                    }
                                }
                            }
                        })
        )
    }

    fun validatePassword(validatePassword: ValidatePassword, actualPassword: String) {
        setLoading(true)
        // The constructor arguments go in this order: deviceType, imageIndex, password, userID,
        // source.
        val password = ValidateMemberPassword(validatePassword.deviceType, validatePassword.imageIndex, validatePassword.password, validatePassword.userID, validatePassword.source)
        compositeDisposable.add(dataManager.validatePassword(password)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    // A response without a result ends here with no view callback, though loading
                    // has already been turned off.
                    response.result?.let {
                        // The user id is stored before the view is told, so whichever screen opens
                        // next can read it.
                        dataManager.setUserId(validatePassword.userID)
                        view?.onPasswordValidated(it)
                        // onPasswordValidated always runs first. Type 2 then opens the two-factor
                        // screen; type 1 and any other value, e.g. 0, go to
                        // navigateWithCredentials.
                        when (it.authenticationType) {
                            2 -> view?.openLoginCredentialsScreen()
                            1 -> view?.navigateWithCredentials()
                            else -> {
                                view?.navigateWithCredentials()
                            }
                        }
                    }
                },
                        Consumer { error ->
                            setLoading(false)
                            val message: String
                            // There is no 404 special case here. A parsed error passes its code
                            // along with its description through showErrorCode.
                            val errorResponse = ErrorParser(error).getErrorResponse()
                            if (errorResponse != null) {
                                message = errorResponse.description
                                view?.showErrorCode(message, errorResponse.code)
                            } else {
                                message = ErrorParser(error).getErrorMessage()
                                view?.showErrorMessage(message)
                            }
                        })
        )
    }
}
