package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.net.URI
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The market-data feed: a Socket.IO connection to the configured server for one session (a
 * guest's or a logged-in user's token), carrying the ticks, open-interest messages and instrument
 * property changes of the instruments that session subscribed through instruments/subscription.
 * The socket reconnects by itself after a drop; each connect shows on connectionState.
 */
@Singleton
class LiveMarketDataHelper @Inject constructor() : InstrumentSearchContract {

    private val instrumentSubject = PublishSubject.create<InstrumentLiveData>().toSerialized()
    private val loadingSubject = PublishSubject.create<Boolean>().toSerialized()
    private val marketDataSubject = PublishSubject.create<MarketData>().toSerialized()
    private val errorSubject = PublishSubject.create<String>().toSerialized()
    private val connectionSubject = PublishSubject.create<Boolean>().toSerialized()
    private val openInterestSubject = PublishSubject.create<String>().toSerialized()

    override val instrumentLiveData: Observable<InstrumentLiveData> = instrumentSubject
    override val loadingState: Observable<Boolean> = loadingSubject
    override val marketDataLiveData: Observable<MarketData> = marketDataSubject
    /** Connection and parse errors; null is never emitted (Rx carries no nulls). */
    override val errorLiveData: Observable<String?> = errorSubject.map<String?> { it }
    override val connectionState: Observable<Boolean> = connectionSubject
    override val openInterestLiveData: Observable<String> = openInterestSubject
    /** The option chain's open-interest messages: the same "t:SEG_ID,o:VALUE" messages. */
    override val optionChainLiveData: Observable<String> = openInterestSubject

    private val gson = Gson()
    private var query: QueryLiveData? = null
    private var socket: Socket? = null

    /**
     * Opens the feed for the query's session (user and token); a feed already open for the same
     * token is kept. Disposing the result closes this connection.
     */
    @Synchronized
    override fun search(query: QueryLiveData): Disposable {
        val current = socket
        if (current != null && this.query?.token == query.token) return Disposables.fromAction { close(current) }
        clearResults()
        if (query.token.isEmpty()) return Disposables.disposed()
        this.query = query
        val opened = newSocket(query)
        opened.on(Socket.EVENT_CONNECT) {
            loadingSubject.onNext(false)
            connectionSubject.onNext(true)
        }
        opened.on(Socket.EVENT_CONNECT_ERROR) { args -> fail("Market data connection failed", args) }
        opened.on(Socket.EVENT_ERROR) { args -> fail("Market data error", args) }
        opened.on(eventName("marketData")) { args ->
            parse(args) { marketDataSubject.onNext(gson.fromJson(it, MarketData::class.java)) }
        }
        opened.on(eventName("openInterest")) { args -> parse(args) { openInterestSubject.onNext(it) } }
        opened.on(eventName("instrumentProperty")) { args ->
            parse(args) { instrumentSubject.onNext(gson.fromJson(it, InstrumentLiveData::class.java)) }
        }
        socket = opened
        loadingSubject.onNext(true)
        opened.connect()
        return Disposables.fromAction { close(opened) }
    }

    /** Closes the feed and forgets its session; nothing arrives until the next search. */
    @Synchronized
    override fun clearResults() {
        socket?.let {
            it.off()
            it.close()
        }
        socket = null
        query = null
    }

    /** Forgets the session as clearResults does. */
    override fun clearQuery() = clearResults()

    /** Closes the connection but keeps the session, so the next search with it opens it again. */
    @Synchronized
    override fun dismissSearch() {
        socket?.let {
            it.off()
            it.close()
        }
        socket = null
    }

    @Synchronized
    private fun close(opened: Socket) {
        if (socket === opened) clearResults()
    }

    private fun fail(prefix: String, args: Array<out Any?>) {
        loadingSubject.onNext(false)
        errorSubject.onNext(prefix + (args.firstOrNull()?.let { ": $it" } ?: ""))
    }

    private inline fun parse(args: Array<out Any?>, deliver: (String) -> Unit) {
        val text = args.firstOrNull()?.toString() ?: return
        try {
            deliver(text)
        } catch (e: RuntimeException) {
            errorSubject.onNext("Unreadable market data: " + e.message)
        }
    }

    companion object {

        /**
         * The push server: the configured server's scheme and host, on the port the server's
         * enums announce (socketEvent "port"), else on the base URL's own port.
         */
        @JvmStatic
        fun socketUrl(): String {
            val base = URI(AppConfig.baseUrl)
            val announced = socketEvent("port")?.toDoubleOrNull()?.toInt()
            return URI(base.scheme, null, base.host, announced ?: base.port, null, null, null).toString()
        }

        /** The event's name on the socket as the server's enums give it (socketEvent), else the kind itself. */
        @JvmStatic
        fun eventName(kind: String): String = socketEvent(kind) ?: kind

        private fun socketEvent(key: String): String? {
            val events: Map<String, Any>? = SettingsCache.socketEvents
            return events?.get(key)?.toString()
        }

        /** A socket of its own (not shared with other callers) for the session, not yet connected. */
        @JvmStatic
        fun newSocket(query: QueryLiveData): Socket {
            val options = IO.Options()
            options.forceNew = true
            options.reconnection = true
            options.transports = arrayOf(WebSocket.NAME)
            options.query = "token=" + URLEncoder.encode(query.token, "UTF-8") +
                "&userID=" + URLEncoder.encode(query.userID, "UTF-8")
            return IO.socket(socketUrl(), options)
        }
    }
}
