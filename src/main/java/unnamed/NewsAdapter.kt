/*
 * Shows news items in a RecyclerView, or a single placeholder row when the list is empty. On every
 * bind, each item's data field is parsed from JSON into NewsDetails with Gson to fill in the
 * title, time, date and caption. Tapping a row shows its HTML description. Each item's isExpand
 * flag restores that state when the row is rebound, and selectedPosition records the last tapped
 * row so that a new tap can collapse the old row through the RecyclerView passed in. The list
 * passed to the constructor is kept and changed in place.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.news.NewsDetails
import com.solnonex.xts.data.models.news.NewsItem
import com.google.gson.Gson

class NewsAdapter(
    context: Context?,
    private val newsList: ArrayList<NewsItem>,
    private var newsViewModel: NewsPresenter, private var newsRecyclerView: RecyclerView
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds the position of the last tapped row, whether that tap expanded or collapsed it; -1
     * means no row has been tapped yet.
     */
    private var selectedPosition = -1
    /**
     * Items are removed without notifying the RecyclerView, so rows refresh only on a later
     * notify, such as the one in addNews.
     */
    fun clear() {
        newsList.clear()
    }

    /**
     * Every position shares one type, which is decided by whether the list is empty; the empty
     * case goes with the single row that getItemCount reports.
     */
    override fun getItemViewType(position: Int): Int {
        return if (newsList.isNotEmpty()) ITEM_VIEW_TYPE_ITEM else ITEM_VIEW_TYPE_EMPTY
    }

    /**
     * Appends to the end of the list and then redraws every row.
     */
    fun addNews(newsItems: List<NewsItem>) {
        newsList.addAll(newsItems)
        notifyDataSetChanged()
    }

    /**
     * Pending data bindings are flushed at once, so the row is drawn with its new values in this
     * frame.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.executePendingBindings()
    }

    /**
     * Any unknown view type falls back to the placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = ItemNewsBinding.inflate(layoutInflater, parent, false)
                NewsViewHolder(view)
            }
            ITEM_VIEW_TYPE_EMPTY -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = EmptyViewBinding.inflate(layoutInflater, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = EmptyViewBinding.inflate(layoutInflater, parent, false)
                EmptyViewHolder(view)
            }
        }
    }


    /**
     * An empty list still reports one row so the placeholder shows: 0 items gives 1 row, and 3
     * items gives 3 rows.
     */
    override fun getItemCount(): Int {
        return if (newsList.size >0) (newsList.size ) else 1
    }

    inner class NewsViewHolder(private val mBinding: ItemNewsBinding) :
        BaseViewHolder(mBinding.root) {


        override fun bind(position: Int) {
            try {
                val newsItem: NewsItem = newsList.get(position)
                mBinding.executePendingBindings()
                // The JSON is parsed again on every bind; a malformed or missing payload throws,
                // and the catch below handles it.
                val data = Gson().fromJson(newsItem.data, NewsDetails::class.java)
                data.let { news ->

                    if (!news.title.isNullOrEmpty()) {
                        if (news.title.isNotEmpty()) {
                            mBinding.title.visibility = View.VISIBLE
                            mBinding.title.text = news.title
                        }
                    }
                    // publishDate only decides whether the row shows a time; the time and date
                    // shown are both formatted from the item's time field.
                    if (!news.publishDate.isNullOrEmpty()) {
                        if (news.publishDate.isNotEmpty()) {
                            mBinding.txtTime.visibility = View.VISIBLE
                            mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(newsItem.time)
                            mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(newsItem.time)

                        }
                    }
                    // Visibility is restored from the stored flag because holders are recycled, so
                    // a reused view could still hold another row's state.
                    if (newsList[position].isExpand) {
                        mBinding.description.visibility = View.GONE
                        mBinding.detailDescription.visibility = View.VISIBLE
                    } else {
                        mBinding.description.visibility = View.VISIBLE
                        mBinding.detailDescription.visibility = View.GONE

                    }


                    // The expand click is attached on every bind.
                        mBinding.expandView.setOnClickListener {
                            // A second tap on the row that is already expanded collapses it and
                            // clears its flag; the short description returns only when the caption
                            // is non-empty.
                            if (selectedPosition == position && mBinding.detailDescription.visibility == View.VISIBLE) {
                                newsList[position].isExpand = false

                                if (news.caption.length > 0) {


                                    mBinding.description.visibility = View.VISIBLE
                                }
                                mBinding.detailDescription.visibility = View.GONE
                            } else {
                                // Collapse the previously expanded item before expanding this one
                                if (selectedPosition != -1) {
                                    // This returns null when the old row isn't laid out. The old
                                    // row's flag is cleared and its views are switched only when
                                    // its holder is found.
                                    val viewHolder =
                                        newsRecyclerView.findViewHolderForAdapterPosition(selectedPosition)
                                    if (viewHolder != null) {
                                        if (viewHolder.itemView != null) {
                                            newsList[selectedPosition].isExpand = false

                                            (viewHolder.itemView.findViewById(R.id.detailDescription) as

                                                TextView).visibility = View.GONE
                                            // The previous item's JSON is parsed again here just
                                            // to check whether it has a caption.
                                            if (Gson().fromJson(newsList[selectedPosition].data, NewsDetails::class.java).caption.length > 0) {

                                                (viewHolder.itemView.findViewById(R.id.description) as TextView).visibility =
                                                    View.VISIBLE
                                            }
                                        }
                                    }
                                }
                                // Marks the tapped item as expanded so that later binds keep it
                                // open.
                                newsList[position].isExpand = true

                                mBinding.description.visibility = View.GONE
                                mBinding.detailDescription.visibility = View.VISIBLE

                            }
                            // FROM_HTML_MODE_COMPACT needs API 24 (N) or higher, so older devices
                            // use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mBinding.detailDescription.text =
                                    Html.fromHtml(news.description, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                mBinding.detailDescription.text = Html.fromHtml(news.description)
                            }
                            // Updated on every tap. If a row is tapped after it was collapsed, the
                            // detail test above fails and the else branch collapses and then
                            // expands that same row, so the tap expands it again.
                            selectedPosition = position

                        }
                    // A non-empty caption fills the short description; otherwise that view is
                    // hidden.
                    if (news.caption.length > 0) {
                        mBinding.description.visibility = View.VISIBLE
                        mBinding.description.text = news.caption
                    } else {
                        mBinding.description.visibility = View.GONE
                    }

                }
            } catch (e: Exception) {
                // Any parsing or binding failure is printed, and the row's content is hidden.
                e.printStackTrace()
                mBinding.title.visibility = View.GONE
                mBinding.txtTime.visibility = View.GONE
                mBinding.txtDate.text = ""
                mBinding.description.visibility = View.GONE
                mBinding.detailDescription.visibility = View.GONE
                // Removing the listener keeps a row that failed to bind from being expanded.
                mBinding.expandView.setOnClickListener(null)
            }
        }
    }

    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root) {
        /**
         * The placeholder has no data to bind; only its layout is drawn.
         */
        override fun bind(position: Int) {
            mBinding.executePendingBindings()

        }
    }

    companion object {
        /**
         * Only these two view types exist; every other value is drawn as the empty row.
         */
        const val ITEM_VIEW_TYPE_ITEM = 1
        const val ITEM_VIEW_TYPE_EMPTY = 0
    }
}
