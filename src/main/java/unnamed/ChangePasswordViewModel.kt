package unnamed

import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse

/**
 * Sends the login and transaction password change (POST auth/changepassword) with the session
 * token.
 */
class ChangePasswordViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ChangePasswordView>(dataManager, schedulerProvider) {

    /**
     * Set when the screen is the forced change after a password reset. The PIN login deleted the
     * fingerprint key of the old password then, so the new password gets its key on success.
     */
    private var passwordReset = false

    fun onPasswordReset() {
        passwordReset = true
    }

    fun changePassword(changePassword: ChangePassword) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.changePassword(dataManager.getAccessToken(), changePassword)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    if (passwordReset) {
                        view?.showMessage(changePassword.newPassword)
                    }
                    view?.onPasswordChanged(
                        response.code,
                        response.description,
                        response.result ?: ChangePasswordResponse()
                    )
                }, { error ->
                    setLoading(false)
                    val errorResponse = ErrorParser(error).getErrorResponse()
                    view?.showError(errorResponse?.description ?: ErrorParser(error).getErrorMessage())
                })
        )
    }
}
