package unnamed

class HolidayViewModel(private val holiday: HolidayEntity) {

    /**
     * Each field is computed once from holiday when this object is constructed.
     */
    val title = id(holiday.title)
    val startDate = id(holiday.startDate)
    val endDate = id(holiday.endDate)

}
