/*
 * Shows NewsListItem rows in a RecyclerView, backed by the caller's newsList, which it changes in
 * place. An empty list still shows one placeholder row: getItemCount reports 1 and getItemViewType
 * picks the empty holder. insertNews puts a live item at the top marked selected, and bind draws
 * that row highlighted for 10 seconds before restoring the collapsed look. Tapping a row opens its
 * link.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.news.NewsListItem

class NewsListAdapter(
    private val context: Context?,
    private val newsList: ArrayList<NewsListItem>,
    private var newsViewModel: NewsViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>(), TextBindingAdapters.BindableAdapter<NewsListItem> {

    /**
     * The news screen's binding hands the news over through clearItems and addItems.
     */
    override fun clearItems() = clearNews()

    override fun addItems(items: List<NewsListItem>) = appendNews(items)


    /**
     * Sends no notification, so the cleared list shows only when a later appendNews calls
     * notifyDataSetChanged.
     */
    fun clearNews() {
        newsList.clear()
    }

    /**
     * The type depends only on whether the list is empty, not on position, so all rows share one
     * type at any moment.
     */
    override fun getItemViewType(position: Int): Int {
        return if (newsList.isNotEmpty()){
            VIEW_TYPE_USD
        }else
            VIEW_TYPE_EMPTY

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // bind fills the row from newsList, and executePendingBindings applies the data-binding
        // changes now instead of on the next frame.
        holder?.bind(position)
        holder.executePendingBindings()
    }


    /**
     * Appends at the end and redraws every row.
     */
    fun appendNews(news: List<NewsListItem>) {
        newsList.addAll(news)
        notifyDataSetChanged()
    }

    /**
     * Any view type it does not know also gets the empty placeholder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_USD -> {
                val binding = ItemCustomNewsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NewsViewHolder(binding)
            }
            VIEW_TYPE_EMPTY -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }
            else -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }
        }

    }

    /**
     * The flag is set before the insert, so binding position 0 draws the highlight and starts the
     * 10-second timer. Existing items each move down one position.
     */
    fun insertNews(news: NewsListItem) {
        news.isSelected = true
        newsList.add(0,news)
        notifyDataSetChanged()
        AppLogger.log("News updateNews in adapter ")
    }

    /**
     * For example, an empty list gives 1 for the placeholder row and three items give 3.
     */
    override fun getItemCount(): Int = if (newsList.size > 0) newsList.size else 1

    inner class NewsViewHolder(private val mBinding: ItemCustomNewsBinding) :
        BaseViewHolder(mBinding.root) {

        /**
         * Holds the item last bound here, so the delayed reset can tell whether this holder has
         * since been reused for a different item.
         */
        private var boundNews: NewsListItem? = null

        override fun bind(position: Int) {
                val news: NewsListItem = newsList[position]
                boundNews = news
                mBinding.executePendingBindings()
            // An empty title leaves the view's current text unchanged.
            if (news.title.isNotEmpty())
                mBinding.title.text = news.title
            // The description is skipped when it is empty or reads "NULL" in any letter case.
            if (!news.description.equals("NULL", ignoreCase = true))
                if (news.description.isNotEmpty())
                    mBinding.description.text = news.description
            mBinding.link.text = news.link
            mBinding.txtTime.text = DateFormatter.slashDateTimeToTime12(news.publishDate)
            mBinding.txtDate.text = DateFormatter.slashDateTimeToSpacedDate(news.publishDate)
            // The same newsViewModel.newsSource is shown on every row.
            mBinding.feedProviderValue.text = newsViewModel.newsSource

                // A selected row gets the expanded background, any other row the collapsed one. After
                // 10,000 ms the flag is cleared and, if this holder still shows the item, the
                // collapsed background is restored.
                if (news.isSelected) {
                    // API 21 and newer use a drawable, and older versions use a color read from
                    // the theme attribute, which needs a non-null context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBinding.expandLayout.setBackgroundResource(R.drawable.rounded_corner_item_position_parent_expand)
                    }else {
                        mBinding.expandLayout.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvExpandBg))
                    }
                    // Handler() attaches to the current thread's looper, which is the UI thread
                    // during bind, so the reset also runs there.
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            // The flag is cleared before the reuse check, so the item will not be
                            // highlighted again when it is rebound later, even in another holder.
                            news.isSelected = false
                            if (boundNews !== news) return
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mBinding.expandLayout.setBackgroundResource(R.drawable.rounded_corner_item_parent_collapse)
                            }else {
                                mBinding.expandLayout.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))
                            }
                        }
                    }, 10000)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBinding.expandLayout.setBackgroundResource(R.drawable.rounded_corner_item_parent_collapse)
                } else {
                    mBinding.expandLayout.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))
                }
            // The color comes from SettingsCache, keyed by the string form of the news category,
            // and is handed to the avatar loader.
            val color = SettingsCache.getNewsCategory(news.newsCategory.toString()).toString()
            val initialsImageLoader = InitialsImageLoader()
            initialsImageLoader.loadAvatar(context, news.imageLink, mBinding.image, color)
            // ACTION_VIEW with the parsed link opens it in a browser, and nothing happens when
            // context is null.
            mBinding.clickLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(news.link))
                    context?.startActivity(launchBrowser)
                }
            })

        }
    }

    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }

    }

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_USD = 1
    }

}
