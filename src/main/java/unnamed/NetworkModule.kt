package unnamed

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import javax.inject.Singleton
import okhttp3.Cache
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // One Gson instance is shared by every converter built from this module.
        return GsonBuilder().apply {setLenient()
        }.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, networkMonitor: ConnectionChecker, cache: Cache,context: Context): Retrofit {
        // This is built for the base URL current at start-up; provideRestApi rebuilds it when
        // AppConfig.baseUrl changes later. Retrofit rejects a base URL whose path does not end in
        // "/", so one is added.
        return Retrofit.Builder()
                .baseUrl(HttpClientFactory.retrofitBaseUrl(AppConfig.baseUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.createClient(networkMonitor,cache,context))
                .build()
    }

    /**
     * Each call goes to a service built for the base URL current at that moment, so a server URL
     * stored after start-up (SplashActivity.loadServerUrl) reaches every request.
     */
    @Provides
    @Singleton
    fun provideRestApi(retrofit: Retrofit): RestApi {
        var current = retrofit
        var service = retrofit.create(RestApi::class.java)
        val lock = Any()
        return Proxy.newProxyInstance(
            RestApi::class.java.classLoader, arrayOf(RestApi::class.java)
        ) { _, method, args ->
            val target = synchronized(lock) {
                val baseUrl = HttpClientFactory.retrofitBaseUrl(AppConfig.baseUrl)
                if (current.baseUrl().toString() != baseUrl) {
                    current = current.newBuilder().baseUrl(baseUrl).build()
                    service = current.create(RestApi::class.java)
                }
                service
            }
            try {
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as RestApi
    }

    @Provides
    @Singleton
    fun provideCache(application: Application): Cache =
            Cache(application.cacheDir, 2 * 1024 * 1024L)

    @Provides
    @Singleton
    fun provideNetworkMonitor(context: Context): ConnectionChecker = NetworkChecker(context)

}
