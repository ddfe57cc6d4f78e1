/*
 * Prepares the application process: multidex is installed in attachBaseContext, then onCreate
 * calls ThemeUtils.resetPreferences and builds the Dagger app component, which injects the
 * dispatcher that activityInjector() returns to activities.
 */
package com.solnonex.xts

import android.app.Activity
import android.app.Application
import android.content.Context
import javax.inject.Inject
import unnamed.DaggerAppComponent
import unnamed.ThemeUtils
import androidx.multidex.MultiDex
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

class App : Application(), HasActivityInjector {

    @Inject lateinit var activityDispatchInjector: DispatchingAndroidInjector<Activity>

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchInjector

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing here, before onCreate runs, lets classes from secondary dex files load when
        // onCreate builds the component.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        ThemeUtils.resetPreferences(this)

        // Build the application component and inject this instance
        val builder = DaggerAppComponent.builder()
        builder.application(this)
        // activityDispatchInjector is set only here, so activityInjector() works only after this line.
        builder.build().inject(this)
    }
}
