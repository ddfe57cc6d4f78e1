package com.solnonex.xts

import android.app.Activity
import android.app.Application
import android.content.Context
import javax.inject.Inject
import unnamed.DaggerAppComponent
import unnamed.ThemeUtils
import unnamed.an4
import unnamed.bn4
import unnamed.dn4
import unnamed.mg

class App : Application(), dn4 {

    @Inject lateinit var activityDispatchInjector: bn4<Activity>

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has injected
     * activityDispatchInjector.
     */
    override fun activityInjector(): an4<Activity> = activityDispatchInjector

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        mg.install(this)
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
