/*
 * Exposes a holiday entity's title, start and end dates as observable fields for data binding, set
 * once at construction.
 */
package unnamed

class HolidayViewModel(private val holiday: HolidayEntity) {

    val title = androidx.databinding.ObservableField(holiday.title)
    val startDate = androidx.databinding.ObservableField(holiday.startDate)
    val endDate = androidx.databinding.ObservableField(holiday.endDate)

}
