package unnamed

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp client the REST calls go through: the response cache, and a check that fails
 * a request with NoInternetException before it is sent when there is no network.
 */
object HttpClientFactory {

    private const val TIMEOUT_SECONDS = 60L

    fun createClient(networkMonitor: ConnectionChecker, cache: Cache, context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                if (!networkMonitor.isConnected()) throw NoInternetException
                chain.proceed(chain.request())
            }
            .build()
    }

    /**
     * Retrofit wants a base URL whose path ends in "/".
     */
    fun retrofitBaseUrl(baseUrl: String): String = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
}
