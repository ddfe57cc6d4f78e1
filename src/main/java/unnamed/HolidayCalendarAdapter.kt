/*
 * Shows one row per holiday in the list it is given, inflating item_holiday for each. The list
 * passed in is the same one the adapter edits, so the caller and the adapter share it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R

/**
 * Rows of the holiday calendar: each holiday's title and dates. The calendar's binding refills the
 * list through clearItems/addItems.
 */
class HolidayCalendarAdapter(private val holidays: ArrayList<HolidayEntity>, private val context: Context) :
    RecyclerView.Adapter<HolidayCalendarAdapter.HolidayHolder>(),
    TextBindingAdapters.BindableAdapter<HolidayEntity> {

    /**
     * Does not notify the RecyclerView. A refill is expected to call addItems next, whose
     * notifyDataSetChanged redraws the list.
     */
    override fun clearItems() {
        holidays.clear()
    }

    override fun addItems(items: List<HolidayEntity>) {
        holidays.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = holidays.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolidayHolder {
        return HolidayHolder(LayoutInflater.from(context).inflate(R.layout.item_holiday, parent, false))
    }

    override fun onBindViewHolder(holder: HolidayHolder, position: Int) {
        // Reads the row's texts through a HolidayViewModel. Only the title and the start date
        // reach the row.
        val holiday = HolidayViewModel(holidays[position])
        holder.title.text = holiday.title.get()
        holder.date.text = holiday.startDate.get()
    }

    class HolidayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtHolidayTitle)
        val date: TextView = itemView.findViewById(R.id.txtHolidayDate)
    }
}
