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

    @ContributesAndroidInjector
    abstract fun bindAboutUsFragment(): AboutUsFragment

    @ContributesAndroidInjector(modules = [UserProfileModule::class])
    abstract fun bindAccountInformationFragment(): AccountInformationFragment

    @ContributesAndroidInjector(modules = [AddScriptOrContractModule::class])
    abstract fun bindAddScripContractFragment(): AddScripContractFragment

    @ContributesAndroidInjector(modules = [AddWatchListModule::class])
    abstract fun bindAddWatchListFragment(): AddWatchListFragment

    @ContributesAndroidInjector(modules = [StatusViewModelModule::class])
    abstract fun bindAlertListFragment(): AlertListFragment

    @ContributesAndroidInjector(modules = [AlertTabModule::class])
    abstract fun bindAlertTabFragment(): AlertTabFragment

    @ContributesAndroidInjector(modules = [LoginScreenModule::class])
    abstract fun bindAltLoginFragment(): AltLoginFragment

    @ContributesAndroidInjector(modules = [AuthWebViewModule::class])
    abstract fun bindAuthWebViewFragment(): AuthWebViewFragment

    @ContributesAndroidInjector(modules = [BalanceModule::class])
    abstract fun bindBalanceFragment(): BalanceFragment

    @ContributesAndroidInjector(modules = [ProviderModule4::class])
    abstract fun bindBrokerSubscriptionFragment(): BrokerSubscriptionFragment

    @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
    abstract fun bindChangePasswordFragment(): ChangePasswordFragment

    @ContributesAndroidInjector(modules = [ChangePasswordTabModule::class])
    abstract fun bindChangePasswordTabFragment(): ChangePasswordTabFragment

    @ContributesAndroidInjector(modules = [CompleteOrderModule::class])
    abstract fun bindCompletedOrderFragment(): CompletedOrderFragment

    @ContributesAndroidInjector(modules = [DashboardModule::class])
    abstract fun bindDashboardFragment(): DashboardFragment

    @ContributesAndroidInjector(modules = [DefaultSettingModule::class])
    abstract fun bindDefaultSettingFragment(): DefaultSettingFragment

    @ContributesAndroidInjector(modules = [EditWatchListModule::class])
    abstract fun bindEditWatchlistFragment(): EditWatchlistFragment

    @ContributesAndroidInjector(modules = [EnterPinModule::class])
    abstract fun bindEnterPinFragment(): EnterPinFragment

    @ContributesAndroidInjector(modules = [ViewModelModule::class])
    abstract fun bindEventsFragment(): EventsFragment

    @ContributesAndroidInjector
    abstract fun bindFeedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun bindForgotPasswordFragment(): ForgotPasswordFragment

    @ContributesAndroidInjector(modules = [FundTransferModule::class])
    abstract fun bindFundTransferFragment(): FundTransferFragment

    @ContributesAndroidInjector(modules = [FutureCalculatorModule::class])
    abstract fun bindFutureCalculatorFragment(): FutureCalculatorFragment

    @ContributesAndroidInjector(modules = [SearchFragmentModule::class])
    abstract fun bindFutureSearchCalculatorFragment(): FutureSearchCalculatorFragment

    @ContributesAndroidInjector
    abstract fun bindGttOrderBookFragment(): GttOrderBookFragment

    @ContributesAndroidInjector(modules = [HoldingModule::class])
    abstract fun bindHoldingFragment(): HoldingFragment

    @ContributesAndroidInjector
    abstract fun bindImpLinksFragment(): ImpLinksFragment

    @ContributesAndroidInjector(modules = [IndexAlertModule::class])
    abstract fun bindIndexAlertFragment(): IndexAlertFragment

    @ContributesAndroidInjector(modules = [IndicesModule::class])
    abstract fun bindIndicesFragment(): IndicesFragment

    @ContributesAndroidInjector(modules = [IndicesManageModule::class])
    abstract fun bindIndicesManageFragment(): IndicesManageFragment

    @ContributesAndroidInjector
    abstract fun bindInstrumentDetailFragment(): InstrumentDetailFragment

    @ContributesAndroidInjector(modules = [KeyFundamentalModule::class])
    abstract fun bindKeyFundamentalsFragment(): KeyFundamentalsFragment

    @ContributesAndroidInjector(modules = [LadderModule::class])
    abstract fun bindLadderFragment(): LadderFragment

    @ContributesAndroidInjector(modules = [TwoFaAnsModule::class])
    abstract fun bindLoginCredentialsFragment(): LoginCredentialsFragment

    @ContributesAndroidInjector(modules = [LoginViewModelModule::class])
    abstract fun bindLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun bindLoginHelpFragment(): LoginHelpFragment

    @ContributesAndroidInjector(modules = [OrderLogsModule::class])
    abstract fun bindLogsFragment(): LogsFragment

    @ContributesAndroidInjector
    abstract fun bindMainTabFragment(): MainTabFragment

    @ContributesAndroidInjector(modules = [WatchListModule::class])
    abstract fun bindManageWatchListFragment(): ManageWatchListFragment

    @ContributesAndroidInjector(modules = [SpanCalculatorModule::class])
    abstract fun bindMarginCalculatorFragment(): MarginCalculatorFragment

    @ContributesAndroidInjector(modules = [MarketMoverModule::class])
    abstract fun bindMarketMoverFragment(): MarketMoverFragment

    @ContributesAndroidInjector(modules = [MarketOverviewModule::class])
    abstract fun bindMarketOverviewFragment(): MarketOverviewFragment

    @ContributesAndroidInjector(modules = [MarketsTabModule::class])
    abstract fun bindMarketTabFragment(): MarketTabFragment

    @ContributesAndroidInjector(modules = [SelectedQueModule::class])
    abstract fun bindNextLoginFragment(): NextLoginFragment

    @ContributesAndroidInjector(modules = [NotificationModule::class])
    abstract fun bindNotificationFragment(): NotificationFragment

    @ContributesAndroidInjector(modules = [ViewModelModule3::class])
    abstract fun bindOpenAccountFragment(): OpenAccountFragment

    @ContributesAndroidInjector(modules = [AddScriptSearchModule::class])
    abstract fun bindOptionCalculatorSearchFragment(): OptionCalculatorSearchFragment

    @ContributesAndroidInjector(modules = [OptionChainModule::class])
    abstract fun bindOptionChainFragment(): OptionChainFragment

    @ContributesAndroidInjector(modules = [FutureCalculatorModule::class])
    abstract fun bindOptionsFragment(): OptionsFragment

    @ContributesAndroidInjector(modules = [OrderBookModule::class])
    abstract fun bindOrderBookFragment(): OrderBookFragment

    @ContributesAndroidInjector(modules = [PlaceOrderModule::class])
    abstract fun bindOrderFragment(): OrderFragment

    @ContributesAndroidInjector(modules = [OrderHistoryModule::class])
    abstract fun bindOrderHistoryFragment(): OrderHistoryFragment

    @ContributesAndroidInjector(modules = [ViewModelModule6::class])
    abstract fun bindOrderModifyFragment(): OrderModifyFragment

    @ContributesAndroidInjector(modules = [OrderStatusTabModule::class])
    abstract fun bindOrderStatusTabFragment(): OrderStatusTabFragment

    @ContributesAndroidInjector(modules = [PayInModule::class])
    abstract fun bindPayInFragment(): PayInFragment

    @ContributesAndroidInjector(modules = [ViewModelModule2::class])
    abstract fun bindPayOffFragment(): PayOffFragment

    @ContributesAndroidInjector(modules = [PayOutViewModelModule::class])
    abstract fun bindPayOutFragment(): PayOutFragment

    @ContributesAndroidInjector(modules = [ProviderModule5::class])
    abstract fun bindPaymentFragment(): PaymentFragment

    @ContributesAndroidInjector(modules = [StatusViewModule::class])
    abstract fun bindPaymentHistoryFragment(): PaymentHistoryFragment

    @ContributesAndroidInjector(modules = [PositionsModule::class])
    abstract fun bindPositionDetailsFragment(): PositionDetailsFragment

    @ContributesAndroidInjector(modules = [PositionsModule2::class])
    abstract fun bindPositionsFragment(): PositionsFragment

    @ContributesAndroidInjector(modules = [RecoverPasswordModule::class])
    abstract fun bindRecoverPasswordFragment(): RecoverPasswordFragment

    @ContributesAndroidInjector(modules = [ViewModelModuleG::class])
    abstract fun bindReferAndEarnFragment(): ReferAndEarnFragment

    @ContributesAndroidInjector(modules = [ReferralHistoryModule::class])
    abstract fun bindReferralHistoryFragment(): ReferralHistoryFragment

    @ContributesAndroidInjector(modules = [NewsModule::class])
    abstract fun bindRssNewsFragment(): RssNewsFragment

    @ContributesAndroidInjector(modules = [SaveImageModule::class])
    abstract fun bindSaveImageFragment(): SaveImageFragment

    @ContributesAndroidInjector(modules = [ScannerDetailViewModelModule::class])
    abstract fun bindScannerDetailFragment(): ScannerDetailFragment

    @ContributesAndroidInjector(modules = [ScannerModule::class])
    abstract fun bindScannerFragment(): ScannerFragment

    @ContributesAndroidInjector(modules = [ScannerDetailModule::class])
    abstract fun bindScannerTabsFragment(): ScannerTabsFragment

    @ContributesAndroidInjector(modules = [SecurityAlertModule::class])
    abstract fun bindSecurityAlertFragment(): SecurityAlertFragment

    @ContributesAndroidInjector(modules = [SectorViewModelModule::class])
    abstract fun bindSectorPerformanceFragment(): SectorPerformanceFragment

    @ContributesAndroidInjector
    abstract fun bindSessionToken(): SessionToken

    @ContributesAndroidInjector(modules = [ShareHoldingModule::class])
    abstract fun bindShareHoldingFragment(): ShareHoldingFragment

    @ContributesAndroidInjector(modules = [SipOrderBookModule::class])
    abstract fun bindSipOrderBookFragment(): SipOrderBookFragment

    @ContributesAndroidInjector(modules = [ViewModelModule5::class])
    abstract fun bindSipOrderFragment(): SipOrderFragment

    @ContributesAndroidInjector(modules = [SpreadOrderBookModule::class])
    abstract fun bindSpreadOrderBookFragment(): SpreadOrderBookFragment

    @ContributesAndroidInjector(modules = [SpreadModule::class])
    abstract fun bindSpreadOrderFragment(): SpreadOrderFragment

    @ContributesAndroidInjector(modules = [TechnicalViewModelModule::class])
    abstract fun bindTechnicalFragment(): TechnicalFragment

    @ContributesAndroidInjector(modules = [TradeBookModule::class])
    abstract fun bindTradeBookFragment(): TradeBookFragment

    @ContributesAndroidInjector(modules = [TwentyQueModule::class])
    abstract fun bindTwentyQuestionFragment(): TwentyQuestionFragment

    @ContributesAndroidInjector(modules = [ChangeTwoFaAnsModule::class])
    abstract fun bindTwoFaAnswersFragment(): TwoFaAnswersFragment

    @ContributesAndroidInjector(modules = [WatchListModule2::class])
    abstract fun bindWatchListFragment2(): WatchListFragment2
}
