package unnamed

import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.tradeBook.TradeList

/**
 * Source of the live event streams; each stream method carries one kind of update.
 */
interface DataStreams {

    fun marketDataStream(): wn4<MarketData>
    fun adminNotificationStream(): wn4<AdminNotification>
    fun tradeConversionStream(): wn4<TradeConversion>
    fun positionStream(): wn4<PositionList>
    /**
     * Unlike the stream methods, this takes a query argument and returns a different type.
     */
    fun queryLiveData(query: QueryLiveData): ft4
    /**
     * Emits when the socket (re)connects.
     */
    fun booleanStream(): wn4<Boolean>
    /**
     * Open-interest messages.
     */
    fun stringStream(): wn4<String>
    /**
     * Option-chain messages.
     */
    fun textStream(): wn4<String>
    fun stringEventStream(): wn4<String>
    fun newsStream(): wn4<NewsListItem>
    fun orderUpdateStream(): wn4<Order>
    fun orderStream(): wn4<Order>
    fun gttErrorStream(): wn4<GTTError>
    fun alertStream(): wn4<AlertNotification>
    fun messageStream(): wn4<MessageList>
    fun tradeListStream(): wn4<TradeList>
    /**
     * These last three act on the streams as a whole rather than on one event type.
     */
    fun clearStreams()
    fun resetMessages()
    fun reconnect()
    /**
     * The socket itself: open and close it, start and stop the push listeners, and pause or resume
     * delivery while the app is in the background.
     */
    fun connectSocket()
    fun disconnectSocket()
    fun startListeningToPushUpdates()
    fun stopListeningToPushUpdates()
    fun pauseStreaming()
    fun resumeStreaming()
}
