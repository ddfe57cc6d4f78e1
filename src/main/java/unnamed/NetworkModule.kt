package unnamed

import android.app.Application
import android.content.Context
import unnamed.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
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
        return GsonBuilder().apply {b()
        }.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, networkMonitor: ConnectionChecker, cache: Cache,context: Context): Retrofit {
        // The base URL is read once, when the singleton is first built. Retrofit rejects a base
        // URL whose path does not end in "/".
        return Retrofit.Builder()
                .baseUrl(AppConfig2.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.createClient(networkMonitor,cache,context))
                .build()
    }

    @Provides
    @Singleton
    fun provideRestApi(retrofit: Retrofit): XtsApiService2 =
            retrofit.create(XtsApiService2::class.java)

    @Provides
    @Singleton
    fun provideCache(application: Application): Cache =
            Cache(application.cacheDir, 2 * 1024 * 1024L)

    @Provides
    @Singleton
    fun provideNetworkMonitor(context: Context): ConnectionChecker = NetworkChecker(context)

}
