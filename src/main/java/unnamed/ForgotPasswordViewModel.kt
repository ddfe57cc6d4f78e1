package unnamed

import android.app.DatePickerDialog
import android.content.Context
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.ForgotPassword
import com.solnonex.xts.data.models.auth.ForgotPasswordMember
import com.solnonex.xts.data.models.auth.ForgotPasswordResponse
import io.reactivex.Observable
import java.util.Calendar

/**
 * Sends the forgot-password, forgot-PIN and unblock-user requests, which prove the user by date of
 * birth and PAN, and opens the date picker for the date of birth.
 */
class ForgotPasswordViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ForgotPasswordView>(dataManager, schedulerProvider) {

    /** POST /auth/forgotpassword. */
    fun forgotPassword(forgotPassword: ForgotPassword) {
        send(dataManager.forgotPassword(toMember(forgotPassword)))
    }

    /** POST /auth/forgotpin. */
    fun forgotPin(forgotPassword: ForgotPassword) {
        send(dataManager.resetPassword(toMember(forgotPassword)))
    }

    /** POST /auth/unblockuser. */
    fun unblockUser(forgotPassword: ForgotPassword) {
        send(dataManager.verifyForgotPassword(toMember(forgotPassword)))
    }

    /**
     * Shows a date picker on today's date; the picked date goes to the view's onDateSet.
     */
    fun openDatePicker(context: Context) {
        val today = Calendar.getInstance()
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth -> view?.onDateSet(dayOfMonth.toString(), month, year) },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** The request body is the screen's form without the member ID. */
    private fun toMember(forgotPassword: ForgotPassword) = ForgotPasswordMember(
        forgotPassword.userID,
        forgotPassword.dateOfBirth,
        forgotPassword.pan,
        forgotPassword.source,
        forgotPassword.type
    )

    private fun send(request: Observable<BaseResponse<ForgotPasswordResponse>>) {
        setLoading(true)
        compositeDisposable.add(
            request
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    view?.openRecoverPassword()
                }, { error ->
                    setLoading(false)
                    // The server's description when the error body parses, else a generic message.
                    val errorResponse = ErrorParser(error).getErrorResponse()
                    view?.showMessage(errorResponse?.description ?: ErrorParser(error).getErrorMessage())
                })
        )
    }
}
