/*
 * Registers, for each listed fragment class, a Dagger subcomponent that can inject that class, so
 * the fragment's @Inject members are filled from the graph when it is injected. Dagger generates
 * one subcomponent per abstract method, keyed by its return type. It gathers their factories into
 * the map that the dispatching injector searches by the fragment's runtime class. Each
 * subcomponent is a child of the component that installs this module, so it sees that component's
 * bindings plus the modules named on its method. No method here is ever called; only its
 * annotations and return type matter.
 */
package unnamed

import com.solnonex.xts.view.news.rssNews.RssNewsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * An injector per fragment (BaseFragment.onCreate calls AndroidSupportInjection.inject), each with
 * the module of its screen. Installed in AppComponent, so LoginActivity and MainActivity, the two
 * HasSupportFragmentInjector hosts, both reach them.
 */
@Module
abstract class FragmentBuilder {

    /**
     * No modules are listed, so AboutUsFragment can inject only what the parent component binds; a
     * missing binding stops compilation rather than failing at run time.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindAboutUsFragment(): AboutUsFragment

    /**
     * FragmentScope marks the generated subcomponent, and dagger.android creates one per inject
     * call. A FragmentScope binding from UserProfileModule is therefore shared within one fragment
     * instance but not between instances.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [UserProfileModule::class])
    abstract fun bindAccountInformationFragment(): AccountInformationFragment

    /**
     * The return type becomes the map key and is matched against the exact runtime class, so a
     * subclass of AddScripContractFragment is not covered by this method and needs its own.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [AddScriptOrContractModule::class])
    abstract fun bindAddScripContractFragment(): AddScripContractFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [AddWatchListModule::class])
    abstract fun bindAddWatchListFragment(): AddWatchListFragment

    /**
     * StatusViewModelModule here and StatusViewModule on bindPaymentHistoryFragment are separate
     * modules, so a binding added to one is not visible to the other fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [StatusViewModelModule::class])
    abstract fun bindAlertListFragment(): AlertListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [AlertTabModule::class])
    abstract fun bindAlertTabFragment(): AlertTabFragment

    /**
     * AltLoginFragment gets LoginScreenModule while bindLoginFragment gets LoginViewModelModule,
     * so the two login screens draw from different module sets.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [LoginScreenModule::class])
    abstract fun bindAltLoginFragment(): AltLoginFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [AuthWebViewModule::class])
    abstract fun bindAuthWebViewFragment(): AuthWebViewFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [BalanceModule::class])
    abstract fun bindBalanceFragment(): BalanceFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [BrokerSubscriptionModule::class])
    abstract fun bindBrokerSubscriptionFragment(): BrokerSubscriptionFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
    abstract fun bindChangePasswordFragment(): ChangePasswordFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ChangePasswordTabModule::class])
    abstract fun bindChangePasswordTabFragment(): ChangePasswordTabFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [CompleteOrderModule::class])
    abstract fun bindCompletedOrderFragment(): CompletedOrderFragment

    /**
     * Any scoped binding in DashboardModule must carry FragmentScope, the only scope this
     * subcomponent has, or Dagger rejects the graph at compile time.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [DashboardModule::class])
    abstract fun bindDashboardFragment(): DashboardFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [DefaultSettingModule::class])
    abstract fun bindDefaultSettingFragment(): DefaultSettingFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EditWatchListModule::class])
    abstract fun bindEditWatchlistFragment(): EditWatchlistFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [EnterPinModule::class])
    abstract fun bindEnterPinFragment(): EnterPinFragment

    /**
     * EventsFragment is the only fragment here given ViewModelModule; the other subcomponents do
     * not receive its bindings through this builder.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [ViewModelModule::class])
    abstract fun bindEventsFragment(): EventsFragment

    /**
     * FeedbackFragment has no module of its own, so every object it injects comes from the parent
     * component.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindFeedbackFragment(): FeedbackFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun bindForgotPasswordFragment(): ForgotPasswordFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [FundTransferModule::class])
    abstract fun bindFundTransferFragment(): FundTransferFragment

    /**
     * FutureCalculatorModule is also installed for bindOptionsFragment. Each of the two
     * subcomponents builds its own instances of that module's scoped bindings, while any change to
     * the module reaches both fragments.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [FutureCalculatorModule::class])
    abstract fun bindFutureCalculatorFragment(): FutureCalculatorFragment

    /**
     * FutureSearchCalculatorFragment uses SearchFragmentModule, whereas
     * OptionCalculatorSearchFragment uses AddScriptSearchModule.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SearchFragmentModule::class])
    abstract fun bindFutureSearchCalculatorFragment(): FutureSearchCalculatorFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindGttOrderBookFragment(): GttOrderBookFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [HoldingModule::class])
    abstract fun bindHoldingFragment(): HoldingFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindImpLinksFragment(): ImpLinksFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [IndexAlertModule::class])
    abstract fun bindIndexAlertFragment(): IndexAlertFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [IndicesModule::class])
    abstract fun bindIndicesFragment(): IndicesFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [IndicesManageModule::class])
    abstract fun bindIndicesManageFragment(): IndicesManageFragment

    /**
     * The injector for InstrumentDetailFragment is generated even with no module, and that is what
     * lets inject succeed for it; removing the method makes inject fail for that class.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindInstrumentDetailFragment(): InstrumentDetailFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [KeyFundamentalModule::class])
    abstract fun bindKeyFundamentalsFragment(): KeyFundamentalsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [LadderModule::class])
    abstract fun bindLadderFragment(): LadderFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [TwoFaAnsModule::class])
    abstract fun bindLoginCredentialsFragment(): LoginCredentialsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [LoginViewModelModule::class])
    abstract fun bindLoginFragment(): LoginFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindLoginHelpFragment(): LoginHelpFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OrderLogsModule::class])
    abstract fun bindLogsFragment(): LogsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindMainTabFragment(): MainTabFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ManageWatchListModule::class])
    abstract fun bindManageWatchListFragment(): ManageWatchListFragment

    /**
     * MarginCalculatorFragment is given SpanCalculatorModule, a module that no other method here
     * installs.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SpanCalculatorModule::class])
    abstract fun bindMarginCalculatorFragment(): MarginCalculatorFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [MarketMoverModule::class])
    abstract fun bindMarketMoverFragment(): MarketMoverFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [MarketOverviewModule::class])
    abstract fun bindMarketOverviewFragment(): MarketOverviewFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [MarketsTabModule::class])
    abstract fun bindMarketTabFragment(): MarketTabFragment

    /**
     * NextLoginFragment gets SelectedQueModule and LoginCredentialsFragment gets TwoFaAnsModule; a
     * change to either module affects only its one fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SelectedQueModule::class])
    abstract fun bindNextLoginFragment(): NextLoginFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [NotificationModule::class])
    abstract fun bindNotificationFragment(): NotificationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OpenAccountModule::class])
    abstract fun bindOpenAccountFragment(): OpenAccountFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [AddScriptSearchModule::class])
    abstract fun bindOptionCalculatorSearchFragment(): OptionCalculatorSearchFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OptionChainModule::class])
    abstract fun bindOptionChainFragment(): OptionChainFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [FutureCalculatorModule::class])
    abstract fun bindOptionsFragment(): OptionsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OrderBookModule::class])
    abstract fun bindOrderBookFragment(): OrderBookFragment

    /**
     * OrderFragment gets PlaceOrderModule and OrderModifyFragment gets OrderModifyModule. Each
     * fragment instance's subcomponent holds its own FragmentScope objects, so two open order
     * screens do not share them.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PlaceOrderModule::class])
    abstract fun bindOrderFragment(): OrderFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OrderHistoryModule::class])
    abstract fun bindOrderHistoryFragment(): OrderHistoryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OrderModifyModule::class])
    abstract fun bindOrderModifyFragment(): OrderModifyFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [OrderStatusTabModule::class])
    abstract fun bindOrderStatusTabFragment(): OrderStatusTabFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PayInModule::class])
    abstract fun bindPayInFragment(): PayInFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PayOffModule::class])
    abstract fun bindPayOffFragment(): PayOffFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PayOutViewModelModule::class])
    abstract fun bindPayOutFragment(): PayOutFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PaymentModule::class])
    abstract fun bindPaymentFragment(): PaymentFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [StatusViewModule::class])
    abstract fun bindPaymentHistoryFragment(): PaymentHistoryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PositionDetailsModule::class])
    abstract fun bindPositionDetailsFragment(): PositionDetailsFragment

    /**
     * PositionsFragment and PositionDetailsFragment each install their own module, so this builder
     * passes no bindings between them.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PositionsModule::class])
    abstract fun bindPositionsFragment(): PositionsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [RecoverPasswordModule::class])
    abstract fun bindRecoverPasswordFragment(): RecoverPasswordFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ReferAndEarnModule::class])
    abstract fun bindReferAndEarnFragment(): ReferAndEarnFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ReferralHistoryModule::class])
    abstract fun bindReferralHistoryFragment(): ReferralHistoryFragment

    /**
     * RssNewsFragment comes from the imported news package rather than package unnamed, and
     * NewsModule is installed only here.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [NewsModule::class])
    abstract fun bindRssNewsFragment(): RssNewsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SaveImageModule::class])
    abstract fun bindSaveImageFragment(): SaveImageFragment

    /**
     * ScannerDetailFragment gets ScannerDetailViewModelModule, while ScannerDetailModule goes to
     * bindScannerTabsFragment below, so the two similarly named modules serve different fragments.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [ScannerDetailViewModelModule::class])
    abstract fun bindScannerDetailFragment(): ScannerDetailFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ScannerModule::class])
    abstract fun bindScannerFragment(): ScannerFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ScannerDetailModule::class])
    abstract fun bindScannerTabsFragment(): ScannerTabsFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SecurityAlertModule::class])
    abstract fun bindSecurityAlertFragment(): SecurityAlertFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SectorViewModelModule::class])
    abstract fun bindSectorPerformanceFragment(): SectorPerformanceFragment

    /**
     * SellAuthorizationFragment has no module, so it sees only the parent component's bindings.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindSellAuthorizationFragment(): SellAuthorizationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ShareHoldingModule::class])
    abstract fun bindShareHoldingFragment(): ShareHoldingFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SipOrderBookModule::class])
    abstract fun bindSipOrderBookFragment(): SipOrderBookFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SipOrderModule::class])
    abstract fun bindSipOrderFragment(): SipOrderFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SpreadOrderBookModule::class])
    abstract fun bindSpreadOrderBookFragment(): SpreadOrderBookFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SpreadModule::class])
    abstract fun bindSpreadOrderFragment(): SpreadOrderFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [TechnicalViewModelModule::class])
    abstract fun bindTechnicalFragment(): TechnicalFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [TradeBookModule::class])
    abstract fun bindTradeBookFragment(): TradeBookFragment

    /**
     * TwentyQueModule is installed only for TwentyQuestionFragment, separately from the
     * ChangeTwoFaAnsModule given to TwoFaAnswersFragment below.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [TwentyQueModule::class])
    abstract fun bindTwentyQuestionFragment(): TwentyQuestionFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ChangeTwoFaAnsModule::class])
    abstract fun bindTwoFaAnswersFragment(): TwoFaAnswersFragment

    /**
     * Each fragment class may appear as a return type only once. A second method returning
     * WatchListFragment would give the injector map a duplicate key, which Dagger reports at
     * compile time.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [WatchListModule::class])
    abstract fun bindWatchListFragment(): WatchListFragment
}
