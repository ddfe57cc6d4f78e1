/*
 * Declares a Dagger Android module in which each method contributes an injector subcomponent for
 * the activity type it returns. The modules named in an annotation are installed only in that
 * activity's subcomponent.
 */
package unnamed

import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * An injector per activity (BaseActivity.onCreate calls AndroidInjection.inject), each with the
 * module of its screen.
 */
@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = [RepositoryProvider::class])
    abstract fun bindSplashActivity(): SplashActivity

    @ContributesAndroidInjector(modules = [SearchViewModelModule::class])
    abstract fun bindLoginActivity(): LoginActivity

    /**
     * Lists no modules, so this activity is injected only from bindings its parent component
     * already has.
     */
    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    /**
     * Both chart activities install ChartModule, each in its own subcomponent.
     */
    @ContributesAndroidInjector(modules = [ChartModule::class])
    abstract fun bindChartDefaultActivity(): ChartDefaultActivity

    @ContributesAndroidInjector(modules = [ChartModule::class])
    abstract fun bindIxveVioActivity(): IxveVioActivity

    @ContributesAndroidInjector
    abstract fun bindChartIQActivity(): ChartIQActivity

    @ContributesAndroidInjector
    abstract fun bindTradingViewActivity(): TradingViewActivity
}
