package unnamed

import com.google.gson.Gson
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
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.socket.client.Socket
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The session's push socket (Socket.IO at the configured server, see
 * LiveMarketDataHelper.socketUrl): market data of the subscribed instruments, the user's order,
 * GTT order, trade, position, conversion, GTT error and alert changes, admin notifications, news
 * and exchange messages, each parsed into its model and emitted on its own stream. The socket
 * reconnects by itself after a drop; each connect shows on booleanStream.
 */
@Singleton
class LiveDataHelper @Inject constructor(
    private val preferences: DefaultSettingPrefs,
    private val liveMarketData: LiveMarketDataHelper
) : DataStreams {

    private val marketData = subject<MarketData>()
    private val adminNotifications = subject<AdminNotification>()
    private val tradeConversions = subject<TradeConversion>()
    private val positions = subject<PositionList>()
    private val connects = subject<Boolean>()
    private val openInterest = subject<String>()
    private val sessionEvents = subject<String>()
    private val news = subject<NewsListItem>()
    private val gttOrders = subject<Order>()
    private val orders = subject<Order>()
    private val gttErrors = subject<GTTError>()
    private val alerts = subject<AlertNotification>()
    private val messages = subject<MessageList>()
    private val trades = subject<TradeList>()

    private val gson = Gson()
    private var query: QueryLiveData? = null
    private var socket: Socket? = null

    /** While paused, market data is dropped and the user's events are held for resumeStreaming. */
    @Volatile
    private var paused = false
    private val held = ConcurrentLinkedQueue<() -> Unit>()

    /** Cleared by stopListeningToPushUpdates: the user's events are then dropped, market data still flows. */
    @Volatile
    private var listening = true

    override fun marketDataStream(): Observable<MarketData> = marketData
    override fun adminNotificationStream(): Observable<AdminNotification> = adminNotifications
    override fun tradeConversionStream(): Observable<TradeConversion> = tradeConversions
    override fun positionStream(): Observable<PositionList> = positions
    override fun booleanStream(): Observable<Boolean> = connects
    override fun stringStream(): Observable<String> = openInterest
    /** The option chain's open-interest messages: the same "t:SEG_ID,o:VALUE" messages. */
    override fun textStream(): Observable<String> = openInterest
    /** The session's own events by name: "joined" when the server has taken it, "logout" when it ended. */
    override fun stringEventStream(): Observable<String> = sessionEvents
    override fun newsStream(): Observable<NewsListItem> = news
    /** GTT order changes (placed, modified, cancelled, triggered). */
    override fun orderUpdateStream(): Observable<Order> = gttOrders
    override fun orderStream(): Observable<Order> = orders
    override fun gttErrorStream(): Observable<GTTError> = gttErrors
    override fun alertStream(): Observable<AlertNotification> = alerts
    override fun messageStream(): Observable<MessageList> = messages
    override fun tradeListStream(): Observable<TradeList> = trades

    /**
     * Opens the socket for the query's session (user and token); one already open for the same
     * token is kept. The market-data feed is opened for the same session, since a guest session
     * has no other call that opens it. Disposing the result closes this socket.
     */
    @Synchronized
    override fun queryLiveData(query: QueryLiveData): Disposable {
        liveMarketData.search(query)
        val current = socket
        if (current == null || this.query?.token != query.token) {
            this.query = query
            disconnectSocket()
            open()
        }
        val opened = socket ?: return Disposables.disposed()
        return Disposables.fromAction { close(opened) }
    }

    /** Closes the socket and forgets its session, e.g. after a logout. */
    @Synchronized
    override fun clearStreams() {
        disconnectSocket()
        query = null
        held.clear()
        paused = false
    }

    /** Drops the events held while paused. */
    override fun resetMessages() {
        held.clear()
    }

    /** Closes the socket and opens it again for the same session. */
    @Synchronized
    override fun reconnect() {
        disconnectSocket()
        open()
    }

    /**
     * Opens the socket for the held session, or, when none is held, for the stored one (user id
     * and access token).
     */
    @Synchronized
    override fun connectSocket() {
        if (socket != null) return
        if (query == null) query = QueryLiveData(preferences.getUserId(), preferences.getAccessToken())
        open()
    }

    /** Closes the socket; the session is kept for connectSocket. */
    @Synchronized
    override fun disconnectSocket() {
        socket?.let {
            it.off()
            it.close()
        }
        socket = null
    }

    override fun startListeningToPushUpdates() {
        listening = true
    }

    override fun stopListeningToPushUpdates() {
        listening = false
    }

    override fun pauseStreaming() {
        paused = true
    }

    override fun resumeStreaming() {
        paused = false
        while (true) (held.poll() ?: break).invoke()
    }

    @Synchronized
    private fun close(opened: Socket) {
        if (socket === opened) clearStreams()
    }

    private fun open() {
        val session = query ?: return
        if (session.token.isEmpty()) return
        val opened = LiveMarketDataHelper.newSocket(session)
        opened.on(Socket.EVENT_CONNECT) { connects.onNext(true) }
        opened.on(LiveMarketDataHelper.eventName("marketData")) { args ->
            if (!paused) parse(args) { marketData.onNext(gson.fromJson(it, MarketData::class.java)) }
        }
        opened.on(LiveMarketDataHelper.eventName("openInterest")) { args ->
            if (!paused) parse(args) { openInterest.onNext(it) }
        }
        userEvent(opened, "order") { orders.onNext(gson.fromJson(it, Order::class.java)) }
        userEvent(opened, "gttOrder") { gttOrders.onNext(gson.fromJson(it, Order::class.java)) }
        userEvent(opened, "trade") { trades.onNext(gson.fromJson(it, TradeList::class.java)) }
        userEvent(opened, "position") { positions.onNext(gson.fromJson(it, PositionList::class.java)) }
        userEvent(opened, "tradeConversion") { tradeConversions.onNext(gson.fromJson(it, TradeConversion::class.java)) }
        userEvent(opened, "gttError") { gttErrors.onNext(gson.fromJson(it, GTTError::class.java)) }
        userEvent(opened, "alert") { alerts.onNext(gson.fromJson(it, AlertNotification::class.java)) }
        userEvent(opened, "adminNotification") {
            adminNotifications.onNext(gson.fromJson(it, AdminNotification::class.java))
        }
        userEvent(opened, "news") { news.onNext(gson.fromJson(it, NewsListItem::class.java)) }
        userEvent(opened, "message") { messages.onNext(gson.fromJson(it, MessageList::class.java)) }
        for (kind in listOf("joined", "logout")) userEvent(opened, kind) { sessionEvents.onNext(kind) }
        socket = opened
        opened.connect()
    }

    /** One of the user's events: delivered at once, held while paused, dropped while not listening. */
    private fun userEvent(opened: Socket, kind: String, deliver: (String) -> Unit) {
        opened.on(LiveMarketDataHelper.eventName(kind)) { args ->
            if (listening) {
                if (paused) held.add { parse(args, deliver) } else parse(args, deliver)
            }
        }
    }

    private fun parse(args: Array<out Any?>, deliver: (String) -> Unit) {
        val text = args.firstOrNull()?.toString() ?: return
        try {
            deliver(text)
        } catch (e: RuntimeException) {
            AppLogger.logError("Unreadable push event: " + e.message)
        }
    }

    private fun <T : Any> subject(): Subject<T> = PublishSubject.create<T>().toSerialized()
}
