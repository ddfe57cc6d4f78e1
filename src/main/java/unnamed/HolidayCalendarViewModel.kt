package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

/**
 * The exchange holiday calendar: the holidays kept on the device, refreshed from the server
 * (GET common/holiday) and stored again.
 */
class HolidayCalendarViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider) {

    /**
     * The holidays shown; the calendar's binding hands them to the list.
     */
    val itemList: ObservableList<HolidayEntity> = ObservableArrayList()

    fun loadHolidays() {
        compositeDisposable.add(
            dataManager.observeHolidays()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ setHolidays(it) }, { it.printStackTrace() })
        )
    }

    /**
     * The server's list replaces the one on screen and is stored for later.
     */
    fun fetchHolidays() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getHolidays("MobileAndroid")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    val holidays = response.result?.holidayList ?: return@subscribe
                    setHolidays(holidays)
                    compositeDisposable.add(
                        dataManager.saveHolidays(holidays)
                            .subscribeOn(schedulerProvider.io())
                            .subscribe({}, { it.printStackTrace() })
                    )
                }, { throwable ->
                    setLoading(false)
                    throwable.printStackTrace()
                })
        )
    }

    private fun setHolidays(holidays: List<HolidayEntity>) {
        itemList.clear()
        itemList.addAll(holidays)
    }
}
