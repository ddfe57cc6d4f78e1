/*
 * Builds the holiday calendar view model from a DataManager and SchedulerProvider, wraps it in a
 * ViewModelFactory, and creates a HolidayCalendarAdapter that starts with an empty list.
 */
package unnamed

import android.content.Context

class HolidayCalendarModule {

    fun createHolidayCalendarViewModel(
            dataManager: DataManager,
            schedulerProvider: SchedulerProvider
    ): HolidayCalendarViewModel {
        return HolidayCalendarViewModel(dataManager, schedulerProvider)
    }

    fun createHolidayCalendarFactory(holidayCalendarViewModel: HolidayCalendarViewModel): androidx.lifecycle.ViewModelProvider.Factory {
        return ViewModelFactory(holidayCalendarViewModel)
    }

    fun createHolidayCalendarAdapter(context: Context):HolidayCalendarAdapter{
        return HolidayCalendarAdapter(ArrayList(), context)
    }

}
