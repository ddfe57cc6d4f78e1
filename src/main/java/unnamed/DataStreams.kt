/*
 * Declares a live data source in which each kind of pushed message, such as market data, orders,
 * trades, positions, news, alerts and notifications, has its own RxJava Observable. Consumers
 * subscribe only to the streams they need, while the remaining methods manage the socket that
 * feeds them and reset its buffered state. Pausing and resuming delivery are separate calls from
 * disconnecting, so the socket can stay open while the app is in the background.
 */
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
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface DataStreams {

    fun marketDataStream(): Observable<MarketData>
    fun adminNotificationStream(): Observable<AdminNotification>
    fun tradeConversionStream(): Observable<TradeConversion>
    fun positionStream(): Observable<PositionList>
    /**
     * Unlike the stream getters, this takes a query and returns a Disposable, so the caller holds
     * that subscription and ends it by disposing it.
     */
    fun queryLiveData(query: QueryLiveData): Disposable
    /**
     * Emits when the socket (re)connects.
     */
    fun booleanStream(): Observable<Boolean>
    /**
     * Open-interest messages.
     */
    fun stringStream(): Observable<String>
    /**
     * Option-chain messages.
     */
    fun textStream(): Observable<String>
    fun stringEventStream(): Observable<String>
    fun newsStream(): Observable<NewsListItem>
    fun orderUpdateStream(): Observable<Order>
    fun orderStream(): Observable<Order>
    fun gttErrorStream(): Observable<GTTError>
    fun alertStream(): Observable<AlertNotification>
    fun messageStream(): Observable<MessageList>
    fun tradeListStream(): Observable<TradeList>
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
