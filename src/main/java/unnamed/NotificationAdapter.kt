/*
 * Renders a mixed list of notification entities in a RecyclerView, with one row layout per entity
 * type string. getItemViewType turns each entity's type into a numeric code, onCreateViewHolder
 * inflates the matching binding and holder for that code, and onBindViewHolder passes the position
 * to that holder's bind. Each bind reads the shared mItem list and, for most types, parses the
 * entity's data string with Gson. An empty list still shows one placeholder row. Order, trade and
 * news rows open a detail fragment in the hosting activity on tap, while tip rows report to
 * notificationViewModel.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.google.gson.Gson
import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.news.rssNews.RssNewsFragment

/**
 * mItem is held by reference and not copied, so addItems and clear change the caller's list too.
 * context is cast to MainActivity inside the row click handlers, so it must be that activity for
 * taps on news, trade or order rows to succeed.
 */
class NotificationAdapter(private val mItem: ArrayList<NotificationEntity>, private val context: Context, val notificationViewModel: NotificationViewModel) : RecyclerView.Adapter<BaseViewHolder>(),
    TextBindingAdapters.BindableAdapter<NotificationEntity> {


    /**
     * Matching ignores case, so "trade" and "TRADE" both give 2. Any type not listed falls through
     * to 1 and is drawn as a news row. When mItem is empty, the single position comes from
     * getItemCount and gets 0 before mItem[position] is ever read.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mItem.isEmpty()) {
            0
        } else {
            if (mItem[position].type.equals("Trade", true)) {
                2
            } else if (mItem[position].type.equals("TradeConversion", true)) {
                6
            } else if (mItem[position].type.equals("Order", true)) {
                3
            } else if (mItem[position].type.equals("Tip Notification", true)) {
                5
            } else if (mItem[position].type.equals("General Notification", true)) {
                4
            } else if (mItem[position].type.equals("Alert", true)) {
                7
            } else if (mItem[position].type.equals("Admin Notification", true)) {
                8
            } else {
                1
            }
        }
    }

    /**
     * Every holder type implements bind(position) and reads its entity from mItem itself, so the
     * adapter passes only the index.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }


    /**
     * Appends without removing, so earlier rows stay unless clearItems ran first.
     * notifyDataSetChanged then redraws every row, which also brings the removal done by clear
     * onto the screen, since clear sends no notification of its own.
     */
    override fun addItems(item: List<NotificationEntity>) {
        mItem.addAll(item)
        notifyDataSetChanged()
    }

    /**
     * Codes 6 and 8 both build a TradeConversionViewHolder, so "Admin Notification" rows use the
     * trade-conversion layout. Any code outside 0 to 8 falls back to the placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
        return when (viewType) {
            0 -> {
                //for empty view
                val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                EmptyViewHolder(binding)
            }
            1 -> {
                val binding = ItemNotificationNewsBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                NewsViewHolder(binding)
            }
            2 -> {
                val binding = ItemNotificationTradeBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                TradeViewHolder(binding)

            }
            3 -> {
                val binding = ItemNotificationOrderBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                OrderViewHolder(binding)

            }
            4 -> {
                val binding = ItemNotificationGeneralBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                GeneralViewHolder(binding)
            }
            5 -> {
                val binding = ItemNotificationTipBinding2.inflate(LayoutInflater.from(parent?.context), parent, false)
                TipViewHolder(binding)
            }
            6 -> {
                val binding = ItemNotificationTradeConversionBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                TradeConversionViewHolder(binding)
            }
            7 -> {
                val binding = ItemNotificationAlertBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                AlertViewHolder(binding)
            }
            8 -> {
                val binding = ItemNotificationTradeConversionBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                TradeConversionViewHolder(binding)
            }
            else -> {
                val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                EmptyViewHolder(binding)
            }
        }
    }

    /**
     * Returns 1 for an empty list so the placeholder row appears. For example, 0 items gives a
     * count of 1, getItemViewType(0) gives 0, and an EmptyViewHolder is bound. With 3 items the
     * count is simply 3.
     */
    override fun getItemCount(): Int {
        return if (mItem.size > 0) {
            mItem.size
        } else {
            1
        }
    }


    /**
     * Placeholder row with nothing from mItem to bind; it only flushes the layout's pending
     * bindings.
     */
    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }

    inner class NewsViewHolder(val mBinding: ItemNotificationNewsBinding) : BaseViewHolder(mBinding.root) {
        /**
         * Holds the model from the last successful bind and is set back to null when binding
         * fails.
         */
        var itemViewModel: NewsItemViewModel? = null
        override fun bind(position: Int) {
            // Parse failures and a null payload both end in the catch below, so bind never throws.
            // The row is then cleared of any earlier item's data and click handler.
            try {
                val r = mItem[position]
                // A new Gson instance parses the entity's data string into a NewsListItem on every
                // bind.
                val d = Gson().fromJson(r.data, NewsListItem::class.java)
                if (d != null) {
                    // This comparison is case-sensitive, unlike getItemViewType. For such entities
                    // the entity's title replaces the parsed description.
                    if (r.type == "TradeConversion") {
                        d.description = r.title
                        itemViewModel = NewsItemViewModel(d)
                    } else if (!d.description.equals("NULL", true)) {
                        itemViewModel = NewsItemViewModel(d)
                    } else {
                        d.description = ""
                        itemViewModel = NewsItemViewModel(d)
                    }

                    mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                    mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                    // The avatar load is skipped when imageLink is the text "null". The category
                    // string looked up from SettingsCache is passed to the loader together with
                    // the link.
                    if (d.imageLink != "null") {
                        val s = SettingsCache.getNewsCategory(d.newsCategory.toString()).toString()
                        InitialsImageLoader().loadAvatar(context, d.imageLink, mBinding.imageView, s)
                    }
                    mBinding.itemViewModel = itemViewModel
                    mBinding.executePendingBindings()

                    // The listener is set again on every successful bind so a recycled row opens
                    // the item it now shows. It captures d, so the tapped row passes its own
                    // NewsListItem as the "News" parcelable.
                    mBinding.newsRow.setOnClickListener {
                        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                        (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                        val bundle = Bundle()
                        bundle.putBoolean("isScroll", true)
                        bundle.putBoolean("isToolBarChange", true)
                        bundle.putParcelable("News", d)
                        // The cast to MainActivity above smart-casts context, which is what makes
                        // supportFragmentManager reachable here.
                        val transaction = context.supportFragmentManager.beginTransaction()
                        val fr = RssNewsFragment()
                        fr.arguments = bundle
                        transaction.replace(R.id.container, fr)
                        // Adding the transaction to the back stack lets Back return to this list
                        // instead of leaving the screen.
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else {
                    throw  NullPointerException()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                mBinding.newsRow.setOnClickListener(null)
                mBinding.txtTime.text = ""
                mBinding.txtDate.text = ""
                itemViewModel = null
                mBinding.itemViewModel = null
                mBinding.executePendingBindings()
            }
        }
    }





    /**
     * Shows trade-conversion and admin entities. The parsed TradeList and the entity together
     * build TradeRowData, the description text is the entity's title, and no click handler is
     * attached.
     */
    inner class TradeConversionViewHolder(val mBinding: ItemNotificationTradeConversionBinding) : BaseViewHolder(mBinding.root) {
        var itemViewModel: TradeRowData? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                val d = Gson().fromJson(r.data, TradeList::class.java)
                if (d != null) {
                    itemViewModel = TradeRowData(r, d)
                    mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                    mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                    mBinding.textDescription.text = r.title
                    mBinding.itemViewModel = itemViewModel
                    mBinding.executePendingBindings()
                } else {
                    throw  NullPointerException()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Trade rows build the same TradeRowData as the conversion rows, but they also show quantities
     * and open the trade's status screen on tap.
     */
    inner class TradeViewHolder(val mBinding: ItemNotificationTradeBinding) : BaseViewHolder(mBinding.root) {
        var itemViewModel: TradeRowData? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                val d = Gson().fromJson(r.data, TradeList::class.java)
                if (d != null) {
                    itemViewModel = TradeRowData(r, d)
                    mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                    mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                    // Shows filled over total quantity, so 40 filled of 100 gives "40 / 100".
                    mBinding.txtOrderQty.text = d.filledQuantity.toString() + " / " + d.quantity.toString()
                    mBinding.itemViewModel = itemViewModel
                    mBinding.executePendingBindings()
                    // Opens OrderStatusTabFragment with TradeBook set to 1 and this trade's
                    // TradeID. Unlike the news row, it hides the toolbarBasic view, not toolbar.
                    mBinding.tradeRow.setOnClickListener {
                        (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                        (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                        val bundle = Bundle()
                        bundle.putInt("TradeBook", 1)
                        bundle.putString("TradeID", d.tradeID)
                        val transaction = context.supportFragmentManager.beginTransaction()
                        val frag = OrderStatusTabFragment()
                        frag.arguments = bundle
                        transaction.replace(R.id.container, frag)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else {
                    throw  NullPointerException()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    inner class AlertViewHolder(val mBinding: ItemNotificationAlertBinding) : BaseViewHolder(mBinding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                // The parse result is not null-checked here. If it is null, reading d.displayName
                // throws and the catch only prints the stack trace.
                val d = Gson().fromJson(r.data, AlertNotification::class.java)
                mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                // The title joins the display name and the exchange segment with one space, and
                // the description prefixes the alert price with a label.
                mBinding.title.text = "${d.displayName} ${d.exchangeSegment}"
                mBinding.description.text = "Alert Price : ${d.alertPrice}"
                // Visibility is set in both branches because a recycled row may still carry the
                // other state.
                if (!d.remarks.isBlank()) {
                    mBinding.remark.text = d.remarks
                    mBinding.remark.visibility = View.VISIBLE
                } else {
                    mBinding.remark.visibility = View.GONE
                }
                mBinding.executePendingBindings()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    inner class OrderViewHolder(val mBinding: ItemNotificationOrderBinding) : BaseViewHolder(mBinding.root) {
        var itemViewModel: OrderItemViewModel? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                // Parses the entity's data string into an Order, which supplies the quantities,
                // execution price and order ID used below.
                val d = Gson().fromJson(r.data, Order::class.java)
                if (d != null) {

                    itemViewModel = OrderItemViewModel(r, d)
                    mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                    mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                    mBinding.txtOrderQty.text = d.filledQuantity.toString() + " / " + d.quantity.toString()
                    // An execution price of "NaN", in any case, is shown as "0.0". Any other
                    // string, such as "101.5", is shown as it is.
                    if (d.executionPrice.equals("NaN", true)) {
                        mBinding.txtOrderPrice.text = "0.0"
                    } else {
                        mBinding.txtOrderPrice.text = d.executionPrice
                    }
                    mBinding.itemViewModel = itemViewModel
                    mBinding.executePendingBindings()
                    // Opens OrderStatusTabFragment for this order's ORDERID with OrderBook set to
                    // "ALL", instead of the TradeBook flag that the trade row sends.
                    mBinding.orderRow.setOnClickListener {
                        (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                        (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                        val bundle = Bundle()
                        bundle.putString("ORDERID", d.orderID)
                        bundle.putString("OrderBook", "ALL")
                        val transaction = context.supportFragmentManager.beginTransaction()
                        val frag = OrderStatusTabFragment()
                        frag.arguments = bundle
                        transaction.replace(R.id.container, frag)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else {
                    throw  NullPointerException()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * Shows the entity's title, and its data string unparsed as the description, so no Gson step
     * can fail here.
     */
    inner class GeneralViewHolder(val mBinding: ItemNotificationGeneralBinding) : BaseViewHolder(mBinding.root) {

        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                mBinding.title.text = mItem[position].title
                mBinding.description.text = mItem[position].data
                mBinding.executePendingBindings()
            } catch (ex: Exception) {
                try {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }


    /**
     * Empties the shared list without notifying the RecyclerView; addItems' notifyDataSetChanged
     * refreshes the screen afterwards.
     */
    fun clear() {
        mItem.clear()
    }

    /**
     * The notification screen's binding empties the rows through clearItems before addItems.
     */
    override fun clearItems() = clear()


    /**
     * Tip rows parse the data string into a NotificationItem, whose body becomes the description
     * and whose action chooses which button is shown.
     */
    inner class TipViewHolder(val mBinding: ItemNotificationTipBinding2) : BaseViewHolder(mBinding.root) {

        override fun bind(position: Int) {
            try {
                val r = mItem[position]
                mBinding.txtTime.text = DateUtils.monthDayDateTimeToTime12(r.dateTime)
                mBinding.txtDate.text = DateUtils.monthDayDateTimeToSpacedDate(r.dateTime)
                mBinding.title.text = mItem[position].title
                val notificationItem = Gson().fromJson(mItem[position].data, NotificationItem::class.java)
                mBinding.description.text = notificationItem.body

                // The match is exact and case-sensitive: only "BUY" shows the buy button, while
                // "buy", "SELL" or a missing action all show the sell button.
                if (notificationItem.action == "BUY") {
                    mBinding.buyBtn.visibility = View.VISIBLE
                    mBinding.sellBtn.visibility = View.GONE
                } else {
                    mBinding.buyBtn.visibility = View.GONE
                    mBinding.sellBtn.visibility = View.VISIBLE
                }
                // Both buttons send the same NotificationItem to onNotificationClicked, so the
                // view model receives nothing about which button was pressed beyond the item
                // itself.
                mBinding.buyBtn.setOnClickListener {
                    notificationViewModel.onNotificationClicked(notificationItem)
                }
                mBinding.sellBtn.setOnClickListener {
                    notificationViewModel.onNotificationClicked(notificationItem)

                }
                mBinding.executePendingBindings()
            } catch (ex: Exception) {
                try {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    companion object
}
