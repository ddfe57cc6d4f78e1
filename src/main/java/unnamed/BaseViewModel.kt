/*
 * Base class for screen view models, typed by the view or navigator interface N that the screen
 * attaches. It holds the data manager, the scheduler provider, an observable loading flag and the
 * attached view. Subclasses add each Rx subscription to compositeDisposable, doing the work on the
 * io scheduler and delivering results on the ui scheduler. onCleared disposes all of those
 * subscriptions together. It also offers helpers for checking the login state, storing a
 * timestamped notification and comparing dates.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The JVM getter is renamed so that it does not clash with the explicit getDataManager() declared
 * below.
 */
abstract class BaseViewModel<N>(
    @get:JvmName("dataManagerValue") val dataManager: DataManager,
    val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * The screens reach the data manager as dataManager, getDataManager() and AppManager().
     */
    fun getDataManager(): DataManager = dataManager

    fun AppManager(): DataManager = dataManager

    val loading = ObservableBoolean(false)

    /**
     * The setter is renamed so that it does not clash on the JVM with the explicit setView(N?)
     * method.
     */
    @set:JvmName("assignView")
    var view: N? = null

    /**
     * The screens hand themselves over as setView, setNavigator or attachView; all three set view.
     */
    fun setView(view: N?) {
        this.view = view
    }

    fun setNavigator(navigator: N?) {
        view = navigator
    }

    fun attachView(view: N?) {
        this.view = view
    }

    var compositeDisposable = CompositeDisposable()

    fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    /**
     * Once a CompositeDisposable has been disposed, it disposes anything added to it straight
     * away. A fresh instance is therefore needed before new subscriptions can run.
     */
    fun resetCompositeDisposable(){
        compositeDisposable = CompositeDisposable()
    }

    fun isUserLoggedIn(): Boolean {
        // Any user type other than the guest code counts as logged in.
        return dataManager.getUserType() != MarketDataService.UserType.USER_TYPE_GUEST.code
    }

    @SuppressLint("SimpleDateFormat")
    fun insertNotification(title: String, body: String, type: String){
        // The timestamp uses the device's default locale and time zone, with an abbreviated month
        // and 24-hour time.
        val strTime = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())
        val userName: String? = dataManager.getUserName()
        val notification = NotificationEntity(0, type , title , strTime, body, userName, 0)

        compositeDisposable.add(dataManager.saveNotification(notification)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Both branches clear the loading flag even though this method never sets it.
                setLoading(false)
                AppLogger.instance.log("Push Notification inserted in to DB = ")
            }) {
                setLoading(false)
                ErrorParser(it).getErrorMessage()
                AppLogger.instance.log("error = $it")
            })
    }

    override fun onCleared() {
        // Disposing here stops pending callbacks from reaching a view after the view model has
        // been cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun isYesterday(yesterdayDate:String):Boolean{
        val calendar = Calendar.getInstance()
        val currentDate: Date = calendar.getTime()
        val currentSimpleDateFormat = SimpleDateFormat("MMM dd yyyy")
        val currentDateString = currentSimpleDateFormat.format(currentDate)
        // Formatting the current date and then parsing it back drops the time of day, which leaves
        // midnight of today.
        val todaydate = currentSimpleDateFormat.parse(currentDateString)
        // The argument must match the "MMM dd yyyy" pattern, or parse throws a ParseException to
        // the caller.
        val yesterday = SimpleDateFormat("MMM dd yyyy").parse(yesterdayDate)
        return DateFormatter.instance.datesDiffer(todaydate,yesterday)
    }
}
