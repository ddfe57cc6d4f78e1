/*
 * Dagger module that supplies the app's shared dependencies: the database and preference names,
 * the Room database, the Context, the scheduler, and bindings from interface types to their
 * concrete implementations. The database provider takes its name from the @DatabaseInfo string and
 * its Context from provideContext, which returns the Application, so both must be in the graph.
 * Methods marked @Singleton hand out one instance per component, while the unscoped ones are
 * called again on each injection.
 */
package unnamed

import android.app.Application
import android.content.Context

import androidx.room.Room
import com.solnonex.xts.data.local.db.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    @DatabaseInfo
    fun provideDatabaseName(): String {
        return "XTS.db"
    }

    @Provides
    @PreferenceInfo
    fun providePreferenceName(): String {
        return "Xts_pref"
    }

    @Provides
    @Singleton
    fun provideAppDatabase(@DatabaseInfo dbName: String, context: Context): AppDatabase {
        // Opening an older database at version 1 to 5 with no matching migration drops and
        // recreates it, so its stored rows are lost.
        return Room.databaseBuilder(context, AppDatabase::class.java, dbName)
            .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5)
            .build()
    }
    @Provides
    fun provideApiHelper(appApiHelper: RestApiServiceImpl): XtsApiService = appApiHelper

    @Provides
    fun provideContext(application: Application): Context = application
    /**
     * Every DefaultSettingPrefs request gets the same AppPreferences instance.
     */
    @Provides
    @Singleton
    fun providePreferencesHelper(appPreferencesHelper: AppPreferences): DefaultSettingPrefs = appPreferencesHelper

    @Provides
    @Singleton
    fun provideSchedulerProvider(): SchedulerProvider {
        return AppSchedulerProvider()
    }

    @Provides
    @Singleton
    fun provideDataManager(appDataManager: AppDataManager): MarketDataService {
        return appDataManager
    }

    @Provides
    fun provideDbHelper(appDbHelper: AppRepository): AppDbHelper = appDbHelper

    @Provides
    fun provideLiveData(liveData: LiveDataHelper): DataStreams = liveData

    @Provides
    fun provideLiveMarketData(liveMarketData: LiveMarketDataHelper): InstrumentSearchContract =
        liveMarketData
}
