/*
 * Callbacks for a list screen: a full or partial list of HolidayEntity items, and a text message.
 */
package unnamed

interface NewsView2 {
    fun showNewsList(paymentList: ArrayList<HolidayEntity>)
    fun showNewsItems(paymentList: List<HolidayEntity>)
    fun showMessage(message: String)
}
